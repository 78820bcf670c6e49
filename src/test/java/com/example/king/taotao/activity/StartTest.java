package com.example.king.taotao.activity;

import android.app.Activity;

import com.example.king.taotao.R;
import com.example.king.taotao.Screens;
import com.example.king.taotao.fragment.MainFragment;
import com.example.king.taotao.utils.Constants;
import com.example.king.taotao.utils.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 1 and 2: the launch screen routes to the welcome introduction, the login entry or the main shell. */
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

        welcome.findViewById(R.id.wel_image1).performClick();
        assertEquals(Constants.PREFERENCES_FALSE,
                MyApplication.preferences.getString(Constants.PREFERENCES_FIRST_LAUNCHING, null));
        assertEquals(LoginRegisterActivity.class, Screens.next(welcome).getClass());
        assertEquals(LoginRegisterActivity.class, Screens.launch().getClass());
    }

    @Test
    public void aSignedInUserGoesStraightToTheHomeTab() throws Exception {
        Screens.register("ann@mail.example", "Ann", "secret1");
        Screens.signIn("ann@mail.example", "secret1");
        MyApplication.preferences.edit()
                .putString(Constants.PREFERENCES_FIRST_LAUNCHING, Constants.PREFERENCES_FALSE).commit();

        MainActivity main = (MainActivity) Screens.launch();
        MainFragment home = (MainFragment) main.getSupportFragmentManager().getFragments().get(0);
        assertTrue(home.isVisible());
    }
}
