/*
 * Shows a reward screen with three parts: a balance read from stored preferences, a grid of six
 * income figures from one request, and a paged, pull-to-refresh list of reward records from
 * another. initView binds the views and creates adapters over walletList and recordList before
 * wiring the listeners. initData then sets the title and balance and starts both requests. Refresh
 * goes through reloadRecords, which empties the list and restarts at page 1, while load-more
 * raises page and appends the next page. page and hasMore are shared by the listeners and the
 * request callbacks.
 */
package com.mirilia.tutu.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirilia.tutu.R;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.mirilia.tutu.App;
import com.mirilia.tutu.adapter.ShouyiListAdapter;
import com.mirilia.tutu.adapter.WalletAdapter;
import com.mirilia.tutu.base.BaseActivity;
import com.mirilia.tutu.bean.QianbaoBean;
import com.mirilia.tutu.bean.QianbaoInfoBean;
import com.mirilia.tutu.bean.ShouyiListBean;
import com.mirilia.tutu.net.CRequestData;
import com.mirilia.tutu.net.GsonHelper;
import com.mirilia.tutu.net.HttpClient;
import com.mirilia.tutu.net.ResultCallback;
import com.mirilia.tutu.net.ToastUtils;
import com.mirilia.tutu.utils.ImmersiveUtil;
import com.mirilia.tutu.views.CommonGalleryLayoutManager;
import com.mirilia.tutu.views.MyGridView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ShouyiActivity extends BaseActivity {

    public ImageView ivBack;
    public TextView tvTitle;

    public TextView tvBalance;
    public MyGridView gridView;
    /**
     * Backing list for the grid; loadSummary appends six entries to it and passes it to setItems.
     */
    public List<QianbaoBean> walletList = new ArrayList<>();
    public WalletAdapter gridAdapter;

    public SmartRefreshLayout smartRefreshLayout;

    public RecyclerView recyclerView;
    public ImageView ivEmpty;

    public ShouyiListAdapter rewardAdapter;

    /**
     * Accumulates records across pages; only reloadRecords clears it.
     */
    public List<ShouyiListBean.DataBean> recordList = new ArrayList<>();

    /**
     * Page number of the most recent records request, starting at 1.
     */
    public int page = 1;
    /**
     * Set from each successful reply's hasPage; it is false before the first one, so an early
     * load-more only shows the no-more toast.
     */
    public boolean hasMore;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shouyi;
    }

    /**
     * Needs initView to have run first, because it writes to tvTitle and tvBalance and the load
     * methods use the adapters.
     */
    @Override
    public void initData() {
        super.initData();
        tvTitle.setText("奖励明细");
        ImmersiveUtil.apply(this);
        // The balance comes from locally stored preferences rather than from the summary request,
        // with a yuan sign prefixed.
        tvBalance.setText("¥" + App.getInstance().getPreferences().getBalance());

        loadSummary();
        reloadRecords();
    }

    public void setListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The header closes after a fixed 2000 ms, independent of the reload request.
                refreshLayout.finishRefresh(2000);
                reloadRecords();
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
                if (hasMore) {
                    // The page is incremented before the request and reverted on failure.
                    page += 1;
                    loadRecords();
                } else {
                    ToastUtils.showToastOrDefault(ShouyiActivity.this, "没有更多了");
                }
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvBalance = findViewById(R.id.tv_100);

        gridView = findViewById(R.id.gridview);
        ivEmpty = findViewById(R.id.iv_empty);
        gridAdapter = new WalletAdapter(this, walletList);
        gridView.setAdapter(gridAdapter);

        smartRefreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.rv_list);
        CommonGalleryLayoutManager commonGalleryLayoutManager = new CommonGalleryLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(commonGalleryLayoutManager);
        rewardAdapter = new ShouyiListAdapter(this, recordList);
        recyclerView.setAdapter(rewardAdapter);

        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        setListeners();
    }

    /**
     * Sends no parameters. On code 0, it appends six figures in a fixed order, each paired with
     * its label. A non-zero code shows the server's message, a parse failure shows a generic error
     * toast, and onError does nothing.
     */
    public final void loadSummary() {
        CRequestData request = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        request.setParameterMap(map);
        HttpClient.request(this, "https://testapp.backend.example/api/user/summaryInfo", true,
                "加载中...", false, false, new ResultCallback<QianbaoInfoBean>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            final QianbaoInfoBean bean = GsonHelper.fromJson(result, QianbaoInfoBean.class);
                            if (bean.getCode() == 0) {
                                QianbaoInfoBean.DataBean dataBean = bean.getData();
                                walletList.add(new QianbaoBean(dataBean.getTodayMonthReward(), "本月收入"));
                                walletList.add(new QianbaoBean(dataBean.getTotalReward(), "累计收入"));
                                walletList.add(new QianbaoBean(dataBean.getTotalMiniReward(), "小程序收益"));
                                walletList.add(new QianbaoBean(dataBean.getTotalPlayletReward(), "短剧收入"));
                                walletList.add(new QianbaoBean(dataBean.getTotalShortvideoReward(), "短视频收入"));
                                walletList.add(new QianbaoBean(dataBean.getTotalOtherReward(), "其他收入"));
                                gridAdapter.setItems(walletList);
                            } else {
                                ToastUtils.showToastOrDefault(ShouyiActivity.this, bean.getMsg());
                            }
                        } catch (Exception e) {
                            ToastUtils.showToastOrDefault(ShouyiActivity.this, "数据异常，请稍后重试");
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                }, request.getParameterMap());
    }


    public final void loadRecords() {
        CRequestData request = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // Only the page is sent; a reply is applied whenever it arrives, with no comparison
        // against the current page.
        map.put("page", page);
        request.setParameterMap(map);
        HttpClient.request(this, "https://testapp.backend.example/api/user/scoreRecordList", true,
                "加载中...", false, false, new ResultCallback<ShouyiListBean>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            final ShouyiListBean bean = GsonHelper.fromJson(result, ShouyiListBean.class);
                            if (bean.getCode() == 0) {
                                hasMore = bean.isHasPage();
                                List<ShouyiListBean.DataBean> data = bean.getData();
                                // Appends instead of replacing, so two pages of 10 give 20 rows;
                                // the full list then goes to the adapter.
                                recordList.addAll(data);
                                rewardAdapter.updateRewards(recordList);
                            } else {
                                ToastUtils.showToastOrDefault(ShouyiActivity.this, bean.getMsg());
                            }
                        } catch (Exception e) {
                            ToastUtils.showToastOrDefault(ShouyiActivity.this, "数据异常，请稍后重试");
                        }
                        // Evaluated after the try/catch, so the empty image reflects recordList
                        // even when the reply was rejected or failed to parse.
                        if (recordList.size() > 0) {
                            ivEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            ivEmpty.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // Reverts the load-more increment so the same page is asked for again; a
                        // failure at page 1 leaves it at 1.
                        if (page > 1) page -= 1;
                    }
                }, request.getParameterMap());
    }

    /**
     * Used for first load and pull-to-refresh; the list is cleared and the page reset before
     * fetching, so page 1 never lands on top of old rows.
     */
    public final void reloadRecords() {
        recordList.clear();
        // The adapter gets null now and receives the refilled list only when the reply arrives.
        rewardAdapter.updateRewards(null);
        page = 1;
        loadRecords();
    }

}
