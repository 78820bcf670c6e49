// Stand-in for the QQ (Tencent) SDK's IUiListener: the outcome of a QQ call; onComplete gets the
// answer as a JSONObject.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
