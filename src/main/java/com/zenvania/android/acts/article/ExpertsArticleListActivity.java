/*
 * Lists the articles written for one expert category and opens the detail screen for a tapped
 * article. onCreate reads modularCategoryId, and initView sets up the title bar and starts toPost.
 * The reply arrives at handler under code 11, where handOne binds the whole YuerEntity to the
 * adapter and keeps it in ye for click handling.
 */
package com.zenvania.android.acts.article;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenvania.android.R;
import com.zenvania.android.adapter.ExpertsArticleListAdapter;
import com.zenvania.android.base.BaseActivity;
import com.zenvania.android.biz.HttpUtils;
import com.zenvania.android.entity.YuerEntity;
import com.objsp.framework.http.util.RequestParams;
import com.objsp.framework.ioc.IOCView;
import com.objsp.framework.ioc.view.annotation.ContentView;
import com.objsp.framework.ioc.view.annotation.InjectView;
import com.objsp.framework.ioc.view.annotation.event.OnClick;
import com.objsp.framework.utils.IntentUtils;

@ContentView(R.layout.juai_article_experts_article_list)
public class ExpertsArticleListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener{
	@InjectView(R.id.experts_article_lv)
	private ListView lv;
	private String modularCategoryId;
	private YuerEntity ye;
	private ExpertsArticleListAdapter adapter;
	/**
	 * Only code 11, the one given to HttpUtils in toPost, is handled.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 11:
				handOne(msg);
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IOCView.injectView(this);
		if (getIntent() != null) {
			modularCategoryId = getIntent().getStringExtra("modularCategoryId");
		}
		super.baseView();
		initView();
	}

	private void initView() {
		leftBtn.setBackgroundResource(R.drawable.title_left);
		rightBtn.setVisibility(View.GONE);
		titleName.setText(R.string.experts_article);
		lv.setOnItemClickListener(this);
		toPost();
	}

	@OnClick(R.id.base_left_btn)
	public void back(View v) {
		IntentUtils.jumpActivity_Result(this, 163);
	}

	private void toPost() {
		customDialog.show();
		String url = "http://www.parenting.example/parentingApi/articleList4Expert.do";
		RequestParams params = new RequestParams();
		params.put("modularCategoryId", modularCategoryId);
		// Requests page 1 with up to 30 articles, the same paging as the module article list.
		params.put("pageNum", "1");
		params.put("pageSize", "30");
		HttpUtils httpUtils = new HttpUtils(this, gson, handler, 11);
		httpUtils.postServerJson(asyncHttpClient, url, params,
				YuerEntity.class);
	}

	final void handOne(Message msg) {
		customDialog.dismiss();
		ye = (YuerEntity) msg.obj;
		// The adapter receives the full reply rather than just its article list.
		adapter = new ExpertsArticleListAdapter(this, ye);
		lv.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent in = new Intent(this, ArticleContentActivity.class);
		// Rows map one behind the articles: position 1 opens the first article of the reply, and
		// position 2 the second.
		in.putExtra("articleId", ye.getArticles().get(position - 1).getArticleId());
		startActivityForResult(in, 64);
	}

	@Override
	public void onBackPressed() {
		// Hardware Back passes 77, while the title-bar button passes 163.
		IntentUtils.jumpActivity_Result(this, 77);
	}

}
