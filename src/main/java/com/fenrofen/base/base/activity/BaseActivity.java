/*
 * Base of every screen: language, toolbar binding, loading dialog, toasts, switch helpers,
 * starting screens and permissions. attachBaseContext applies the chosen locale before the
 * activity gets its context. Each setContentView rebinds the ButterKnife views, takes the toolbar
 * as the title's parent and fills in the title, and onResume colours the toolbar unless the screen
 * opts out. Screens are started for a result with REQUEST_CODE, and permission requests go through
 * PermissionUtil, which gets the answer in onRequestPermissionsResult. onDestroy dismisses the
 * dialog, drops pending handler work and unbinds the views.
 */
package com.fenrofen.base.base.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.fenrofen.base.R;
import com.fenrofen.base.common.PermissionCallBack;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.util.PermissionUtil;
import com.fenrofen.base.util.PreferenceUtils;
import com.fenrofen.base.view.SwitchButton;
import com.tbruyelle.rxpermissions2.RxPermissions;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.Locale;

/**
 * Base of the screens. setContentView binds the screen's ButterKnife views (once) and the shared
 * toolbar (activity_actionbar: back, title, submit icon, right text).
 */
public class BaseActivity extends AppCompatActivity {
    /** Request code of {@link #start2Activity}: a started screen may answer with "needFinish". */
    public static final int REQUEST_CODE = 1000;
    /**
     * Request code that requestPermission hands to PermissionUtil for the system dialog.
     */
    private static final int PERMISSION_REQUEST = 1001;
    /**
     * Taken from the runtime class, so a subclass's tag names the subclass.
     */
    public final String TAG = getClass().getSimpleName();
    public View toolbarLayout;
    public TextView title;
    public ImageView ivBack;
    public ImageView ivSubmit;
    public TextView rightText;
    public int currentOrientation;
    /**
     * Bound to the main looper so posted work runs on the UI thread; onDestroy removes anything
     * still queued.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());
    /** Set false by screens that colour their own toolbar and status bar. */
    protected boolean isChangeToolbar = true;
    protected RxPermissions rxPermissions;
    private Unbinder unbinder;
    private Dialog loadingDialog;

