/*
 * Shows a paged list of guide articles for one of two categories, chosen by tabs at the top. The
 * starting category id string arrives as the id intent extra and is kept in topId. First display,
 * tab selection and pull-to-refresh all go through resetAndRequest, which clears the list and
 * loads page 1. Load-more fetches the next page only when the last response said more exist. Each
 * successful response appends to gonglueItems and toggles between the list and an empty image.
 * Views and adapters are assigned in initListener, which initView and initData depend on having
 * run first.
 */
package com.mirilia.tutu.renwu;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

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
import com.mirilia.tutu.adapter.GonglueListAdapter;
import com.mirilia.tutu.adapter.RenwuTopAdapter;
import com.mirilia.tutu.base.BaseActivity;
import com.mirilia.tutu.bean.GonglueBean;
import com.mirilia.tutu.bean.TopBean;
import com.mirilia.tutu.mine.AboutActivity;
import com.mirilia.tutu.net.CRequestData;
import com.mirilia.tutu.net.GsonHelper;
import com.mirilia.tutu.net.HttpClient;
import com.mirilia.tutu.net.ResultCallback;
import com.mirilia.tutu.net.ToastUtils;
import com.mirilia.tutu.utils.ConvertUtils;
import com.mirilia.tutu.views.CommonGalleryLayoutManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class RenwuTopListActivity extends BaseActivity {
    public ImageView backButton;
    public ImageView emptyView;
    public RecyclerView topRecycler;
    public RenwuTopAdapter topAdapter;
    public RecyclerView gonglueRecycler;
    public List<TopBean> topBeans = new ArrayList<>();
    public List<GonglueBean.DataBean> gonglueItems = new ArrayList<>();
    public GonglueListAdapter gonglueAdapter;

    public SmartRefreshLayout refreshLayout;
    /**
     * Set from each successful response's hasPage flag; it starts false, so load-more requests
     * nothing before a first response.
     */
    public boolean hasMore = false;
    /**
     * Category id sent as the id parameter. The intent extra in initListener replaces it, and so
     * does each tab click.
     */
    public String topId = "";
    /**
     * One-based page index: resetAndRequest resets it to 1, load-more raises it, and a failed
     * request steps it back.
     */
    public int page = 1;

    @Override
    public void initView() {
        super.initView();
        topBeans.add(new TopBean("新手指南", 11));
        topBeans.add(new TopBean("短剧攻略", 12));
        topAdapter.updateTabs(topBeans);
        // The selected tab is the one whose id is topId, the category id string passed in, such
        // as "11".
        for (int i = 0; i < topBeans.size(); i++) {
            // If topId matches neither 11 nor 12, setSelectedPosition is not called here.
            if (topBeans.get(i).id == ConvertUtils.toInt(topId)) topAdapter.setSelectedPosition(i);
        }
        // Loads page 1 of the starting category as soon as the tabs are set up.
        resetAndRequest();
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
        topAdapter.setOnItemClickListener(new RenwuTopAdapter.RenwuTopItemClickListener() {
            @Override
            public void onItemClick(int position) {
                topAdapter.setSelectedPosition(position);
                // Example: tapping the tab with id 12 sets topId to "12" and reloads from page 1.
                topId = String.valueOf(topBeans.get(position).id);
                resetAndRequest();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The pull indicator closes after 2000 ms on its own, independent of when the
                // request answers.
                refreshLayout.finishRefresh(2000);
                resetAndRequest();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
                // With hasMore false, nothing is requested and page stays unchanged.
                if (hasMore) {
                    page += 1;
                    loadArticles();
                } else {
                    ToastUtils.showToastOrDefault(RenwuTopListActivity.this, "没有更多了");
                }
            }
        });
        gonglueAdapter.setOnItemClickListener(new GonglueListAdapter.GonglueItemClickListener() {
            @Override
            public void onItemClick(int position) {

                Intent intent = new Intent(RenwuTopListActivity.this, AboutActivity.class);
                // Opens the article through AboutActivity, passing type "2" and the article id as
                // string extras.
                intent.putExtra("type", "2");
                intent.putExtra("id", String.valueOf(gonglueItems.get(position).getId()));
                startActivity(intent);
            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();
        if (getIntent() != null)
            topId = getIntent().getStringExtra("id");
        backButton = findViewById(R.id.iv_back);
        topRecycler = findViewById(R.id.topRecycler);
        refreshLayout = findViewById(R.id.refreshLayout);
        gonglueRecycler = findViewById(R.id.gonglueRecycler);
        emptyView = findViewById(R.id.emptyView);
        topAdapter = new RenwuTopAdapter(this, topBeans);
        topRecycler.setAdapter(topAdapter);
        CommonGalleryLayoutManager layoutManager = new CommonGalleryLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        gonglueRecycler.setLayoutManager(layoutManager);
        gonglueAdapter = new GonglueListAdapter(this, gonglueItems);
        gonglueRecycler.setAdapter(gonglueAdapter);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
    }

    public final void resetAndRequest() {
        // Clearing before page 1 stops the append in loadArticles from mixing categories.
        // updateItems(null) blanks the adapter until the response arrives.
        gonglueItems.clear();
        gonglueAdapter.updateItems(null);
        page = 1;
        loadArticles();
    }

    public final void loadArticles() {
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("id", topId);
        map.put("page", page);
        requestData.setParameterMap(map);
        HttpClient.request(this, "https://app.example/api/article/articleList", true, "加载中...", false, false, new ResultCallback<GonglueBean>() {


            @Override
            public void onSuccess(String json) {
                try {
                    GonglueBean data = GsonHelper.fromJson(json, GonglueBean.class);
                    if (data.getCode() == 0 && data.getData() != null) {
                        // hasMore follows only the latest page, so reaching the last page turns
                        // load-more off.
                        hasMore = data.isHasPage();
                        List<GonglueBean.DataBean> dataBeanList = data.getData();
                        // Pages are appended in arrival order; resetAndRequest is the only place
                        // that clears them.
                        gonglueItems.addAll(dataBeanList);
                        gonglueAdapter.updateItems(gonglueItems);
                    } else {
                        ToastUtils.showToastOrDefault(RenwuTopListActivity.this, data.getMsg());
                    }

                } catch (Exception ex) {
                    ToastUtils.showToastOrDefault(RenwuTopListActivity.this, "失败");
                }
                // Runs after every success callback, including a server error or parse failure. So
                // an empty list after a failed first page shows the empty image.
                if (gonglueItems.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    gonglueRecycler.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    gonglueRecycler.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(Exception ex) {
                // Undoes the load-more increment so the next load-more retries the same page.
                // Example: a failed request for page 3 sets page back to 2, and the next load-more
                // asks for 3 again. Page 1 is never lowered.
                if (page > 1) page -= 1;
                ToastUtils.showToastOrDefault(RenwuTopListActivity.this, "失败");
            }
        }, requestData.getParameterMap());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_renwu_top_list;
    }
}
