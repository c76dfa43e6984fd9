package com.dormelin.weeye.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenrofen.base.base.BaseFragment;
import com.fenrofen.base.util.CustomUiManager;
import com.dormelin.weeye.R;
import com.dormelin.weeye.utils.FenrofenFragmentFix;

import java.net.URISyntaxException;

public class WebViewFragment extends BaseFragment {
    /**
     * This is set in onCreateView, so onKeyDown must not be called before the view exists.
     */
    WebView webView;
    /**
     * Holds the file-chooser callback that has not been answered yet. It is non-null only between
     * onShowFileChooser and the matching onActivityResult.
     */
    ValueCallback<Uri[]> valueCallback;
    private static final String WEBVIEW_FILENAME = "WEBVIEW_FILENAME";
    private static final String WEBVIEW_TITLE = "WEBVIEW_TITLE";
    private static final String WEBVIEW_TYPE = "WEBVIEW_TYPE";
    /**
     * Starts true and is updated only by onKeyDown.
     */
    private boolean isRoot = true;
    public WebViewFragment() {
    }

    /**
     * The arguments are empty here, so onCreateView reads null for the file name and title and 0
     * for the type unless other arguments are set later.
     */
    public static WebViewFragment newInstance() {
        Bundle args = new Bundle();
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads three values by index from the WebFragment styleable: index 2 is the URL or file name,
     * index 0 the title, and index 1 the type, defaulting to 0. These replace any arguments
     * already set.
     */
    @Override
    public void onInflate(@NonNull Context context, @NonNull AttributeSet attrs, @Nullable Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WebFragment);
        String navigateToUrl = a.getString(2);
        String title = a.getString(0);
        int webviewType = a.getInt(1, 0);
        a.recycle();
        Bundle args = new Bundle();
        args.putString(WEBVIEW_FILENAME, navigateToUrl);
        args.putString(WEBVIEW_TITLE, title);
        args.putInt(WEBVIEW_TYPE, webviewType);
        setArguments(args);
    }

