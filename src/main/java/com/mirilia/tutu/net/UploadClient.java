/*
 * Uploads one local file as a multipart form field named file, using a shared OkHttp client, and
 * reports the result on the main thread. getInstance lazily builds the singleton, and its
 * constructor fills the static httpClient and mainHandler. uploadFile therefore calls getInstance
 * before touching either. The request runs asynchronously, and both outcomes are posted through
 * the main-looper handler.
 */
package com.mirilia.tutu.net;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadClient {


    /**
     * Null until the first constructor call; every upload shares this client and its 300-second
     * connect, write and read timeouts.
     */
    public static OkHttpClient httpClient = null;

    public static Handler mainHandler;

    public UploadClient() {
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.connectTimeout(300, TimeUnit.SECONDS);
        httpClientBuilder.writeTimeout(300, TimeUnit.SECONDS);
        httpClientBuilder.readTimeout(300, TimeUnit.SECONDS);

        httpClient = httpClientBuilder.build();


        mainHandler = new Handler(Looper.getMainLooper());

    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static UploadClient instance = null;

    //获取单例
    public static synchronized UploadClient getInstance() {
        // Being synchronized, concurrent first calls build only one instance.
        if (instance == null)
            instance = new UploadClient();
        return instance;
    }

    /**
     * Every upload is labelled image/jpeg, whatever the file's real type.
     */
    public final static MediaType imageMediaType = MediaType.parse("image/jpeg");

    //异步的上传文件请求
    public static<T> void uploadFile(String url, String path, final ResultCallback<T> callback) {

        getInstance();

        // The file is not read here. OkHttp streams it when writing the body, so a missing path
        // surfaces later as onFailure.
        File file = new File(path);
        RequestBody body = RequestBody.create(imageMediaType, file);

        RequestBody multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), body)
                .build();

        Request request = new Request.Builder()
                .url(url)
                .post(multipartBody)
                .build();

        httpClient.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        try {
                            // post only queues the Runnable; this catch covers posting, not
                            // exceptions thrown inside onError on the main thread.
                            getMainHandler().post(new Runnable() {
                                                               @Override
                                                               public void run() {
                                                                   callback.onError(e);
                                                               }
                                                           });
                        } catch (Exception ex) {
                            callback.onError(ex);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Status codes are not checked, so any body, an error page included,
                        // reaches onSuccess. string() reads the body fully and closes it.
                        final String json = response.body().string();

                        try {
                                getMainHandler().post(new Runnable() {
                                                         @Override
                                                         public void run() {
                                                             callback.onSuccess(json);
                                                         }
                                                     });
                            } catch (Exception ex) {
                            callback.onError(ex);
                        }

                    }
                });
    }
}
