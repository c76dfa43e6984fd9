/*
 * Declares the presenter and view contract for a doorbell call screen. The presenter side fetches
 * voicemail, opens the door, reads device parameters and takes an optional sound-touch mode. The
 * view side supplies video surfaces, shows each call state from prepare through accept to talking,
 * and closes the screen.
 */
package com.dormelin.weeye.presenter.device;

import com.fenrofen.base.base.BasePresenter;
import com.fenrofen.base.base.BaseView;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.listener.FenrofenSetPwdDeviceListener;
import com.dormelin.ppsplayer.PPSGLSurfaceView;

public interface BellCallContract {

    interface Presenter extends BasePresenter {
        void getVoiceMailList();

        void openTheDoor();

        // 获取设备参数
        void getDeviceparams();

        /**
         * The default body does nothing, so only presenters that support a sound-touch mode need
         * to override it.
         */
        default void setSoundTouch(int soundtouchMode) {
        }
    }

    interface View extends BaseView {

        PPSGLSurfaceView getVideoView();

        void resetCallView();

        boolean isTalkCheck();

        boolean isSoundCheck();

        void showImageContent(String eventUrl);

        void showVoiceView(boolean bReset);

        void hideVideoLoadingView();

        void snapPlay(String filePath);

        void showPrepareView(boolean isOnLine, String message);

        void showAcceptView();

        void showTalkingView(boolean isWatch, boolean isTalk);

        void hideCallCallView();

        void setVideoPwdDialog(FenrofenSetPwdDeviceListener setPwdDeviceListener);

        void setVoiceIcon();

        void goVoiceBellTalk();

        void updateSpeakTime(String text);

        void closeActivity();

        void showReceiveAgain(BaseJSONObject jsonObject);

        void hideLoadingView();

        @Override
        void showLoading();

        void showRefreshView();

        /**
         * Callers check isMultiCamera first to choose between this array and the single surface
         * from getVideoView.
         */
        PPSGLSurfaceView[] getMultiVideoView();

        boolean isMultiCamera();
    }
}
