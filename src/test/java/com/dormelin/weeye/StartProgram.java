/*
 * Starts the local cloud server on the port of the SDK's apiServer, launches MainActivity under
 * Robolectric, and prints what the home tab and the Me tab show. The home tab's output is its
 * title and one line per device row. The Me tab's output is the nickname, the account and the
 * remaining entry texts. The server is stopped in finally, so its port is released even when a
 * step throws.
 */
package com.dormelin.weeye;

import static com.fenrofen.sdk.CloudTestSupport.texts;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormelin.weeye.view.activity.MainActivity;
import com.fenrofen.sdk.FenrofenSmartSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.cloud.CloudServer;

/**
 * The program's start (README): the cloud stand-in at the app's server address, then MainActivity
 * under Robolectric; prints what the screen shows. Run on its own, not by the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {
    @Test
    public void start() throws Exception {
        // The port is taken from apiServer so that the app's own requests, sent to that address
        // unchanged, reach this server.
        CloudServer server = new CloudServer().start(Uri.parse(FenrofenSmartSdk.apiServer).getPort());
        System.out.println("Cloud stand-in at " + server.url());
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ViewGroup devices = main.findViewById(R.id.ll_devices);
            // Device rows arrive asynchronously, so the main looper is drained every 10 ms until a
            // row appears or 10 seconds pass. After the deadline, whatever rows exist, possibly
            // none, are printed.
            long until = System.currentTimeMillis() + 10000;
            while (devices.getChildCount() == 0 && System.currentTimeMillis() < until) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            System.out.println(main.title.getText() + ": " + ((TextView) main.findViewById(R.id.tv_tab_home)).getText());
            for (int i = 0; i < devices.getChildCount(); i++) {
                System.out.println("  " + String.join(" · ", texts(devices.getChildAt(i))));
            }
            TextView mine = main.findViewById(R.id.tv_tab_mine);
            mine.performClick();
            // Idled after the tab click so that any work the click posted has run before the
            // account fields are read.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println(mine.getText() + ": " + ((TextView) main.findViewById(R.id.tv_nickname)).getText()
                    + " (" + ((TextView) main.findViewById(R.id.tv_account)).getText() + ")");
            List<String> shown = texts(main.findViewById(R.id.fl_mine));
            // subList(2, …) drops the first two texts found in the Me container and prints the
            // rest. A container with fewer than two texts would make subList throw.
            System.out.println("  " + String.join(" · ", shown.subList(2, shown.size())));
        } finally {
            server.stop();
        }
    }
}
