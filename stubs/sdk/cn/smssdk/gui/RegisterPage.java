// Stand-in for the MobTech SMSSDK GUI's RegisterPage: the SDK's own phone-verification screen.
// It keeps what the code sets on it; show() opens no screen (nothing in the app calls it:
// SignUpActivity.sendCode is unused), so the callback is never answered.
package cn.smssdk.gui;

import android.content.Context;

import cn.smssdk.EventHandler;

public class RegisterPage {

    private String tempCode;
    private EventHandler registerCallback;

    public void setTempCode(String tempCode) {
        this.tempCode = tempCode;
    }

    public void setRegisterCallback(EventHandler callback) {
        registerCallback = callback;
    }

    public void show(Context context) {
    }
}
