/*
 * Shows a paged list of reward tasks from the offerRewardList endpoint and opens a detail screen
 * for the tapped task. initListener binds the views and builds the adapter over the shared
 * dataList, and initView and initData then attach listeners to those fields, so initListener has
 * to run first. Resume and pull-to-refresh call reload, which starts again at page 1 and raises a
 * generation counter. Load-more requests the next page while the last reply reported more pages. A
 * reply is used only if no reload happened since its request was sent, and each reply that is used
 * updates the empty image.
 */
package com.mirilia.tutu.renwu;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirilia.tutu.R;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.mirilia.tutu.adapter.XuanshangAdapter;
import com.mirilia.tutu.base.BaseActivity;
import com.mirilia.tutu.bean.XuanshangBean;
import com.mirilia.tutu.net.CRequestData;
import com.mirilia.tutu.net.HttpClient;
import com.mirilia.tutu.net.GsonHelper;
import com.mirilia.tutu.net.ResultCallback;
import com.mirilia.tutu.net.ToastUtils;
import com.mirilia.tutu.views.CommonGalleryLayoutManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class XuanshangActivity extends BaseActivity {
    private ImageView backButton;
    private TextView titleView;
    private SmartRefreshLayout refreshLayout;
    /**
     * The adapter is given this same list; reload clears it and each reply that is used appends
     * one page.
     */
    private List<XuanshangBean.DataBean> dataList = new ArrayList<>();
    private RecyclerView recyclerView;
    private ImageView emptyView;
    private XuanshangAdapter adapter;
    /**
     * From the last reply that was used and false before any, so an early load-more only shows the
     * no-more toast.
     */
    private boolean hasPage;
    /**
     * Page sent with the next request: reload sets it to 1 and each load-more raises it by one.
     */
    private int pageNumber=1;
    /**
     * Counts reloads; each request keeps the value it saw so replies from an earlier generation
     * can be told apart.
     */
    private int reloads;


    @Override
    public int getLayoutId() {
        return R.layout.activity_xuanshang;
    }

    @Override
    public void initView() {
        super.initView();
        titleView.setText("悬赏任务");
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Closes the refresh header after a fixed 2000 ms delay, not when the data
                // arrives.
                refreshLayout.finishRefresh(2000);
                reload();

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(1000);
                // Example: page 1 arrives with hasPage true, a pull up sets pageNumber to 2 and
                // its tasks are appended after page 1; after a reply without more pages, pulls
                // only show a toast.
                if (hasPage){
                    pageNumber++;
                    loadPlatformList();
                }else {
                    ToastUtils.showToastOrDefault(XuanshangActivity.this, "没有更多了");
                }

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        backButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                finish();
            }
        });
        adapter.setOnItemClickListener(new XuanshangAdapter.OnXuanshangItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(XuanshangActivity.this, XuanshangDeatilActivity.class);
                // The detail screen receives the task id under the extra key "id"; position
                // indexes dataList directly.
                intent.putExtra("id", dataList.get(position).getId());
                startActivity(intent);

            }
        });


    }

    @Override
    public void initListener() {
        super.initListener();
        backButton=findViewById(R.id.iv_back);
        titleView=findViewById(R.id.tv_title);
        refreshLayout=findViewById(R.id.refreshLayout);
        emptyView=findViewById(R.id.iv_empty);
        recyclerView=findViewById(R.id.recyclerView);
        CommonGalleryLayoutManager galleryLayoutManager = new CommonGalleryLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(galleryLayoutManager);
        // Built over the same dataList instance that replies append to and reload clears.
        adapter=new XuanshangAdapter(this,dataList);
        recyclerView.setAdapter(adapter);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));

    }
    private void loadPlatformList() {

        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> parameterMap = new LinkedHashMap<>();

        parameterMap.put("page", pageNumber);
        requestData.setParameterMap(parameterMap);
        // Example: a reload sets reloads to 3 and sends page 1 tagged 3; a second pull-to-refresh
        // raises it to 4 and clears the list, so the late tag-3 reply is ignored instead of adding
        // a second copy of page 1. A load-more sent before a reload is dropped the same way.
        final int reload = reloads;
        HttpClient.request(this, "https://app.example/api/mobileapp/offerRewardList", false, "加载中...", false, false, new ResultCallback<XuanshangBean>() {
            @Override
            public void onSuccess(String result) {
                // A reply to a request made before the latest reload is dropped.
                if (reload != reloads) return;
                try {
                    XuanshangBean bean = GsonHelper.fromJson(result, XuanshangBean.class);
                    // Only a code of 0 with non-null data changes hasPage or the list.
                    if (bean.getCode() == 0) {
                        if(bean.getData()!=null)
                        {
                            hasPage=bean.isHasPage();
                            List<XuanshangBean.DataBean> list= bean.getData();
                            dataList.addAll(list);
                            adapter.setItems(dataList);
                        }
                    }
                } catch (Exception e) {
                    // a malformed response leaves the list as it is
                }
                // Runs for every reply that is not dropped, even a rejected or unparsable one, so
                // an empty list shows the empty image.
                if (dataList.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Exception e) {

            }
        }, requestData.getParameterMap());
    }
    private void reload() {
        // Raised before the list is cleared, so any request still waiting, from a reload or a
        // load-more, is ignored when it answers.
        reloads++;
        pageNumber = 1;
        dataList.clear();
        adapter.setItems(null);
        loadPlatformList();
    }
    @Override
    public void onResume() {
        // Reloads on every resume, including the first display and each return from the detail
        // screen.
        super.onResume();
        reload();

    }
}
