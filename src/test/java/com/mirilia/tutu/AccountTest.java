/*
 * Robolectric tests that drive the app through its start, register and login screens, asserting on
 * the current activity, toasts, views and stored preferences. Replies and timers arrive later, so
 * the tests wait with until, or advance time with run, before asserting. Some steps read server
 * state through AppDriver.backend, such as the last code sent to a phone.
 */
package com.mirilia.tutu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mirilia.tutu.login.LoginActivity;
import com.mirilia.tutu.login.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Start, register and log in, and the rules those screens enforce. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void startWithoutLoginShowsTheSplashAdThenLogin() {
        // Cleared so that the later wait proves startup fetched both values again.
        AppSettings.uuid = "";
        AppSettings.ad1Id = null;
        app.launch();
        // The splash screen must have put an ad view in its container before moving on.
        app.until(() -> app.current() instanceof SplashActivity
                && ((ViewGroup) app.view(R.id.fl_ad_container)).getChildCount() > 0);
        app.until(LoginActivity.class);
        app.until(() -> !AppSettings.uuid.isEmpty() && AppSettings.ad1Id != null);
        assertEquals(AppDriver.config("platform").get("ad1"), AppSettings.ad1Id);
    }

    @Test
    public void startGoesOnToLoginWhenItsSdksFailToStart() {
        // Saved so the finally block can restore them even when a wait fails.
        String settings = AppSettings.settingsFileName, appId = AppSettings.touTiaoAppId;
        try {
            AppSettings.settingsFileName = ""; // the drama and video SDKs refuse to start
            app.launch();
            app.until(LoginActivity.class);
            // Restored before the second launch so that only the ad SDK fails this time.
            AppSettings.settingsFileName = settings;
            AppSettings.touTiaoAppId = ""; // the ad SDK refuses to start
            app.launch();
            app.until(LoginActivity.class);
        } finally {
            AppSettings.settingsFileName = settings;
            AppSettings.touTiaoAppId = appId;
        }
        app.launch(); // the SDKs started again, as later tests expect
        app.until(LoginActivity.class);
    }

    @Test
    public void registerThenLogInReachesMainAndStoresTheLogin() {
        app.signIn();
        String token = App.getInstance().getPreferences().getLoginToken();
        assertTrue(token.length() > 0);
        // Requests send AppSettings.sessionToken as the Bearer header, so it must match the stored
        // token.
        assertEquals(token, AppSettings.sessionToken);
        // With a login stored, the next launch skips login and goes from the splash straight to
        // MainActivity.
        app.launch();
        app.until(() -> !(app.current() instanceof SplashActivity));
        assertTrue(app.screen(), app.current() instanceof MainActivity);
    }

    @Test
    public void registerRefusesMissingFieldsAndCountsTheCodeButtonDown() {
        app.launch();
        app.until(LoginActivity.class);
        app.click(R.id.tv_register);
        app.until(RegisterActivity.class);
        app.click(R.id.tv_code);
        // The empty phone is refused at once, so no wait is needed here.
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        app.type(R.id.et_phone, "123");
        app.click(R.id.tv_code);
        // This message arrives later, so it is awaited rather than read straight away.
        app.until(() -> "请输入正确的手机号".equals(ShadowToast.getTextOfLatestToast()));

        // Fields are filled one at a time so each click hits the next missing check, in the order
        // phone, code, password, agreement.
        app.type(R.id.et_phone, "");
        expectToast(R.id.tv_register, "请输入手机号");
        app.type(R.id.et_phone, AppDriver.newPhone());
        expectToast(R.id.tv_register, "请输入验证码");
        app.type(R.id.et_empty, "123456");
        expectToast(R.id.tv_register, "请输入登录密码");
        app.type(R.id.et_password, "secret1");
        expectToast(R.id.tv_register, "请用户同意用户协议与隐私政策");
        assertTrue(app.current() instanceof RegisterActivity);

        EditText password = app.view(R.id.et_password);
        app.click(R.id.iv_eye);
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        app.click(R.id.iv_eye);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        TextView code = app.view(R.id.tv_code);
        app.click(R.id.tv_code);
        // The button shows (millisUntilFinished + 999) / 1000, so the first tick of the 60 s count
        // reads 60s, and after 1000 ms 59000 gives 59s.
        app.until(() -> "60s".equals(code.getText().toString()));
        assertFalse(code.isEnabled());
        app.run(1000);
        assertEquals("59s", code.getText().toString());
        // Running past the end restores the text saved at the first tick and enables the button
        // again.
        app.run(60_000);
        assertEquals("获取验证码", code.getText().toString());
        assertTrue(code.isEnabled());
    }

    @Test
    public void serverRefusesAWrongCodeAndAWrongPassword() {
        String phone = AppDriver.newPhone();
        app.launch();
        app.until(LoginActivity.class);
        app.click(R.id.tv_register);
        app.until(RegisterActivity.class);
        app.type(R.id.et_phone, phone);
        app.click(R.id.tv_code);
        app.until(() -> AppDriver.backend("lastCode", phone) != null);
        String sms = (String) AppDriver.backend("lastCode", phone);
        // Picks a code that is sure to differ from the one sent.
        app.type(R.id.et_empty, sms.equals("000000") ? "000001" : "000000");
        app.type(R.id.et_password, "secret1");
        // Ticks the agreement so the request reaches the server.
        app.click(R.id.iv_service_eye);
        app.click(R.id.tv_register);
        app.until(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(app.current() instanceof RegisterActivity);

        app.click(R.id.iv_back);
        app.until(LoginActivity.class);
        app.click(R.id.tv_register);
        app.until(RegisterActivity.class);
        app.type(R.id.et_phone, phone);
        app.type(R.id.et_empty, sms);
        app.type(R.id.et_password, "secret1");
        app.click(R.id.iv_service_eye);
        app.click(R.id.tv_register);
        // A successful registration returns to the login screen.
        app.until(LoginActivity.class);
        app.type(R.id.et_phone, phone);
        app.type(R.id.et_password, "secret2");
        app.click(R.id.iv_service_eye);
        app.click(R.id.tv_login);
        app.until(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Gives any late navigation time to happen, then checks that the refused login stored no
        // token.
        app.run(500);
        assertTrue(app.current() instanceof LoginActivity);
        assertEquals("", App.getInstance().getPreferences().getLoginToken());
    }

    @Test
    public void loginRefusesMissingFieldsAndTogglesPasswordAndAgreement() {
        app.launch();
        app.until(LoginActivity.class);
        expectToast(R.id.tv_login, "请输入登录手机号");
        app.type(R.id.et_phone, AppDriver.newPhone());
        expectToast(R.id.tv_login, "请输入登录密码");
        app.type(R.id.et_password, "secret1");
        expectToast(R.id.tv_login, "请用户同意用户协议与隐私政策");

        EditText password = app.view(R.id.et_password);
        app.click(R.id.iv_eye);
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        app.click(R.id.iv_eye);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        app.click(R.id.iv_service_eye);
        app.click(R.id.tv_login);
        app.until(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A second tap clears the agreement again.
        app.click(R.id.iv_service_eye);
        expectToast(R.id.tv_login, "请用户同意用户协议与隐私政策");
        assertTrue(app.current() instanceof LoginActivity);
    }

    private void expectToast(int button, String text) {
        // Reset first so that an older toast cannot satisfy the assertion.
        ShadowToast.reset();
        app.click(button);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }
}
