/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize.weixin.media.CircleShareContent). It is a stand-in: sharing and
 * third-party sign-in are not rebuilt.
 */
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class CircleShareContent extends BaseShareContent {
}
