/*
 * Holds one plan on sale as plain read-only values. The class has no setters and no constructor
 * arguments, so its fields are filled from outside and callers only read them through the getters.
 */
package com.fenrofen.sdk.bean;

/** A plan on sale. */
public class ServicePackageBean {
    private long id;
    private long originalPackageId;
    private String productId;
    private int storageType;
    private int aiType;
    /**
     * The price is kept as text, not as a number.
     */
    private String price;
    private int discount;
    private int bindDeviceNum;
    private String mealType;
    private int payType;
    /**
     * Read through isSubscribe rather than a get-prefixed getter.
     */
    private boolean subscribe;
    private long endTime;

    public long getId() { return id; }
    public long getOriginalPackageId() { return originalPackageId; }
    public String getProductId() { return productId; }
    public int getStorageType() { return storageType; }
    public int getAiType() { return aiType; }
    public String getPrice() { return price; }
    /** Of a discount plan: the percent of the price paid. */
    public int getDiscount() { return discount; }
    public int getBindDeviceNum() { return bindDeviceNum; }
    public String getMealType() { return mealType; }
    public int getPayType() { return payType; }
    public long getEndTime() { return endTime; }

    public boolean isSubscribe() { return subscribe; }
}
