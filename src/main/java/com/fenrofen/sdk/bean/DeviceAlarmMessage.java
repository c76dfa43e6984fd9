/*
 * Holds one alarm message: its times, up to three image addresses, clip addresses and AI results.
 * The AI results arrive as a single string and become AiVideoInfo objects only when
 * getAiVideoInfoList is called. Other fields are read through getters, and a few that the app
 * rewrites, such as createDate, the extra images, isRead, fromServer and urList, also have
 * setters.
 */
package com.fenrofen.sdk.bean;

import com.fenrofen.sdk.VideoInfo;
import com.fenrofen.sdk.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;
import java.io.Serializable;
import java.util.List;

/** An alarm message of a device, with its pictures and clip. */
public class DeviceAlarmMessage implements Serializable {
    private long msgID;
    private String eventTime;
    private String createDate;
    private String imageUrl;
    private String imageUrl1;
    private String imageUrl2;
    private int imageAlertType;
    private String faceName;
    private int decibel;
    private String callbackUser;
    private String storageType;
    private int videoDuration;
    private String aiVideoInfo;
    /**
     * Kept as a string; it has a setter but no getter in this class.
     */
    private String isRead;
    private boolean fromServer;
    /**
     * Each entry pairs a clip address with its own duration, separate from the message-level
     * videoDuration.
     */
    private List<VideoInfo> videoUrl;
    private List<String> urList;

    public long getMsgID() { return msgID; }
    public String getEventTime() { return eventTime; }
    public String getCreateDate() { return createDate; }
    public void setCreateDate(String createDate) { this.createDate = createDate; }
    public String getImageUrl() { return imageUrl; }
    public String getImageUrl1() { return imageUrl1; }
    public void setImageUrl1(String imageUrl1) { this.imageUrl1 = imageUrl1; }
    public String getImageUrl2() { return imageUrl2; }
    public void setImageUrl2(String imageUrl2) { this.imageUrl2 = imageUrl2; }
    public int getImageAlertType() { return imageAlertType; }
    public String getFaceName() { return faceName; }
    public int getDecibel() { return decibel; }
    public String getCallbackUser() { return callbackUser; }
    public String getStorageType() { return storageType; }
    public int getVideoDuration() { return videoDuration; }
    public String getAiVideoInfo() { return aiVideoInfo; }
    public void setIsRead(String isRead) { this.isRead = isRead; }
    public boolean isFromServer() { return fromServer; }
    public void setFromServer(boolean fromServer) { this.fromServer = fromServer; }
    public List<VideoInfo> getVideoUrl() { return videoUrl; }
    public List<String> getUrList() { return urList; }
    public void setUrList(List<String> urList) { this.urList = urList; }

    /**
     * Returns null when no AI string is stored. Otherwise it hands the string and a Gson TypeToken
     * for List<AiVideoInfo> to GsonUtil.fromJson on every call, since nothing is cached here.
     */
    public List<AiVideoInfo> getAiVideoInfoList() {
        return aiVideoInfo == null ? null : GsonUtil.fromJson(aiVideoInfo, new TypeToken<List<AiVideoInfo>>() {});
    }
}
