/*
 * Shows one diet-encyclopedia entry for a day number taken from the launching intent. onCreate
 * reads the day, and postData starts an asynchronous GET whose reply comes back to the handler.
 * For message 0 the handler parses the JSON into a FoodEntity, and setView fills the title, the
 * HTML description and content, and the picture. The title back button and the back key both call
 * IntentUtils.jumpActivity_Result with code 235.
 */
package com.zenvania.android.acts.food;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.base.BaseActivity;
import com.zenvania.android.entity.FoodEntity;
import com.zenvania.android.utils.http.BaseAsyn;
import com.zenvania.android.utils.http.NewMyJsonBiz;
import com.zenvania.android.utils.http.impl.NewBaseAsynImpl;
import com.objsp.framework.http.util.RequestParams;
import com.objsp.framework.ioc.IOCView;
import com.objsp.framework.ioc.view.annotation.ContentView;
import com.objsp.framework.ioc.view.annotation.InjectView;
import com.objsp.framework.ioc.view.annotation.event.OnClick;
import com.objsp.framework.utils.IntentUtils;

@ContentView(R.layout.juai_foods)
public class FoodActivity extends BaseActivity {

	@InjectView(R.id.food_content)
	private TextView content;
	@InjectView(R.id.food_des)
	private TextView description;
	@InjectView(R.id.food_img)
	private ImageView img;
	@InjectView(R.id.food_title)
	private TextView title;

	/**
	 * Day number that ends the request path; it stays 1 when the intent has no "intDays" extra.
	 */
	private int intDays;

	/**
	 * Null until the handler gets message 0, so setView may run only after a reply has been
	 * parsed.
	 */
	private FoodEntity fe;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection has to run before postData, because setView writes to the injected views.
		IOCView.injectView(this);
		super.setTitle(R.string.yuer_food_title);
		if (getIntent() != null) {
			intDays = this.getIntent().getIntExtra("intDays", 1);
		}

		postData();

	}

    @OnClick({R.id.juaititlebackdefault_img1})
    public void titleBack(View btn) {
        IntentUtils.jumpActivity_Result(FoodActivity.this,
                235);
    }

	private void postData() {
		loading.show();
		RequestParams params = new RequestParams();

		BaseAsyn ba = new NewBaseAsynImpl(FoodActivity.this, params, handler);
		// The day is appended as the last path segment, so intDays 3 requests ".../diet/3".
		String url = "http://203.0.113.10:8081/ShopService/service/rest/encyclopedia/diet/"
				+ intDays;
		ba.getServer(url);
	}

	private void setView() {
		title.setText(fe.getTitle());
		// Description and content arrive as HTML; a null value leaves that view's existing text in
		// place, but the title has no such guard.
		if (fe.getDescription() != null) {
			description.setText(Html.fromHtml(fe.getDescription()));
		}
		if (fe.getContent() != null) {
			content.setText(Html.fromHtml(fe.getContent()));
		}
		imageLoader.displayImage(
				fe.getPicPath(), img);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The spinner shown in postData is dismissed for every message, including ones no case
			// handles.
			loading.dismiss();
			String str;
			switch (msg.what) {
			// Only code 0 is handled, and msg.obj is cast to the raw JSON string.
			case 0:
				str = (String) msg.obj;
				fe = NewMyJsonBiz.strToBean(str, FoodEntity.class);
				setView();
				break;
			}
		}
	};

	/**
	 * The back key does the same as the title back button instead of simply finishing.
	 */
	@Override
	public void onBackPressed() {
    IntentUtils.jumpActivity_Result(FoodActivity.this,
        235);
	}
}
