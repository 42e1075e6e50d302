/*
 * Shows the detail of one mother-change entry. onCreate reads the entry's id, postData requests
 * it, and the handler parses the reply into mce and sets the title and description. Two panels,
 * symptom and treatment, toggle open and closed; each fills its text from mce as HTML when it
 * opens.
 */
package com.zenvania.android.acts.mom;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.base.BaseActivity;
import com.zenvania.android.entity.MomChildEntity;
import com.zenvania.android.utils.http.BaseAsyn;
import com.zenvania.android.utils.http.NewMyJsonBiz;
import com.zenvania.android.utils.http.impl.NewBaseAsynImpl;
import com.objsp.framework.http.util.RequestParams;
import com.objsp.framework.ioc.IOCView;
import com.objsp.framework.ioc.view.annotation.ContentView;
import com.objsp.framework.ioc.view.annotation.InjectView;
import com.objsp.framework.ioc.view.annotation.event.OnClick;
import com.objsp.framework.utils.IntentUtils;
import com.objsp.framework.utils.StringUtils;

/**
 * 妈妈变化详情页面
 */
@ContentView(R.layout.juai_momchange_childpage)
public class MomChildActivity extends BaseActivity {
	@InjectView(R.id.mom_child_tv)
	private TextView description;
	@InjectView(R.id.mom_zz_ll)
	private LinearLayout zz;
	@InjectView(R.id.mom_zz_tv)
	private TextView zzTv;
	@InjectView(R.id.mom_zz_img)
	private ImageView zzImg;
	@InjectView(R.id.mom_zl_ll)
	private LinearLayout zl;
	@InjectView(R.id.mom_zl_tv)
	private TextView zlTv;
	@InjectView(R.id.mom_zl_img)
	private ImageView zlImg;
	private int id;
	private MomChildEntity mce;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IOCView.injectView(this);
		if (getIntent() != null) {
			// 579 is used when the intent carries no id.
			id = getIntent().getIntExtra("id", 579);
		}
		postData();
	}

	private void postData() {
		loading.show();
		RequestParams params = new RequestParams();
		BaseAsyn ba = new NewBaseAsynImpl(this, params, handler);
		ba.getServer("http://203.0.113.10:8081/AppService/service/rest/encyclopedia/symptom/"
				+ id);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			loading.dismiss();
			switch (msg.what) {// 判断标志位
			case 0:
				String str = (String) msg.obj;
				mce = NewMyJsonBiz.strToBean(str, MomChildEntity.class);
				setView();
				break;
			}
		};
	};

	private void setView() {
		// The page title comes from the fetched entry rather than from a fixed resource.
		super.setTitle(mce.getTitle());
		description.setText(mce.getDescription());
	}

	// 页面关闭按钮
	@OnClick(R.id.toolbar_img_left)
	public void titleBack(View btn) {
		// Leaves with result code 329.
		IntentUtils.jumpActivity_Result(this,
				329);
	}

	//症状按钮
	@OnClick(R.id.mom_zz_ll)
	public void zhengZhuang(View btn) {
		// The same text view is passed both as the view to toggle and as the text target.
		setHidden(zzTv, zzImg, zzTv,"zz");
	}

	//治疗按钮
	@OnClick(R.id.mom_zl_ll)
	public void zhiLiao(View btn) {
		setHidden(zlTv, zlImg, zlTv,"zl");
	}

	/**
	 * Opening a panel before the reply has arrived only shows it and flips the arrow. An empty
	 * symptom or treatment leaves whatever text the panel already had.
	 */
	private void setHidden(View view, ImageView iv, TextView tv,String type) {
		if (view.getVisibility() == View.VISIBLE) {
			view.setVisibility(View.GONE);
			iv.setImageResource(R.drawable.down);
		} else {
			view.setVisibility(View.VISIBLE);
			iv.setImageResource(R.drawable.up);
			if (mce == null) {
				return;
			}
			if("zz".equals(type)){
				if(!StringUtils.isEmpty(mce.getSymptom())){
					tv.setText(Html.fromHtml(mce.getSymptom()));
				}
			}else{
				if(!StringUtils.isEmpty(mce.getTreatment())){
					tv.setText(Html.fromHtml(mce.getTreatment()));
				}
			}
		}
	}
}
