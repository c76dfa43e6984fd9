/*
 * Mutable row for one stream choice, filled through setters after the implicit no-argument
 * constructor. The check flag marks the selected stream.
 */
package com.fenrofen.base.entity.entity;

/** A video stream (quality) a camera offers. */
public class VideoTypeInfo {
    private String streamId;
    private String videoTypeName;
    private boolean check;

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public String getVideoTypeName() {
        return videoTypeName;
    }

    public void setVideoTypeName(String videoTypeName) {
        this.videoTypeName = videoTypeName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public String toString() {
        // Unset fields print as "null" through string concatenation.
        return "VideoTypeInfo{streamId=" + streamId + ", videoTypeName=" + videoTypeName + ", check=" + check + '}';
    }
}
