package com.fenrofen.sdk.bean;

import java.io.Serializable;

/** An account found when adding a family member. */
public class FamilyMemberToAdd implements Serializable {
    private String userName;
    private String userAccount;
    private String imageUrl;

    public String getUserName() { return userName; }
    public String getUserAccount() { return userAccount; }
    public String getImageUrl() { return imageUrl; }
}
