/*
 * Shows one pregnancy week's changes for the mother: a keyword row, a description and image, body
 * and mood change text, and a list of self-check questions, all taken from one server record.
 * onCreate reads the starting day and week from the intent extras, builds the week picker and
 * requests that day's record. getData fetches a day's record and hands a successful response to
 * fillView, which rebuilds the views. Picking a week in the popup reaches selectWeek, which
 * relabels the header and requests the day at the start of that week. Each pair of _jian and _fu
 * views holds the same text, and a checkbox chooses which one is shown.
 */
package com.zenvania.android.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.zenvania.android.App;
import com.zenvania.android.R;
import com.zenvania.android.network.FastJsonRequest;
import com.zenvania.android.network.NetworkCacheUtil;
import com.zenvania.android.ui.base.BaseActivity;
import com.zenvania.android.ui.dialog.WeeksPop;
import com.zenvania.android.ui.dialog.WeeksPop.SelectWeekListener;
import com.zenvania.android.ui.entity.MommyChangeEntity;
import com.zenvania.android.ui.entity.MommyChangeEntity.CheckSelfEntity;
import com.zenvania.android.ui.util.UtilTools;
import com.zenvania.android.ui.view.IndicateContainer;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 *孕期百科------->妈妈变化
 * 
 */
public class MommyChangeActivity extends BaseActivity implements
		SelectWeekListener {

	/**
	 * Week picker opened from the title bar's right button; this activity is its listener, so a
	 * pick arrives in selectWeek.
	 */
	private WeeksPop pop;
	/**
	 * Day number from the "yunqiday" extra, defaulting to 1; only the first request uses it.
	 */
	private int yunqiDay;
	private IndicateContainer mc_keywords;
	private TextView mc_desc;
	private ImageView mc_img;
	private TextView mc_yun;
	private TextView mc_body_jian;
	private TextView mc_body_fu;
	private CheckBox mc_body_down;
	private TextView mc_xinli_jian;
	private TextView mc_xinli_fu;
	private CheckBox mc_xinli_down;
	/**
	 * Mirrors the checked state of mc_body_down, as set by its listener.
	 */
	private boolean bodyDown;
	private boolean xinliDown;
	private LinearLayout mc_list;
	private TextView mc_yun_zhou_text;
	/**
	 * Week number from the "jizhou" extra, defaulting to 1; it only feeds the keyword label set in
	 * initView.
	 */
	private int jiZhou;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		yunqiDay = getIntent().getExtras().getInt("yunqiday", 1);
		jiZhou = getIntent().getExtras().getInt("jizhou", 1);

		setContentView(R.layout.mommy_change_activity);

		pop = new WeeksPop(this, 40);
		pop.setSelectWeekListener(this);

		// The first load is keyed by the day from the extras, not by jiZhou.
		getData(yunqiDay);
	}

	@Override
	protected void initTitleBar() {
		headerBar.setLeftImageAndText(R.drawable.left_arrow, "返回",
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						MommyChangeActivity.this.finish();
					}
				});
		headerBar.setTitle("妈妈变化");
		headerBar.setRightTextAndListener("选择", new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The x offset is the screen width minus UtilTools.dip2Px(this, 60), which moves
				// the dropdown from the header's left edge toward its right side.
				pop.showAsDropDown(
						headerBar,
						getResources().getDisplayMetrics().widthPixels
								- UtilTools.dip2Px(MommyChangeActivity.this,
										60), 0);
			}
		});
	}

	@Override
	protected void initView() {
		mc_keywords = (IndicateContainer) findViewById(R.id.mc_keywords);
		mc_desc = (TextView) findViewById(R.id.mc_desc);
		mc_img = (ImageView) findViewById(R.id.mc_img);

		mc_yun = (TextView) findViewById(R.id.mc_yun);
		// selectWeek later overwrites this label with the picked week.
		mc_yun.setText("孕" + jiZhou + "周关键词:");
		mc_body_jian = (TextView) findViewById(R.id.mc_body_jian);
		mc_body_fu = (TextView) findViewById(R.id.mc_body_fu);
		mc_body_down = (CheckBox) findViewById(R.id.mc_body_down);
		mc_xinli_jian = (TextView) findViewById(R.id.mc_xinli_jian);
		mc_xinli_fu = (TextView) findViewById(R.id.mc_xinli_fu);
		mc_xinli_down = (CheckBox) findViewById(R.id.mc_xinli_down);
		mc_list = (LinearLayout) findViewById(R.id.mc_list);

		// Checked shows mc_body_fu and hides mc_body_jian, and unchecked does the reverse.
		// fillView gives both views the same text, so only the chosen view changes.
		mc_body_down.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					mc_body_jian.setVisibility(View.GONE);
					mc_body_fu.setVisibility(View.VISIBLE);
					bodyDown = true;
				} else {
					mc_body_jian.setVisibility(View.VISIBLE);
					mc_body_fu.setVisibility(View.GONE);
					bodyDown = false;
				}
			}
		});
		mc_xinli_down.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					mc_xinli_jian.setVisibility(View.GONE);
					mc_xinli_fu.setVisibility(View.VISIBLE);
					xinliDown = true;
				} else {
					mc_xinli_jian.setVisibility(View.VISIBLE);
					mc_xinli_fu.setVisibility(View.GONE);
					xinliDown = false;
				}
			}
		});

	}

	@Override
	protected void errorResponse(VolleyError volleyError) {

	}

	/**
	 * The week becomes a day before the request. Week 5 gives day 35, so the request path ends in
	 * "/35".
	 */
	@Override
	public void selectWeek(int week) {
		mc_yun.setText("孕" + week + "周关键词:");
		getData(week * 7);
	}

	/**
	 * Shows the loading dialog and GETs the record for this day, which is appended with
	 * File.separator ('/' on Android). The reply is parsed into MommyChangeEntity. Only onResponse
	 * dismisses the dialog; transport failures go to the shared errorListener.
	 * NetworkCacheUtil.cacheTo24() supplies the cache setting.
	 */
	private void getData(int day) {
		loadingDialog.show();
		String getUrl = "http://203.0.113.1:8083/ExampleService/service/rest/encyclopedia/motherChange" + File.separator
				+ day;
		FastJsonRequest<MommyChangeEntity> request = new FastJsonRequest<MommyChangeEntity>(
				Request.Method.GET, getUrl, MommyChangeEntity.class, null,
				null, new Listener<MommyChangeEntity>() {

					@Override
					public void onResponse(final MommyChangeEntity ent) {
						loadingDialog.dismiss();

						if (ent.result.isSuccess()) {
							fillView(ent);
						} else {
							// A result that is not a success shows the server's error message as a
							// toast, and the views keep their old content.
							showToast(ent.result.getErrormsg().toString());
						}
					}
				}, errorListener, NetworkCacheUtil.cacheTo24());

		// Tagging with TAG groups this activity's requests in the app's queue app.rq.
		request.setTag(TAG);

		app.rq.add(request);
	}

	/**
	 * Fills two independent sections, each only when its part of the response is non-null. Each
	 * section is cleared before it is refilled, so choosing another week replaces content instead
	 * of appending it.
	 */
	private void fillView(MommyChangeEntity ent) {
		if(ent.getMotherChangeData()!=null){
			if(!TextUtils.isEmpty(ent.getMotherChangeData().getKewords())){
				// Keywords arrive as one comma-separated string. For example, "a,b,c" becomes
				// three white-on-coloured 14-size single-line labels.
				String[] arr = ent.getMotherChangeData().getKewords().split(",");
				// This clear happens only inside the non-empty check, so an empty keyword string
				// leaves the previous week's labels in place.
				mc_keywords.removeAllViews();
				for(String str:arr){
					TextView txt = new TextView(this);
					txt.setText(str);
					txt.setBackgroundColor(getResources().getColor(R.color.yu_text_bg3));
					txt.setTextColor(Color.WHITE);
					txt.setTextSize(14);
					txt.setSingleLine();
					txt.setPadding(2, 2, 2, 2);
					mc_keywords.addView(txt);
				}
			}
			
			mc_desc.setText(ent.getMotherChangeData().getDesc());
			ImageLoader.getInstance().displayImage(
					ent.getMotherChangeData().getDescImg(), mc_img, App.option);
			// The HTML is parsed once and the same Spanned is shared by both views, so the
			// checkbox toggle never shows different content.
			Spanned txt = Html.fromHtml(ent.getMotherChangeData().getBodyChange());
			mc_body_jian.setText(txt);
			mc_body_fu.setText(txt);
			Spanned txt2 = Html.fromHtml(ent.getMotherChangeData().getXinliChange());
			mc_xinli_jian.setText(txt2);
			mc_xinli_fu.setText(txt2);
			
		}
		
		
		// Each CheckSelfEntity inflates one row. Checking its box shows cci_kuang and hides
		// cci_noproblem, and tapping cci_kuang opens InformationDetailActivity with the item's
		// article id under "id".
		if(ent.getCheckSelf()!=null){
			mc_list.removeAllViews();
			for(int i=0;i<ent.getCheckSelf().size();i++){
				// Declared final so the click listener below can capture this row's item.
				final CheckSelfEntity item = ent.getCheckSelf().get(i);
				View v = getLayoutInflater().inflate(R.layout.check_change_item, null);
				final TextView cci_answer = (TextView) v.findViewById(R.id.cci_answer);
				TextView cci_question = (TextView) v.findViewById(R.id.cci_question);
				final TextView cci_noproblem = (TextView) v.findViewById(R.id.cci_noproblem);
				CheckBox cci_check = (CheckBox) v.findViewById(R.id.cci_check);
				cci_question.setText(item.getQuestion());
				cci_answer.setText(item.getAnswer());
				final LinearLayout cci_kuang = (LinearLayout) v.findViewById(R.id.cci_kuang);
				cci_check.setOnCheckedChangeListener(new OnCheckedChangeListener(){

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							cci_kuang.setVisibility(View.VISIBLE);
							cci_noproblem.setVisibility(View.GONE);
						} else {
							cci_kuang.setVisibility(View.GONE);
							cci_noproblem.setVisibility(View.VISIBLE);
						}
					}

				});
				cci_kuang.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View view) {
						Bundle b = new Bundle();
						b.putString("id", item.getArticleId());
						MommyChangeActivity.this.goActivity(InformationDetailActivity.class, b);
					}
					
				});
				
				mc_list.addView(v);
			}
		}
	}
}
