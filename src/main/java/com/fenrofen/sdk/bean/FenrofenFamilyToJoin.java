/*
 * Holds the user name, account and image address found for a family to join, each readable only
 * through a getter.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;

/** A family found when joining one. */
public class FenrofenFamilyToJoin implements Serializable {
    private String userName;
    private String userAccount;
    private String imageUrl;

    public String getUserName() { return userName; }
    public String getUserAccount() { return userAccount; }
    public String getImageUrl() { return imageUrl; }
}
