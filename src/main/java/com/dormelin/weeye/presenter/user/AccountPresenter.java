/*
 * Fills the Me tab from the user info FenrofenUser holds, reading it again on each call so a
 * refresh picks up later changes. initData sets the account, then the photo, then the nickname.
 * When there is no user info, each step is skipped and the view keeps what it showed. The context
 * and bundle are not used.
 */
package com.dormelin.weeye.presenter.user;

import android.content.Context;
import android.os.Bundle;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.UserInfo;

import javax.inject.Inject;

/** Shows the signed-in account that FenrofenUser holds. */
public class AccountPresenter implements AccountContract.Presenter {
    private final AccountContract.View view;

    @Inject
    public AccountPresenter(AccountContract.View view) {
        this.view = view;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        if (userInfo != null) {
            view.setUserAccount(userInfo.getUserAccount());
        }
        initProfilePhoto();
        initNickname();
    }

    @Override
    public void initProfilePhoto() {
        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        if (userInfo != null) {
            view.setProfilePhoto(userInfo.getImageUrl());
        }
    }

    @Override
    public void initNickname() {
        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        if (userInfo != null) {
            view.setNickname(userInfo.getUserName());
        }
    }
}
