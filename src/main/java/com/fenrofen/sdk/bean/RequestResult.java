/*
 * Holds the outcome of one request: a success flag, result code, result text and error message,
 * plus optional payloads such as a device list, the grouped FenrofenDevice and the days that have
 * video. Every field has a setter and none has an initializer, so unfilled payloads stay null and
 * success stays false.
 */
package com.fenrofen.sdk.bean;

import java.util.ArrayList;

/** Outcome of a request made through UserRequestManager. */
public class RequestResult {
    private boolean success;
    private int resultCode;
    private String result;
    private String errorMsg;
    private ArrayList<CameraInfo> deviceList;
    private FenrofenDevice fenrofenDevice;
    private ArrayList<Integer> haveVideoDays;
    /**
     * Public and also set through setYearAndMonth, with no getter, so readers access the field
     * directly.
     */
    public String yearAndMonth;

    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public int getResultCode() { return resultCode; }
    public void setResultCode(int resultCode) { this.resultCode = resultCode; }
    public String getResult() { return result; }
    public void setResult(String result) { this.result = result; }
    public String getErrorMsg() { return errorMsg; }
    public void setErrorMsg(String errorMsg) { this.errorMsg = errorMsg; }
    public ArrayList<CameraInfo> getDeviceList() { return deviceList; }
    public void setDeviceList(ArrayList<CameraInfo> deviceList) { this.deviceList = deviceList; }
    public FenrofenDevice getFenrofenDevice() { return fenrofenDevice; }
    public void setFenrofenDevice(FenrofenDevice fenrofenDevice) { this.fenrofenDevice = fenrofenDevice; }
    public ArrayList<Integer> getHaveVideoDays() { return haveVideoDays; }
    public void setHaveVideoDays(ArrayList<Integer> haveVideoDays) { this.haveVideoDays = haveVideoDays; }
    public void setYearAndMonth(String yearAndMonth) { this.yearAndMonth = yearAndMonth; }
}
