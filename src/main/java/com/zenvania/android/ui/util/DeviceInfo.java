/*
 * Holds the device and SIM identifiers and derives an openId from them on first request. getOpenId
 * passes deviceId, phoneNum and a random UUID to MD5.encode and caches the result, so a value is
 * generated only while the field is null or empty, and it then stays fixed until setOpenId
 * replaces it.
 */
package com.zenvania.android.ui.util;

import java.util.UUID;

/**
 * 设备信息
 */
public class DeviceInfo {
	/** 设备唯一标识(IMEI) */
	public String deviceId;
	/** 手机号码 */
	public String phoneNum;
	/** SIM卡用户标识 */
	public String simSerialNumber;
	
	public String openId;

	/**
	 * 设备标识
	 * @return
	 */
	public String getDeviceId() {
		return deviceId;
	}
	
	public void setDeviceId(String deviceId) {
		// A null id is replaced by the literal "android", so after this setter runs deviceId is
		// never null.
		this.deviceId = deviceId==null?"android":deviceId;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getSimSerialNumber() {
		return simSerialNumber;
	}

	public void setSimSerialNumber(String simSerialNumber) {
		this.simSerialNumber = simSerialNumber;
	}

    /**
     * 生成设备唯一标识
     * @return
     */
    public String getOpenId() {
        if (openId == null || openId.equals("")) {
            // String concatenation turns null parts into "null". The random UUID makes every
            // generated value differ, so only the cached field keeps the id stable between calls.
            openId = MD5.encode(deviceId + phoneNum + UUID.randomUUID());
        }
        return openId;
    }
	
	public void setOpenId(String openId) {
		this.openId = openId;
	}

}
