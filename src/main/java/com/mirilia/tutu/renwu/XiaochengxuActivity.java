/*
 * Shows a paged list of mini program entries from the platformList endpoint and opens the tapped
 * entry in WeChat through the WeChat open SDK. initListener binds the views, builds the adapter
 * over the shared dataList and creates the WeChat API object. initView and initData then attach
 * listeners to those fields, so initListener has to run before them. Each resume or
 * pull-to-refresh calls reload, which starts again at page 1. Load-more asks for the next page
 * only while the last reply said more pages exist, and every successful reply appends to dataList
 * and then switches between the list and the empty image.
 */
package com.mirilia.tutu.renwu;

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
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.mirilia.tutu.App;
import com.mirilia.tutu.AppSettings;
import com.mirilia.tutu.adapter.XiaochengxuAdapter;
import com.mirilia.tutu.base.BaseActivity;
import com.mirilia.tutu.bean.XiaochengxuBean;
import com.mirilia.tutu.net.CRequestData;
import com.mirilia.tutu.net.HttpClient;
import com.mirilia.tutu.net.GsonHelper;
import com.mirilia.tutu.net.ResultCallback;
import com.mirilia.tutu.net.ToastUtils;
import com.mirilia.tutu.views.CommonGalleryLayoutManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class XiaochengxuActivity extends BaseActivity {

    private ImageView backButton;
    private TextView titleView;
    private SmartRefreshLayout refreshLayout;
    /**
     * The adapter is given this same list when it is built; reload clears it and each successful
     * reply appends one page, so after a reload it grows a page at a time.
     */
    private List<XiaochengxuBean.DataBean> dataList = new ArrayList<>();
    private RecyclerView recyclerView;
    private ImageView emptyView;
    private XiaochengxuAdapter adapter;
    /**
     * Created in initListener with the app id from AppSettings and used only to send the launch
     * request when an item is tapped.
     */
    private IWXAPI wxApi;
    /**
     * Copied from the last parsed reply and false until one arrives, so a load-more before the
     * first reply only shows the no-more toast.
     */
    private boolean hasPage;
    /**
     * Page sent with the next request: reload sets it to 1 and each load-more raises it by one
     * while hasPage is true.
     */
    private int pageNumber=1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_xiaochengxu;
    }

    @Override
    public void initView() {
        super.initView();
        titleView.setText("小程序任务");
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Closes the refresh header after a fixed 2000 ms delay, not when the data
                // arrives; reload runs on its own.
                refreshLayout.finishRefresh(2000);
                reload();

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(1000);
                // Example: page 1 arrives with hasPage true, a pull up sets pageNumber to 2, and
                // those items are appended after page 1; once a reply reports no more pages,
                // further pulls only show a toast.
                if (hasPage){
                    pageNumber++;
                    loadPlatformList();
                }else {
                    ToastUtils.showToastOrDefault(XiaochengxuActivity.this, "没有更多了");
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
        adapter.setOnItemClickListener(new XiaochengxuAdapter.OnXiaochengxuItemClickListener() {
            @Override
            public void onItemClick(int position) {
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = dataList.get(position).getGhId(); // 小程序原始id
                // The launched page receives the current circle id from preferences as its cId
                // query parameter.
                req.path = "/pages/circle/index?cId="+ App.getInstance().preferences.getCircleId();
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;  // 可选打开 开发版，体验版和正式版
                wxApi.sendReq(req);

            }
        });

    }

    @Override
    public void initListener() {
        super.initListener();
        // The false argument turns off signature checking for this API object.
        wxApi = WXAPIFactory.createWXAPI(this, AppSettings.wxAppId, false);
        backButton=findViewById(R.id.iv_back);
        titleView=findViewById(R.id.tv_title);
        refreshLayout=findViewById(R.id.refreshLayout);
        emptyView=findViewById(R.id.iv_empty);
        recyclerView=findViewById(R.id.recyclerView);
        CommonGalleryLayoutManager galleryLayoutManager = new CommonGalleryLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(galleryLayoutManager);
        // Built over the same dataList instance that replies append to and reload clears.
        adapter=new XiaochengxuAdapter(this,dataList);
        recyclerView.setAdapter(adapter);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));

    }
    private void loadPlatformList() {

        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> parameterMap = new LinkedHashMap<>();

        parameterMap.put("page", pageNumber);
        requestData.setParameterMap(parameterMap);
        HttpClient.request(this, "https://app.example/api/mobileapp/platformList", false, "加载中...", false, false, new ResultCallback<XiaochengxuBean>() {
            @Override
            public void onSuccess(String result) {
                try {
                    XiaochengxuBean bean = GsonHelper.fromJson(result, XiaochengxuBean.class);
                    // Only a code of 0 with non-null data changes hasPage or the list; any other
                    // reply leaves both as they were.
                    if (bean.getCode() == 0) {
                        if(bean.getData()!=null)
                        {
                            hasPage=bean.isHasPage();
                            List<XiaochengxuBean.DataBean> list= bean.getData();
                            dataList.addAll(list);
                            adapter.setItems(dataList);
                        }
                    }
                } catch (Exception e) {
                    // a malformed response leaves the list as it is
                }
                // Runs after every successful reply, even a rejected or unparsable one, so an
                // empty list after a reload shows the empty image.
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
    /**
     * Empties both the list and the adapter before the request, so the first reply fills an empty
     * list starting from page 1.
     */
    private void reload() {
        pageNumber = 1;
        dataList.clear();
        adapter.setItems(null);
        loadPlatformList();
    }
    @Override
    public void onResume() {
        // Reloads on every resume, including the first display and each return to this screen, so
        // the list starts again at page 1.
        super.onResume();
        reload();

    }

}
