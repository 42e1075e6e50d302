/*
 * Fetches antenatal check data for the day count passed in the intent and shows it as swipeable
 * pages, with a row of dots marking the current page. postData issues a GET with intDays appended
 * to the path. The handler parses the reply, and setValues builds twelve AntenatalFragment pages
 * and moves to the tab the server returned. onPageSelected moves the highlight from the dot at
 * currentitem to the new page.
 */
package com.zenvania.android.acts.check;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.adapter.AntenataAdapter;
import com.zenvania.android.biz.AnteBiz;
import com.zenvania.android.entity.AntenatalEntity;
import com.zenvania.android.utils.http.BaseAsyn;
import com.zenvania.android.utils.http.NewMyJsonBiz;
import com.zenvania.android.utils.http.impl.NewBaseAsynImpl;
import com.zenvania.android.views.LoadingDialog;
import com.objsp.framework.http.util.RequestParams;
import com.objsp.framework.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

public class AntenatalActivity extends FragmentActivity implements
		ViewPager.OnPageChangeListener {
	private ViewPager mViewPager;
	private AntenataAdapter adapter;
	private AntenatalFragment af;
	private List<Fragment> fragmentList;
	/** 红点index */
	private int currentitem = 0;
	private ArrayList<View> dots;
	private int intDays;
	private LoadingDialog loading;
	private ImageButton leftBtn;
	private TextView titleTv;
	private AntenatalEntity ae;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.juai_antenatal_check);
		loading = new LoadingDialog(this);
		loading.setCanceledOnTouchOutside(false);
		if (getIntent() != null) {
			// Falls back to 1 when the extra is missing.
			intDays = getIntent().getIntExtra("intDays", 1);
		}
		initView();
		postData();
	}
	
	private void postData() {
		loading.show();
		RequestParams params = new RequestParams();
		BaseAsyn api = new NewBaseAsynImpl(this, params, handler);
		api.getServer("http://203.0.113.10:8081/ShopService/service/rest/encyclopedia/check/" + intDays);
	}
	
	private void initView() {
		titleTv = (TextView) findViewById(R.id.tv_title);
		titleTv.setText(R.string.ante_title);
		
		AnteBiz.leftBtn(this, leftBtn);
		// setValues and onPageSelected index these dots by page number, so there must be one for
		// each of the twelve pages.
		dots = AnteBiz.inView(this);
	}
	
	private void setValues(List<AntenatalEntity> list, int tab) {
		fragmentList = new ArrayList<Fragment>();
		// The page count is fixed at twelve. The list from the server must hold at least twelve
		// entries, because each fragment takes list.get(i).
		for (int i = 0; i < 12; i++) {
			af = new AntenatalFragment(list, i);
			fragmentList.add(af);
		}
		mViewPager = (ViewPager) findViewById(R.id.vp);
		mViewPager.setOnPageChangeListener(this);
		adapter = new AntenataAdapter(getSupportFragmentManager(),
				fragmentList);
		mViewPager.setAdapter(adapter);
		// The listener is set before this call, so a resulting page change also passes through
		// onPageSelected. The dot at tab is then highlighted directly as well.
		changeView(tab);
		dots.get(tab).setBackgroundResource(R.drawable.point_select);
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
	
	@Override
	public void onPageSelected(int position) {
		// Example: going from page 2 to page 5 resets dot 2, selects dot 5 and stores 5 in
		// currentitem.
		dots.get(currentitem).setBackgroundResource(
				R.drawable.point_default);
		dots.get(position).setBackgroundResource(R.drawable.point_select);
		currentitem = position;
	}
	
	private void changeView(int desTab) {
		mViewPager.setCurrentItem(desTab, true);
	}
	
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			loading.dismiss();
			switch (msg.what) {
			case 0: {
				// On this screen the reply arrives as a raw JSON string in msg.obj, not as a
				// ServerJson.
				String datas = (String) msg.obj;
				ae = NewMyJsonBiz.strToBean(datas,
						AntenatalEntity.class);
				setValues(ae.getCheckData(), ae.getTab());
			}
				break;
			default:
				break;
			}
		};
	};
	
	/** 重写返回键 */
	@Override
	public void onBackPressed() {
		IntentUtils.jumpActivity_Result(AntenatalActivity.this,
				235);
	}
}
