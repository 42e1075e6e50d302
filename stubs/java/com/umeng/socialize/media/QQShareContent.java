/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize.media.QQShareContent). It is a stand-in: sharing and
 * third-party sign-in are not rebuilt.
 */
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
