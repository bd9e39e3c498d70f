/*
 * Shows short toasts and replaces an empty message with a fixed error text. showToast tests
 * emptiness with TextUtils.isEmpty, which treats null and zero length as empty. showToastOrDefault
 * uses the app's StringUtils instead.
 */
package com.mirilia.tutu.net;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.mirilia.tutu.utils.StringUtils;

/**
 * ToastUtils
 */

public class ToastUtils {

	/**
	 * 纯文本样式
	 */
	public static void showToast(Context context, String text){
		if (!TextUtils.isEmpty(text)){
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(context, "出错了！！！", Toast.LENGTH_SHORT).show();
		}
	}
	public static void showToastOrDefault(Context context, String text){
		if (StringUtils.isEmpty(text)){
			Toast.makeText(context, "出错了！！！", Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		}
	}

}
