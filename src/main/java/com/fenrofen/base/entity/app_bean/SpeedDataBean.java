package com.fenrofen.base.entity.app_bean;

/** One playback speed row: its label and whether it is the current one. */
public class SpeedDataBean {
    private String speed;
    private boolean check;

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
