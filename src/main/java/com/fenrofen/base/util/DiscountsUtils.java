package com.fenrofen.base.util;

import com.fenrofen.sdk.bean.ServicePackageBean;

import java.util.Locale;

/**
 * The running discounts on cloud and AI plans. The plan screens set them from the server's
 * discount plans ({@link #setDiscountsInfo}); a discount is the share of the price paid, 0.8 is
 * 20 % off.
 */
public class DiscountsUtils {
    private static DiscountsInfo cloudDiscountsInfo;
    private static DiscountsInfo aiDiscountsInfo;

    public static void setDiscountsInfo(DiscountsInfo cloud, DiscountsInfo ai) {
        cloudDiscountsInfo = cloud;
        aiDiscountsInfo = ai;
    }

    /** A discount plan counts until its end time (ms). */
    public static boolean isDiscountsActive(ServicePackageBean bean) {
        return bean != null && bean.getEndTime() > System.currentTimeMillis();
    }

    public static boolean getSupportDiscountsCloud() {
        return cloudDiscountsInfo != null;
    }

    public static boolean getSupportDiscountsAi() {
        return aiDiscountsInfo != null;
    }

    public static boolean getSupportDiscounts() {
        return getSupportDiscountsCloud() || getSupportDiscountsAi();
    }

    public static DiscountsInfo getCloudDiscountsInfo() {
        return cloudDiscountsInfo;
    }

    public static DiscountsInfo getAiDiscountsInfo() {
        return aiDiscountsInfo;
    }

    /** The larger of the running discounts. */
    public static DiscountsInfo getPriorityDiscountsInfo() {
        if (cloudDiscountsInfo == null || aiDiscountsInfo == null) {
            return cloudDiscountsInfo != null ? cloudDiscountsInfo : aiDiscountsInfo;
        }
        return cloudDiscountsInfo.getDiscount() <= aiDiscountsInfo.getDiscount() ? cloudDiscountsInfo : aiDiscountsInfo;
    }

    /** The saving as a percentage: 0.8 gives "20%". */
    public static String formatDiscounts(float discount) {
        return String.format(Locale.ENGLISH, "%d%%", Math.round((1 - discount) * 100));
    }

    public static class DiscountsInfo {
        private final float discount;

        public DiscountsInfo(float discount) {
            this.discount = discount;
        }

        public float getDiscount() {
            return discount;
        }
    }
}
