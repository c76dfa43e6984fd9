/*
 * Describes one device in a batch IoT data-point request. iotType, thingName and sn identify the
 * device, dpGetParas lists the points to read, and dpSetParas maps points to new values of any
 * type. Every field is a plain get/set pair with no default, so an unset list or map stays null.
 */
package com.fenrofen.sdk.bean;

import java.util.List;
import java.util.Map;

/** One device of a batch IoT data-point request. */
public class CameraIotsInfo {
    private int iotType;
    private String thingName;
    private String sn;
    private List<String> dpGetParas;
    private Map<String,Object> dpSetParas;

    public int getIotType() { return iotType; }
    public void setIotType(int iotType) { this.iotType = iotType; }
    public String getThingName() { return thingName; }
    public void setThingName(String thingName) { this.thingName = thingName; }
    public String getSn() { return sn; }
    public void setSn(String sn) { this.sn = sn; }
    public List<String> getDpGetParas() { return dpGetParas; }
    public void setDpGetParas(List<String> dpGetParas) { this.dpGetParas = dpGetParas; }
    public Map<String,Object> getDpSetParas() { return dpSetParas; }
    public void setDpSetParas(Map<String,Object> dpSetParas) { this.dpSetParas = dpSetParas; }
}
