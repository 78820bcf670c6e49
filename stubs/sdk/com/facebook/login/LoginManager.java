// Stand-in for the Facebook SDK's LoginManager: signs in a stand-in account whose id and name the
// run sets with LoginManager.setAccount(id, name). logInWithReadPermissions answers the callback
// registered with registerCallback on the main thread after the call returns: with no account
// set it reports onCancel(); otherwise it makes the current AccessToken and Profile for that
// account and reports onSuccess(LoginResult) with all the permissions asked for.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.UUID;

public class LoginManager {

    /** How long a stand-in token lasts: 60 days. */
    private static final long TOKEN_LIFETIME_MS = 60L * 24 * 3600 * 1000;

    private static LoginManager instance;
    private static String accountId;
    private static String accountName;

    private LoginBehavior loginBehavior;
    private FacebookCallback<LoginResult> callback;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /** Sets the stand-in account that signs in; a null id means the user cancels. */
    public static void setAccount(String id, String name) {
        accountId = id;
        accountName = name;
    }

    public void setLoginBehavior(LoginBehavior loginBehavior) {
        this.loginBehavior = loginBehavior;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, final Collection<String> permissions) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (accountId == null) {
                    callback.onCancel();
                    return;
                }
                AccessToken token = new AccessToken(UUID.randomUUID().toString(), accountId,
                        new Date(System.currentTimeMillis() + TOKEN_LIFETIME_MS));
                AccessToken.setCurrentAccessToken(token);
                String name = accountName == null ? "" : accountName;
                int space = name.indexOf(' ');
                String firstName = space < 0 ? name : name.substring(0, space);
                String lastName = space < 0 ? "" : name.substring(space + 1);
                Profile.setCurrentProfile(new Profile(accountId, firstName, lastName, name));
                callback.onSuccess(new LoginResult(token, new HashSet<String>(permissions)));
            }
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }
}
