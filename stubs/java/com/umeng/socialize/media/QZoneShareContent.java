/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize.media.QZoneShareContent). It is a stand-in: sharing and
 * third-party sign-in are not rebuilt.
 */
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {
}
