/*
 * Follows the Me tab's entries from MainActivity into the screens they start. It reuses
 * MainActivityTest's helpers to reach the tab and to tap rows by their label. Each test opens the
 * started intent with CloudTestSupport.open. It then checks what the screen shows, or what it
 * writes into the server state or the cached user.
 */
package com.dormelin.weeye.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.CommonWebViewActivity;
import com.dormelin.weeye.view.activity.customer.HelpAndProblemFeedBackActivity;
import com.dormelin.weeye.view.activity.customer.SeeHelpActivity;
import com.dormelin.weeye.view.activity.user.MyInformationActivity;
import com.dormelin.weeye.view.activity.user.UserPolicyActivity;
import com.fenrofen.base.util.PreferenceUtils;
import com.fenrofen.sdk.CloudTestSupport;
import com.test.ChangeLanguageActivity;
import com.test.TestNetWorkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The screens the Me tab opens. */
@RunWith(RobolectricTestRunner.class)
public class MeTabScreensTest extends CloudTestSupport {
    @Test
    public void theFaqEntryShowsTheAssetPage() throws Exception {
        MainActivity main = MainActivityTest.startOnTheMeTab(this);
        Intent faq = MainActivityTest.tap(main, main.findViewById(R.id.fl_mine), "FAQ");
        CommonWebViewActivity page = open(CommonWebViewActivity.class, faq);
        assertEquals("FAQ", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        WebView webView = page.findViewById(R.id.webview);
        assertEquals("file:///android_asset/faq.html", shadowOf(webView).getLastLoadedUrl());
        // The asset itself must contain the doorbell anchor that the help topic below links to as
        // faq.html#doorbell.
        assertTrue(new String(page.getAssets().open("faq.html").readAllBytes()).contains("id=\"doorbell\""));
    }

    @Test
    public void theHelpPageListsTheDevicesAndOpensTheirHelpAndTheTopics() {
        MainActivity main = MainActivityTest.startOnTheMeTab(this);
        Intent intent = MainActivityTest.tap(main, main.findViewById(R.id.fl_mine), "Help and feedback");
        HelpAndProblemFeedBackActivity help = open(HelpAndProblemFeedBackActivity.class, intent);
        RecyclerView devices = help.findViewById(R.id.recycler_view);
        // The help list mirrors the seven devices of the home tab. Only the first row's text is
        // checked.
        assertEquals(7, devices.getAdapter().getItemCount());
        assertEquals(List.of("Garden pair"), texts(devices.getChildAt(0)));

        devices.getChildAt(0).performClick();
        Intent deviceHelp = shadowOf(help).getNextStartedActivity();
        assertEquals(SeeHelpActivity.class.getName(), deviceHelp.getComponent().getClassName());
        assertEquals("Garden pair", deviceHelp.getStringExtra("device_name"));

        // Topics sit in ll_help beside the device list. The Doorbell topic passes the FAQ asset
        // URL with the doorbell fragment.
        Intent topic = MainActivityTest.tap(help, help.findViewById(R.id.ll_help), "Doorbell");
        assertEquals("file:///android_asset/faq.html#doorbell", topic.getStringExtra("url"));
    }

    @Test
    public void aNewNicknameIsStoredInTheCloudAndShownOnTheMeTab() {
        MainActivity main = MainActivityTest.startOnTheMeTab(this);
        // CloudTestSupport's tap opens the profile screen. Its intent is kept, because it is
        // needed later to deliver the result back to MainActivity.
        tap(main.findViewById(R.id.user_information_layout));
        Intent intent = shadowOf(main).getNextStartedActivity();
        MyInformationActivity info = open(MyInformationActivity.class, intent);
        EditText nickname = info.findViewById(R.id.et_nickname);
        assertEquals("Owner", nickname.getText().toString());

        // A nickname made of a single space is treated as empty and only produces a toast.
        nickname.setText(" ");
        info.rightText.performClick();
        assertEquals("Enter a nickname", ShadowToast.getTextOfLatestToast());

        nickname.setText("Olivia");
        info.rightText.performClick();
        // Saving is asynchronous. RESULT_OK marks the end of the save, after which the server's
        // account, the field and the cached user all hold the new name.
        idleUntil(() -> shadowOf(info).getResultCode() == Activity.RESULT_OK);
        assertEquals("Olivia", server.state().account().get("userName").getAsString());
        assertEquals("Olivia", nickname.getText().toString());
        assertEquals("Olivia", user.getUserInfo().getUserName());

        // The Me header updates only when MainActivity receives the result, so the result is
        // delivered by hand through the same intent.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);
        assertEquals("Olivia", ((TextView) main.findViewById(R.id.tv_nickname)).getText().toString());
    }

    @Test
    public void theLanguageChosenIsMarkedAndScreensOpenedAfterwardsFollowIt() {
        MainActivity main = MainActivityTest.startOnTheMeTab(this);
        Intent intent = MainActivityTest.tap(main, main.findViewById(R.id.fl_mine), "Language");
        ListView languages = open(ChangeLanguageActivity.class, intent).findViewById(R.id.lv_choices);
        // Position 0, the system language, is checked while no language is stored.
        assertEquals(0, languages.getCheckedItemPosition());
        assertEquals(3, languages.getCount()); // the system's, English and Chinese: the app's texts have no other
        // Picking item 2 stores the choice. A language screen opened afterwards checks that item,
        // and the policy screen then shows its Chinese text.
        shadowOf(languages).performItemClick(2);
        ListView again = open(ChangeLanguageActivity.class, intent).findViewById(R.id.lv_choices);
        assertEquals(2, again.getCheckedItemPosition());
        UserPolicyActivity policy = open(UserPolicyActivity.class, new Intent());
        assertTrue(text(policy, R.id.tv_policy).startsWith("Lumacam智能平台服务协议"));
        // the kept choice would outlive the test where PreferenceUtils holds an earlier test's context
        PreferenceUtils.getInstance().setLanguage("");
    }

    @Test
    public void theNetworkTestTellsWhetherTheServerAnswers() {
        MainActivity main = MainActivityTest.startOnTheMeTab(this);
        Intent intent = MainActivityTest.tap(main, main.findViewById(R.id.fl_mine), "Network test");
        TestNetWorkActivity test = open(TestNetWorkActivity.class, intent);
        // Polled with a pattern because the measured milliseconds vary. Stopping the server and
        // opening a new screen then drives the failure callback.
        idleUntil(() -> text(test, R.id.tv_content).matches(".* answered in \\d+ ms"));
        server.stop();
        TestNetWorkActivity failed = open(TestNetWorkActivity.class, intent);
        idleUntil(() -> text(failed, R.id.tv_content).contains("can't be reached"));
    }
}