    /**
     * type selects how fileName is loaded: 0 treats it as a path under the app's assets, and any
     * other value treats it as a full URL.
     */
    public static Fragment newInstance(String fileName, String title, int type) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(WEBVIEW_FILENAME, fileName);
        args.putString(WEBVIEW_TITLE, title);
        args.putInt(WEBVIEW_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view;
        // UI type 2 uses a different layout. Both inflations pass a null parent, so the container
        // does not supply layout params for the root.
        if (CustomUiManager.getUIType() == 2) {
            view = inflater.inflate(R.layout.common_webview_fragment, null);
        } else {
            view = inflater.inflate(R.layout.common_webview, null);
        }

        FenrofenFragmentFix.handleFullScreenFragmentInViewPager(view);
        // settingTitles is looked up without a null check, so both layouts must contain it. It is
        // hidden for every UI type except 5, where the drawer button is shown if the layout has
        // one.
        if (CustomUiManager.getUIType() != 5) {
            View v = view.findViewById(R.id.settingTitles);
            v.setVisibility(View.GONE);
        } else {
            if (view.findViewById(R.id.btn_drawer) != null) {
                View drawer = view.findViewById(R.id.btn_drawer);
                drawer.setVisibility(View.VISIBLE);
            }
        }

        // The arguments are assumed non-null. Both factories and onInflate set them.
        Bundle arguments = getArguments();
        String fileName = arguments.getString(WEBVIEW_FILENAME);
        String title = arguments.getString(WEBVIEW_TITLE);
        int type = arguments.getInt(WEBVIEW_TYPE);

        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(title);

        webView = view.findViewById(R.id.webview);

        // Only ACTION_DOWN of the back key is handled. It is consumed when there is web history to
        // go back to, and otherwise false is returned so back reaches the activity.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            if (webView.canGoBack()) {
                                webView.goBack();
                                return true;
                            }
                            break;
                        default:
                            break;
                    }
                }
                return false;
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            // The WebResourceRequest overload is the one WebView calls from API 24 on, and the
            // String overload below is used on older versions. Both apply the same steps.
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                // Both http and https start with "http", so for those links false is returned and
                // the WebView loads them itself.
                if (url.startsWith("http")) {
                    return false;
                }
                //start app
                Uri uri = Uri.parse(url);
                final PackageManager packageManager = getActivity().getPackageManager();
                // For any other scheme, a plain ACTION_VIEW intent is tried first, and the link is
                // consumed if some app can handle it.
                Intent intent = new Intent(Intent.ACTION_VIEW).setData(uri);

                if (intent.resolveActivity(packageManager) != null) {
                    getActivity().startActivity(intent);
                    return true;
                }

                if (url.startsWith("intent://")) {
                    try {
                        Intent intent2 = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent2.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent2.setComponent(null);
                        intent2.setSelector(null);
                        if (intent2.resolveActivity(getActivity().getPackageManager()) != null) {
                            getActivity().startActivity(intent2);
                            return true;
                        }
                        // When no app matches, the browser_fallback_url extra, if present, is
                        // loaded in this WebView instead.
                        String fallbackUrl = intent2.getStringExtra("browser_fallback_url");
                        if (fallbackUrl != null) {
                            webView.loadUrl(fallbackUrl);
                            return true;
                        }
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=" + intent2.getPackage()));
                        if (marketIntent.resolveActivity(packageManager) != null) {
                            getActivity().startActivity(marketIntent);
                        }
                    } catch (URISyntaxException ignored) {
                        // ignore invalid uri, just continue
                    }
                }
                // True is returned on every path that does not start with "http", including a
                // parse failure, so the WebView never tries to load such schemes itself.
                return true;
            }

            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                if (url.startsWith("http")) {
                    return false;
                }
                //start app
                Uri uri = Uri.parse(url);
                final PackageManager packageManager = getActivity().getPackageManager();
                Intent intent = new Intent(Intent.ACTION_VIEW).setData(uri);

                if (intent.resolveActivity(packageManager) != null) {
                    getActivity().startActivity(intent);
                    return true;
                }

                if (url.startsWith("intent://")) {
                    try {
                        Intent intent2 = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent2.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent2.setComponent(null);
                        intent2.setSelector(null);
                        if (intent2.resolveActivity(getActivity().getPackageManager()) != null) {
                            getActivity().startActivity(intent2);
                            return true;
                        }
                        String fallbackUrl = intent2.getStringExtra("browser_fallback_url");
                        if (fallbackUrl != null) {
                            webView.loadUrl(fallbackUrl);
                            return true;
                        }
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=" + intent2.getPackage()));
                        if (marketIntent.resolveActivity(packageManager) != null) {
                            getActivity().startActivity(marketIntent);
                        }
                    } catch (URISyntaxException ignored) {
                        // ignore invalid uri, just continue
                    }
                }
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {


            @Override
            public Bitmap getDefaultVideoPoster() {
                // When the WebView has no default poster and the fragment is still attached, the
                // app icon is decoded and used as the video poster.
                if (super.getDefaultVideoPoster() == null && getActivity() != null) {
                    return BitmapFactory.decodeResource(getActivity().getResources(),
                            R.mipmap.ic_app);
                }
                return super.getDefaultVideoPoster();
            }

            // A callback that is still pending is answered with null first, because each chooser
            // callback expects a value. The new one is then stored and the picker is launched with
            // request code 97. Returning true tells WebView that onActivityResult will deliver the
            // result.
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                if (valueCallback != null) {
                    valueCallback.onReceiveValue(null);
                }
                valueCallback = filePathCallback;
                Intent i = fileChooserParams.createIntent();
                startActivityForResult(i, 97);
                return true;
            }


        });
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);

        webSettings.setDefaultTextEncodingName("UTF-8");

        //  support zoom
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // setMixedContentMode exists only from API 21, which is why it is guarded.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        //support localstorage
        webView.getSettings().setDomStorageEnabled(true);
        //close block picture
        webView.getSettings().setBlockNetworkImage(false);

        if (type == 0) {
            webView.loadUrl("file:///android_asset/" + fileName);
        } else {
            String url = fileName;
            webView.loadUrl(url);
        }
        // The back icon is hidden on every layout and UI type.
        View v = view.findViewById(R.id.iv_back);
        v.setVisibility(View.GONE);
        return view;
    }

    /**
     * Fragments do not receive key events, so the host must forward them here. A back key with
     * history steps back and sets isRoot to false, and any other case, including non-back keys,
     * sets isRoot to true.
     */
    public void onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            isRoot = false;
            webView.goBack();// 返回上一页面
        } else {
            isRoot = true;
        }
    }


    public boolean isRoot() {
        return isRoot;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 97 with a pending callback is handled, so other results pass through
        // untouched.
        if (requestCode==97 && valueCallback!=null){
            Uri [] results=null;
            if (resultCode==Activity.RESULT_OK){
                if (intent !=null){
                    String dataString= intent.getDataString();
                    ClipData clipData=intent.getClipData();
                    // With multiple selection, the ClipData items fill the array. For example, two
                    // picked files give an array of length 2.
                    if (clipData!=null){
                        results=new Uri[clipData.getItemCount()];
                        for (int i=0;i<clipData.getItemCount();i++){
                            ClipData.Item item =clipData.getItemAt(i);
                            results[i]=item.getUri();
                        }
                    }
                    // A non-null data string replaces any ClipData array with a single URI, so the
                    // data string takes precedence.
                    if (dataString !=null){
                        results= new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            // results stays null on cancel or when no intent comes back, and WebView treats null
            // as no selection. valueCallback is then cleared so the next chooser starts fresh.
            valueCallback.onReceiveValue(results);
            valueCallback=null;
        }
    }
}
