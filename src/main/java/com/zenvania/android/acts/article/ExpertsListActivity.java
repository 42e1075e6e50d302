/*
 * Lists the experts of one module and opens an expert's article list when a row is tapped.
 * onCreate reads modularId, and initView sets up the title bar and calls toPost. The server reply
 * is delivered to handler under code 11, and handOne extracts the expert list from the YuerEntity
 * and binds it to the adapter. The same list is kept in experts so that onItemClick can read the
 * tapped entry's id.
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
import com.zenvania.android.adapter.ExpertsListAdapter;
import com.zenvania.android.base.BaseActivity;
import com.zenvania.android.biz.HttpUtils;
import com.zenvania.android.entity.ModularCategoryDto;
import com.zenvania.android.entity.YuerEntity;
import com.objsp.framework.http.util.RequestParams;
import com.objsp.framework.ioc.IOCView;
import com.objsp.framework.ioc.view.annotation.ContentView;
import com.objsp.framework.ioc.view.annotation.InjectView;
import com.objsp.framework.ioc.view.annotation.event.OnClick;
import com.objsp.framework.utils.IntentUtils;

import java.util.List;

@ContentView(R.layout.juai_article_experts_list)
public class ExpertsListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	@InjectView(R.id.experts_lv)
	private ListView lv;
	/**
	 * Set by handOne. onItemClick indexes it directly by row position.
	 */
	private List<ModularCategoryDto> experts;
	private String modularId;
	private ExpertsListAdapter adapter;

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
			modularId = getIntent().getStringExtra("modularId");
		}
		super.baseView();
		initView();
	}

	private void initView() {
		leftBtn.setBackgroundResource(R.drawable.title_left);
		rightBtn.setVisibility(View.GONE);
		titleName.setText(R.string.experts_list);
		lv.setOnItemClickListener(this);
		toPost();
	}

	@OnClick(R.id.base_left_btn)
	public void back(View v) {
		IntentUtils.jumpActivity_Result(this, 144);
	}

	private void toPost() {
		customDialog.show();
		String url = "http://www.parenting.example/parentingApi/expertList.do";
		RequestParams params = new RequestParams();
		// Unlike the article lists, this request sends no paging parameters.
		params.put("modularId", modularId);
		HttpUtils httpUtils = new HttpUtils(this, gson, handler, 11);
		httpUtils.postServerJson(asyncHttpClient, url, params,
				YuerEntity.class);
	}

	final void handOne(Message msg) {
		customDialog.dismiss();
		YuerEntity ye = (YuerEntity) msg.obj;
		experts = ye.getExperts();
		adapter = new ExpertsListAdapter(this, experts);
		lv.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent in = new Intent(this, ExpertsArticleListActivity.class);
		// The expert's id is sent as modularCategoryId, the key ExpertsArticleListActivity reads
		// in onCreate. Request code 69 is used.
		in.putExtra("modularCategoryId", experts.get(position).getId());
		startActivityForResult(in, 69);
	}

	@Override
	public void onBackPressed() {
		// Hardware Back passes 77, while the title-bar button passes 144.
		IntentUtils.jumpActivity_Result(this, 77);
	}

}
