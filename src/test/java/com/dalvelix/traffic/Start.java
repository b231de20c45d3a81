package com.dalvelix.traffic;

import android.app.Activity;

import com.dalvelix.traffic.ui.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): launches WelcomeActivity under Robolectric against the stand-in servers,
 * follows the screens the app opens by itself and prints the one it reached.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Activity screen = Host.launch(WelcomeActivity.class, null);
        Host.settle(1600);
        screen = Host.follow(screen);
        Host.settle(3000);
        System.out.println("Screen reached: " + Host.screen(screen));
    }
}
