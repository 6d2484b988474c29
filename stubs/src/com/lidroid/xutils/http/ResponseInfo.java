// Stands in for xUtils 2's com.lidroid.xutils.http.ResponseInfo (not served): the reply body handed to the caller.
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {
    public T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
