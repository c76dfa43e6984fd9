package com.fenrofen.sdk.bean;

import java.io.Serializable;

/** An account a device can be shared with. */
public class ShareUserInfo implements Serializable {
    private String userName;
    private String userAccount;

    public String getUserName() { return userName; }
    public String getUserAccount() { return userAccount; }
}
