/*
 * Wallet screen showing the stored balance and a grid of reward totals loaded from the server,
 * plus a withdraw button. initListener binds the views and wraps rewardList in the grid adapter.
 * initView uses those views, so it needs initListener to have run first. initView then shows the
 * balance and sends the summary request, and initData wires the back and withdraw buttons.
 */
package com.mirilia.tutu.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirilia.tutu.R;
import com.mirilia.tutu.App;
import com.mirilia.tutu.adapter.WalletAdapter;
import com.mirilia.tutu.base.BaseActivity;
import com.mirilia.tutu.bean.QianbaoBean;
import com.mirilia.tutu.bean.QianbaoInfoBean;
import com.mirilia.tutu.net.CRequestData;
import com.mirilia.tutu.net.GsonHelper;
import com.mirilia.tutu.net.HttpClient;
import com.mirilia.tutu.net.ResultCallback;
import com.mirilia.tutu.net.ToastUtils;
import com.mirilia.tutu.utils.ImmersiveUtil;
import com.mirilia.tutu.views.MyGridView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MyqianbaoActivity extends BaseActivity {

    public ImageView backButton;
    public TextView titleText;
    public TextView balanceText;
    public TextView withdrawButton;
    public MyGridView rewardGrid;
    public WalletAdapter rewardAdapter;
    /**
     * Shared with rewardAdapter; each successful summary response appends six entries to it.
     */
    public List<QianbaoBean> rewardList = new ArrayList<>();

    @Override
    public void initView() {
        titleText.setText("我的钱包");

        ImmersiveUtil.apply(this);

        // The balance comes from locally stored preferences, prefixed with "¥"; the summary
        // request does not update it.
        balanceText.setText("¥" + App.getInstance().getPreferences().getBalance());

        loadSummary();
    }

    @Override
    public void initData() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        withdrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyqianbaoActivity.this, TixianActivity.class);
                startActivity(intent);
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_myqianbao;
    }

    @Override
    public void initListener() {
        backButton = findViewById(R.id.iv_back);
        titleText = findViewById(R.id.tv_title);
        balanceText = findViewById(R.id.balance_text);
        withdrawButton = findViewById(R.id.withdraw_button);
        rewardGrid = findViewById(R.id.gv_reward);

        // The adapter starts empty and gets its items once the summary response arrives.
        rewardAdapter = new WalletAdapter(this, rewardList);
        rewardGrid.setAdapter(rewardAdapter);

    }

    public final void loadSummary() {
        CRequestData mRequestData = new CRequestData();

        LinkedHashMap<String, Object> mMap = new LinkedHashMap<>();

        // The map is left empty, so the summary request sends no parameters.
        mRequestData.setParameterMap(mMap);

        String requestUrl = "https://api.example/api/user/summaryInfo";
        HttpClient.request(this, requestUrl,true, "加载中...", false, false, new ResultCallback<QianbaoInfoBean>() {
            @Override
            public void onSuccess(String jsonString) {
                try {
                    QianbaoInfoBean bean = GsonHelper.fromJson(jsonString, QianbaoInfoBean.class);
                    if (bean.getCode() == 0) {
                        QianbaoInfoBean.DataBean data = bean.getData();

                        // Builds the six tiles in a fixed order, each pairing one reward value
                        // from the response with its label.
                        rewardList.add(new QianbaoBean(data.getTodayMonthReward(), "本月收入"));
                        rewardList.add(new QianbaoBean(data.getTotalReward(), "累计收入"));
                        rewardList.add(new QianbaoBean(data.getTotalMiniReward(), "小程序收益"));
                        rewardList.add(new QianbaoBean(data.getTotalPlayletReward(), "短剧收入"));
                        rewardList.add(new QianbaoBean(data.getTotalShortvideoReward(), "短视频收入"));
                        rewardList.add(new QianbaoBean(data.getTotalOtherReward(), "其他收入"));

                        // Passes the filled list to the adapter so the grid redraws.
                        rewardAdapter.setItems(rewardList);
                    } else {
                        // A non-zero code shows the server's message as a toast and adds no tiles.
                        ToastUtils.showToastOrDefault(MyqianbaoActivity.this, bean.getMsg());
                    }
                } catch (Exception e) {
                    // A parse failure or missing data shows a generic "please try again" toast.
                    ToastUtils.showToastOrDefault(MyqianbaoActivity.this, "数据异常，请稍后重试");
                }
            }

            @Override
            public void onError(Exception ex) {

            }
        }, mRequestData.getParameterMap());
    }
}
