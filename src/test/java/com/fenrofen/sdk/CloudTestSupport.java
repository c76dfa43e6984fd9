package com.fenrofen.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrofen.base.util.NoDoubleClickUtil;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceAlarmMessage;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.bean.PrefabricationPointBean;
import com.fenrofen.sdk.bean.RefreshInfo;
import com.fenrofen.sdk.bean.SDCardInfo;
import com.fenrofen.sdk.bean.ShareUserInfo;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.bean.VideoTimeRecord;
import com.fenrofen.sdk.callback.IBaseModelCallback;
import com.fenrofen.sdk.callback.ICloudVideoTimeRecordCallback;
import com.fenrofen.sdk.callback.IDeviceAlarmMessagesCallback;
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback;
import com.fenrofen.sdk.callback.IGetPresetListListCallback;
import com.fenrofen.sdk.callback.IGetRefreshInfoCallback;
import com.fenrofen.sdk.callback.IPtzPropertyCallback;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.callback.ISDCardInfoCallback;
import com.fenrofen.sdk.callback.ISearchUserCallback;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.utils.GsonUtil;

import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import io.reactivex.Observable;

import standin.account.SignIn;
import standin.cloud.CloudServer;

/** Starts the cloud stand-in on a free port, points the SDK at it and signs in. */
public abstract class CloudTestSupport {
    protected CloudServer server;
    protected final FenrofenUser user = FenrofenUser.getInstance();
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void startCloud() throws Exception {
        server = new CloudServer().start(0);
        FenrofenSmartSdk.apiServer = server.url();
        Reply<UserInfo> signedIn = new Reply<>();
        SignIn.signIn(signedIn);
        get(signedIn);
    }

    /**
     * The screens opened are closed, the camera link they shared ends (a later test starts as a new
     * app does) and replies still under way are dropped, so that none reaches a later test.
     */
    @After
    public void stopCloud() {
        for (ActivityController<?> screen : screens) screen.close();
        if (user.getController() != null) user.getController().stopConnect(null);
        user.setController(null);
        user.cancelAllRequest();
        server.stop();
    }

    protected static CameraInfo camera(String deviceID) {
        for (CameraInfo camera : FenrofenUser.getInstance().getFenrofenDevice().getAllList()) {
            if (camera.getDeviceID().equals(deviceID)) return camera;
        }
        throw new AssertionError("no device " + deviceID);
    }

    /** The shown texts of a view tree, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The text a screen's TextView shows. */
    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The device with that serial number as the cloud stand-in holds it. */
    protected CameraInfo seeded(String sn) throws Exception {
        return GsonUtil.fromJson(server.state().deviceBySn(sn).get("info").toString(), CameraInfo.class);
    }

    /** Opens a screen from the intent its caller builds; it is closed after the test. */
    public <T extends Activity> ActivityController<T> screen(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type,
                intent == null ? null : intent.setClass(RuntimeEnvironment.getApplication(), type)).setup();
        screens.add(screen);
        return screen;
    }

    public <T extends Activity> T open(Class<T> type, Intent intent) {
        return screen(type, intent).get();
    }

    /** The screen the activity starts next, opened with its intent, once it has been started. */
    protected <T extends Activity> T next(Activity from, Class<T> screen) {
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    /** Runs the main looper, where the SDK and the players answer, until done holds; 20 s at most. */
    protected static void idleUntil(BooleanSupplier done) {
        idleUntil(Duration.ZERO, done);
    }

    /** The same, the looper's clock moving on by step each round, for what the app does after a delay. */
    protected static void idleUntil(Duration step, BooleanSupplier done) {
        long until = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > until) throw new AssertionError("no answer in time");
            shadowOf(Looper.getMainLooper()).idleFor(step);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Whether the SDK's current device session shows a live preview. */
    protected static boolean previewing() {
        FenrofenDeviceController controller = FenrofenUser.getInstance().getController();
        return controller != null && (controller.getStatus() & FenrofenDeviceController.STATUS_PREVIEW) != 0;
    }

    /** Makes the device the one the screens work on, as the live view leaves it: its parameters read and cached. */
    protected CameraInfo selectDevice(String deviceID) throws Exception {
        first(UserRequestManager.getInstance().getDeviceList(this));
        CameraInfo camera = camera(deviceID);
        user.setCameraInfo(camera);
        Reply<Object> params = new Reply<>();
        user.getDeviceParams(camera, params);
        get(params);
        return camera;
    }

    /** A value the cloud stand-in holds for the device, in part "params" or "info"; -1 when it has none. */
    protected int stored(String deviceID, String part, String name) {
        synchronized (server.state()) {
            try {
                JsonElement value = server.state().device(deviceID).getAsJsonObject(part).get(name);
                return value == null ? -1 : value.getAsInt();
            } catch (CloudServer.CloudException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * A tap past the screens' double-click guards. The app's guard keeps the last tap of an earlier
     * test, whose clock started alike; ButterKnife's stays shut when an earlier test ended before
     * the post that opens it again ran.
     */
    public static void tap(View view) {
        NoDoubleClickUtil.isDoubleClick();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }

    @SuppressWarnings("unchecked")
    protected static <T> T get(CompletableFuture<?> reply) {
        idleUntil(reply::isDone);
        return (T) reply.join();
    }

    /** The first item of an SDK observable. */
    protected static <T> T first(Observable<T> items) {
        CompletableFuture<T> item = new CompletableFuture<>();
        items.take(1).subscribe(item::complete, item::completeExceptionally);
        return get(item);
    }

    /** One reply of any of the SDK's callbacks: its value, or a failure "code message". */
    protected static class Reply<T> extends CompletableFuture<Object> implements IResultCallback, ISetDeviceParamsCallback,
            IStringResultCallback, IGetDeviceParamsCallback, IGetRefreshInfoCallback, ISDCardInfoCallback, IPtzPropertyCallback,
            IGetPresetListListCallback, ICloudVideoTimeRecordCallback, ISearchUserCallback, IDeviceAlarmMessagesCallback, IBaseModelCallback<T> {
        public Reply() { }
        public void onSuccess() { complete("ok"); }
        public void onSuccess(String result) { complete(result); }
        public void onSuccess(DeviceParams params) { complete(params); }
        public void onSuccess(RefreshInfo info) { complete(info); }
        public void onSuccess(SDCardInfo info) { complete(info); }
        public void onSuccess(PrefabricationPointBean.PtzDTO ptz) { complete(ptz); }
        public void onSuccess(ArrayList<PrefabricationPointBean> presets) { complete(presets); }
        public void onSuccess(String date, ArrayList<VideoTimeRecord> records) { complete(records); }
        public void onSuccess(ShareUserInfo userInfo) { complete(userInfo); }
        public void onSuccess(List<DeviceAlarmMessage> messages, CameraInfo camera) { complete(messages); }
        public void onSuccess(T data) { complete(data); }
        public void onFailed(int code, String msg) { complete(code + " " + msg); }
        public void onError(int code, String msg) { complete(code + " " + msg); }
    }
}
