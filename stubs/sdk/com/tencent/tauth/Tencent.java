// Stand-in for the QQ (Tencent) SDK's Tencent: signs in a stand-in QQ account whose open id and
// nickname the run sets with Tencent.setAccount(openId, nickname). login() answers its listener
// on the main thread after the call returns: with no account set it reports onCancel();
// otherwise onComplete with {"ret":0, "openid", "access_token", "expires_in"}. The session
// (setOpenId / setAccessToken) then gives the QQToken that UserInfo answers for.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {

    /** How long a stand-in token lasts, in seconds: 90 days. */
    private static final long TOKEN_LIFETIME_S = 90L * 24 * 3600;

    private static String accountOpenId;
    private static String accountNickname;

    private String openId;
    private String accessToken;
    private long expiresAtMs;

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** Sets the stand-in QQ account that signs in; a null open id means the user cancels. */
    public static void setAccount(String openId, String nickname) {
        accountOpenId = openId;
        accountNickname = nickname;
    }

    /** The stand-in account's nickname, if that account has the given open id; else null. */
    public static String getAccountNickname(String openId) {
        return openId != null && openId.equals(accountOpenId) ? accountNickname : null;
    }

    public boolean isSessionValid() {
        return openId != null && accessToken != null && System.currentTimeMillis() < expiresAtMs;
    }

    public void login(Activity activity, String scope, final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (accountOpenId == null) {
                    listener.onCancel();
                    return;
                }
                JSONObject response = new JSONObject();
                try {
                    response.put("ret", 0);
                    response.put("openid", accountOpenId);
                    response.put("access_token", UUID.randomUUID().toString().replace("-", ""));
                    response.put("expires_in", String.valueOf(TOKEN_LIFETIME_S));
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                listener.onComplete(response);
            }
        });
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /** expiresIn is the token's lifetime in seconds, as login() reports it. */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        expiresAtMs = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
    }

    public QQToken getQQToken() {
        return new QQToken(openId, accessToken);
    }

    public void logout(Context context) {
        openId = null;
        accessToken = null;
    }

    /** The stand-in login answers its listener directly, never through an activity result. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
