/*
 * Drives the sign-up, login, forgotten-password and skip screens under Robolectric against the
 * backend that setUp resets. Each outcome is checked by a toast, the next screen, a stored
 * preference or a direct Screens.post to the backend. Steps chain together: Screens.click returns
 * the tapped activity, so its result feeds assertToast or Screens.next, which yields the screen it
 * started. Backend answers arrive asynchronously and are awaited with awaitToast or awaitFinish,
 * while local field checks are read at once from the latest toast. Phone-number flows run under
 * the zh qualifier and email flows without it.
 */
package com.example.king.taotao.activity;

import android.app.Activity;
import android.widget.EditText;

import com.example.king.taotao.R;
import com.example.king.taotao.Screens;
import com.example.king.taotao.utils.Constants;
import com.example.king.taotao.utils.MyApplication;
import com.facebook.login.LoginManager;
import com.tencent.tauth.Tencent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.smssdk.SMSSDK;

import static com.example.king.taotao.Screens.awaitFinish;
import static com.example.king.taotao.Screens.awaitToast;
import static com.example.king.taotao.Screens.click;
import static com.example.king.taotao.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Register, log in by password, QQ or Facebook, forgotten password, skip. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    /**
     * Runs before every test, so each one starts from a fresh backend and from the login entry
     * rather than the welcome introduction.
     */
    @Before
    public void setUp() {
        Screens.backend();
        SMSSDK.unregisterAllEventHandler();   // handlers of earlier tests' screens stay registered otherwise
        // With the first-launch flag already false, Screens.launch opens LoginRegisterActivity,
        // the entry that every launch-based test below taps into.
        MyApplication.preferences.edit()
                .putString(Constants.PREFERENCES_FIRST_LAUNCHING, Constants.PREFERENCES_FALSE).commit();
    }

    /**
     * Walks the sign-up checks in order. A ten-digit number is refused with text_184, both on
     * submit and on sending a code, and a mismatched confirmation gets text_183. A wrong code is
     * refused only after an asynchronous check, so that toast is awaited rather than read.
     */
    @Test
    @Config(qualifiers = "zh")
    public void registerByPhoneWithTheSmsCodeThenLogIn() throws Exception {
        SignUpActivity signUp = Screens.next(click(Screens.launch(), R.id.login_register_sign_up));
        type(signUp, R.id.sign_up_number, "2391234567");
        assertToast(R.string.text_184, click(signUp, R.id.sign_up));
        type(signUp, R.id.sign_up_number, "13912345678");
        type(signUp, R.id.sign_up_password, "pw1");
        // With a valid number and a password, but the name, confirmation and code still empty,
        // submitting gives text_185.
        assertToast(R.string.text_185, click(signUp, R.id.sign_up));
        type(signUp, R.id.sign_up_number, "1391234567");
        assertToast(R.string.text_184, click(signUp, R.id.sign_up_send_code));
        type(signUp, R.id.sign_up_number, "13912345678");
        click(signUp, R.id.sign_up_send_code);
        // Sending a code is answered asynchronously with text_220, so the toast is awaited.
        awaitToast(RuntimeEnvironment.getApplication().getString(R.string.text_220));
        type(signUp, R.id.sign_up_username, "Li");
        type(signUp, R.id.sign_up_confirm_password, "pw2");
        assertToast(R.string.text_183, click(signUp, R.id.sign_up));
        type(signUp, R.id.sign_up_confirm_password, "pw1");
        type(signUp, R.id.sign_up_input_code, "wrong");
        click(signUp, R.id.sign_up);
        awaitToast("验证码错误");

        // The code SMSSDK issued for country code 86 and this number is the one the sign-up
        // accepts.
        type(signUp, R.id.sign_up_input_code, SMSSDK.getIssuedCode("86", "13912345678"));
        // A successful sign-up finishes the screen and opens LoginActivity with the number and
        // password already filled in, which the next two asserts check.
        LoginActivity login = Screens.next(awaitFinish(click(signUp, R.id.sign_up)));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.text_186), ShadowToast.getTextOfLatestToast());
        assertEquals("13912345678", text(login, R.id.phoneNumber));
        assertEquals("pw1", text(login, R.id.login_password));
        // The phone flow needs the terms tip tapped; without it, login stops at
        // login_disagree_tips, as the next test shows.
        click(login, R.id.login_agree_tip);
        Screens.next(awaitFinish(click(login, R.id.login)));
        // Login stores the signed-in flag and takes the sign-up name as firstName.
        assertTrue(MyApplication.preferences.getBoolean("islogin", false));
        assertEquals("Li", MyApplication.preferences.getString("firstName", null));
    }

    /**
     * Default-locale sign-up with an email address. An address without an at sign gets text_181, a
     * valid one with the name still empty gets text_182, and a mismatched confirmation gets
     * text_183.
     */
    @Test
    public void registerByEmailThenLogIn() throws Exception {
        SignUpActivity signUp = Screens.next(click(Screens.launch(), R.id.login_register_sign_up));
        type(signUp, R.id.sign_up_email, "ann.mail");
        type(signUp, R.id.sign_up_password, "pw1");
        assertToast(R.string.text_181, click(signUp, R.id.sign_up));
        type(signUp, R.id.sign_up_email, "ann@mail.example");
        assertToast(R.string.text_182, click(signUp, R.id.sign_up));
        type(signUp, R.id.sign_up_username, "Ann");
        type(signUp, R.id.sign_up_confirm_password, "pw2");
        assertToast(R.string.text_183, click(signUp, R.id.sign_up));
        type(signUp, R.id.sign_up_confirm_password, "pw1");
        // Choosing the girl option is what makes the stored sex "2" after login.
        click(signUp, R.id.sign_up_girl);

        LoginActivity login = Screens.next(awaitFinish(click(signUp, R.id.sign_up)));
        assertEquals("ann@mail.example", text(login, R.id.login_email));
        assertEquals("pw1", text(login, R.id.login_password));
        // No terms tap comes before this email login, unlike the phone flow, and it still gets
        // through.
        Screens.next(awaitFinish(click(login, R.id.login)));
        assertEquals("2", MyApplication.preferences.getString("sex", null));
        // Registering the same address again straight at user.php is refused, so the account
        // exists on the backend and not only in the app.
        assertTrue(Screens.post("user.php", "method", "Eregister", "email", "ann@mail.example", "nickName", "A",
                "password", "x", "age", "", "sex", "1").contains("already registered"));
    }

    /**
     * Phone login checks three things before anything is sent. A ten-digit number gets text_184,
     * an empty password gets text_188, and a filled form without agreement gets
     * login_disagree_tips.
     */
    @Test
    @Config(qualifiers = "zh")
    public void logInByPhoneChecksTheFieldsAndTheTerms() throws Exception {
        // Creates the account straight through the backend's register method, so the test covers
        // login alone.
        Screens.post("user.php", "method", "register", "phone", "13800000000", "nickName", "Wang", "password", "pw",
                "age", "", "sex", "1");
        LoginActivity login = Screens.next(click(Screens.launch(), R.id.login_register_login));
        type(login, R.id.phoneNumber, "1380000000");
        assertToast(R.string.text_184, click(login, R.id.login));
        type(login, R.id.phoneNumber, "13800000000");
        assertToast(R.string.text_188, click(login, R.id.login));
        type(login, R.id.login_password, "bad");
        assertToast(R.string.login_disagree_tips, click(login, R.id.login));

        // The tip toggles. The first tap selects the agree button, the second stores
        // PREFERENCES_IS_AGREE as false, and the third sets it again.
        click(login, R.id.login_agree_tip);
        assertTrue(login.findViewById(R.id.login_agree_btn).isSelected());
        click(login, R.id.login_agree_tip);
        assertFalse(MyApplication.preferences.getBoolean(Constants.PREFERENCES_IS_AGREE, true));
        click(login, R.id.login_agree_tip);
        // A freshly built LoginActivity reads the stored agreement back and shows the button
        // selected without a tap; its fields start empty, so they are typed again.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(login.findViewById(R.id.login_agree_btn).isSelected());

        type(login, R.id.phoneNumber, "13800000000");
        type(login, R.id.login_password, "bad");
        click(login, R.id.login);
        // The backend refuses the wrong password, so its message arrives asynchronously and is
        // awaited.
        awaitToast("wrong password");
        type(login, R.id.login_password, "pw");
        Screens.next(awaitFinish(click(login, R.id.login)));
        // Phone login stores the number, and the password under ch_password.
        assertEquals("13800000000", MyApplication.preferences.getString("phone", null));
        assertEquals("pw", MyApplication.preferences.getString("ch_password", null));
    }

    /**
     * Email login refuses an address without an at sign and an empty password locally, and a wrong
     * password through the backend. The skip buttons of both login and sign-up open MainActivity
     * without marking the user as signed in.
     */
    @Test
    public void logInByEmailChecksTheFieldsAndSkipOpensTheMainShell() throws Exception {
        Screens.register("bo@mail.example", "Bo", "pw");
        LoginActivity login = Screens.next(click(Screens.launch(), R.id.login_register_login));
        type(login, R.id.login_email, "bomail");
        assertToast(R.string.text_181, click(login, R.id.login));
        type(login, R.id.login_email, "bo@mail.example");
        assertToast(R.string.text_188, click(login, R.id.login));
        type(login, R.id.login_password, "bad");
        click(login, R.id.login);
        awaitToast("wrong password");
        assertEquals(MainActivity.class, Screens.next(click(login, R.id.login_skip)).getClass());

        // The second skip path starts from a freshly built LoginActivity and goes through its
        // sign-up link.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        SignUpActivity signUp = Screens.next(click(login, R.id.login_now));
        assertEquals(MainActivity.class, Screens.next(click(signUp, R.id.sign_up_skip)).getClass());
        assertFalse(MyApplication.preferences.getBoolean("islogin", false));
    }

    /**
     * Tencent.setAccount sets the open id and name that the QQ login hands back. The backend must
     * then list that name under the id the app stored.
     */
    @Test
    @Config(qualifiers = "zh")
    public void logInWithQq() throws Exception {
        Tencent.setAccount("QQ-OPEN-1", "小明");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The QQ row is hidden in every locale (LoginActivity.initView); the button is pressed as it is.
        Screens.next(awaitFinish(click(login, R.id.login_qq)));
        String id = MyApplication.preferences.getString("id", null);
        assertTrue(MyApplication.preferences.getBoolean("islogin", false));
        // The daily ranking for the stored id carries the QQ name, which shows the account reached
        // the backend under it.
        assertTrue(Screens.post("challenge.php", "method", "dailyRanking", "id", id).contains("\"nickName\":\"小明\""));
    }

    /**
     * Facebook login works the same way through LoginManager.setAccount; here the test checks the
     * "yes" preference.
     */
    @Test
    public void logInWithFacebook() throws Exception {
        LoginManager.setAccount("FB-1", "Ann Lee");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.next(awaitFinish(click(login, R.id.login_facebook)));
        String id = MyApplication.preferences.getString("id", null);
        assertTrue(MyApplication.preferences.getBoolean("yes", false));
        assertTrue(Screens.post("challenge.php", "method", "dailyRanking", "id", id).contains("\"nickName\":\"Ann Lee\""));
    }

    /**
     * The account is created with the password "old", and the reset code comes from SMSSDK for
     * country code 86. After the reset, the new password logs in through the app and the backend
     * refuses "old".
     */
    @Test
    @Config(qualifiers = "zh")
    public void aForgottenPasswordIsReplacedWithTheSmsCode() throws Exception {
        Screens.post("user.php", "method", "register", "phone", "13700000000", "nickName", "Wu", "password", "old",
                "age", "", "sex", "1");
        LoginActivity login = Screens.next(click(Screens.launch(), R.id.login_register_login));
        ForgetPwdActivity forget = Screens.next(click(login, R.id.login_forget_pwd));
        type(forget, R.id.forget_phone, "13700000000");
        click(forget, R.id.forget_send_code);
        type(forget, R.id.forget_code, SMSSDK.getIssuedCode("86", "13700000000"));
        type(forget, R.id.forget_password, "new");
        type(forget, R.id.forget_confirm_password, "new");

        // Submitting finishes the reset screen and returns to LoginActivity, whose fields are then
        // filled again.
        login = Screens.next(awaitFinish(click(forget, R.id.forget_submit)));
        type(login, R.id.phoneNumber, "13700000000");
        type(login, R.id.login_password, "new");
        click(login, R.id.login_agree_tip);
        Screens.next(awaitFinish(click(login, R.id.login)));
        assertTrue(Screens.post("user.php", "method", "login", "phone", "13700000000", "email", "", "password", "old",
                "platform", "Android").contains("wrong password"));
    }

    /**
     * Sets the text straight on the EditText without sending key events, so only the field's
     * content changes.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Compares with the latest toast only. It passes if the click just made showed the expected
     * toast, but also if an earlier toast had the same text.
     */
    private static void assertToast(int text, Activity activity) {
        assertEquals(activity.getString(text), ShadowToast.getTextOfLatestToast());
    }
}
