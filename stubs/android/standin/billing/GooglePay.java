package standin.billing;

import android.app.Activity;

/**
 * Stand-in for the Google Play billing service, which cannot be had here. It connects at once as
 * the store of pay type 3 (plans matched by product id) and holds no purchase: orders are paid
 * through the cloud's plan store, whose stand-in answers unpaid.
 */
public final class GooglePay {
    public static final int PAY_TYPE = 3;

    private GooglePay() {
    }

    /** Connects to the store; answers its pay type. */
    public static int connect(Activity activity) {
        return PAY_TYPE;
    }
}
