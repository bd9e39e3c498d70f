/*
 * Lets the user pick a withdrawal amount from a server-provided grid and submit a withdrawal
 * request. initView binds the views, starts the platform-config request that enables or disables
 * the submit button, and wires the listeners; initData then shows the cached balance and starts
 * the requests for amount levels and account details. The grid click and the level request write
 * selectedPrice and selectedAmount, the account request fills trueName, idCard and account, and
 * the submit click checks all of these against balance before posting. A successful withdrawal
 * subtracts the amount from the stored login data and redisplays the balance.
 */
package com.mirilia.tutu.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirilia.tutu.R;
import com.mirilia.tutu.App;
import com.mirilia.tutu.adapter.WithdrawAmountAdapter;
import com.mirilia.tutu.base.BaseActivity;
import com.mirilia.tutu.bean.AccountInfoBean;
import com.mirilia.tutu.bean.AppBean;
import com.mirilia.tutu.bean.LoginBean;
import com.mirilia.tutu.bean.QianbaoInfoBean;
import com.mirilia.tutu.bean.TixianjinBean;
import com.mirilia.tutu.net.CRequestData;
import com.mirilia.tutu.net.GsonHelper;
import com.mirilia.tutu.net.HttpClient;
import com.mirilia.tutu.net.ResultCallback;
import com.mirilia.tutu.net.ToastUtils;
import com.mirilia.tutu.utils.ImmersiveUtil;
import com.mirilia.tutu.utils.StringUtils;
import com.mirilia.tutu.utils.ThrottleTimer;
import com.mirilia.tutu.views.MyGridView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class TixianActivity extends BaseActivity {

    public ImageView ivBack;
    public TextView tvTitle;
    public TextView tvBalance;
    public MyGridView gvAmount;
    public TextView tvWithdraw;
    public TextView tvProgress;

    public List<TixianjinBean.DataBean> amountList = new ArrayList<>();
    public WithdrawAmountAdapter amountAdapter;

    /**
     * Kept as the server's string so it can be sent unchanged and subtracted exactly;
     * selectedAmount is its parsed double, used only for the balance check.
     */
    public String selectedPrice = "";
    public String trueName = "";
    public String idCard = "";
    public String account = "";
    /**
     * Mirrors the balance string stored in preferences and is refreshed only by updateBalance.
     */
    public double balance = 0;
    public double selectedAmount = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tixian;
    }

    @Override
    public void initData() {
        // Uses tvTitle and tvBalance, so it depends on initView having bound the views first.
        super.initData();
        tvTitle.setText("提现");
        updateBalance();
        getWithdrawLevels();
        getAccountInfo();
    }

    public void setListeners() {

        /**
         * 返回
         */
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // One timer is created here and shared by every click on the submit button.
        ThrottleTimer throttleTimer = new ThrottleTimer(3000);
        tvWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three account fields start empty and only a successful getAccountInfo reply
                // fills them, so until then every click stops at one of these checks.
                if (StringUtils.isEmpty(trueName)) {
                    ToastUtils.showToastOrDefault(TixianActivity.this, "请完善账号信息");
                    return;
                }
                if (StringUtils.isEmpty(idCard)) {
                    ToastUtils.showToastOrDefault(TixianActivity.this, "请完善账号信息");
                    return;
                }
                if (StringUtils.isEmpty(account)) {
                    ToastUtils.showToastOrDefault(TixianActivity.this, "请完善账号信息");
                    return;
                }
                // Example: with balance 8.5 and a selected level of "10", 10.0 > 8.5 and the
                // insufficient-balance toast is shown.
                if (selectedAmount > balance) {
                    ToastUtils.showToastOrDefault(TixianActivity.this, "账户余额不足，请重新选择");
                    return;
                }
                // Validation runs on every click; only the request itself is gated by the timer.
                if (throttleTimer.isIntervalElapsed()) {
                    submitWithdraw();
                }
            }
        });

        tvProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TixianActivity.this, TixianJinduActivity.class);
                startActivity(intent);
            }
        });

        gvAmount.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // position indexes amountList, the same list the adapter was built on, so grid
                // positions and list entries line up.
                amountAdapter.setSelectedPosition(position);
                selectedPrice = amountList.get(position).getPrice();
                // Example: a price of "20" gives selectedAmount 20.0 for the next balance check.
                selectedAmount = Double.valueOf(selectedPrice);
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvBalance = findViewById(R.id.tv_amount);
        tvWithdraw = findViewById(R.id.tv_tixian);
        tvProgress = findViewById(R.id.tv_jindu);
        gvAmount = findViewById(R.id.gv_cash);
        // The adapter receives the same list object that getWithdrawLevels later appends to.
        amountAdapter = new WithdrawAmountAdapter(this, amountList);
        gvAmount.setAdapter(amountAdapter);
        // Called from initView, so the button-state request starts before the requests in
        // initData.
        getPlatformConfig();
        setListeners();
    }

    /**
     * 获取用户信息
     */
    public final void getAccountInfo() {
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> paramMap = new LinkedHashMap<>();
        requestData.setParameterMap(paramMap);

        HttpClient.request(this, "https://app.host.example/api/user/accountInfo", false, "加载中...", false, false, new ResultCallback<AccountInfoBean>() {
            @Override
            public void onSuccess(String response) {
                try {
                    AccountInfoBean bean = GsonHelper.fromJson(response, AccountInfoBean.class);
                    // Fields are set only on code 0 with data; otherwise the server message is
                    // shown and a parse exception is swallowed, leaving the fields empty.
                    if (bean.getCode() == 0 && bean.getData() != null) {
                        AccountInfoBean.DataBean data = bean.getData();
                        trueName = data.getTruename();
                        idCard = data.getIdcard();
                        account = data.getAccount();
                    } else {
                        ToastUtils.showToastOrDefault(TixianActivity.this, bean.getMsg());
                    }

                } catch (Exception e) {
                }
            }

            // Network errors are ignored, so the account fields keep their previous values.
            @Override
            public void onError(Exception e) {

            }
        }, requestData.getParameterMap());
    }

    /**
     * 获取平台对外信息
     */
    public final void getPlatformConfig() {
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> paramMap = new LinkedHashMap<>();
        requestData.setParameterMap(paramMap);

        HttpClient.request(this, "https://app.host.example/api/index/platformConfig", false, "加载中...", false, false, new ResultCallback<AppBean>() {
            @Override
            public void onSuccess(String response) {
                try {
                    AppBean bean = GsonHelper.fromJson(response, AppBean.class);
                    if (bean.getCode() == 0) {
                        if (bean.getData() != null) {
                            // The button is changed only on code 0 with non-null data; any other
                            // reply or exception leaves it as the layout defined it.
                            if (bean.getData().isIsWithdraw()) {
                                tvWithdraw.setEnabled(true);
                                tvWithdraw.setBackgroundResource(R.drawable.tixian_button_01);
                                tvWithdraw.setText("提现申请");
                            } else {
                                tvWithdraw.setEnabled(false);
                                tvWithdraw.setBackgroundResource(R.drawable.tixian_button_disabled);
                                tvWithdraw.setText("系统维护中");
                            }
                        }
                    }

                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Exception e) {

            }
        }, requestData.getParameterMap());
    }


    /**
     * 获取提现金额信息
     */
    public final void getWithdrawLevels() {
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> paramMap = new LinkedHashMap<>();
        requestData.setParameterMap(paramMap);

        HttpClient.request(this, "https://app.host.example/api/reward/withdrawLevelList", true, "加载中...", false, false, new ResultCallback<QianbaoInfoBean>() {
            @Override
            public void onSuccess(String response) {
                try {
                    TixianjinBean bean = GsonHelper.fromJson(response, TixianjinBean.class);
                    if (bean.getCode() == 0 && bean.getData() != null) {
                        List<TixianjinBean.DataBean> dataList = bean.getData();
                        // Levels are appended, not replaced; initData is the only caller, so the
                        // list is filled once.
                        amountList.addAll(dataList);

                        amountAdapter.setAmounts(amountList);
                        // The first level becomes the default selection; if the server returns an
                        // empty list, get(0) throws and the catch shows the generic error toast.
                        selectedPrice = amountList.get(0).getPrice();
                        selectedAmount = Double.valueOf(selectedPrice);
                    } else {
                        ToastUtils.showToastOrDefault(TixianActivity.this, bean.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtils.showToastOrDefault(TixianActivity.this, "数据异常，请稍后重试");
                }
            }

            @Override
            public void onError(Exception e) {

            }
        }, requestData.getParameterMap());
    }

    /**
     * Reads the stored balance string twice: once parsed into balance, once shown with a "¥"
     * prefix.
     */
    public final void updateBalance() {
        ImmersiveUtil.setStatusBar(this);
        balance = Double.valueOf(App.getInstance().getPreferences().getBalance());
        tvBalance.setText("¥" + App.getInstance().getPreferences().getBalance());
    }

    /**
     * 提现申请
     */
    public final void submitWithdraw() {
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> paramMap = new LinkedHashMap<>();
        // The same string is sent as both score and money.
        paramMap.put("score", selectedPrice);
        paramMap.put("money", selectedPrice);
        paramMap.put("way", "3");
        requestData.setParameterMap(paramMap);

        HttpClient.request(this, "https://app.host.example/api/user/withdraw", true, "加载中...", false, false, new ResultCallback<QianbaoInfoBean>() {
            @Override
            public void onSuccess(String response) {
                try {
                    QianbaoInfoBean bean = GsonHelper.fromJson(response, QianbaoInfoBean.class);
                    if (bean.getCode() == 0) {
                        // The stored balance is reduced by the amount withdrawn, then shown again.
                        LoginBean.DataBean login = App.getInstance().getPreferences().getLoginData();
                        // Example: a stored balance of "25.50" minus a selected price of "10"
                        // gives "15.50"; BigDecimal avoids double rounding and toPlainString keeps
                        // it out of exponent form.
                        login.setBalance(new BigDecimal(App.getInstance().getPreferences().getBalance()).subtract(new BigDecimal(selectedPrice)).toPlainString());
                        App.getInstance().getPreferences().setLoginData(login);
                        // Re-reads preferences, so both the field and the label reflect the
                        // reduced value and the next over-balance check uses it.
                        updateBalance();
                    } else {
                        ToastUtils.showToastOrDefault(TixianActivity.this, bean.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtils.showToastOrDefault(TixianActivity.this, "数据异常，请稍后重试");
                }
            }

            // Network errors are ignored; the stored balance is not reduced.
            @Override
            public void onError(Exception e) {

            }
        }, requestData.getParameterMap());
    }
}
