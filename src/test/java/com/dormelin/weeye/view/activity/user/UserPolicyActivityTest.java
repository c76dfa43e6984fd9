/*
 * Checks that the policy screen shows the agreement in the resource language: English by default,
 * Chinese for zh, and English again for it.
 */
package com.dormelin.weeye.view.activity.user;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dormelin.weeye.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserPolicyActivityTest {
    private static String policy() {
        // A new activity is built on each call, so qualifiers set in between apply to it.
        UserPolicyActivity screen = Robolectric.buildActivity(UserPolicyActivity.class).setup().get();
        return ((TextView) screen.findViewById(R.id.tv_policy)).getText().toString();
    }

    @Test
    public void showsTheAgreementInTheDeviceLanguage() {
        assertTrue(policy().startsWith("Service Agreement of Lumacam Smart Platform"));
        RuntimeEnvironment.setQualifiers("zh");
        assertTrue(policy().startsWith("Lumacam智能平台服务协议"));
        // The Italian agreement belongs to another app's name: this one shows the English text.
        RuntimeEnvironment.setQualifiers("it");
        assertTrue(policy().startsWith("Service Agreement of Lumacam Smart Platform"));
    }
}
