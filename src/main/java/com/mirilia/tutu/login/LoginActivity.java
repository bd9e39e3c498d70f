/*
 * Signs a user in with phone and password. initListener looks up the views and builds the
 * agreement text helper, and initView and initData need both, so initListener must run first. A
 * tap on login must pass the empty-field checks, the agreement flag and a throttle before login
 * posts the credentials. A reply with code 0 stores the result and data in the app preferences,
 * opens MainActivity and closes this screen; any other outcome shows a toast.
 */
package com.mirilia.tutu.login;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirilia.tutu.R;
import com.mirilia.tutu.App;
import com.mirilia.tutu.MainActivity;
import com.mirilia.tutu.base.BaseActivity;
import com.mirilia.tutu.bean.LoginBean;
import com.mirilia.tutu.net.CRequestData;
import com.mirilia.tutu.net.HttpClient;
import com.mirilia.tutu.net.GsonHelper;
import com.mirilia.tutu.net.ToastUtils;
import com.mirilia.tutu.net.ResultCallback;
import com.mirilia.tutu.utils.ThrottleTimer;
import com.mirilia.tutu.utils.MoneyTextHelper;
import com.mirilia.tutu.utils.StringUtils;

import java.util.LinkedHashMap;

public class LoginActivity extends BaseActivity implements View.OnClickListener{

    public ImageView ivBack;//iv_back
    public TextView tvTitle;//tv_title
    public TextView tvLogin;//tv_login
    public TextView tvRegister;//注册入口
    public EditText etPhone;//et_phone
    public EditText etPassword;//et_password
    public ImageView ivEye;//iv_eye
    public TextView tvService;//tv_service
    public ImageView ivServiceEye;//iv_service_eye

    /**
     * Built with 3000 and asked through isIntervalElapsed before each login request, so a tap it
     * rejects sends nothing.
     */
    public ThrottleTimer throttleTimer = new ThrottleTimer(3000);
     //密码是否可见
    public boolean passwordVisible = false;
    //是否同意用户协议
    public boolean agreed = false;

    /**
     * Fills tvService with the two bracketed titles that initView passes in.
     */
    public MoneyTextHelper moneyTextHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        // tvTitle is only assigned in initListener; if initView ran first, this line would throw a
        // NullPointerException.
        tvTitle.setText("登录");
        moneyTextHelper.setAgreementText(this,tvService,"《用户协议》","《隐私政策》");
    }

    @Override
    public void initData() {
        // The same ordering rule applies here: initListener must already have found these views,
        // or the setOnClickListener calls fail on null.
        ivBack.setOnClickListener(this);
        ivEye.setOnClickListener(this);
        ivServiceEye.setOnClickListener(this);

        tvLogin.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
    }

    @Override
    public void initListener() {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        etPhone = findViewById(R.id.et_phone);
        etPassword = findViewById(R.id.et_password);
        ivEye = findViewById(R.id.iv_eye);
        ivServiceEye = findViewById(R.id.iv_service_eye);
        tvService = findViewById(R.id.tv_service);
        tvLogin = findViewById(R.id.tv_login);
        tvRegister = findViewById(R.id.tv_register);

        moneyTextHelper = new MoneyTextHelper(this);
    }

    public final void login() {
        CRequestData cRequestData = new CRequestData();
        // LinkedHashMap keeps the keys in insertion order, account then password, whenever the map
        // is iterated.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("account", etPhone.getText().toString());
        params.put("password", etPassword.getText().toString());
        cRequestData.setParameterMap(params);
        HttpClient.request(this, "https://app.example/api/mobileapp/accountLogin", false, "加载中...", false, false, new ResultCallback<LoginBean>() {
            @Override
            public void onSuccess(String response) {
                try {
                    // Any exception inside this try, from parsing, the preference writes or
                    // navigation, ends in the same generic toast.
                    LoginBean loginBean = GsonHelper.fromJson(response, LoginBean.class);
                    if (loginBean.getCode() == 0) {
                        // String.valueOf turns the result into text, so if getResult gives a null
                        // object, the stored value is the word null rather than null itself.
                        App.getInstance().getPreferences().setLoginResult(String.valueOf(loginBean.getResult()));
                        App.getInstance().getPreferences().setLoginData(loginBean.getData());
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                        // finish removes the login screen, so pressing Back in MainActivity does
                        // not return here.
                        finish();
                    } else {
                        ToastUtils.showToastOrDefault(LoginActivity.this, loginBean.getMsg());
                    }
                }catch (Exception e){
                    ToastUtils.showToastOrDefault(LoginActivity.this, "请稍后再试");
                }
            }
            @Override
            public void onError(Exception e) {
                ToastUtils.showToastOrDefault(LoginActivity.this, "请稍后再试");
            }
        }, cRequestData.getParameterMap());
    }
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_login:
                 // The checks run in order, phone then password then agreement, and the first one
                 // that fails returns after its own toast.
                 if(StringUtils.isEmpty(etPhone.getText().toString())){
                    ToastUtils.showToastOrDefault(this,"请输入登录手机号");
                    return;
                }
                if(StringUtils.isEmpty(etPassword.getText().toString())){
                    ToastUtils.showToastOrDefault(this,"请输入登录密码");
                    return;
                }
                if (agreed){
                    // If the throttle refuses, the tap is dropped without any toast.
                    if (throttleTimer.isIntervalElapsed()) {
                        login();
                    }
                }else {
                    ToastUtils.showToastOrDefault(this,"请用户同意用户协议与隐私政策");
                }
                break;
            case R.id.tv_register:
                intent = new Intent(this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_eye:
                // Switches between PasswordTransformationMethod, which masks the text, and
                // HideReturnsTransformationMethod, which shows it plainly; passwordVisible starts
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
                // agreed starts false, so the user must tap this icon once before any login is
                // sent; each tap flips the flag and its icon.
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
