/*
 * Creates an account with two requests. A tap on tvCode sends the phone number to the code
 * endpoint, and a tap on tvRegister sends phone, code, invite code and password to the register
 * endpoint. initListener finds the views and builds the throttle, countdown and agreement helpers
 * that initView and initData use, so it must run before those two. The countdown starts only when
 * the code request returns code 0, a successful registration just closes the screen, and every
 * failure ends in a toast.
 */
package com.mirilia.tutu.login;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirilia.tutu.R;
import com.mirilia.tutu.base.BaseActivity;
import com.mirilia.tutu.bean.ShowAd;
import com.mirilia.tutu.net.CRequestData;
import com.mirilia.tutu.net.HttpClient;
import com.mirilia.tutu.net.GsonHelper;
import com.mirilia.tutu.net.ToastUtils;
import com.mirilia.tutu.net.ResultCallback;
import com.mirilia.tutu.utils.ThrottleTimer;
import com.mirilia.tutu.utils.MoneyTextHelper;
import com.mirilia.tutu.utils.StringUtils;
import com.mirilia.tutu.utils.CountDownHelper;

import java.util.LinkedHashMap;

public class RegisterActivity extends BaseActivity implements View.OnClickListener{

    public ImageView ivBack;//iv_back
    public TextView tvTitle;// tv_title
    public EditText etPhone;//et_phone
    /**
     * Bound to the view whose id is et_empty, so a layout change must keep that id.
     */
    public EditText etCode;//et_empty
    public TextView tvCode;//tv_code
    public EditText etInviteCode;//邀请码
    public EditText etPassword;//et_password
    public ImageView ivEye;//iv_eye
    public ImageView ivServiceEye;//iv_service_eye
    public TextView tvService;//tv_service
    public TextView tvRegister;//tv_register

    /** 密码是否可见*/
    public boolean passwordVisible = false;
    /** 是否同意用户协议*/
    public boolean agreed = false;

    /**
     * Unlike in LoginActivity, throttleTimer is built in initListener rather than at its
     * declaration, so it is null until that method runs.
     */
    public ThrottleTimer throttleTimer;
    public MoneyTextHelper moneyTextHelper;
    public CountDownHelper countDownHelper;

