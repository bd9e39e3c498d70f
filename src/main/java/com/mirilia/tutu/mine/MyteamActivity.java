/*
 * Shows a two-tile team summary from one request and, below it, a paged, pull-to-refresh member
 * list for the selected level from another. initView binds the views and creates adapters over the
 * moduleList and memberList fields, then wires the listeners. initData sets the title and starts
 * both requests. First load, refresh and tapping a tile all go through reloadMembers, which
 * empties the list and restarts at page 1, while load-more raises page and appends the next page.
 * The fields level, page and hasMore are shared by the listeners and the request callbacks, and
 * they decide what the next request asks for.
 */
package com.mirilia.tutu.mine;

import android.view.View;
import android.widget.AdapterView;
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
import com.mirilia.tutu.adapter.ModuleAdapter;
import com.mirilia.tutu.adapter.MyTeamListAdapter;
import com.mirilia.tutu.base.BaseActivity;
import com.mirilia.tutu.bean.ModuleBean;
import com.mirilia.tutu.bean.TeamBean;
import com.mirilia.tutu.bean.TeamListBean;
import com.mirilia.tutu.net.CRequestData;
import com.mirilia.tutu.net.GsonHelper;
import com.mirilia.tutu.net.HttpClient;
import com.mirilia.tutu.net.ResultCallback;
import com.mirilia.tutu.net.ToastUtils;
import com.mirilia.tutu.views.CommonGalleryLayoutManager;
import com.mirilia.tutu.views.MyGridView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MyteamActivity extends BaseActivity {

    public ImageView ivBack;
    public TextView tvTitle;
    public MyGridView gridView;
    /**
     * Backing list handed to moduleAdapter when it is built; loadTeamInfo appends to it and passes
     * it back through setModules.
     */
    public List<ModuleBean> moduleList = new ArrayList<>();
    public ModuleAdapter moduleAdapter;

    public SmartRefreshLayout smartRefreshLayout;

    public RecyclerView recyclerView;
    public ImageView ivEmpty;

    public MyTeamListAdapter teamAdapter;

    /**
     * Grows page by page as loadMembers appends; only reloadMembers empties it.
     */
    public List<TeamListBean.DataBean> memberList = new ArrayList<>();

    /**
     * Level sent with every member request, kept as a string; it starts at "1" and is rewritten
     * from the tapped tile.
     */
    public String level = "1";
    /**
     * Page number of the most recent member request, starting at 1.
     */
    public int page = 1;
    /**
     * Copied from each successful reply's hasPage flag; it is false until then, so a load-more
     * before the first reply only shows the no-more toast.
     */
    public boolean hasMore;

    @Override
    public int getLayoutId() {
        return R.layout.activity_myteam;
    }

    /**
     * Needs initView to have run first, because it writes to tvTitle and the load methods use the
     * adapters that initView creates.
     */
    @Override
    public void initData() {
        super.initData();
        tvTitle.setText("我的团队");
        loadTeamInfo();
        reloadMembers();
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
                // Closes the refresh header after a fixed 2000 ms, whether or not the reload has
                // finished.
                refreshLayout.finishRefresh(2000);
                reloadMembers();
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
                if (hasMore) {
                    // The page is advanced before the request and rolled back if it fails, so a
                    // failed page is asked for again on the next try.
                    page += 1;
                    loadMembers();
                } else {
                    ToastUtils.showToastOrDefault(MyteamActivity.this, "没有更多了");
                }
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // grid positions are zero-based, levels start at 1
                level = String.valueOf(position + 1);
                moduleAdapter.setSelectedPosition(position);
                reloadMembers();
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        ivEmpty = findViewById(R.id.iv_empty);

        gridView = findViewById(R.id.gridview);
        moduleAdapter = new ModuleAdapter(this, moduleList);
        gridView.setAdapter(moduleAdapter);

        smartRefreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.rv_list);
        CommonGalleryLayoutManager commonGalleryLayoutManager = new CommonGalleryLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(commonGalleryLayoutManager);
        teamAdapter = new MyTeamListAdapter(this, memberList);
        recyclerView.setAdapter(teamAdapter);

        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        setListeners();
    }

    /**
     * Sends no parameters. On code 0 with data, it appends exactly two tiles, direct count then
     * second-level count, which sit at grid positions 0 and 1 and map to levels 1 and 2 in the
     * click listener. A parse failure shows a toast, and onError does nothing.
     */
    public final void loadTeamInfo() {
        CRequestData request = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        request.setParameterMap(map);
        HttpClient.request(this, "https://testapp.backend.example/api/user/inviteInfo", true,
                "加载中...", false, false, new ResultCallback<TeamBean>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            final TeamBean bean = GsonHelper.fromJson(result, TeamBean.class);
                            if (bean.getCode() == 0 && bean.getData() != null) {
                                TeamBean.DataBean dataBean = bean.getData();
                                moduleList.add(new ModuleBean("下级人数（人）", String.valueOf(dataBean.getDirectNumber()), getColor(R.color.white), R.drawable.teamman));
                                moduleList.add(new ModuleBean("次级人数（人）", String.valueOf(dataBean.getSecondNumber()), getColor(R.color.white), R.drawable.teamman2));
                                moduleAdapter.setModules(moduleList);
                            }
                        } catch (Exception e) {
                            ToastUtils.showToastOrDefault(MyteamActivity.this, "失败");
                        }

                    }

                    @Override
                    public void onError(Exception e) {
                    }
                }, request.getParameterMap());
    }

    /**
     * Requests one page for the current level and page, then appends the rows to memberList
     * instead of replacing them, so a fresh start depends on reloadMembers clearing the list
     * first.
     */
    public final void loadMembers() {
        CRequestData request = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // The map keeps the level this request was sent with, so the success callback can compare
        // it with the live field.
        map.put("level", level);
        map.put("page", page);
        request.setParameterMap(map);
        HttpClient.request(this, "https://testapp.backend.example/api/user/inviteList", true,
                "加载中...", false, false, new ResultCallback<TeamListBean>() {
                    @Override
                    public void onSuccess(String result) {
                        // A reply for a level the user has since left is dropped.
                        if (!level.equals(map.get("level"))) return;
                        try {
                            final TeamListBean bean = GsonHelper.fromJson(result, TeamListBean.class);
                            if (bean.getCode() == 0 && bean.getData() != null) {
                                hasMore = bean.isHasPage();
                                List<TeamListBean.DataBean> data = bean.getData();
                                // Rows accumulate across pages, so 20 rows followed by 20 more
                                // gives 40, and the whole list is handed to the adapter each time.
                                memberList.addAll(data);
                                teamAdapter.updateMembers(memberList);
                            }
                        } catch (Exception e) {
                            ToastUtils.showToastOrDefault(MyteamActivity.this, "失败");
                        }
                        // Runs after the try block, so the empty image is also updated after a
                        // parse failure or a non-zero code, based on whatever the list already
                        // holds.
                        if (memberList.size() > 0) {
                            ivEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            ivEmpty.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // Undoes the load-more increment: a failed page 3 drops back to 2, so the
                        // next pull asks for 3 again, and the guard keeps a failed first page at
                        // 1.
                        if (page > 1) page -= 1;
                    }
                }, request.getParameterMap());
    }

    /**
     * Shared path for first load, refresh and level change; clearing before asking for page 1
     * keeps the new page from being appended to the old rows.
     */
    public final void reloadMembers() {
        memberList.clear();
        // The adapter is handed null here and receives the refilled list only when the reply
        // arrives.
        teamAdapter.updateMembers(null);
        page = 1;
        loadMembers();
    }

}
