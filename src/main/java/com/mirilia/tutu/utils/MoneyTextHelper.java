package com.mirilia.tutu.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.mirilia.tutu.mine.AboutActivity;

/**
 * Text styling: the agreement line with its two clickable links, and the highlighted amount in
 * an earnings line.
 */
public class MoneyTextHelper {

    public static final int MONEY_COLOR = Color.parseColor("#FF3B30");

    public MoneyTextHelper(Context context) {
    }

    /**
     * Links open the about pages as the 我的 menu does: id 5 the user agreement, 6 the privacy
     * policy.
     */
    public void setAgreementText(Activity activity, TextView textView, String agreement, String privacy) {
        String text = "我已阅读并同意" + agreement + "和" + privacy;
        SpannableString span = new SpannableString(text);
        addLink(activity, span, text.indexOf(agreement), agreement, "5");
        addLink(activity, span, text.lastIndexOf(privacy), privacy, "6");
        textView.setText(span);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    public void addLink(final Activity activity, SpannableString span, int start, String link, final String id) {
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(activity, AboutActivity.class);
                intent.putExtra("type", "1");
                intent.putExtra("id", id);
                activity.startActivity(intent);
            }
        }, start, start + link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Colours the last occurrence of money in the text already set on textView.
     */
    public void setMoneyText(Context context, TextView textView, String money) {
        String text = textView.getText().toString();
        int start = money == null ? -1 : text.lastIndexOf(money);
        if (start < 0) {
            return;
        }
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(MONEY_COLOR), start, start + money.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }
}
