/*
 * Lets the user share a fixed recommendation through the Umeng social SDK to four targets: WeiXin
 * chat, WeiXin circle, QQ and QZone. onCreate registers the WeiXin and QQ handlers, using app
 * credentials from Config. It then installs one content object per target on the shared uShare
 * service. initView wires four image views to onClick. onClick maps the tapped view to a
 * SHARE_MEDIA value and calls performShare, which posts through the same uShare. Handlers and
 * content are set up in onCreate, before any tap can reach performShare.
 */
package com.zenvania.android.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.zenvania.android.R;
import com.zenvania.android.ui.base.BaseActivity;
import com.zenvania.android.ui.config.Config;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * 
 * 推荐好友
 * 
 * 
 */
public class RecommendFriendActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	private ImageView rf_qq_space, rf_qq_hy, rf_wx_hy, rf_wx_py;
	/**
	 * One social service, looked up by descriptor and request type. It is shared by
	 * setShareContent, which fills it, and performShare, which posts through it.
	 */
	protected UMSocialService uShare = UMServiceFactory.getUMSocialService(
			"com.zenvania.android", RequestType.SOCIAL);
	private int completeCount;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommend_friend_activity);
		getAppIdKey();
	}
	
	/**
	 * Registers the platform handlers first and the share content second. Every target gets the
	 * same title, text and target URL.
	 */
	private void getAppIdKey() {
		addWeiXin();
		addQQ();
		setShareContent("聚爱妈咪", "推荐好友",
				"http://www.baidu.com");
	}
	
	public void addWeiXin() {
		// 添加微信
		String wxId=Config.wxId;
		String wxSecret=Config.wxSecret;
		// 微信好友与朋友圈
		UMWXHandler wxHandler = new UMWXHandler(this, wxId,wxSecret);
		wxHandler.addToSocialSDK();
		UMWXHandler wxCircleHandler = new UMWXHandler(this, wxId,wxSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}

	public void addQQ() {
		// 添加QQ
		String qqId=Config.qqId;
		String qqSecret=Config.qqSecret;
		// QQ and QZone use the same id and secret pair but need separate SSO handlers, one per
		// target.
		UMQQSsoHandler qqHandler = new UMQQSsoHandler(this, qqId,qqSecret);
		qqHandler.addToSocialSDK();
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, qqId,qqSecret);
		qZoneSsoHandler.addToSocialSDK();
	}
	
	@Override
	protected void initTitleBar() {
		headerBar.setLeftImageAndText(R.drawable.left_arrow, "返回",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		headerBar.setTitle("推荐好友");
	}
	
	@Override
	protected void initView() {
		rf_qq_space = (ImageView) findViewById(R.id.rf_qq_space);
		rf_qq_hy = (ImageView) findViewById(R.id.rf_qq_hy);
		rf_wx_hy = (ImageView) findViewById(R.id.rf_wx_hy);
		rf_wx_py = (ImageView) findViewById(R.id.rf_wx_py);
		rf_qq_space.setOnClickListener(this);
		rf_qq_hy.setOnClickListener(this);
		rf_wx_hy.setOnClickListener(this);
		rf_wx_py.setOnClickListener(this);
	}
	@Override
	protected void errorResponse(VolleyError volleyError) {
	}
	
	/**
	 * Builds four platform-specific content objects from the same title, text, link and the
	 * rf_logo image. Each one is handed to uShare, so every target has its own content ready.
	 */
	public void setShareContent(String title,String content,String targetUrl) {
		// 微信
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(content);
		weixinContent.setTitle(title);
		weixinContent.setTargetUrl(targetUrl);
		weixinContent.setShareImage(new UMImage(this, R.drawable.rf_logo));
		uShare.setShareMedia(weixinContent);
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(content);
		circleMedia.setTitle(title);
		circleMedia.setShareImage(new UMImage(this, R.drawable.rf_logo));
		circleMedia.setTargetUrl(targetUrl);
		uShare.setShareMedia(circleMedia);
		// QQ
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(content);
		qqShareContent.setTitle(title);
		qqShareContent.setTargetUrl(targetUrl);
		qqShareContent.setShareImage(new UMImage(this, R.drawable.rf_logo));
		uShare.setShareMedia(qqShareContent);
		// QZone
		QZoneShareContent qZoneShareContent = new QZoneShareContent();
		qZoneShareContent.setShareContent(content);
		qZoneShareContent.setTitle(title);
		qZoneShareContent.setTargetUrl(targetUrl);
		qZoneShareContent.setShareImage(new UMImage(this, R.drawable.rf_logo));
		uShare.setShareMedia(qZoneShareContent);
	}
	
	@Override
	public void onClick(View v) {
		// Matches by reference against the stored image views. A click from any other view does
		// nothing.
		if (v == rf_qq_space) {
			performShare(SHARE_MEDIA.QZONE);
		} else if (v == rf_qq_hy) {
			performShare(SHARE_MEDIA.QQ);
		} else if (v == rf_wx_hy) {
			performShare(SHARE_MEDIA.WEIXIN);
		} else if (v == rf_wx_py) {
			performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
		} 
	}

	// 开始分享
	private void performShare(SHARE_MEDIA platform) {
		completeCount=1;
		// Starts the share flow for the chosen platform, using the content installed in onCreate.
		// Both listener callbacks are empty, so the start and the completion result (eCode) are
		// not acted on.
		uShare.postShare(this, platform, new SocializeListeners.SnsPostListener() {
			@Override
			public void onStart() {
			}
			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode,SocializeEntity entity) {
			}
		});
	}
	
}
