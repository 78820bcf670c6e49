// Stand-in for the QQ (Tencent) SDK's UserInfo: getUserInfo answers its listener on the main
// thread after the call returns. For the stand-in account's token it gives {"ret":0,
// "nickname": the account's nickname, "gender": ""} (the stand-in account has no gender);
// for any other token {"ret":-1, "msg": ...}.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String nickname = token.getAccessToken() == null ? null
                        : Tencent.getAccountNickname(token.getOpenId());
                JSONObject response = new JSONObject();
                try {
                    if (nickname != null) {
                        response.put("ret", 0);
                        response.put("nickname", nickname);
                        response.put("gender", "");
                    } else {
                        response.put("ret", -1);
                        response.put("msg", "not signed in");
                    }
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                listener.onComplete(response);
            }
        });
    }
}
