/*
 * Sends one GET through a shared OkHttp client and unwraps the backend envelope. Results come back
 * through the three-way ApiCallbackJson1: doSuccess gets the data element when code is 0, doError
 * gets the message for any other code, and connErr means the request never got an answer. The
 * reply is parsed on OkHttp's worker thread, and each callback is posted through a main-looper
 * Handler, so callers may touch views directly.
 */
package com.taltanix.daijia.consumer.shengdianclient.app;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Calls to the backend outside Retrofit; each answer is the envelope {code, message, data} and its
 * callback runs on the main thread.
 */
public class Api {
    private static final Api instance = new Api();
    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface ApiCallbackJson1 {
        void doSuccess(JsonElement data);

        void doError(String errMsg);

        void connErr();
    }

    public static Api getInstance() {
        return instance;
    }

    public void findOne(String urlHost, long orderId, final ApiCallbackJson1 callback) {
        // The order id is appended straight onto urlHost, so urlHost must already end with its
        // query separator. For example, a host string ending in '?' with orderId 42 gives
        // '...?orderId=42'.
        Request request = new Request.Builder().url(urlHost + "orderId=" + orderId).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp runs onFailure on a background thread, so connErr is posted to the main
                // looper rather than called here.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.connErr();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read and parsed here, off the main thread, so only the finished
                // JsonObject is handed to the posted Runnable.
                final JsonObject result = new JsonParser().parse(response.body().string()).getAsJsonObject();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only code 0 counts as success. For example, code 3 sends the message
                        // text to doError and ignores data.
                        if (result.get("code").getAsInt() == 0) {
                            callback.doSuccess(result.get("data"));
                        } else {
                            callback.doError(result.get("message").getAsString());
                        }
                    }
                });
            }
        });
    }
}
