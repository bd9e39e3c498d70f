package com.mirilia.tutu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start command (README): launches the app as Android would and prints the screen it reaches. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        AppDriver driver = new AppDriver();
        driver.launch();
        driver.until(() -> !(driver.current() instanceof SplashActivity));
        System.out.println("=== Screen reached ===\n" + driver.run(1000).getClass().getName() + "\n" + driver.screen());
    }
}
