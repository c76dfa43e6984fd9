/*
 * A plain data holder with no logic beyond its accessors. The three-argument constructor sets only
 * the icon, name and enabled flag, and the other fields keep their Java defaults (0, null, false).
 * Name and enabled have no setters, so they are fixed once the object is built, and the
 * no-argument constructor leaves them null and false.
 */
package com.dormelin.weeye.bean;

/** An item of an icon grid or choice list: icon, name or content text, type, and its enabled and checked state. */
public class BaseItemInfo {
    private int iconRes;
    /**
     * Second icon, set only through its setter and 0 until then.
     */
    private int iconRes2;
    private String name;
    private String content;
    private boolean enable;
    private boolean check;
    private int type;

    public BaseItemInfo() {
    }

    public BaseItemInfo(int iconRes, String name, boolean enable) {
        this.iconRes = iconRes;
        this.name = name;
        this.enable = enable;
    }

    public int getIconRes() { return iconRes; }
    public void setIconRes(int iconRes) { this.iconRes = iconRes; }
    public int getIconRes2() { return iconRes2; }
    public void setIconRes2(int iconRes2) { this.iconRes2 = iconRes2; }
    public String getName() { return name; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public boolean isEnable() { return enable; }
    public boolean isCheck() { return check; }
    public void setCheck(boolean check) { this.check = check; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
}
