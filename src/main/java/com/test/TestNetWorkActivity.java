/*
 * Checks whether the SDK's API server answers. onCreate sends one HEAD request through OkGo's
 * shared OkHttp client and fills the single text view with the outcome. The callback runs off the
 * main thread, so both outcomes post their text through the base activity's handler.
 */
package com.test;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dormelin.weeye.R;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.sdk.FenrofenSmartSdk;
import com.fenrofen.sdk.http.OkGo;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/** The network test entry of the Me tab: asks the app's server and shows whether it answered, and how fast. */
public class TestNetWorkActivity extends BaseActivity {
    private TextView result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_page);
        setTitle(R.string.user_network_test);
        result = findViewById(R.id.tv_content);
        String server = FenrofenSmartSdk.apiServer;
        result.setText(getString(R.string.user_network_testing, server));
        // Taken before enqueueing, so the time shown includes connection setup. Dividing the
        // nanoTime difference by 1,000,000 gives whole milliseconds; for example, 42,500,000 ns
        // shows as 42.
        long start = System.nanoTime();
        OkGo.getInstance().getOkHttpClient().newCall(new Request.Builder().url(server).head().build()).enqueue(new Callback() {
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // Only the arrival of a response matters, so the body is closed unread. Any HTTP
                // status, including an error code, reaches this path and is shown as reachable.
                response.close();
                long took = (System.nanoTime() - start) / 1000000;
                handler.post(() -> result.setText(getString(R.string.user_network_reachable, server, took)));
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                handler.post(() -> result.setText(getString(R.string.user_network_unreachable, server, e.getMessage())));
            }
        });
    }
}
