/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize.media.UMImage). It is a stand-in: sharing and
 * third-party sign-in are not rebuilt.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

	public UMImage(Context context, String url) {
	}

	public UMImage(Context context, int resId) {
	}
}
