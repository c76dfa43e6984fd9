/*
 * Process-wide setup done once when the app starts: the SDK with the server address from
 * resources, the screen size stored in Constant, and Fresco. It also tracks the activity most
 * recently created or resumed in currentActivity and clears it when that activity is destroyed,
 * for code that needs an activity without being given one.
 */
package com.fenrofen.base.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.fenrofen.base.R;
import com.fenrofen.base.common.Constant;
import com.fenrofen.base.util.fresco.MyFresco;
import com.fenrofen.sdk.FenrofenSmartSdk;

/** The application: sets up the SDK and Fresco, keeps the foreground activity and the screen size. */
public class FenrofenApplication extends Application {
    /**
     * Set in onCreate; getInstance returns null before the application has been created.
     */
    private static FenrofenApplication instance;
    public Activity currentActivity;

    public static FenrofenApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FenrofenSmartSdk.init(this, getString(R.string.api_server));
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Stored as the short and long sides, so the values do not depend on the orientation at
        // start: a 1080x2340 screen held in landscape still gives width 1080 and height 2340.
        Constant.width = Math.min(metrics.widthPixels, metrics.heightPixels);
        Constant.height = Math.max(metrics.widthPixels, metrics.heightPixels);
        // Java decoding and buffers only, so that no native library is loaded.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .experiment().setNativeCodeDisabled(true)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .setNetworkFetcher(new MyFresco.NetworkFetcher())
                .build(), null, false);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Setting it on creation lets code in a new activity's onCreate see that activity
                // before it resumes.
                currentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Cleared only when the destroyed activity is the one tracked, so destroying a
                // background activity leaves the current one in place; a paused or stopped
                // activity stays referenced until another is created or resumed.
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
    }
}
