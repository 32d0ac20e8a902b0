package com.evneza.ilearn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void splashHandsOnToSignup() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Thread.sleep(5500);
        Host.until(splash::isFinishing);
        Host.next(SignupActivity.class);
    }
}
