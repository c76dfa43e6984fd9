/*
 * Holds one preset point: its type, index, image and address, the lens position in a nested
 * PtzDTO, and selected and temp flags that callers may toggle.
 */
package com.fenrofen.sdk.bean;

/** A PTZ preset point. */
public class PrefabricationPointBean {
    private int type;
    private int idx;
    private String imageUrl;
    private String url;
    private boolean selected;
    private boolean temp;
    private PtzDTO ptz;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    /**
     * idx has a setter but no getter, and so does url below.
     */
    public void setIdx(int idx) { this.idx = idx; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public void setUrl(String url) { this.url = url; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public boolean isTemp() { return temp; }
    public void setTemp(boolean temp) { this.temp = temp; }
    public PtzDTO getPtz() { return ptz; }
    public void setPtz(PtzDTO ptz) { this.ptz = ptz; }

    /** The PTZ position of a lens. */
    public static class PtzDTO {
        private int vId;
        private int x;
        private int y;
        /**
         * Only vId is readable; x and y have no accessors in this class.
         */
        public int getVId() { return vId; }
    }
}
