/*
 * Shows the user's withdrawal records as a paged list with pull-to-refresh and load-more.
 * getRecordList posts the current page number and appends each page's records to recordList, which
 * the adapter shares; page and hasMore carry paging state between calls. Refresh clears the list
 * and resets page to 1 before reloading, load-more advances page only while the last reply
 * reported more pages, and a network error steps page back. After each reply that reaches
 * onSuccess, the empty image or the list is shown depending on whether any records are held.
 */
package com.mirilia.tutu.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.mirilia.tutu.R;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.mirilia.tutu.adapter.TixianjiluAdapter;
import com.mirilia.tutu.base.BaseActivity;
import com.mirilia.tutu.bean.TixianRecordBean;
import com.mirilia.tutu.net.CRequestData;
import com.mirilia.tutu.net.GsonHelper;
import com.mirilia.tutu.net.HttpClient;
import com.mirilia.tutu.net.ResultCallback;
import com.mirilia.tutu.net.ToastUtils;
import com.mirilia.tutu.views.CommonGalleryLayoutManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class TixianJinduActivity extends BaseActivity {

    public ImageView ivBack;
    public TextView tvTitle;
    public SmartRefreshLayout smartRefreshLayout;
    public RecyclerView recyclerView;
    public ImageView ivEmpty;

    public List<TixianRecordBean.DataBean> recordList = new ArrayList<>();
    public TixianjiluAdapter recordAdapter;

    /**
     * 1-based page number, read into the request parameters each time getRecordList runs.
     */
    public int page = 1;

    /**
     * False until a reply with code 0 and data sets it, so load-more before the first such reply
     * only shows the no-more toast.
     */
    public boolean hasMore;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tixianjindu;
    }

    @Override
    public void initData() {
        tvTitle.setText("提现记录");
        // Needs the views bound in initView, which also registers the listeners.
        getRecordList();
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

        // 下拉刷新
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Closes the header after 2000 ms whether or not the request has returned.
                refreshLayout.finishRefresh(2000);

                // The list must be emptied before reloading because getRecordList appends; without
                // this, page 1 would be added after the old records.
                recordList.clear();
                recordAdapter.setRecords(null);
                // Reset before the call, since getRecordList reads page when it builds its
                // parameters.
                page = 1;

                getRecordList();
            }
        });

        // 上拉加载更多
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Closes the footer after 2000 ms, whether or not a page is requested.
                refreshLayout.finishLoadMore(2000);

                if (hasMore) {
                    // Page is advanced before the request and rolled back if it fails, so a failed
                    // page is asked for again next time.
                    page += 1;
                    getRecordList();
                } else {
                    ToastUtils.showToastOrDefault(TixianJinduActivity.this, "没有更多了");
                }
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        smartRefreshLayout = findViewById(R.id.sr_data);
        recyclerView = findViewById(R.id.rv_jindu);
        ivEmpty = findViewById(R.id.iv_empty);

        // Vertical layout, not reversed.
        CommonGalleryLayoutManager galleryLayoutManager = new CommonGalleryLayoutManager(this, OrientationHelper.VERTICAL, false);
        recyclerView.setLayoutManager(galleryLayoutManager);
        recordAdapter = new TixianjiluAdapter(this, recordList);
        recyclerView.setAdapter(recordAdapter);

        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        setListeners();
    }

    /**
     * 获取提现记录列表
     */
    public final void getRecordList() {
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> paramMap = new LinkedHashMap<>();
        // The current value of page is captured here, so later changes do not affect a request
        // already sent.
        paramMap.put("page", page);
        requestData.setParameterMap(paramMap);

        HttpClient.request(this, "https://app.host.example/api/user/orderRecordList", true, "加载中...", false, false, new ResultCallback<TixianRecordBean>() {
            @Override
            public void onSuccess(String response) {
                try {
                    TixianRecordBean bean = GsonHelper.fromJson(response, TixianRecordBean.class);
                    if (bean.getCode() == 0 && bean.getData() != null) {
                        // hasMore and the list change only on code 0 with data; other codes show
                        // the server message and keep both as they were.
                        hasMore = bean.isHasPage();
                        List<TixianRecordBean.DataBean> dataList = bean.getData();
                        // Example: page 1 with 10 records then page 2 with 10 records leaves 20
                        // entries in recordList.
                        recordList.addAll(dataList);
                        recordAdapter.setRecords(recordList);
                    } else {
                        ToastUtils.showToastOrDefault(TixianJinduActivity.this, bean.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtils.showToastOrDefault(TixianJinduActivity.this, "数据异常，请稍后重试");
                }

                // Runs after every reply that reaches onSuccess, including error codes, so a
                // failed first load shows the empty image; network errors in onError leave the
                // view unchanged and say so.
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
                // Page 1 is never decremented, so a failed first load retries page 1.
                if (page > 1) page -= 1;
                ToastUtils.showToastOrDefault(TixianJinduActivity.this, "数据异常，请稍后重试");
            }
        }, requestData.getParameterMap());
    }
}
