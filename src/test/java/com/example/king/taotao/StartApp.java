package com.example.king.taotao;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (README): starts stubs/server, then the app from its launcher under Robolectric, and shows the
 * screen it reaches: its activity and texts printed, its picture saved to target/start.png. Not in the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Screens.backend();
        Activity screen = Screens.launch();
        System.out.println("Screen reached: " + Screens.describe(screen));
        Screens.save(screen, new File("target/start.png"));
    }
}
