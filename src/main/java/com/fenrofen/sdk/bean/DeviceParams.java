/*
 * Holds the full set of parameters one device reports, tagged with the device's snNum, plus a
 * nested FlightParams for light and siren settings. Every scalar field has a getter and none has a
 * setter, so this class only reads values filled in from outside. Most settings are ints; the ROI,
 * deployment-time and plan fields are strings.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;

/** The parameters a device reports, as the cloud keeps them. */
public class DeviceParams implements Serializable {
    /**
     * Uses the same field name as the snNum in BaseDeviceInfo, so the two can be compared by value
     * to pair parameters with a listed device.
     */
    private String snNum;
    private int aovRecordDelay;
    private int aovWorkMode;
    private int aovComplementaryDistance;
    private int aovNightMode;
    /**
     * Ints here hold whatever number was supplied and the class applies no range check, so a
     * percent above 100, for example, is kept as is.
     */
    private int batteryPercent;
    private int chargeStatus;
    private int cryDetEnable;
    private int dayNightMode;
    private int doublePirStatus;
    private int frameRate;
    private int fullColorMode;
    private int fullTimeFrameRate;
    private int h265Enable;
    private int humanDetDayEnable;
    private int humanDetEnable;
    private int humanDetNightEnable;
    /**
     * An int despite its is-prefixed name; its getter, getIsVideoSetPwd, sits at the end of the
     * class.
     */
    private int isVideoSetPwd;
    private int logoSwitch;
    private int lowThresholdNum;
    private int microphone;
    private int mirrorEnable;
    private int motionDetEnable;
    private int netMode;
    private int petDogAlarm;
    private int pirDetEnable;
    private int pirDetLevel;
    private int pirDetSensitivity;
    private int powerType;
    private int remoteAwakeAvailable;
    private int removeProtectEnable;
    private int sdRecordDuration;
    private int sdRecordEnable;
    private int sdRecordType;
    /**
     * Stored as an int, whereas CameraInfo keeps sleep as the text "on" or "off";
     * CameraInfo.setSleepModeByCode turns code 1 into "on".
     */
    private int sleepMode;
    /**
     * This overall smart-detection switch is a separate field from the five per-target switches
     * below, and nothing here ties their values together.
     */
    private int smartDetEnable;
    private int soundDetEnable;
    private int soundLightEnable;
    private int speaker;
    private int uploadVideo;
    /**
     * Defaults to 0 with no -1 sentinel, unlike RefreshInfo.wifiStrength. An unreported value
     * therefore cannot be told apart from a real 0 here.
     */
    private int wifiStrength;
    private int workMode;
    /**
     * These five names equal the stringType values of AiModel, so renaming a field here or a
     * constant there loses that one-to-one match.
     */
    private int smartDetPersonEnable;
    private int smartDetPetEnable;
    private int smartDetCarEnable;
    private int smartDetPackageEnable;
    private int smartDetFireEnable;
    /**
     * Shares the smartDet prefix but has no AiModel entry, and neither does smartDetSensitivity.
     */
    private int smartDetFrameEnable;
    private int smartDetSensitivity;
    /**
     * These three stay raw strings; nothing in this class parses or checks their content.
     */
    private String smartDetDeploymentTime;
    private String polygonRoi;
    private String smartPolygonRoi;
    private int ledEnable;
    private int antiJamming;
    private int allAlarmsEnable;
    private int humanTrackEnable;
    private int timeFormat;
    private int mechanicalBellEnable;
    private int motionDetSensitivity;
    private int alarmFrequency;
    private int pirAutoSensitivity;
    private int humanFrameEnable;
    private int noGlitter;
    private int batteryLock;
    /**
     * Both plans are likewise kept as unparsed strings.
     */
    private String alarmPlan;
    private String sleepPlan;
    /**
     * Public and built in its initializer, so it is non-null on a new object and callers reach it
     * directly rather than through a getter.
     */
    public FlightParams flightParams = new FlightParams();

