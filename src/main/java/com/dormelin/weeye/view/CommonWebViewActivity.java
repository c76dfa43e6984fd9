/*
 * Hosts a single WebViewFragment built from the intent's url, title and type extras, and routes
 * the back key through it before closing.
 */
package com.dormelin.weeye.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.fragment.WebViewFragment;
import com.fenrofen.base.base.activity.BaseActivity;

/** A web page in a WebViewFragment: type 0 is a file of the app's assets, any other a URL. */
public class CommonWebViewActivity extends BaseActivity {
    private static final String URL = "url";
    private static final String TITLE = "title";
    private static final String TYPE = "type";
    private WebViewFragment webViewFragment;

    /**
     * Puts url, title and type into the extras that onCreate reads back.
     */
    public static void createWebView(Context context, String url, String title, int type) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        intent.putExtra(TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_webview);
        // Runs only on a fresh start, because after recreation the fragment manager restores the
        // existing fragment and adding another would stack a second page. A missing type extra
        // reads as 1, so the URL is loaded.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_web, WebViewFragment.newInstance(intent.getStringExtra(URL), intent.getStringExtra(TITLE), intent.getIntExtra(TYPE, 1)))
                    .commitNow();
        }
        // Looked up on both paths so onKeyDown has the fragment either way. commitNow makes a
        // newly added fragment findable at once.
        webViewFragment = (WebViewFragment) getSupportFragmentManager().findFragmentById(R.id.fl_web);
    }

    /** Back goes back in the page's history first. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            webViewFragment.onKeyDown(keyCode, event);
            // The fragment sees the key first. While it is not at its root page the key is
            // consumed and the activity stays open; at the root the default handling applies.
            if (!webViewFragment.isRoot()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
