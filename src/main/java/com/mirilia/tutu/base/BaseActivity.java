/*
 * Gives every subclassed screen one setup sequence: onCreate styles the status bar, inflates the
 * layout from getLayoutId, sets keyboard panning, registers the activity with ActivityStack, then
 * runs the init hooks. onDestroy unregisters it before the framework teardown.
 */
package com.mirilia.tutu.base;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.jaeger.library.StatusBarUtil;
import com.mirilia.tutu.R;
import com.mirilia.tutu.utils.ActivityStack;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, getColor(R.color.white), 0);
        // Sets only this flag and clears the other visibility flags, so status bar icons draw dark
        // on the white bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(getLayoutId());
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ActivityStack.getInstance().addActivity(this);
        // initListener runs before initView and initData, so listener setup cannot depend on
        // anything those two hooks prepare.
        initListener();
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @LayoutRes
    public abstract int getLayoutId();

    public void initView() {

    }

    public void initData() {

    }

    public void initListener() {

    }
}
