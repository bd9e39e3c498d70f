/*
 * Profile tab showing the stored user's avatar, nickname and UID, with a grid of service shortcuts
 * and a list of menu entries. initView binds the views and builds both adapters directly over the
 * serviceTabs and menuTabs lists. It also sends a user with no stored UID to the login screen and
 * closes the host activity. initData needs the views and adapters from initView: it fills both
 * lists, refreshes the adapters and wires the clicks. A click looks up the tapped TabBean by
 * position and routes on its select code, not on the position.
 */
package com.mirilia.tutu.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.mirilia.tutu.R;
import com.mirilia.tutu.App;
import com.mirilia.tutu.adapter.MineAdapter;
import com.mirilia.tutu.adapter.TabAdapter;
import com.mirilia.tutu.base.BaseFragment;
import com.mirilia.tutu.bean.TabBean;
import com.mirilia.tutu.login.LoginActivity;
import com.mirilia.tutu.net.ToastUtils;
import com.mirilia.tutu.utils.ContactServiceHelper;
import com.mirilia.tutu.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MineFragment extends BaseFragment {

    public TextView nicknameText;

    public TextView uidText;

    public GridView gridView;

    public TextView serviceButton;

    public ImageView copyButton;

    public TabAdapter gridAdapter;

    public RecyclerView recyclerView;
    public MineAdapter menuAdapter;

    public ImageView avatarView;

    /**
     * Both lists are shared with their adapters. Click handlers index them by position, so their
     * order must match the order shown on screen.
     */
    public List<TabBean> serviceTabs = new ArrayList<>();
    public List<TabBean> menuTabs = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the stored UID as plain text, not the "UID：" label shown on screen.
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", App.getInstance().getPreferences().getUid());
                cm.setPrimaryClip(mClipData);

                ToastUtils.showToastOrDefault(getActivity(), "已复制");
            }
        });

        serviceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactServiceHelper.open(getActivity());
            }
        });

        //我的服务
        serviceTabs.add(new TabBean("客服中心", 1, R.drawable.ic_mine_kefu));
        serviceTabs.add(new TabBean("我的团队", 2, R.drawable.ic_mine_tuandui));
        serviceTabs.add(new TabBean("我的钱包", 3, R.drawable.ic_mine_qianbao));
        // The grid adapter already holds serviceTabs, so adding the three entries and notifying is
        // enough to show them.
        gridAdapter.notifyDataSetChanged();

        //菜单
        menuTabs.add(new TabBean("账户设置", 1, R.drawable.ic_mine_shezhi));
        menuTabs.add(new TabBean("奖励明细", 3, R.drawable.ic_mine_zhangdan));
        menuTabs.add(new TabBean("我的会员", 4, R.drawable.ic_mine_huiyuan));
        menuTabs.add(new TabBean("商务合作", 5, R.drawable.ic_mine_hezuo));
        menuTabs.add(new TabBean("用户协议", 6, R.drawable.ic_mine_xieyi));
        menuTabs.add(new TabBean("隐私政策", 7, R.drawable.ic_mine_xieyi));
        // Hands the same menuTabs instance to the menu adapter after its six entries are added.
        menuAdapter.updateTabs(menuTabs);


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Routes on the tab's select code. For example, position 0 holds select 1 and
                // opens AboutActivity with type "1" and id "15"; an unknown code does nothing.
                switch (serviceTabs.get(position).select) {
                    case 1:
                        Intent intent1 = new Intent(getActivity(), AboutActivity.class);
                        intent1.putExtra("type", "1");
                        intent1.putExtra("id", "15");
                        startActivity(intent1);
                        break;
                    case 2:
                        Intent intent2 = new Intent(getActivity(), MyteamActivity.class);
                        startActivity(intent2);
                        break;
                    case 3:
                        Intent intent3 = new Intent(getActivity(), MyqianbaoActivity.class);
                        startActivity(intent3);
                        break;
                }

            }
        });

        menuAdapter.setOnItemClickListener(new MineAdapter.MineItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions 0 to 5 hold select codes 1, 3, 4, 5, 6 and 7, and no entry uses 2. For
                // example, tapping position 1 finds select 3 and opens ShouyiActivity. Codes 5, 6
                // and 7 all open AboutActivity with type "1" and ids "16", "5" and "6".
                switch (menuTabs.get(position).select) {
                    case 1:
                        Intent intent1 = new Intent(getActivity(), UserinfoActivity.class);
                        startActivity(intent1);
                        break;
                    case 3:
                        Intent intent3 = new Intent(getActivity(), ShouyiActivity.class);
                        startActivity(intent3);
                        break;
                    case 4:
                        // Select 4 opens the same team screen as the service tab with select 2.
                        Intent intent = new Intent(getActivity(), MyteamActivity.class);
                        startActivity(intent);
                        break;
                    case 5:
                        //商务合作
                        Intent intent5 = new Intent(getActivity(), AboutActivity.class);
                        intent5.putExtra("type", "1");
                        intent5.putExtra("id", "16");
                        startActivity(intent5);
                        break;
                    case 6:
                        //用户协议
                        Intent intent6 = new Intent(getActivity(), AboutActivity.class);
                        intent6.putExtra("type", "1");
                        intent6.putExtra("id", "5");
                        startActivity(intent6);
                        break;
                    case 7:
                        //隐私协议
                        Intent intent7 = new Intent(getActivity(), AboutActivity.class);
                        intent7.putExtra("type", "1");
                        intent7.putExtra("id", "6");
                        startActivity(intent7);
                        break;
                }

            }
        });
    }

    @Override
    public void initView(View view) {
        avatarView = view.findViewById(R.id.user_view);
        nicknameText = view.findViewById(R.id.nickname_text);
        uidText = view.findViewById(R.id.uid_text);
        copyButton = view.findViewById(R.id.copy_button);
        serviceButton = view.findViewById(R.id.service_button);
        recyclerView = view.findViewById(R.id.recycler_view);
        gridView = view.findViewById(R.id.grid_view);

        // The adapters are built over the list fields, which are still empty here; initData fills
        // them later.
        gridAdapter = new TabAdapter(getActivity(), serviceTabs);
        gridView.setAdapter(gridAdapter);

        menuAdapter = new MineAdapter(getActivity(), menuTabs);
        recyclerView.setAdapter(menuAdapter);

        // An empty stored UID means no logged-in user: login opens and the host activity finishes,
        // so the profile views stay unfilled.
        if(StringUtils.isEmpty(App.getInstance().getPreferences().getUid())){
            startActivity(new Intent(getActivity(), LoginActivity.class));
            getActivity().finish();
        }else{
            nicknameText.setText(App.getInstance().getPreferences().getNickname());
            uidText.setText("UID：" + App.getInstance().getPreferences().getUid());
            serviceButton.setVisibility(View.VISIBLE);

            // Glide loads the stored avatar URL, crops it to a circle and ties the request to this
            // fragment's lifecycle.
            Glide.with(this)
                    .load(App.getInstance().getPreferences().getAvatarUrl())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(avatarView);
        }
    }
}
