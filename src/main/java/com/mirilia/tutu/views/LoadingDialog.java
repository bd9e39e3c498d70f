/*
 * Shows a modal loading indicator. Each constructor chains into the three-argument one, which
 * inflates the dialog layout, sets the message under a rotating icon, centres the window and dims
 * what is behind it by half.
 */
package com.mirilia.tutu.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirilia.tutu.R;

/**
 * 加载提示对话框
 */
public class LoadingDialog extends Dialog {
  public TextView messageView;
  public ImageView loadingIcon;

  public LoadingDialog(Context context) {
    this(context,R.style.loading_dialog, "玩命加载中...");
  }
  public LoadingDialog(Context context, String message) {
    this(context,R.style.loading_dialog, message);
  }

  public LoadingDialog(Context context, int theme, String message) {
    super(context, theme);
    // Touches outside the dialog do not close it; cancelling with the back key stays at the Dialog
    // default.
    setCanceledOnTouchOutside(false);
    setContentView(R.layout.dialog_loading);
    messageView = findViewById(R.id.tv_load_message);
    messageView.setText(message);
    loadingIcon = findViewById(R.id.iv_loading);
    Animation loadingIconAnim = AnimationUtils.loadAnimation(context,R.anim.loading_icon_rotate);
    loadingIcon.startAnimation(loadingIconAnim);
    getWindow().getAttributes().gravity = Gravity.CENTER;
    getWindow().getAttributes().dimAmount = 0.5f;
  }

  @Override
  public void dismiss() {
    super.dismiss();
  }
}
