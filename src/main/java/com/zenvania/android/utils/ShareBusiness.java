/*
 * Registers a set of sharing platforms with the Umeng social SDK, then loads the text, link and
 * image each platform should share. The constructor runs every registration step and reads the
 * WeChat and QQ credentials from shared preferences through the stored context. The content
 * setters are therefore used on an instance whose platforms are already registered. Both content
 * setters build one content object per platform from the same arguments and hand each one to the
 * same UMSocialService.
 */
package com.zenvania.android.utils;

import android.app.Activity;
import android.content.Context;

import com.zenvania.android.R;
import com.zenvania.android.acts.share.ShareIndexActivity;
import com.objsp.framework.utils.PreferencesUtils;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class ShareBusiness {

	/**
	 * Used for preference lookups, images and handler creation. addQQ casts it to Activity, so
	 * constructing with a non-Activity context throws ClassCastException.
	 */
	private Context context;
	private UMSocialService uShare;

	/**
	 * Sina and Tencent Weibo are attached to this service's config. The other platforms are
	 * registered through addToSocialSDK.
	 */
	public ShareBusiness(Context c, UMSocialService ums) {
		context = c;
		uShare = ums;
		addWeiXin();
		addQQ();
		addSms();
		sinaWeiBo();
		tencentWeiBo();
	}

	/**
	 * @功能描述 : 添加微信平台
	 */
	public void addWeiXin() {
		// 添加微信平台
		String wxAppId = PreferencesUtils.getString(context, "wxAppId");
		String wxAppSecret = PreferencesUtils.getString(context, "wxAppSecret");
		// The chat handler gets both the app id and the secret. The moments handler below gets
		// only the app id and is marked with setToCircle, so the two are registered separately.
		UMWXHandler wxHandler = new UMWXHandler(context, wxAppId, wxAppSecret);
		wxHandler.addToSocialSDK();
		// 支持微信朋友圈
		UMWXHandler circleHandler = new UMWXHandler(context, wxAppId);
		circleHandler.setToCircle(true);
		circleHandler.addToSocialSDK();
	}

	/**
	 * @功能描述 : 添加QQ，QQZone平台
	 */
	public void addQQ() {
		// 添加QQ、QZone
		String qqAppId = PreferencesUtils.getString(context, "qqAppId");
		String qqAppKey = PreferencesUtils.getString(context, "qqAppKey");
		// QQ and QZone use the same id and key read from preferences.
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler((Activity) context, qqAppId, qqAppKey);
		qqSsoHandler.addToSocialSDK();
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler((Activity) context, qqAppId, qqAppKey);
		qZoneSsoHandler.addToSocialSDK();
	}

	/**
	 * 添加短信
	 */
	public void addSms() {
		// 添加短信
		SmsHandler smsHandler = new SmsHandler();
		smsHandler.addToSocialSDK();
	}

	/**
	 * @功能描述 : 腾讯微博
	 */
	public void tencentWeiBo() {
		// This only sets an SSO handler on the service config. Unlike the handlers above, nothing
		// is added through addToSocialSDK.
		uShare.getConfig().setSsoHandler(new TencentWBSsoHandler());
	}

	/**
	 * @功能描述 : 设置新浪微博
	 */
	public void sinaWeiBo() {
		uShare.getConfig().setSsoHandler(new SinaSsoHandler());
	}

	/*
	 * @功能描述 : 设置微信整体内容
	 */
	public void setWeiXinContent(String title, String content, String url, String imgUrl) {
		// 微信
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		// Each content object in this method gets the same title, text, link and image. A new
		// UMImage is built from imgUrl for every platform.
		weixinContent.setShareContent(content);
		weixinContent.setTitle(title);
		weixinContent.setTargetUrl(url);
		weixinContent.setShareImage(new UMImage(context, imgUrl));
		uShare.setShareMedia(weixinContent);

		// 微信朋友圈
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(content);
		circleMedia.setTitle(title);
		circleMedia.setShareImage(new UMImage(context, imgUrl));
		circleMedia.setTargetUrl(url);
		uShare.setShareMedia(circleMedia);

		// qq
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(content);
		qqShareContent.setTitle(title);
		qqShareContent.setTargetUrl(url);
		qqShareContent.setShareImage(new UMImage(context, imgUrl));
		uShare.setShareMedia(qqShareContent);

		// qqzone
		QZoneShareContent qZoneShareContent = new QZoneShareContent();
		qZoneShareContent.setShareContent(content);
		qZoneShareContent.setTitle(title);
		qZoneShareContent.setTargetUrl(url);
		qZoneShareContent.setShareImage(new UMImage(context, imgUrl));
		uShare.setShareMedia(qZoneShareContent);

		// 短信
		SmsShareContent smsShareContent = new SmsShareContent();
		// SMS content takes only the text and the image, with no title or target link.
		smsShareContent.setShareContent(content);
		smsShareContent.setShareImage(new UMImage(context, imgUrl));
		uShare.setShareMedia(smsShareContent);

		// 新浪
		SinaShareContent sina = new SinaShareContent();
		sina.setShareContent(content);
		sina.setTitle(title);
		sina.setTargetUrl(url);
		sina.setShareImage(new UMImage(context, imgUrl));
		uShare.setShareMedia(sina);
	}
	
	/*
	 * @功能描述 : 设置分享微信整体内容
	 */
	public void setWeiXinContent_Share(String title, String content, String url) {
		// 微信
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(content);
		weixinContent.setTitle(title);
		weixinContent.setTargetUrl(url);
		// This variant uses the bundled logo drawable as the image for every platform instead of a
		// remote URL, and it sets no Sina content.
		weixinContent.setShareImage(new UMImage(context, R.drawable.juai_logo));
		uShare.setShareMedia(weixinContent);

		// 微信朋友圈
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(content);
		circleMedia.setTitle(title);
		circleMedia.setShareImage(new UMImage(context, R.drawable.juai_logo));
		circleMedia.setTargetUrl(url);
		uShare.setShareMedia(circleMedia);
		
		ShareIndexActivity.CODE = "3";
		
		// qq
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(content);
		qqShareContent.setTitle(title);
		qqShareContent.setTargetUrl(url);
		qqShareContent.setShareImage(new UMImage(context, R.drawable.juai_logo));
		uShare.setShareMedia(qqShareContent);

		// qqzone
		QZoneShareContent qZoneShareContent = new QZoneShareContent();
		qZoneShareContent.setShareContent(content);
		qZoneShareContent.setTitle(title);
		qZoneShareContent.setTargetUrl(url);
		qZoneShareContent.setShareImage(new UMImage(context, R.drawable.juai_logo));
		uShare.setShareMedia(qZoneShareContent);
		
		ShareIndexActivity.CODE = "1";
		
		// 短信
		SmsShareContent smsShareContent = new SmsShareContent();
		smsShareContent.setShareContent(content);
		smsShareContent.setShareImage(new UMImage(context, R.drawable.juai_logo));
		uShare.setShareMedia(smsShareContent);
	}
}
