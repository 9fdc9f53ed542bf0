package com.belviro.host;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command's entry (README): starts the app the way its host does and prints the resumed
 * activity, its visible texts and where the PNG of its screen was written. Not a test: surefire runs
 * it only when named with -Dtest=AppHost.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    @Test
    public void start() throws Exception {
        AppDriver driver = new AppDriver();
        Activity screen = driver.launch();
        File png = driver.screenshot(new File(System.getProperty("app.screen", "target/screen.png")));
        System.out.println("Resumed activity: " + screen.getClass().getName());
        System.out.println("Visible texts: " + driver.visibleTexts());
        System.out.println("Screen written to: " + png.getAbsolutePath());
    }
}
