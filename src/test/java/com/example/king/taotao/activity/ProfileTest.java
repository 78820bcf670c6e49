/*
 * Tests the More tab for signed-in and signed-out users, the profile screen's sex, age, password
 * and avatar changes with logout, and the update dialog shown when MainActivity starts. setUp
 * resets the backend and keeps its handle so a test can set the edition text. It also marks the
 * first launch as done and registers Ann, whom each test signs in through Screens.signIn. The
 * local click taps a view inside an activity, a dialog or a fragment's view, and returns any
 * dialog that tap newly showed, so steps chain straight into dialogs. The await helpers poll
 * Screens.await until asynchronous backend answers or image loads land.
 */
package com.example.king.taotao.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.king.taotao.R;
import com.example.king.taotao.Screens;
import com.example.king.taotao.fragment.MoreFragment;
import com.example.king.taotao.server.Backend;
import com.example.king.taotao.utils.Constants;
import com.example.king.taotao.utils.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.Callable;

import static com.example.king.taotao.Screens.awaitToast;
import static com.example.king.taotao.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The More tab, the profile screen with logout, and the update check on the main shell's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // as the start command runs: BitmapFactory then reads real files
public class ProfileTest {
    /**
     * Kept from setUp so that the update test can set the edition text the backend answers with.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Screens.backend();
        MyApplication.preferences.edit()
                .putString(Constants.PREFERENCES_FIRST_LAUNCHING, Constants.PREFERENCES_FALSE).commit();
        // Every test signs in with this address and password, so the account must exist before
        // each one.
        Screens.register("ann@mail.example", "Ann", "pw");
    }

    /**
     * Signed in, the More tab shows the name and opens the version, security, profile and ranking
     * screens, a share dialog and, on exit, the login entry. Signed out, it shows the login and
     * sign-up rows instead, and its profile row leads to the login entry.
     */
    @Test
    public void theMoreTabShowsTheUserAndOpensItsScreens() throws Exception {
        MainActivity main = Screens.signIn("ann@mail.example", "pw");
        final View more = moreTab(main);
        // The title is filled in asynchronously after sign-in, so it is polled until it reads the
        // user's name.
        Screens.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Ann".equals(text(more, R.id.bar_title));
            }
        });
        assertEquals(View.VISIBLE, more.findViewById(R.id.more_title).getVisibility());
        assertEquals(VersionActivity.class, opens(main, more, R.id.more_vesion));
        assertEquals(SecurityActivity.class, opens(main, more, R.id.more_security));
        assertEquals(PersonProActivity.class, opens(main, more, R.id.dao_hang));
        // The speed and distance rows open the same ranking start with the extra "rank" set to 0
        // and 1; -1 would mean the extra is missing.
        click(more, R.id.more_speed);
        assertEquals(0, shadowOf(main).getNextStartedActivity().getIntExtra("rank", -1));
        click(more, R.id.more_distance);
        assertEquals(1, shadowOf(main).getNextStartedActivity().getIntExtra("rank", -1));
        click(more, R.id.more_share);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // After this exit, a new launch and a skipped login give a MainActivity whose More tab is
        // in its signed-out form.
        assertEquals(LoginRegisterActivity.class, opens(main, more, R.id.more_exit));

        LoginActivity login = Screens.next(click(Screens.launch(), R.id.login_register_login));
        main = Screens.next(click(login, R.id.login_skip));
        View signedOut = moreTab(main);
        assertEquals(View.VISIBLE, signedOut.findViewById(R.id.more_title1).getVisibility());
        assertEquals(LoginRegisterActivity.class, opens(main, signedOut, R.id.more_login));
        assertEquals(SignUpActivity.class, opens(main, signedOut, R.id.more_sign_up));
        assertEquals(LoginRegisterActivity.class, opens(main, signedOut, R.id.dao_hang));
    }

    /**
     * Each profile change is checked both on screen and on the backend's ranking record. Logout
     * then clears the signed-in flag but keeps the new password for the next login screen.
     */
    @Test
    public void theProfileChangesSexAgeAndPasswordThenLogsOut() throws Exception {
        MainActivity main = Screens.signIn("ann@mail.example", "pw");
        click(moreTab(main), R.id.dao_hang);
        final PersonProActivity profile = Screens.next(main);
        // The first click returns the sex dialog, so the second taps sex_girl inside it.
        click(click(profile, R.id.person_sex), R.id.sex_girl);
        // The label changes only after an asynchronous step, so it is polled rather than read at
        // once.
        awaitText(profile, R.id.person_pro_sex, profile.getString(R.string.text_82));

        Dialog age = click(profile, R.id.person_age);
        drag(age.findViewById(R.id.age_num), -2);   // two rows on from 30
        click(age, R.id.age_ok);
        awaitText(profile, R.id.person_pro_age, "32");
        // The daily ranking for the user's id carries the stored sex and age, which shows that
        // both changes reached the backend.
        String id = MyApplication.preferences.getString("id", null);
        String rank = Screens.post("challenge.php", "method", "dailyRanking", "id", id);
        assertTrue(rank, rank.contains("\"sex\":\"2\"") && rank.contains("\"age\":\"32\""));

        // The dialog's checks come in order. A mismatched new and confirmed password is refused
        // locally, so the toast is read at once; a wrong old password is refused by the backend
        // and awaited; the right one gives text_206 and stores the new password as en_password.
        Dialog pwd = click(profile, R.id.person_pwd);
        type(pwd, R.id.pwd_jiu, "bad");
        type(pwd, R.id.pwd_xin, "new");
        type(pwd, R.id.pwd_que_ren, "other");
        click(pwd, R.id.pwd_ok);
        assertEquals(profile.getString(R.string.text_183), ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.pwd_que_ren, "new");
        click(pwd, R.id.pwd_ok);
        awaitToast("wrong old password");
        type(pwd, R.id.pwd_jiu, "pw");
        click(pwd, R.id.pwd_ok);
        awaitToast(profile.getString(R.string.text_206));
        assertEquals("new", MyApplication.preferences.getString("en_password", null));
        // The profile's button logs out to LoginRegisterActivity and sets islogin to false.
        assertEquals(LoginRegisterActivity.class, Screens.next(click(profile, R.id.person_pro_btn)).getClass());
        assertFalse(MyApplication.preferences.getBoolean("islogin", true));
        LoginActivity login = Screens.next(click(Screens.launch(), R.id.login_register_login));
        assertEquals("new", text(login, R.id.login_password));
        // The backend accepts the new password for email login with status "0".
        assertTrue(Screens.post("user.php", "method", "Elogin", "email", "ann@mail.example", "password", "new",
                "platform", "Android").contains("\"status\":\"0\""));
    }

    @Test
    public void anAvatarFromTheGalleryOrTheCameraIsUploadedAndShownBack() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        MainActivity main = Screens.signIn("ann@mail.example", "pw");
        View more = moreTab(main);
        click(more, R.id.dao_hang);
        PersonProActivity profile = Screens.next(main);
        // Writes a 64 by 96 PNG to the cache directory, to be handed back as the gallery's choice.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.png");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(64, 96, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        // The avatar opens a dialog whose gallery row starts an ACTION_PICK; its result is
        // delivered with the file's URI.
        click(click(profile, R.id.person_image), R.id.person_xiang_ce);
        Intent pick = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        String fromGallery = awaitAvatarOtherThan(Constants.MY_BASE_PIC_URL);   // the login stored no picture yet
        // The uploaded picture gets a URL under the picture base plus "pic/", and that URL answers
        // HTTP 200.
        assertTrue(fromGallery, fromGallery.startsWith(Constants.MY_BASE_PIC_URL + "pic/"));
        assertEquals(200, ((HttpURLConnection) new URL(fromGallery).openConnection()).getResponseCode());

        // The camera row starts ACTION_IMAGE_CAPTURE, and the result carries a 32 by 32 bitmap in
        // the "data" extra. The stored avatar URL must then differ from the gallery's.
        click(click(profile, R.id.person_image), R.id.person_pai_zhao);
        Intent camera = shadowOf(profile).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888)));
        awaitAvatarOtherThan(fromGallery);

        // Reopening the profile must show the camera picture, which is told apart from the
        // gallery's by its 32 px width.
        click(more, R.id.dao_hang);
        awaitPicture(Screens.next(main).findViewById(R.id.person_pro_image), 32);   // the camera's 32 px picture
        // Switching to the home tab and back shows the More tab again, where its image must also
        // be the 32 px one.
        main.findViewById(R.id.main_bottom_main).performClick();
        awaitPicture(moreTab(main).findViewById(R.id.more_image), 32);
    }

    /**
     * The backend's edition text becomes the update dialog's message, and its positive button
     * opens the store page for this package.
     */
    @Test
    public void theUpdateCheckShowsTheServersTextAndOpensTheStore() throws Exception {
        backend.edition = "2.0: faster maps";
        final MainActivity main = Screens.signIn("ann@mail.example", "pw");
        // The dialog appears only after the start's asynchronous update check, so its presence is
        // polled.
        Screens.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("2.0: faster maps", shadowOf(update).getMessage().toString());
        // Drains every started activity queued so far, so that the next read after the positive
        // button returns the store intent itself.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the Bluetooth request of the start
        }
        Screens.click(update.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + main.getPackageName(), store.getDataString());
    }

    /**
     * Shows the More tab and takes the fragment at index 1 of the support fragment manager (index
     * 0 is the home fragment). It asserts that this is a visible MoreFragment before returning its
     * view, so a change in tab order fails here first.
     */
    private static View moreTab(MainActivity main) {
        Screens.click(main, R.id.main_bottom_more);
        Fragment more = main.getSupportFragmentManager().getFragments().get(1);
        assertTrue(more instanceof MoreFragment && more.isVisible());
        return more.getView();
    }

    /**
     * Returns the class of the activity the tap started. If the tap starts nothing,
     * getNextStartedActivity gives null and the call throws.
     */
    private static Class<?> opens(Activity host, View root, int id) throws Exception {
        click(root, id);
        return Class.forName(shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps a view of an activity, a dialog or a fragment and returns the dialog it opened, or the activity. */
    @SuppressWarnings("unchecked")
    private static <T> T click(Object where, int id) {
        // Looks the id up in the activity, the dialog, or else in the object taken as a View.
        View view = where instanceof Activity ? ((Activity) where).findViewById(id)
                : where instanceof Dialog ? ((Dialog) where).findViewById(id) : ((View) where).findViewById(id);
        // A dialog counts as opened only if the latest one differs from the one before the tap and
        // is showing. For example, person_sex returns the sex dialog, while person_pro_btn returns
        // the profile itself. The unchecked cast means the caller's expected type must match, or
        // the assignment fails.
        Dialog before = ShadowDialog.getLatestDialog();
        Screens.click(view);
        Dialog after = ShadowDialog.getLatestDialog();
        return (T) (after != null && after != before && after.isShowing() ? after : where);
    }

    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /**
     * One row is 40 dp in pixels. At density 1 that is 40, so rows -2 moves the finger from y 200
     * up to y 120. The events run down, move and up over 100 ms at x 10.
     */
    private static void drag(View picker, int rows) {
        float row = 40 * picker.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 200 + rows * row, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 200 + rows * row, 0));
    }

    /**
     * Polls until the view's text equals the expected one.
     */
    private static void awaitText(final Activity activity, final int id, final String text) throws Exception {
        Screens.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(Screens.text(activity, id));
            }
        });
    }

    /**
     * Each poll advances the main looper by 200 ms, so queued image results get delivered. It then
     * compares the shown drawable's intrinsic width with the expected size.
     */
    private static void awaitPicture(final View image, final int width) throws Exception {
        Screens.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));   // Picasso hands results over in batches
                return ((ImageView) image).getDrawable().getIntrinsicWidth() == width;
            }
        });
    }

    /**
     * Polls the stored "picture path internet" until it differs from the given value, then returns
     * the new one.
     */
    private static String awaitAvatarOtherThan(final String old) throws Exception {
        Screens.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !old.equals(MyApplication.preferences.getString("picture path internet", ""));
            }
        });
        return MyApplication.preferences.getString("picture path internet", "");
    }
}
