/*
 * Builds a DeviceInfo from the platform TelephonyManager, copying the line number, device id and
 * subscriber id when the service is available, and otherwise returns a DeviceInfo with every field
 * unset.
 */
package com.zenvania.android.ui.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 设备初始化管理帮助类
 *
 */
public class DeviceManager {
	/**
	 * 初始化设备数据信息
	 * @param conext 上下文
	 * @return 返回DeviceInfo
	 */
	public static DeviceInfo init(Context conext) {
		TelephonyManager svr = (TelephonyManager)conext.getSystemService(Context.TELEPHONY_SERVICE);
		DeviceInfo deviceInfo = new DeviceInfo();
		if(svr != null) {
			deviceInfo.setPhoneNum(svr.getLine1Number());
			deviceInfo.setDeviceId(svr.getDeviceId());
			// The subscriber id is the value stored in the simSerialNumber field.
			deviceInfo.setSimSerialNumber(svr.getSubscriberId());
		}
		return deviceInfo;
	}
}
