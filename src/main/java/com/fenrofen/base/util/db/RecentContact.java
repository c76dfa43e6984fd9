/*
 * Immutable: the constructor stores nickname, account and avatar as given, without checks, and the
 * getters only return them.
 */
package com.fenrofen.base.util.db;

/** Someone a device was recently shared with. */
public class RecentContact {
    private final String nickname;
    private final String account;
    private final String avatar;

    public RecentContact(String nickname, String account, String avatar) {
        this.nickname = nickname;
        this.account = account;
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAccount() {
        return account;
    }

    public String getAvatar() {
        return avatar;
    }
}
