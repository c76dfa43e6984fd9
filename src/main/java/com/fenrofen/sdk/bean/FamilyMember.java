/*
 * Holds one member's display data with getters only. isMaster and joinStatus are ints rather than
 * booleans, so any number supplied is kept as given.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;

/** A member of a family. */
public class FamilyMember implements Serializable {
    private String nickName;
    private String userAccount;
    private String imageUrl;
    private int isMaster;
    private int joinStatus;

    public String getNickName() { return nickName; }
    public String getUserAccount() { return userAccount; }
    public String getImageUrl() { return imageUrl; }
    public int getJoinStatus() { return joinStatus; }

    public int getIsMaster() { return isMaster; }
}
