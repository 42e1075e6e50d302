/*
 * Shows one knowledge item's title and body, taken from the serializable "contents" extra that
 * KnowActivity sets on a row click. The title-bar back button calls
 * IntentUtils.jumpActivity_Result with code 552.
 */
package com.zenvania.android.acts.know;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.base.BaseActivity;
import com.zenvania.android.entity.KnowEntity;
import com.objsp.framework.ioc.IOCView;
import com.objsp.framework.ioc.view.annotation.ContentView;
import com.objsp.framework.ioc.view.annotation.InjectView;
import com.objsp.framework.ioc.view.annotation.event.OnClick;
import com.objsp.framework.utils.IntentUtils;

@ContentView(R.layout.juai_know_contents_item)
public class KnowItemActivity extends BaseActivity{
	
	@InjectView(R.id.know_title)
	private TextView title;
	@InjectView(R.id.know_des)
	private TextView content;
	private KnowEntity kie;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IOCView.injectView(this);
		super.setTitle(R.string.yuer_know);
		if(getIntent()!=null){
			// The cast expects the extra to hold a KnowEntity, and setView reads both texts from
			// it.
			kie=(KnowEntity) getIntent().getSerializableExtra("contents");  
			setView();
		}
	}
	/**
	 * 标题返回事件
	 * @param btn
	 */
	@OnClick(R.id.title_back)
	public void titleBack(View btn) { 
		IntentUtils.jumpActivity_Result(this, 552);
	}
	private void setView(){
		title.setText(kie.getTitle());
		content.setText(kie.getContent());
	}
}
