/*
 * Contract between the Me tab and AccountPresenter. The presenter pushes the account, photo URL
 * and nickname into the View, and the two init methods let the view refresh the photo or the
 * nickname on its own.
 */
package com.dormelin.weeye.presenter.user;

import com.fenrofen.base.base.BasePresenter;
import com.fenrofen.base.base.BaseView;

/** The "Me" tab: the signed-in account's photo, nickname and account. */
public class AccountContract {
    public interface View extends BaseView {
        void setProfilePhoto(String url);

        void setUserAccount(String account);

        void setNickname(String nickname);

        void dismissLoading();
    }

    interface Presenter extends BasePresenter {
        void initProfilePhoto();

        void initNickname();
    }
}
