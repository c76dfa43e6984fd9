/*
 * Holds one AI switch row. The icon, name and model are fixed at construction, and only enable
 * changes.
 */
package com.fenrofen.base.entity.app_bean;

import com.fenrofen.sdk.bean.AiModel;

/** One AI detection switch: icon, on (1) or off, name and the model it turns on. */
public class SettingAiItemBean {
    private final int icon;
    private int enable;
    private final String name;
    private final AiModel aiModel;

    public SettingAiItemBean(int icon, int enable, String name, AiModel aiModel) {
        this.icon = icon;
        this.enable = enable;
        this.name = name;
        this.aiModel = aiModel;
    }

    public int getIcon() {
        return icon;
    }

    public int getEnable() {
        return enable;
    }

    /**
     * Not range-checked; any int is stored, not only 0 or 1.
     */
    public void setEnable(int enable) {
        this.enable = enable;
    }

    public String getName() {
        return name;
    }

    public AiModel getAiModel() {
        return aiModel;
    }
}
