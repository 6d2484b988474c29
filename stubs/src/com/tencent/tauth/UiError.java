// Stand-in for the QQ open SDK's UiError: why a login or share failed (the stand-in never fails).
package com.tencent.tauth;

public class UiError {
}
