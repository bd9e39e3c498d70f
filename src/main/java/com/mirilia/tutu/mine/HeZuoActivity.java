/*
 * Business-cooperation page that shows a fixed title and a back button that closes it. Both views
 * are only found in initListener, so initView needs that method to have run first.
 */
package com.mirilia.tutu.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirilia.tutu.R;
import com.mirilia.tutu.base.BaseActivity;

public class HeZuoActivity extends BaseActivity {

    public ImageView backButton;
    public TextView titleView;


    @Override
    public int getLayoutId() {
        return R.layout.activity_hezuo;
    }

    @Override
    public void initView() {
        super.initView();

        // Fails if titleView is still unbound, that is, if initListener has not run yet.
        titleView.setText("商务合作");
    }

    @Override
    public void initData() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();

        // The view lookups are placed here, not in initView.
        backButton = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_title);
    }
}
