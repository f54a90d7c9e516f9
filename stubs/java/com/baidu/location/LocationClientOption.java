package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's options. Only the address flag and the scan span change
 * what LocationClient does; GPS, notify and coordinate type mean nothing without a device.
 */
public final class LocationClientOption {
    boolean needAddress;
    int scanSpan;

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    /** Milliseconds between fixes; below 1000 a start() gives one fix only. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setCoorType(String coorType) {
    }
}
