/*
 * Holds a saved file's path, time text, change time, section and status as plain mutable fields.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;

/** A picture or video file saved from a device. */
public class FileInfo implements Serializable {
    private String path;
    private String time;
    /**
     * Has a setter but no getter, so this class never exposes the change time it stores.
     */
    private long changeTime;
    private int section;
    private int status;

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public void setChangeTime(long changeTime) { this.changeTime = changeTime; }
    public int getSection() { return section; }
    public void setSection(int section) { this.section = section; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
}