    public String getSnNum() { return snNum; }
    public int getAovRecordDelay() { return aovRecordDelay; }
    public int getAovWorkMode() { return aovWorkMode; }
    public int getAovComplementaryDistance() { return aovComplementaryDistance; }
    public int getAovNightMode() { return aovNightMode; }
    public int getBatteryPercent() { return batteryPercent; }
    public int getChargeStatus() { return chargeStatus; }
    public int getCryDetEnable() { return cryDetEnable; }
    public int getDayNightMode() { return dayNightMode; }
    public int getDoublePirStatus() { return doublePirStatus; }
    public int getFrameRate() { return frameRate; }
    public int getFullColorMode() { return fullColorMode; }
    public int getFullTimeFrameRate() { return fullTimeFrameRate; }
    public int getH265Enable() { return h265Enable; }
    public int getHumanDetDayEnable() { return humanDetDayEnable; }
    public int getHumanDetEnable() { return humanDetEnable; }
    public int getHumanDetNightEnable() { return humanDetNightEnable; }
    public int getLogoSwitch() { return logoSwitch; }
    public int getLowThresholdNum() { return lowThresholdNum; }
    public int getMicrophone() { return microphone; }
    public int getMirrorEnable() { return mirrorEnable; }
    public int getMotionDetEnable() { return motionDetEnable; }
    public int getNetMode() { return netMode; }
    public int getPetDogAlarm() { return petDogAlarm; }
    public int getPirDetEnable() { return pirDetEnable; }
    public int getPirDetLevel() { return pirDetLevel; }
    public int getPirDetSensitivity() { return pirDetSensitivity; }
    public int getPowerType() { return powerType; }
    public int getRemoteAwakeAvailable() { return remoteAwakeAvailable; }
    public int getRemoveProtectEnable() { return removeProtectEnable; }
    public int getSdRecordDuration() { return sdRecordDuration; }
    public int getSdRecordEnable() { return sdRecordEnable; }
    public int getSdRecordType() { return sdRecordType; }
    public int getSleepMode() { return sleepMode; }
    public int getSmartDetEnable() { return smartDetEnable; }
    public int getSoundDetEnable() { return soundDetEnable; }
    public int getSoundLightEnable() { return soundLightEnable; }
    public int getSpeaker() { return speaker; }
    public int getUploadVideo() { return uploadVideo; }
    public int getWifiStrength() { return wifiStrength; }
    public int getWorkMode() { return workMode; }
    public int getSmartDetPersonEnable() { return smartDetPersonEnable; }
    public int getSmartDetPetEnable() { return smartDetPetEnable; }
    public int getSmartDetCarEnable() { return smartDetCarEnable; }
    public int getSmartDetPackageEnable() { return smartDetPackageEnable; }
    public int getSmartDetFireEnable() { return smartDetFireEnable; }
    public int getSmartDetFrameEnable() { return smartDetFrameEnable; }
    public int getSmartDetSensitivity() { return smartDetSensitivity; }
    public String getSmartDetDeploymentTime() { return smartDetDeploymentTime; }
    public String getPolygonRoi() { return polygonRoi; }
    public String getSmartPolygonRoi() { return smartPolygonRoi; }
    public int getLedEnable() { return ledEnable; }
    public int getAntiJamming() { return antiJamming; }
    public int getAllAlarmsEnable() { return allAlarmsEnable; }
    public int getHumanTrackEnable() { return humanTrackEnable; }
    public int getTimeFormat() { return timeFormat; }
    public int getMechanicalBellEnable() { return mechanicalBellEnable; }
    public int getMotionDetSensitivity() { return motionDetSensitivity; }
    public int getAlarmFrequency() { return alarmFrequency; }
    public int getPirAutoSensitivity() { return pirAutoSensitivity; }
    public int getHumanFrameEnable() { return humanFrameEnable; }

    /**
     * Read-only like the rest: noGlitter and batteryLock have getters but no setters.
     */
    public int getNoGlitter() { return noGlitter; }
    public int getBatteryLock() { return batteryLock; }
    public String getAlarmPlan() { return alarmPlan; }
    public String getSleepPlan() { return sleepPlan; }

    public int getIsVideoSetPwd() { return isVideoSetPwd; }
}
