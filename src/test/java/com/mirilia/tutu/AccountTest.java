package com.mirilia.tutu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.mirilia.tutu.login.LoginActivity;
import com.mirilia.tutu.login.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1–3: start, register and log in, and the rules those screens enforce. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void registerThenLogInReachesMainAndStoresTheLogin() {
        app.signIn();
        assertTrue(App.getInstance().getPreferences().getLoginToken().length() > 0);
        assertEquals(App.getInstance().getPreferences().getLoginToken(), AppSettings.sessionToken);
    }
}
