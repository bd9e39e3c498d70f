/*
 * Checks whether the server publishes a newer build and, if so, shows a non-cancelable dialog that
 * hands off to AppUpdater. checkUpdate POSTs an empty body through postJson on a worker thread and
 * reads name, code and url from the reply's data object. It then compares code with the installed
 * versionCode, and only a strictly larger server code leads to showUpdateDialog. postJson returns
 * an empty string on any failure, so callers see failures only as JSON parse errors.
 */
package com.mirilia.tutu.net;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirilia.tutu.AppSettings;
import com.mirilia.tutu.R;
import com.mirilia.tutu.utils.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateChecker {
    public static String TAG = "UpdateChecker";
    public static void checkUpdate(Context context) {
        // Network I/O runs off the main thread. Any exception, including a JSONException from an
        // empty or malformed reply, is only printed, and no prompt appears.
        new Thread(() -> {
            try {
                JSONObject jsonObject;
                //查询应用
                String result = postJson("https://update-server.example/api/mobileapp/updateVersion","");
                Logger.error(TAG,result);
                JSONObject response = new JSONObject(result);
                // The whole data object is kept so the dialog and AppUpdater can read it later.
                jsonObject = response.getJSONObject("data");
                // 获取字段值
                String name = response.getJSONObject("data").getString("name");
                int code = response.getJSONObject("data").getInt("code");
                String url = response.getJSONObject("data").getString("url");

                // 输出结果
                System.out.println("名称: " + name);
                System.out.println("代码: " + code);
                System.out.println("下载地址: " + url);

                // getVersionCode returns 0 when the package lookup fails, so any positive server
                // code then counts as newer.
                int versionCodeB = getVersionCode(context);
                String versionName = getVersionName(context);
                Logger.debug(TAG, versionName);
                Logger.debug(TAG, name);
                Logger.debug(TAG, versionCodeB+ "");

                // Example: installed 12 and server 15 give -3, which opens the dialog; equal codes
                // (0) or a newer local build (positive) skip it.
                int comparison = versionCodeB - code;
                Logger.debug(TAG, comparison+ "");

                if (comparison < 0) {
                    Logger.info(TAG, "A 比 B 旧");
                    showUpdateDialog(context,jsonObject);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
        public static String getVersionName(Context context) {
        try {
            return context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Blocking, so it must run off the main thread. It sends jsonParams as UTF-8 with headers
     * built from AppSettings at call time. It returns the body on HTTP 200 and an empty string for
     * any other status or a caught IOException.
     */
    public static String postJson(String urlString, String jsonParams) {
        HttpURLConnection conn = null;
        String response = "";
        Logger.debug(TAG, "准备发送POST请求到: " + urlString);
        Logger.debug(TAG, "请求参数: " + jsonParams);

        try {
            URL url = new URL(urlString);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            // A null sessionToken is sent as the text "Bearer null".
            conn.setRequestProperty("Authorization", "Bearer " + AppSettings.sessionToken);
            conn.setRequestProperty("x-app-client", "app/android/2.0.5/YOUR_UNI_APP_ID/"+AppSettings.uuid);

            // 发送JSON数据
            try (OutputStreamWriter writer = new OutputStreamWriter(
                    conn.getOutputStream(), StandardCharsets.UTF_8)) {
                // checkUpdate passes an empty string, so its POST carries a zero-length body.
                writer.write(jsonParams);
                writer.flush();
            }

            // 获取响应
            int responseCode = conn.getResponseCode();
            Logger.debug(TAG, "收到响应码: " + responseCode);

            // Any status other than 200, including 201 or 204, counts as failure and leaves
            // response empty.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                try (BufferedReader br = new BufferedReader(
                        new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8))) {
                    StringBuilder sb = new StringBuilder();
                    String line;
                    // readLine drops line terminators, so a multi-line body comes back joined
                    // without newlines.
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }
                    response = sb.toString();
                    Logger.debug(TAG, "响应内容: " + response);
                }
            } else {
                Logger.warning(TAG, "请求失败，响应码: " + responseCode);
                // The error body, when there is one, is read to its end but not returned or logged.
                InputStream errorStream = conn.getErrorStream();
                if (errorStream != null) {
                    try (BufferedReader br = new BufferedReader(
                            new InputStreamReader(errorStream, StandardCharsets.UTF_8))) {
                        while (br.readLine() != null) {
                            // nothing is kept
                        }
                    }
                }
            }
        } catch (IOException e) {
            Logger.fatal(TAG, "POST请求发生异常: " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return response;
    }


    /**
     * name is read on the calling thread, so data without it throws JSONException back to
     * checkUpdate before any UI is posted.
     */
    public static void showUpdateDialog(Context context, JSONObject data) throws JSONException {
        Logger.info(TAG, data.getString("name"));
        Logger.info(TAG,  context.toString());
        // Dialog and view work must happen on the main thread, while checkUpdate calls this from
        // its worker thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            AlertDialog dialog = new AlertDialog.Builder(context).create();
            dialog.setCancelable(false);
            // The dialog is shown before its content is replaced because AlertDialog installs its
            // own layout during its first show, which would overwrite an earlier custom view.
            dialog.show();
            Window window = dialog.getWindow();
            View view = LayoutInflater.from(context).inflate(R.layout.update_alert, null);
            window.setContentView(view);
            TextView updateView = view.findViewById(R.id.update);
            LinearLayout tipsLayout = view.findViewById(R.id.ts);
            LinearLayout progressLayout= view.findViewById(R.id.sc);

            // Tapping update swaps the tips panel for the progress panel and passes data, the
            // inflated view and the still-open dialog to AppUpdater.
            updateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipsLayout.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.VISIBLE);
                    AppUpdater.checkUpgrade(context,data,view,dialog);
                }
            });
        });
    }
}
