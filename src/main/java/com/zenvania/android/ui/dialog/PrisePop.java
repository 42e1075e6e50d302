/*
 * Collects a rating and a written remark for a question and posts them to a remote service, or
 * posts a bare request that closes the question without a remark. The three radio buttons set
 * label to "a", "b" or "c". Confirm needs at least two characters of trimmed text and sends both
 * label and text through getData. Cancel either just dismisses, when directPrise is true, or calls
 * getData with empty values. On success the popup dismisses and the optional CloseQuestionListener
 * is told, after a 1.5-second thank-you panel when a remark was sent.
 */
package com.zenvania.android.ui.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenvania.android.App;
import com.zenvania.android.R;
import com.zenvania.android.network.FastJsonRequest;
import com.zenvania.android.ui.entity.BaseResultResponse;
import com.zenvania.android.ui.entity.ErrorUtil;
import com.zenvania.android.ui.util.UtilTools;

import java.util.HashMap;

public class PrisePop extends PopupWindow implements View.OnClickListener{
	private LinearLayout prise_linear;
	private LinearLayout over_linear;
	private EditText prise_content;
	private RadioButton prise_not;
	private RadioButton prise_good;
	private RadioButton prise_very;
	private TextView sure;
	private TextView cancel;
	/**
	 * Defaults to "c", the value prise_very sets, so confirming without tapping a rating sends
	 * that rating.
	 */
	private String label = "c";
	private Context context;
	private String questionId;
	/**
	 * Set by the caller; when true, cancel only closes the popup instead of sending the close
	 * request.
	 */
	public boolean directPrise;

	public PrisePop(Context context,String questionId) {
		super(context);
		this.context = context;
		this.questionId = questionId;
		View view = LayoutInflater.from(context).inflate(R.layout.prise_pop, null);
		initView(view);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// Fixed 200 dp height converted to pixels; the adjust-resize soft-input mode below lets
		// the window shrink when the keyboard opens.
		setHeight(UtilTools.dip2Px(context, 200));
		setFocusable(true);
		setBackgroundDrawable(new BitmapDrawable());
		setTouchable(true);
		setOutsideTouchable(false);
		setAnimationStyle(0);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}
	
	private void initView(View view){
		prise_linear = (LinearLayout)view.findViewById(R.id.prise_linear);
		over_linear = (LinearLayout)view.findViewById(R.id.over_linear);
		prise_content = (EditText)view.findViewById(R.id.prise_content);
		prise_not = (RadioButton)view.findViewById(R.id.prise_not);
		prise_good = (RadioButton)view.findViewById(R.id.prise_good);
		prise_very = (RadioButton)view.findViewById(R.id.prise_very);
		sure = (TextView)view.findViewById(R.id.sure);
		cancel = (TextView)view.findViewById(R.id.cancel);
		
		prise_not.setOnClickListener(this);
		prise_good.setOnClickListener(this);
		prise_very.setOnClickListener(this);
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// When directPrise is false, cancel still contacts the server, with empty label
				// and content, which getData turns into a request carrying neither tag nor
				// description.
				if(directPrise)
					dismiss();
				else
					getData("","");
			}
		});
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = prise_content.getText().toString().trim();
				if(content.length() >= 2)
					getData(label,content);
				else
					Toast.makeText(PrisePop.this.context, "评价至少两个字", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	private void getData(String label,final String content){
		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("openId", App.app.deviceInfo.getOpenId());
		postParams.put("questionId", questionId);
		// Empty values leave their keys out entirely rather than sending blanks; that is what
		// separates a close request from a remark.
		if(!TextUtils.isEmpty(content))
			postParams.put("description", content);
		if(!TextUtils.isEmpty(label))
			postParams.put("tag", label);
		FastJsonRequest<BaseResultResponse> request = new FastJsonRequest<BaseResultResponse>(
				Request.Method.POST, "http://203.0.113.10:8083/JuaiService2/service/rest/doctor/remark", BaseResultResponse.class, null, postParams,
				new Response.Listener<BaseResultResponse>() {
					@Override
					public void onResponse(BaseResultResponse chatRecordsEntity) {
						// An unsuccessful result goes to ErrorUtil and the popup stays open.
						if (!chatRecordsEntity.result.isSuccess()) {
							ErrorUtil.handleResultError(context, chatRecordsEntity.result.getErrorcode(), chatRecordsEntity.result.getErrormsg());
						}else{
							// content is non-empty only on the confirm path, so it decides between
							// the thank-you panel and the close toast.
							if(!TextUtils.isEmpty(content)){
								prise_linear.setVisibility(View.INVISIBLE);
								over_linear.setVisibility(View.VISIBLE);
								// Shows over_linear and waits 1500 ms before dismissing, so the
								// listener fires only after that delay.
								over_linear.postDelayed(new Runnable() {
									@Override
									public void run() {
										dismiss();
										if(closeQuestionListener != null)
											closeQuestionListener.closeQuestion();
									}
								}, 1500);
							}else{
								Toast.makeText(context, "关闭成功", Toast.LENGTH_SHORT).show();
								dismiss();
								if(closeQuestionListener != null)
									closeQuestionListener.closeQuestion();
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A network error closes the popup; any other failure keeps it open so the
						// user can submit again.
						if (error instanceof NetworkError) {
							Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
							dismiss();
						} else {
							Toast.makeText(context, "提交失败，请重试", Toast.LENGTH_SHORT).show();
						}
					}
			}, 0L);
		App.app.rq.add(request);
		
	}

	@Override
	public void onClick(View v) {
		// Compares view references to map each rating button to its tag; a click from any other
		// view leaves label unchanged.
		if(v == prise_very){
			label = "c";
		}else if(v == prise_good){
			label = "b";
		}else if(v == prise_not){
			label = "a";
		}
	}
	
	private CloseQuestionListener closeQuestionListener;
	public void setCloseQuestionListener(CloseQuestionListener closeQuestionListener){
		this.closeQuestionListener = closeQuestionListener;
	}
	
	public interface CloseQuestionListener{
		public void closeQuestion();
	}
}
