/*
 * Groups the plans on sale into two lists of ServicePackageBean entries: the regular plans and the
 * discounted ones.
 */
package com.fenrofen.sdk.bean;

import java.util.List;

/** The plans on sale and their discounts. */
public class ServicePackageInfo {
    private List<ServicePackageBean> packageList;
    private List<ServicePackageBean> discountsPackageList;

    public List<ServicePackageBean> getPackageList() { return packageList; }
    public List<ServicePackageBean> getDiscountsPackageList() { return discountsPackageList; }
}
