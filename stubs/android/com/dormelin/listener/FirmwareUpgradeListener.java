package com.dormelin.listener;

/** Stand-in for the native player's firmware-upgrade callback. */
public interface FirmwareUpgradeListener {
    void onStateChanged(int upgradeType, int upgradeState);

    void onTransferProgress(int percent);

    void onSuccess();

    void onFail();
}
