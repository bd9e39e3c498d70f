/*
 * Builds the task tab, which has three parts: a vertically auto-scrolling list of the previous
 * day's reward entries, a two-tile guide grid, and three buttons that open the sign-in,
 * mini-program and bounty screens. initView wires all views and adapters, while initData fires two
 * independent requests. One fills the scrolling list and the other may pop a notice dialog. Grid
 * taps carry the tile's num as the id extra to RenwuTopListActivity, where it picks the matching
 * tab. Response callbacks write to views set in initView, so those must be assigned before a
 * response arrives.
 */
package com.mirilia.tutu.renwu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mirilia.tutu.R;
import com.mirilia.tutu.adapter.IconAdapter;
import com.mirilia.tutu.adapter.RenwuLoopAdapter;
import com.mirilia.tutu.base.BaseFragment;
import com.mirilia.tutu.bean.AboutBean;
import com.mirilia.tutu.bean.ModuleBean;
import com.mirilia.tutu.bean.ShouyilunBean;
import com.mirilia.tutu.bean.ShouyilunTwoBean;
import com.mirilia.tutu.net.CRequestData;
import com.mirilia.tutu.net.GsonHelper;
import com.mirilia.tutu.net.HttpClient;
import com.mirilia.tutu.net.ResultCallback;
import com.mirilia.tutu.net.ToastUtils;
import com.mirilia.tutu.utils.ContactServiceHelper;
import com.mirilia.tutu.utils.Logger;
import com.mirilia.tutu.views.AutoPollRecyclerView;
import com.mirilia.tutu.views.LoopLayoutManager;
import com.mirilia.tutu.views.MyGridView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class RenwuFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Log tag used only by requestAboutInfo's logging.
     */
    public String tag = "RenwuFragment";
    public MyGridView gridView;
    public IconAdapter moduleAdapter;
    public List<ModuleBean> modules = new ArrayList<>();
    public ImageView signButton;
    public ImageView miniProgramButton;
    public ImageView bountyButton;
    public AutoPollRecyclerView loopRecyclerView;
    public RenwuLoopAdapter loopAdapter;
    /**
     * Shared with loopAdapter, which is built from it; requestRewardList appends to it.
     */
    public List<ShouyilunTwoBean.DataBean> topList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_renwu;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        requestRewardList();
        requestAboutInfo();

    }

    @Override
    public void initView(View rootView) {
        gridView = rootView.findViewById(R.id.gridView);
        loopRecyclerView = rootView.findViewById(R.id.loopRecyclerView);
        LoopLayoutManager layoutManager = new LoopLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        layoutManager.updateSpeedPerPixel();
        loopRecyclerView.startPolling();
        loopRecyclerView.setLayoutManager(layoutManager);
        loopAdapter = new RenwuLoopAdapter(getActivity(), topList);
        loopRecyclerView.setAdapter(loopAdapter);
        // The second argument, "11" or "12", is the category id that RenwuTopListActivity matches
        // against its TopBean ids 11 and 12. Each tile passes the same drawable for both icon
        // slots.
        modules.add(new ModuleBean("新手指南", "11", R.drawable.img_xinshou_zhinan, R.drawable.img_xinshou_zhinan));
        modules.add(new ModuleBean("短剧攻略", "12", R.drawable.img_duanju_gonglue, R.drawable.img_duanju_gonglue));
        moduleAdapter = new IconAdapter(getActivity(), modules);
        gridView.setAdapter(moduleAdapter);
        signButton = rootView.findViewById(R.id.signButton);
        miniProgramButton = rootView.findViewById(R.id.miniProgramButton);
        bountyButton = rootView.findViewById(R.id.bountyButton);
        signButton.setOnClickListener(this);
        miniProgramButton.setOnClickListener(this);
        bountyButton.setOnClickListener(this);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), RenwuTopListActivity.class);
                // Example: tapping position 1 sends "12", so the list screen opens on its second
                // tab and requests articles with id "12".
                intent.putExtra("id", modules.get(position).num);
                startActivity(intent);
            }
        });

    }

    public final void requestAboutInfo() {
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // The fixed id "3" selects which about entry the server returns.
        map.put("id", "3");
        requestData.setParameterMap(map);
        HttpClient.request(getActivity(), "https://app.example/api/about/about", new ResultCallback<AboutBean>() {

            @Override
            public void onSuccess(String json) {
                try {
                    AboutBean data = GsonHelper.fromJson(json, AboutBean.class);
                    // Failures here are only logged, never shown to the user; a null data field
                    // throws inside this branch and is logged by the catch.
                    if (data.code == 0) {
                        AboutBean.DataBean tData = data.data;
                        // the notice dialog is only shown when it is flagged as unread
                        if (tData.isRed == 1) ContactServiceHelper.showDialog(getActivity(), tData.title, tData.content);
                    } else Logger.info(tag, "请求失败,请稍后重试");


                } catch (Exception ex) {
                    Logger.info(tag, "错误========" + ex.toString());
                }
            }

            @Override
            public void onError(Exception ex) {
            }
        }, requestData.getParameterMap());
    }

    public final void requestRewardList() {
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        requestData.setParameterMap(map);
        HttpClient.request(getActivity(), "https://app.example/api/mobileapp/yestordayRewardList", true, "加载中...", false, false, new ResultCallback<ShouyilunBean>() {

            @Override
            public void onSuccess(String json) {
                try {
                    // Only the raw json string is used, and it is parsed as ShouyilunTwoBean,
                    // whose DataBean type topList holds.
                    ShouyilunTwoBean data = GsonHelper.fromJson(json, ShouyilunTwoBean.class);
                    if (data.getCode() == 0 && data.getData() != null) {
                        loopRecyclerView.setVisibility(View.VISIBLE);
                        List<ShouyilunTwoBean.DataBean> dataBeanList = data.getData();
                        // Appends without clearing, so each call of requestRewardList adds its
                        // entries after those already in topList.
                        topList.addAll(dataBeanList);
                        loopAdapter.updateRewards(topList);
                    } else {
                        // A nonzero code or null data hides the scrolling list entirely instead of
                        // showing it empty.
                        loopRecyclerView.setVisibility(View.GONE);
                    }

                } catch (Exception ex) {
                    // A parse failure ends in a short toast and leaves the list's visibility
                    // unchanged.
                    ToastUtils.showToastOrDefault(getActivity(), "失败");
                }
            }

            @Override
            public void onError(Exception ex) {

            }
        }, requestData.getParameterMap());
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; the three buttons share this fragment as their listener, set in
        // initView.
        switch (v.getId()) {
            case R.id.signButton:
                startActivity(new Intent(getActivity(), QiandaoActivity.class));
                break;
            case R.id.miniProgramButton:
                startActivity(new Intent(getActivity(), XiaochengxuActivity.class));
                break;
            case R.id.bountyButton:
                startActivity(new Intent(getActivity(), XuanshangActivity.class));
                break;

        }
    }
}
