package com.mirilia.tutu.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mirilia.tutu.AppSettings;
import com.mirilia.tutu.views.LoadingDialog;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts a parameter map as a JSON body with the session headers UpdateChecker sends, and hands
 * the raw reply body to the callback on the main thread. All call forms share one implementation;
 * the two trailing flags are passed false by every caller and have no effect.
 */
public class HttpClient {

    public final static MediaType jsonMediaType = MediaType.parse("application/json; charset=UTF-8");

    public static OkHttpClient httpClient = new OkHttpClient();

    /**
     * When showLoading is true a LoadingDialog with loadingMsg is shown on context until the reply
     * or the failure arrives.
     */
    public static <T> void request(Context context, String url, boolean showLoading, String loadingMsg,
                                   boolean flag1, boolean flag2, final ResultCallback<T> callback,
                                   Map<String, Object> params) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        final LoadingDialog dialog = showLoading ? new LoadingDialog(context, loadingMsg) : null;
        if (dialog != null) {
            dialog.show();
        }

        Request request = new Request.Builder()
                .url(url)
                .header("Authorization", "Bearer " + AppSettings.sessionToken)
                .header("x-app-client", "app/android/2.0.5/YOUR_UNI_APP_ID/" + AppSettings.uuid)
                .post(RequestBody.create(jsonMediaType, GsonHelper.toJson(params)))
                .build();

        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss(dialog);
                        callback.onError(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                final String json = body;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss(dialog);
                        callback.onSuccess(json);
                    }
                });
            }
        });
    }

    public static <T> void request(Context context, String url, ResultCallback<T> callback, Map<String, Object> params) {
        request(context, url, false, "", false, false, callback, params);
    }

    public static void dismiss(LoadingDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
