/*
 * Extends BaseDeviceInfo with the per-camera fields from the cloud list, a few flags the app can
 * change, and derived checks. Most fields have getters only; hostKey, sleep, closePush, the cloud
 * fields, check and enable also have setters. The derived checks read stored fields on each call,
 * so they follow any later setter call. Chime cameras can gather other cameras in chimeSubs
 * through addChimeSub.
 */
package com.fenrofen.sdk.bean;

import com.fenrofen.sdk.utils.FenrofenDeviceUtil;
import java.io.Serializable;
import java.util.ArrayList;

/** A camera of the account (own or shared) with its capability set. */
public class CameraInfo extends BaseDeviceInfo implements Serializable {
    private String tp;
    private String sbf;
    private String msc;
    private String deviceVersionID;
    private String hostKey;
    private String hostKey1;
    private String relayLicenseID;
    private String awsThingName;
    private String nvrUUID;
    private String region;
    private String userAccount;
    /**
     * Held as text. setSleep stores any string, while setSleepModeByCode writes "on" for code 1
     * and "off" for every other code, so both paths write this one field.
     */
    private String sleep;
    private int iotType;
    /**
     * These coded ints, like the strings above them, have getters but no setters in this class.
     */
    private int awsCloudCompat;
    private int afq;
    private int ai;
    private int ajs;
    private int alm;
    private int alp;
    private int bcd;
    private int btl;
    private int closePush;
    private int cloudStatus;
    private int cloudSupport;
    private int cloudType;
    private int cst;
    private int dbd;
    private int dcb;
    private int dnm;
    private int dnm2;
    private int erd;
    private int esd;
    private int evt;
    private int evt2;
    private int fcb;
    private int fld;
    private int flk;
    private int flp;
    private int flt;
    private int idt;
    private int lem;
    private int lgo;
    private int lwm;
    private int men;
    private int mup;
    private int ndr;
    private int nms;
    private int nst;
    private int nvrChannelId;
    private int pdt;
    private int pir;
    private int plg;
    private int plv;
    private int ptd;
    private int ptz;
    private int ptzVersion;
    private int pwm;
    private int rbt;
    private int rec;
    private int ren;
    private int roi;
    private int rwm;
    private int sen;
    private int sfi;
    private int sla;
    private int sld;
    private int slt;
    private int sti;
    private int svt;
    private int swi;
    private int vec;
    private int ver;
    private int videoRotation;
    private int vst;
    private int vtk;
    private long cloudEndTime;
    private long historyEventEnable;
    /**
     * The one source for both isMaster and isShare, which are always opposites: true makes isShare
     * true and isMaster false.
     */
    private boolean asFriend;
    private boolean allowControl;
    /**
     * Like enable below, this flag has a setter and is used by none of the derived checks here, so
     * its meaning is set by callers.
     */
    private boolean check;
    private boolean enable;
    /**
     * Starts as an empty list in its initializer, so addChimeSub can append without a null check
     * on a freshly built object.
     */
    private ArrayList<CameraInfo> chimeSubs = new ArrayList<>();