    /** A screen follows the language chosen in the app (PreferenceUtils.getLanguage), else the system's. */
    @Override
    protected void attachBaseContext(Context base) {
        String language = PreferenceUtils.getInstance().getLanguage();
        // getLanguage must not return null. An empty value keeps the system configuration;
        // otherwise a copy of it gets that language, so "de" gives this activity German resources.
        if (!language.isEmpty()) {
            Configuration config = new Configuration(base.getResources().getConfiguration());
            config.setLocale(new Locale(language));
            base = base.createConfigurationContext(config);
        }
        super.attachBaseContext(base);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved for subclasses and kept current by onConfigurationChanged.
        currentOrientation = getResources().getConfiguration().orientation;
        // Created for subclasses; requestPermission below uses PermissionUtil, not this.
        rxPermissions = new RxPermissions(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding must come after super.setContentView, since ButterKnife finds the views in the
        // content just set.
        bindViews();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        bindViews();
    }

    private void bindViews() {
        // Unbinding the earlier binding first means a screen that sets its content twice keeps
        // only its newest views bound.
        if (unbinder != null) {
            unbinder.unbind();
        }
        unbinder = ButterKnife.bind(this);
        // A screen without a bound title has no toolbar, so setToolBarColorSingle and the
        // colouring in onResume skip it.
        toolbarLayout = title == null ? null : (View) title.getParent();
        if (title != null) {
            // getTitle is the manifest label here unless setTitle was called before the content
            // was set.
            title.setText(getTitle());
        }
    }

    /** Gives the status bar and toolbar their usual colour unless the screen keeps its own. */
    @Override
    protected void onResume() {
        super.onResume();
        if (isChangeToolbar && toolbarLayout != null) {
            CustomUiManager.initStatusBar(this, toolbarLayout);
        }
    }

    public void initData() {
    }

    public void initData(Bundle bundle) {
    }

    public void initView() {
    }

    /** The toolbar starts with the screen's label; a title set later stays (onPostCreate repeats only the label). */
    @Override
    public void setTitle(CharSequence text) {
        // title is null until setContentView binds it; before that only the window title changes,
        // and bindViews copies it across later.
        super.setTitle(text);
        if (title != null) {
            title.setText(text);
        }
    }

    public void setTitleResId(int resId) {
        setTitle(getString(resId));
    }

    public void onBackClick(View view) {
        finish();
    }

    public void setStatusBarColorSingle(int colorRes) {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
    }

    public void setToolBarColorSingle(int colorRes) {
        if (toolbarLayout != null) {
            toolbarLayout.setBackgroundColor(ContextCompat.getColor(this, colorRes));
        }
    }

    /** Status bar and toolbar in one colour. */
    public void setToolBarColor(int colorRes) {
        setStatusBarColorSingle(colorRes);
        setToolBarColorSingle(colorRes);
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    /** The text for a failed request's result code. */
    public void showErrorToast(int code) {
        showToast(CommonUtils.getRequestDesc(this, code));
    }

    public void showLoading() {
        showLoading(false);
    }

    public void showLoading(boolean cancelable) {
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this, R.style.PPSDialog);
            loadingDialog.setContentView(R.layout.dialog_loading);
        }
        // Cancelability is set on every call, so a cancelable request followed by a plain one
        // makes the same dialog non-cancelable again.
        loadingDialog.setCancelable(cancelable);
        // The dialog is not shown for a screen that is finishing or destroyed, and a call while it
        // is already showing changes only its cancelability.
        if (!loadingDialog.isShowing() && !isViewClose()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public boolean isViewClose() {
        return isFinishing() || isDestroyed();
    }

    /** Sets the switch without the change counting as the user's (its listener sees it disabled). */
    public void setSwitch(SwitchButton switchButton, boolean checked) {
        switchButton.setEnabled(false);
        switchButton.setChecked(checked);
        switchButton.setEnabled(true);
    }

    /** Turns the switch back after a failed change. */
    public void setSwitchBack(SwitchButton switchButton) {
        setSwitch(switchButton, !switchButton.isChecked());
    }

    public void start2Activity(Class<?> cls) {
        start2Activity(cls, null);
    }

    public void start2Activity(Class<?> cls, Bundle bundle) {
        // Every screen started this way is started for a result with REQUEST_CODE, even when no
        // bundle is given.
        start2ActivityForResult(cls, bundle, REQUEST_CODE);
    }

    public void start2ActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            // A null bundle starts the screen with no extras.
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void requestPermission(PermissionCallBack callBack, String... permissions) {
        // The callback's permissionGranted and permissionDenied run from PermissionUtil's granted
        // and denied handlers, once the system answer reaches it through
        // onRequestPermissionsResult.
        PermissionUtil.with(this).request(permissions)
                .onAllGranted(new com.fenrofen.base.util.Func() {
                    @Override
                    protected void call() {
                        callBack.permissionGranted();
                    }
                })
                .onAnyDenied(new com.fenrofen.base.util.Func() {
                    @Override
                    protected void call() {
                        callBack.permissionDenied();
                    }
                })
                .ask(PERMISSION_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // requestPermission's callbacks depend on this forwarding, since this is where
        // PermissionUtil gets the grant results.
        PermissionUtil.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Delivered only when the manifest says the screen handles the change itself; otherwise
        // the activity is recreated and onCreate reads the orientation again.
        currentOrientation = newConfig.orientation;
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        // A null token removes every pending runnable and message, so delayed work posted by the
        // screen does not run after it is destroyed.
        handler.removeCallbacksAndMessages(null);
        if (unbinder != null) {
            // Unbinding sets the bound views to null, title included, so nothing should use them
            // after this.
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }
}
