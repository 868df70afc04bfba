// Stand-in for Baidu Location SDK's com.baidu.location.LocationClientOption (not served here).
package com.baidu.location;

public class LocationClientOption {
    private int scanSpan;
    private boolean isNeedAddress = true;

    /** Interval between fixes in ms; below 1000 the client gives one fix per start(). */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public int getScanSpan() {
        return scanSpan;
    }

    /** Without it a fix carries coordinates only, no address fields. */
    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public boolean isNeedAddress() {
        return isNeedAddress;
    }
}
