package com.dormelin.weeye.presenter.setting;

import com.fenrofen.base.base.BasePresenter;

/** The host's voice mails of a device: list, record, name and upload, play, delete. */
public interface LeaveMessageContract {

    interface Presenter extends BasePresenter {
        int getVoiceMailDuration();

        void getVoiceMailList();

        boolean isRecordable();

        void startRecord();

        void completeRecord();

        void stopRecord();

        void checkLocalVoiceMail();

        void playVoiceMail(int index);

        void deleteVoiceMail(String voiceId);

        void setVoiceMailName(String name);

        void changeG711u2WAV();

        boolean isPlaying();

        void playRecord(int type);
    }

    interface View {
        void requestPermission();

        void showGetVoiceMailList(boolean isSuccess);

        /** The voice mail of that row stopped playing. */
        void showPlayRecord(int type);

        void showDeleteRecord(boolean isSuccess);

        void showDeleteVoiceMail(boolean isSuccess);

        /** Tenths of a second recorded. */
        void showRecordProgress(int progress);

        /** errorCode 1: too short to keep. */
        void showCompleteRecord(boolean isSuccess, int errorCode);

        void showUploadRecord(boolean isSuccess);
    }
}
