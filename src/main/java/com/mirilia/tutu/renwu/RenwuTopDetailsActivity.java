/*
 * Shows the top-details layout and nothing more; onCreate sets the same layout that getLayoutId
 * returns, and no data or listeners are bound.
 */
package com.mirilia.tutu.renwu;

import android.os.Bundle;

import com.mirilia.tutu.R;
import com.mirilia.tutu.base.BaseActivity;

public class RenwuTopDetailsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renwu_top_details);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_renwu_top_details;
    }
}
