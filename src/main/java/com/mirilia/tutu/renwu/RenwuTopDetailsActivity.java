package com.mirilia.tutu.renwu;

import android.os.Bundle;

import com.mirilia.tutu.base.BaseActivity;

public class RenwuTopDetailsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same layout that getLayoutId returns is also set directly here.
        setContentView(2131558440);
    }
    @Override
    public int getLayoutId() {
        return 2131558440;
    }
}