    public String getTp() { return tp; }
    public String getSbf() { return sbf; }
    public String getMsc() { return msc; }
    public String getDeviceVersionID() { return deviceVersionID; }
    public String getHostKey() { return hostKey; }
    /**
     * Changes only hostKey; hostKey1 has no setter and keeps the value it was loaded with.
     */
    public void setHostKey(String hostKey) { this.hostKey = hostKey; }
    public String getHostKey1() { return hostKey1; }
    public String getRelayLicenseID() { return relayLicenseID; }
    public String getAwsThingName() { return awsThingName; }
    public String getNvrUUID() { return nvrUUID; }
    public String getRegion() { return region; }
    public String getUserAccount() { return userAccount; }
    public String getSleep() { return sleep; }
    public void setSleep(String sleep) { this.sleep = sleep; }
    public int getIotType() { return iotType; }
    public int getAwsCloudCompat() { return awsCloudCompat; }
    public int getAfq() { return afq; }
    public int getAi() { return ai; }
    public int getAjs() { return ajs; }
    public int getAlm() { return alm; }
    public int getAlp() { return alp; }
    public int getBcd() { return bcd; }
    public int getBtl() { return btl; }
    public int getClosePush() { return closePush; }
    /**
     * This setter and the cloud setters below overwrite the stored values directly with no range
     * check, so any int is accepted.
     */
    public void setClosePush(int closePush) { this.closePush = closePush; }
    public int getCloudStatus() { return cloudStatus; }
    public void setCloudStatus(int cloudStatus) { this.cloudStatus = cloudStatus; }
    public int getCloudSupport() { return cloudSupport; }
    public void setCloudSupport(int cloudSupport) { this.cloudSupport = cloudSupport; }
    public int getCloudType() { return cloudType; }
    public int getCst() { return cst; }
    public int getDbd() { return dbd; }
    public int getDcb() { return dcb; }
    public int getDnm() { return dnm; }
    public int getDnm2() { return dnm2; }
    public int getErd() { return erd; }
    public int getEsd() { return esd; }
    public int getEvt() { return evt; }
    public int getEvt2() { return evt2; }
    public int getFcb() { return fcb; }
    public int getFld() { return fld; }
    public int getFlk() { return flk; }
    public int getFlp() { return flp; }
    public int getFlt() { return flt; }
    public int getIdt() { return idt; }
    public int getLem() { return lem; }
    public int getLgo() { return lgo; }
    public int getLwm() { return lwm; }
    public int getMen() { return men; }
    public int getMup() { return mup; }
    public int getNdr() { return ndr; }
    public int getNms() { return nms; }
    public int getNst() { return nst; }
    public int getNvrChannelId() { return nvrChannelId; }
    public int getPdt() { return pdt; }
    public int getPir() { return pir; }
    public int getPlg() { return plg; }
    public int getPlv() { return plv; }
    public int getPtd() { return ptd; }
    public int getPtz() { return ptz; }
    public int getPtzVersion() { return ptzVersion; }
    public int getPwm() { return pwm; }
    public int getRbt() { return rbt; }
    public int getRec() { return rec; }
    public int getRen() { return ren; }
    public int getRoi() { return roi; }
    public int getRwm() { return rwm; }
    public int getSen() { return sen; }
    public int getSfi() { return sfi; }
    public int getSla() { return sla; }
    public int getSld() { return sld; }
    public int getSlt() { return slt; }
    public int getSti() { return sti; }
    public int getSvt() { return svt; }
    public int getSwi() { return swi; }
    public int getVec() { return vec; }
    public int getVer() { return ver; }
    public int getVideoRotation() { return videoRotation; }
    public int getVst() { return vst; }
    public int getVtk() { return vtk; }
    public long getCloudEndTime() { return cloudEndTime; }
    public long getHistoryEventEnable() { return historyEventEnable; }
    public boolean isAsFriend() { return asFriend; }
    public boolean isAllowControl() { return allowControl; }
    public boolean isCheck() { return check; }
    public void setCheck(boolean check) { this.check = check; }
    public boolean isEnable() { return enable; }
    public void setEnable(boolean enable) { this.enable = enable; }
    /**
     * Returns the live list itself, not a copy, so callers that add or remove entries change this
     * camera's list.
     */
    public ArrayList<CameraInfo> getChimeSubs() { return chimeSubs; }

    public boolean isMaster() { return !asFriend; }
    public boolean isShare() { return asFriend; }
    /**
     * Any iotType above zero counts as IoT: 2 gives true, while 0 or a negative value gives false.
     */
    public boolean isIot() { return iotType > 0; }
    /**
     * Compares the inherited devTypeID with the FenrofenDeviceUtil.TYPE_CHIME constant, so a chime
     * is told apart by its type id alone.
     */
    public boolean isChime() { return getDevTypeID() == FenrofenDeviceUtil.TYPE_CHIME; }
    /**
     * Passes this whole object to FenrofenDeviceUtil.isLowPowerDevice, so the result rests on that
     * helper's rules and on no field tested here.
     */
    public boolean isLowPowerDevice() { return FenrofenDeviceUtil.isLowPowerDevice(this); }
    /**
     * Appends with no duplicate or self check, so adding the same camera twice lists it twice.
     */
    public void addChimeSub(CameraInfo camera) { chimeSubs.add(camera); }
    /** Data point 118: 1 is asleep. */
    public void setSleepModeByCode(int code) { sleep = code == 1 ? "on" : "off"; }
}
