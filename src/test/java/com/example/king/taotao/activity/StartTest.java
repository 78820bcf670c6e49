/*
 * Tests where the launch screen leads. On a first launch it goes to the welcome introduction and
 * then the login entry; for a signed-in user it goes to MainActivity's home tab; and after
 * permissions denied for good it still goes on. setUp only resets the backend and never sets the
 * first-launch flag, which is why the first and third tests reach the welcome introduction.
 */
package com.example.king.taotao.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.example.king.taotao.R;
import com.example.king.taotao.Screens;
import com.example.king.taotao.fragment.MainFragment;
import com.example.king.taotao.utils.Constants;
import com.example.king.taotao.utils.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launch screen routes to the welcome introduction, the login entry or the main shell. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() {
        Screens.backend();
    }

    @Test
    public void firstLaunchShowsTheWelcomeIntroductionThenTheLoginEntry() throws Exception {
        Activity welcome = Screens.launch();
        assertEquals(WelcomeIntroductionActivity.class, welcome.getClass());

        // Tapping the first welcome image stores the first launch as done and opens
        // LoginRegisterActivity. Any later launch then goes there directly.
        welcome.findViewById(R.id.wel_image1).performClick();
        assertEquals(Constants.PREFERENCES_FALSE,
                MyApplication.preferences.getString(Constants.PREFERENCES_FIRST_LAUNCHING, null));
        assertEquals(LoginRegisterActivity.class, Screens.next(welcome).getClass());
        assertEquals(LoginRegisterActivity.class, Screens.launch().getClass());
    }

    @Test
    public void aSignedInUserGoesStraightToTheHomeTab() throws Exception {
        // Registering and signing in store the login, and the first launch is then marked done.
        // Launching therefore skips the welcome and the login entry and goes to MainActivity.
        Screens.register("ann@mail.example", "Ann", "secret1");
        Screens.signIn("ann@mail.example", "secret1");
        MyApplication.preferences.edit()
                .putString(Constants.PREFERENCES_FIRST_LAUNCHING, Constants.PREFERENCES_FALSE).commit();

        MainActivity main = (MainActivity) Screens.launch();
        // The home fragment is the first in the support fragment manager and must be the visible
        // one.
        MainFragment home = (MainFragment) main.getSupportFragmentManager().getFragments().get(0);
        assertTrue(home.isVisible());
    }

    @Test
    public void permissionsDeniedForGoodStillLeadOnToTheNextScreen() throws Exception {
        // Nothing granted: after the fade the launch screen asks; the user denies all and Android would not ask again.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), LunchActivity.class.getName());
        LunchActivity lunch = Robolectric.buildActivity(LunchActivity.class, launcher).setup().get();
        // Advancing the main looper by 3.5 s lets the fade end, so the permission request has been
        // made.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        Intent request = shadowOf(lunch).getNextStartedActivity();
        String[] asked = shadowOf(lunch).getLastRequestedPermission().requestedPermissions;
        // Every asked permission is answered as denied, in the same order, through the result
        // extras of the system's request dialog.
        int[] denied = new int[asked.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // The answer comes back as Android's permission dialog hands it over.
        shadowOf(lunch).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", denied));

        // Even with everything refused, the launch screen finishes and opens the welcome
        // introduction.
        assertTrue(lunch.isFinishing());
        assertEquals(WelcomeIntroductionActivity.class, Screens.next(lunch).getClass());
    }
}
