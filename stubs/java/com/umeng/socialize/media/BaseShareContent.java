/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize.media.BaseShareContent). It is a stand-in: sharing and
 * third-party sign-in are not rebuilt. The content is not kept or sent.
 */
package com.umeng.socialize.media;

public class BaseShareContent {

	public void setShareContent(String content) {
	}

	public void setTitle(String title) {
	}

	public void setTargetUrl(String url) {
	}

	public void setShareImage(UMImage image) {
	}
}
