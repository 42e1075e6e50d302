/* Replacement for the com.objsp.framework bundle (served by no registry), written from the app's calls. */
package com.objsp.framework.utils;

import android.app.Activity;
import android.content.Intent;

/** 页面跳转：isFinish 为 true 时跳转后关闭当前页。 */
public class IntentUtils {

	public static void jumpActivity(Activity activity, Class<?> cls) {
		jumpActivity(activity, cls, false);
	}

	public static void jumpActivity(Activity activity, Class<?> cls, boolean isFinish) {
		activity.startActivity(new Intent(activity, cls));
		if (isFinish) {
			activity.finish();
		}
	}

	public static void jumpActivity_ForResult(Activity activity, Class<?> cls, int requestCode,
			boolean isFinish) {
		activity.startActivityForResult(new Intent(activity, cls), requestCode);
		if (isFinish) {
			activity.finish();
		}
	}

	/** 以 resultCode 返回上一页并关闭当前页。 */
	public static void jumpActivity_Result(Activity activity, int resultCode) {
		activity.setResult(resultCode);
		activity.finish();
	}
}
