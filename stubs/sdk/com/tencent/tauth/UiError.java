// Stand-in for the QQ (Tencent) SDK's UiError: what went wrong in a QQ call. The stand-in calls
// never fail, so none is ever made.
package com.tencent.tauth;

public class UiError {

    public String errorMessage;
}
