/*
 * Lists sign-in tasks, one per ad provider, and starts a rewarded ad when the user signs in
 * through one of them. Each onResume fetches the task list, maps each entry's adModel code from 1
 * to 4 to a display name and icon, and hands the rebuilt list to the adapter. A tap sends that
 * entry's adModel to the sign endpoint. Only when the response's data allows it does showAd pick a
 * RewardAdManager loader, chosen by the entry's name. The views, dialog, helper and adapter are
 * assigned only in initListener, so initView and initData depend on it having run first.
 */
package com.mirilia.tutu.renwu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirilia.tutu.R;
import com.mirilia.tutu.adapter.QiandaoAdapter;
import com.mirilia.tutu.base.BaseActivity;
import com.mirilia.tutu.bean.QiandaoBean;
import com.mirilia.tutu.bean.QiandaoInfoBean;
import com.mirilia.tutu.bean.QiandaoIsBean;
import com.mirilia.tutu.net.CRequestData;
import com.mirilia.tutu.net.GsonHelper;
import com.mirilia.tutu.net.HttpClient;
import com.mirilia.tutu.net.ResultCallback;
import com.mirilia.tutu.net.ToastUtils;
import com.mirilia.tutu.utils.RewardAdManager;
import com.mirilia.tutu.views.MyListView;
import com.mirilia.tutu.views.LoadingDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class QiandaoActivity extends BaseActivity {
    public ImageView backButton;
    public TextView titleView;
    public MyListView listView;
    public LoadingDialog loadingDialog;
    /**
     * One ad helper for the whole screen: showAd reuses it for every provider, and onDestroy
     * releases its CSJ ad.
     */
    public RewardAdManager qiandaoHelper;
    /**
     * Shared by reference with qiandaoAdapter, which is built from it in initListener;
     * requestSignInfo clears and refills it in place.
     */
    public List<QiandaoBean> qiandaoItems=new ArrayList<>();
    public QiandaoAdapter qiandaoAdapter;

    @Override
    public void initView() {
        super.initView();
        titleView.setText("签到任务");
    }

    @Override
    public void initData() {
        super.initData();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        qiandaoAdapter.setOnQiandaoClickListener(new QiandaoAdapter.OnQiandaoClickListener() {
            @Override
            public void onQiandaoClick(int position) {
                // The adapter reports only a position, and the name and adModel are read from
                // qiandaoItems at tap time. The position must therefore index the same list the
                // adapter shows.
                requestSignNumber(qiandaoItems.get(position).name, qiandaoItems.get(position).adModel);
            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();
        backButton = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_title);
        listView = findViewById(R.id.listView);
        loadingDialog = new LoadingDialog(this);
        qiandaoHelper = new RewardAdManager(this);
        // The adapter is built over qiandaoItems itself, which the field initializer has already
        // created.
        qiandaoAdapter = new QiandaoAdapter(this, qiandaoItems);
        listView.setAdapter(qiandaoAdapter);
    }

    public final void requestSignInfo() {
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        requestData.setParameterMap(map);
        HttpClient.request(this, "https://app.example/api/user/signNumberInfo", true, "加载中...", false, false, new ResultCallback<QiandaoInfoBean>() {


            @Override
            public void onSuccess(String json) {
                try {
                    QiandaoInfoBean data = GsonHelper.fromJson(json, QiandaoInfoBean.class);
                    if (data.getCode() == 0&&data.getData()!=null) {
                        List<QiandaoInfoBean.DataBean> dataBeanList= data.getData();
                        // Clearing before the loop makes each response replace the list rather
                        // than extend it.
                        qiandaoItems.clear();
                       for(int i=0;i<dataBeanList.size();i++){
                           // Codes outside 1 to 4 add no row. Example: entries with adModel 2 and
                           // 5 yield a single row named 穿山甲签到 with the ic_sign_csj icon.
                           if(dataBeanList.get(i).getAdModel()==1){
                               qiandaoItems.add(new QiandaoBean("腾讯签到", dataBeanList.get(i).getAdModel(), dataBeanList.get(i).getSignNumber(), dataBeanList.get(i).getCount(), R.drawable.ic_sign_tencent));
                           }else if(dataBeanList.get(i).getAdModel()==2){
                               qiandaoItems.add(new QiandaoBean("穿山甲签到", dataBeanList.get(i).getAdModel(), dataBeanList.get(i).getSignNumber(), dataBeanList.get(i).getCount(), R.drawable.ic_sign_csj));
                           }else if(dataBeanList.get(i).getAdModel()==3){
                               qiandaoItems.add(new QiandaoBean("快手签到", dataBeanList.get(i).getAdModel(), dataBeanList.get(i).getSignNumber(), dataBeanList.get(i).getCount(), R.drawable.ic_sign_kuaishou));
                           }else if(dataBeanList.get(i).getAdModel()==4){
                               qiandaoItems.add(new QiandaoBean("百度签到", dataBeanList.get(i).getAdModel(), dataBeanList.get(i).getSignNumber(), dataBeanList.get(i).getCount(), R.drawable.ic_sign_baidu));
                           }
                       }
                        qiandaoAdapter.setItems(qiandaoItems);
                    } else {
                        // A nonzero code or null data shows the server's msg through
                        // showToastOrDefault.
                        ToastUtils.showToastOrDefault(QiandaoActivity.this, data.getMsg());
                    }

                } catch (Exception ex) {
                    // Malformed JSON or a null parse result throws inside the try. It ends here
                    // with a generic toast instead of escaping the callback.
                    ToastUtils.showToastOrDefault(QiandaoActivity.this, "请稍后再试");
                }
            }

            @Override
            public void onError(Exception ex) {

            }
        }, requestData.getParameterMap());
    }

    public final void requestSignNumber(String name, int adModel) {
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // The server is told which provider was tapped by its numeric adModel, the same code
        // requestSignInfo read.
        map.put("adModel",adModel);
        requestData.setParameterMap(map);
        HttpClient.request(this, "https://app.example/api/user/signNumber", true, "加载中...", false, false, new ResultCallback<QiandaoIsBean>() {


            @Override
            public void onSuccess(String json) {
                try {
                    QiandaoIsBean data = GsonHelper.fromJson(json, QiandaoIsBean.class);
                    if (data.getCode() == 0&&data.getData()!=null) {
                       // the reward ad is only shown when the server asks for it
                       if(data.getData().isIsLookAd()){
                           // The name, not adModel, chooses the loader, so it must match one of
                           // showAd's case labels exactly.
                           showAd(name);
                       }

                    } else {
                        ToastUtils.showToastOrDefault(QiandaoActivity.this, data.getMsg());
                    }

                } catch (Exception ex) {
                    ToastUtils.showToastOrDefault(QiandaoActivity.this, "请稍后再试");
                }
            }

            @Override
            public void onError(Exception ex) {

            }
        }, requestData.getParameterMap());
    }
    public final void showAd(String name){
        // The dialog is shown before the switch and passed into every loader; a name matching no
        // case starts no loader.
        loadingDialog.show();
        // The case labels are the same literal names requestSignInfo assigns: 1 goes to loadGdtAd,
        // 2 to loadCsjAd, 3 to loadKsAd and 4 to loadBaiduAd. A row renamed there but not here
        // starts no ad.
        switch (name){
            case"腾讯签到":
                qiandaoHelper.loadGdtAd(loadingDialog);
                break;
            case"穿山甲签到":
                qiandaoHelper.loadCsjAd(loadingDialog);
                break;
            case"快手签到":
                qiandaoHelper.loadKsAd(loadingDialog);
                break;
            case"百度签到":
                qiandaoHelper.loadBaiduAd(loadingDialog);
                break;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // qiandaoHelper is only assigned in initListener, so the null check covers destruction
        // before that ran; only the CSJ ad is released here.
        if(qiandaoHelper!=null)qiandaoHelper.destroyCsjAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches the task list each time the screen returns to the foreground, so counts
        // reflect the latest sign-in.
        requestSignInfo();
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_qiandao;
    }
}
