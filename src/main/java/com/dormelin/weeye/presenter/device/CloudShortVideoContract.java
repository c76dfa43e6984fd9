package com.dormelin.weeye.presenter.device;

/**
 * Contract of the alarm clip screen: the single-camera play contract plus what the clip mode and
 * presenter tell the screen.
 */
public class CloudShortVideoContract {
    public interface View extends SingleVideoPlayContract.View {
        boolean isMultiCamera();

        void setDownload(boolean isFromShare);

        void setDuration(long duration);

        void setRefresh(boolean isPlayFailed);

        void decodeImage();

        void setPauseBottomImage(boolean pause);

        void getAlarmMsgByEvenTimeSuccess();

        void showSetEventRecordingTime(boolean isSuccess);

        boolean isViewClose();
    }

    public interface Presenter extends SingleVideoPlayContract.Presenter {
    }
}
