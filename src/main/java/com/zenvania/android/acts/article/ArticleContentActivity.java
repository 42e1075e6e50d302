/*
 * Shows one article's image, title, date, read count and HTML body, fetched by its id, and lets
 * the user share it. onCreate takes the articleId extra, and initView prepares the image loader,
 * share helper and title bar before toPost requests the detail. The handler's code 11 branch
 * stores the reply in add and fills the views through setView. The right title button shares a web
 * link for the same article and also posts to the share endpoint.
 */
package com.zenvania.android.acts.article;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.base.BaseActivity;
import com.zenvania.android.biz.HttpUtils;
import com.zenvania.android.entity.ArticleDetailDto;
import com.zenvania.android.utils.ShareBusiness;
import com.objsp.framework.images.core.ImageLoader;
import com.objsp.framework.http.util.RequestParams;
import com.objsp.framework.ioc.IOCView;
import com.objsp.framework.ioc.view.annotation.ContentView;
import com.objsp.framework.ioc.view.annotation.InjectView;
import com.objsp.framework.ioc.view.annotation.event.OnClick;
import com.objsp.framework.utils.IntentUtils;

@ContentView(R.layout.juai_article)
public class ArticleContentActivity extends BaseActivity {
	@InjectView(R.id.article_img)
	private ImageView img;
	private String articleId;
	@InjectView(R.id.article_title)
	private TextView title;
	@InjectView(R.id.article_date)
	private TextView date;
	@InjectView(R.id.article_looknum)
	private TextView lookNum;
	@InjectView(R.id.article_content)
	private TextView content;
	ArticleDetailDto add;
	private ImageLoader imageLoader;
	private ShareBusiness sb;
	/**
	 * Only code 11 is handled. The share request in toShare uses code 12, which matches no case,
	 * so its reply changes nothing on screen.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 11: 
				customDialog.dismiss();
				add = (ArticleDetailDto) msg.obj;
				setView();
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IOCView.injectView(this);
		if (getIntent() != null) {
			articleId = getIntent().getStringExtra("articleId");
		}
		super.baseView();
		initView();
	}

	private void initView() {
		imageLoader = ImageLoader.getInstance();
		sb = new ShareBusiness(this, uShare);
		leftBtn.setBackgroundResource(R.drawable.title_left);
		rightBtn.setBackgroundResource(R.drawable.article_share);
		titleName.setText(R.string.article_content);
		toPost();
	}

	@OnClick(R.id.base_left_btn)
	public void back(View v) {
		IntentUtils.jumpActivity_Result(this, 147);
	}

	@OnClick(R.id.base_right_btn)
	public void toShare(View v) { 
		// The shared link is the mobile web page for this article, built by appending articleId to
		// a fixed path.
		sb.setWeiXinContent_Share(
				getResources().getString(R.string.app_name), getResources()
						.getString(R.string.share_content),"http://m.parenting.example/Home/Content/articleDetail/articleId/"+articleId);
		uShare.a(this, false);
		RequestParams params = new RequestParams();
		String url="http://www.parenting.example/parentingApi/shallArticle.do";
		params.put("articleId", articleId);
		 HttpUtils httpUtils = new HttpUtils(this, gson, handler, 12);
		 httpUtils.postServerJson(asyncHttpClient, url, params,
		 ArticleDetailDto.class);
	
	}

	private void toPost() {
		customDialog.show();
		String url = "http://www.parenting.example/parentingApi/articleDetail.do";
		RequestParams params = new RequestParams();
		params.put("articleId", articleId);
		HttpUtils httpUtils = new HttpUtils(this, gson, handler, 11);
		httpUtils.postServerJson(asyncHttpClient, url, params,
				ArticleDetailDto.class);
	}

	final void setView() {
		// Called only after the handler has set add. The image is loaded through the shared
		// ImageLoader instance.
		imageLoader.displayImage(add.getPath(),img);
		title.setText(add.getName());
		date.setText(add.getCreateDate()); 
		lookNum.setText(add.getReadnum());
		// The body arrives as HTML and is converted to styled text with Html.fromHtml rather than
		// shown as markup.
		content.setText(Html.fromHtml(add.getContent()));
	}

	@Override
	public void onBackPressed() {
		// Hardware Back passes 77, while the title-bar back button passes 147.
		IntentUtils.jumpActivity_Result(this, 77);
	}
}
