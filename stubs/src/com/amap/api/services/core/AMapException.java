// Stand-in for AMap's AMapException: a search error carrying its message.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public AMapException(String message) {
        super(message);
    }
}