    /**
     * Static accessor that sendCode's callback uses to reach countDownHelper through the outer
     * instance; it returns the field as it is, which is null if initListener has not run.
     */
    public static CountDownHelper getCountDownTimer(RegisterActivity registerActivity) {
        return registerActivity.countDownHelper;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initView() {
        // Each lifecycle hook here calls its BaseActivity version first, so the base setup runs
        // before this screen's own.
        super.initView();
        tvTitle.setText("注册账户");
        moneyTextHelper.setAgreementText(this,tvService,"《用户协议》","《隐私政策》");
    }

    @Override
    public void initData() {
        super.initData();
        ivBack.setOnClickListener(this);
        tvCode.setOnClickListener(this);
        ivEye.setOnClickListener(this);
        ivServiceEye.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
    }

    @Override
    public void initListener() {
        super.initListener();
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        etPhone = findViewById(R.id.et_phone);
        tvCode = findViewById(R.id.tv_code);
        etCode = findViewById(R.id.et_empty);
        etInviteCode = findViewById(R.id.et_invite_code);
        etPassword = findViewById(R.id.et_password);
        ivEye = findViewById(R.id.iv_eye);
        ivServiceEye = findViewById(R.id.iv_service_eye);
        tvService = findViewById(R.id.tv_service);
        tvRegister = findViewById(R.id.tv_register);

        throttleTimer = new ThrottleTimer(3000);

        // Gets tvCode together with 60000L and 1000L. It is only started from sendCode's success
        // branch, so a failed or rejected request never starts it.
        countDownHelper = new CountDownHelper(this, 60000L, 1000L, tvCode);
        moneyTextHelper = new MoneyTextHelper(this);
    }

    public final void sendCode() {
        CRequestData cRequestData = new CRequestData();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // Only the phone is sent, and the reply is read with the ShowAd class for its code and
        // message.
        params.put("phone", etPhone.getText().toString());
        cRequestData.setParameterMap(params);
        HttpClient.request(this, "https://app.example/api/mobileapp/sendCode", false, "加载中...", false, false, new ResultCallback<ShowAd>() {
            @Override
            public void onSuccess(String response) {
                try {
                    ShowAd showAd = GsonHelper.fromJson(response, ShowAd.class);
                    if (showAd.getCode() == 0) {
                        // Starting the countdown here, rather than when the user taps, ties it to
                        // a request the server accepted with code 0.
                        RegisterActivity.getCountDownTimer(RegisterActivity.this).start();
                    } else {
                        ToastUtils.showToastOrDefault(RegisterActivity.this, showAd.getMsg());
                    }
                }catch (Exception e){
                    // Parse failures and anything thrown while starting the countdown end here,
                    // with the same toast as a network error.
                    ToastUtils.showToastOrDefault(RegisterActivity.this, "请稍后再试");
                }
            }
            @Override
            public void onError(Exception e) {
                ToastUtils.showToastOrDefault(RegisterActivity.this, "请稍后再试");
            }
        }, cRequestData.getParameterMap());
    }

    public final void register() {
        CRequestData cRequestData = new CRequestData();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("account",this.etPhone.getText().toString());
        params.put("code", etCode.getText().toString());
        // The invite code is sent even when empty, because onClick never checks it.
        params.put("inviteCode", etInviteCode.getText().toString());
        params.put("password", etPassword.getText().toString());
        cRequestData.setParameterMap(params);
        HttpClient.request(this, "https://app.example/api/mobileapp/accountRegister", false, "加载中...", false, false, new ResultCallback<ShowAd>() {
            @Override
            public void onSuccess(String response) {
                try {
                    ShowAd showAd = GsonHelper.fromJson(response, ShowAd.class);
                    if (showAd.getCode() == 0) {
                        // On code 0 the screen only closes: nothing is stored and no login happens
                        // here, so the user returns to the screen that opened this one.
                        finish();
                    } else {
                        ToastUtils.showToastOrDefault(RegisterActivity.this, showAd.getMsg());
                    }
                }catch (Exception e){
                    ToastUtils.showToastOrDefault(RegisterActivity.this, "请稍后再试");
                }
            }
            @Override
            public void onError(Exception e) {
                ToastUtils.showToastOrDefault(RegisterActivity.this, "请稍后再试");
            }
        }, cRequestData.getParameterMap());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_code:
                // Only an empty phone is rejected and any other text is sent; this path does not
                // use throttleTimer.
                if (StringUtils.isEmpty(etPhone.getText().toString())) {
                    ToastUtils.showToastOrDefault(this, "请输入正确手机号");
                    return;
                }
                sendCode();
                break;
            case R.id.tv_register:
                // Phone, code and password must each be non-empty and are checked in that order;
                // the first one that fails returns after its toast, and the invite code is
                // optional.
                if(StringUtils.isEmpty(etPhone.getText().toString())){
                    ToastUtils.showToastOrDefault(this,"请输入手机号");
                    return;
                }
                if(StringUtils.isEmpty(etCode.getText().toString())){
                    ToastUtils.showToastOrDefault(this,"请输入验证码");
                    return;
                }
                if(StringUtils.isEmpty(etPassword.getText().toString())){
                    ToastUtils.showToastOrDefault(this,"请输入登录密码");
                    return;
                }
                if (agreed){
                    // A tap the throttle refuses is dropped without a toast.
                    if (throttleTimer.isIntervalElapsed()) {
                        register();
                    }
                }else {
                    ToastUtils.showToastOrDefault(this,"请用户同意用户协议与隐私政策");
                }
                break;
            case R.id.iv_eye:
                // The same masked-or-plain toggle as on the login screen; passwordVisible starts
                // false.
                if (passwordVisible){
                    passwordVisible = false;
                    ivEye.setImageDrawable(getDrawable(R.drawable.ic_eye_close));
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }else {
                    passwordVisible = true;
                    ivEye.setImageDrawable(getDrawable(R.drawable.ic_eye_open));
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.iv_service_eye:
                // agreed starts false, so register stays blocked until this icon is tapped once;
                // each tap flips the flag and its icon.
                if (agreed){
                    agreed = false;
                    ivServiceEye.setImageDrawable(getDrawable(R.drawable.ic_agree_unchecked));
                }else {
                    agreed = true;
                    ivServiceEye.setImageDrawable(getDrawable(R.drawable.ic_agree_checked));
                }
        }
    }
}
