/*
 * Hosts three tab fragments under a GridView tab bar and swaps them by hiding each one and showing
 * the chosen fragment in a single FragmentTransaction. A clicked grid position indexes both the
 * tabs and fragments lists, which are filled in the same order. The home tab uses a black status
 * bar and tab bar, while the others use white. Setup also settles a lasting user ID, copies the
 * stored session token into AppSettings and starts an update check.
 */
package com.mirilia.tutu;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.jaeger.library.StatusBarUtil;
import com.mirilia.tutu.adapter.TabSelectAdapter;
import com.mirilia.tutu.base.BaseActivity;
import com.mirilia.tutu.bean.TabBean;
import com.mirilia.tutu.home.HomeFragment;
import com.mirilia.tutu.mine.MineFragment;
import com.mirilia.tutu.net.UpdateChecker;
import com.mirilia.tutu.renwu.RenwuFragment;
import com.mirilia.tutu.utils.ActivityStack;
import com.mirilia.tutu.utils.DeviceUtils;
import com.mirilia.tutu.utils.StringUtils;
import com.mirilia.tutu.utils.ImmersiveUtil;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    public GridView tabGrid;
    public TabSelectAdapter tabAdapter;
    public List<TabBean> tabs = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    public HomeFragment homeFragment;
    public RenwuFragment renwuFragment;
    public MineFragment mineFragment;
    public FragmentManager fragmentManager;
    public FragmentTransaction fragmentTransaction;
    public TTFullScreenVideoAd fullScreenAd;
    public String userId = "0";
    @Override
    public int getLayoutId() {
        // Paints the status bar black and clears the light-status-bar flag (visibility 0) so icons
        // draw light, matching the home tab that is shown first.
        StatusBarUtil.setColor(this, getColor(R.color.black), 0);
        getWindow().getDecorView().setSystemUiVisibility(0);
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();
        // tabGrid is assigned in initListener, so initListener must run before this or the call
        // hits a null reference.
        tabGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tabAdapter.setSelectedPosition(position);
                // Positions 0, 1 and 2 map to home, renwu and mine because initListener adds tabs
                // and fragments in the same order.
                switchFragment(fragments.get(position));
                // Example: tapping position 2 sets a white status bar with the light-status-bar
                // flag for dark icons and a white tab bar, and position 0 restores black with flag
                // 0.
                if(position>0){
                    StatusBarUtil.setColor(MainActivity.this, getColor(R.color.white), 0);
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    tabGrid.setBackgroundColor(getColor(R.color.white));
                }else{
                    StatusBarUtil.setColor(MainActivity.this, getColor(R.color.black), 0);
                    getWindow().getDecorView().setSystemUiVisibility(0);
                    tabGrid.setBackgroundColor(getColor(R.color.black));
                }
            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();
        tabGrid = findViewById(R.id.gv_tab);
        homeFragment = new HomeFragment();
        renwuFragment = new RenwuFragment();
        mineFragment = new MineFragment();
        fragments.add(homeFragment);
        fragments.add(renwuFragment);
        fragments.add(mineFragment);
        tabs.add(new TabBean("首页",R.drawable.tab_home_selected,R.drawable.tab_home_normal));
        tabs.add(new TabBean("赚钱",R.drawable.tab_task_selected,R.drawable.tab_task_normal));
        tabs.add(new TabBean("我的",R.drawable.tab_mine_selected,R.drawable.tab_mine_normal));
        tabAdapter = new TabSelectAdapter(this,tabs,0);
        tabGrid.setAdapter(tabAdapter);
        tabGrid.setBackgroundColor(getColor(R.color.black));
        // Adds homeFragment directly, without an isAdded check; later switchFragment calls find it
        // added and only toggle its visibility.
        showHomeFragment();
        // On first run there is no stored user ID, so the device ID is taken and saved; afterwards
        // the saved value is reused, which keeps userId stable across launches.
        if(StringUtils.isEmpty(App.getInstance().getPreferences().getUserId())){
            userId = DeviceUtils.getDeviceId(this);
            App.getInstance().getPreferences().setUserId(userId);
        }else{
            userId = App.getInstance().getPreferences().getUserId();
        }
        // Copies the persisted session token into the static AppSettings.sessionToken so it can be
        // read without a preferences lookup.
        AppSettings.sessionToken = App.getInstance().getPreferences().getSessionToken();
        ImmersiveUtil.apply(this);
        UpdateChecker.checkUpdate(this);
    }

    /**
     * Hides each of the three tab fragments that exists, then adds the target on first use or only
     * shows it, all in one commit, so tab fragments stay attached between switches.
     */
    public final void switchFragment(Fragment fragment) {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        if (homeFragment != null) {
            fragmentTransaction.hide(homeFragment);
        }
        if (renwuFragment != null) {
            fragmentTransaction.hide(renwuFragment);
        }
        if (mineFragment != null) {
            fragmentTransaction.hide(mineFragment);
        }
        if (!fragment.isAdded()) {
            fragmentTransaction.add(R.id.fl_content, fragment);
            fragmentTransaction.show(fragment);
        } else {
            fragmentTransaction.show(fragment);
        }
        fragmentTransaction.commit();
    }

    public final void showHomeFragment() {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fl_content, homeFragment);
        fragmentTransaction.show(homeFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onDestroy() {
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
        if (fullScreenAd != null && fullScreenAd.getMediationManager() != null) {
            fullScreenAd.getMediationManager().destroy();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing after super discards the fragment state that super just wrote, so a recreated
        // activity does not restore old tab fragments next to the three fresh ones that
        // initListener adds.
        outState.clear();
    }
}
