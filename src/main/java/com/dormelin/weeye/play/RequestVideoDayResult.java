/*
 * A plain holder filled through its setters. A fresh instance reads as not successful, result code
 * 0, an empty month key and no days.
 */
package com.dormelin.weeye.play;

import java.util.ArrayList;

/** One month's answer of a cloud "days with video" request. */
public class RequestVideoDayResult {
    private boolean success;
    private int resultCode;
    private String errorMsg;
    /**
     * The month key and the day list are package-visible, so classes of this package can read them
     * without getters.
     */
    String yearAndMonth = "";
    ArrayList<Integer> haveVideoDays = new ArrayList<>();

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setYearAndMonth(String yearAndMonth) {
        this.yearAndMonth = yearAndMonth;
    }

    public ArrayList<Integer> getHaveVideoDays() {
        return haveVideoDays;
    }

    public void setHaveVideoDays(ArrayList<Integer> haveVideoDays) {
        this.haveVideoDays = haveVideoDays;
    }
}
