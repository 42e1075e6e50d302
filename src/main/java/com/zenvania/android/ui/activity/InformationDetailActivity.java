/*
 * Shows one article and the doctors linked to it. onCreate reads the article id from the launching
 * intent and passes it to getData, which shows the loading dialog and queues a GET request on the
 * app's shared request queue. When the parsed response reports success, fillView writes the image,
 * title, source line and body into the view fields that initView assigned. It then appends one
 * clickable row per doctor to the container, each followed by a one-pixel divider. Tapping a row
 * opens DoctorInfoActivity for that doctor.
 */
package com.zenvania.android.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenvania.android.App;
import com.zenvania.android.R;
import com.zenvania.android.display.CircleDrawable;
import com.zenvania.android.network.FastJsonRequest;
import com.zenvania.android.network.NetworkCacheUtil;
import com.zenvania.android.ui.base.BaseActivity;
import com.zenvania.android.ui.entity.ErrorUtil;
import com.zenvania.android.ui.entity.InformationDetailEntity;
import com.zenvania.android.ui.util.BitmapUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;

public class InformationDetailActivity extends BaseActivity{

	/**
	 * Extra key under which callers pass the article id as a String; onCreate reads it from
	 * getExtras(), so the launching intent must carry extras.
	 */
	public static final String		ID	= "id";
	
	private String id;
	private ImageView id_image;
	private TextView id_title;
	private TextView id_source;
	private TextView id_content;
	
	private LinearLayout doctor_container;
	/**
	 * Full width and 1 pixel high; this one params object is reused for every divider view that
	 * fillView adds.
	 */
	private LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.information_detail_activity);
		id = getIntent().getExtras().getString(ID);
		getData(id);
	}
	
	@Override
	protected void initTitleBar() {
		headerBar.setLeftImageAndText(R.drawable.left_arrow, "返回", new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		headerBar.setTitle("资讯详情");
	}

	@Override
	protected void initView() {
		id_image = (ImageView) findViewById(R.id.id_image);
		id_title = (TextView) findViewById(R.id.id_title);
		id_source = (TextView) findViewById(R.id.id_source);
		id_content = (TextView) findViewById(R.id.id_content);
		doctor_container = (LinearLayout) findViewById(R.id.doctor_container);
	}
	
	/**
	 * Text fields are always filled first; the method returns before touching the doctor container
	 * when the list is null or empty, so an article without doctors shows no rows and no dividers.
	 */
	private void fillView(InformationDetailEntity informationDetailEntity){
		ImageLoader.getInstance().displayImage(informationDetailEntity.getDescImg(), id_image, App.option);
		id_title.setText(informationDetailEntity.getTitle());
		id_source.setText("来源:"+informationDetailEntity.getSource()+"  "+informationDetailEntity.getPublishDate());
		id_content.setText(informationDetailEntity.getContent());
		if(informationDetailEntity.getDoctorList()==null ||informationDetailEntity.getDoctorList().size()==0 ){
			return;
		}
		for(int i=0; i<informationDetailEntity.getDoctorList().size(); i++){
			View v = getLayoutInflater().inflate(R.layout.information_d_item, null);
			ImageView idd_img = (ImageView) v.findViewById(R.id.idd_img);
			TextView idd_name = (TextView) v.findViewById(R.id.idd_name);
			TextView idd_ke = (TextView) v.findViewById(R.id.idd_ke);
			TextView idd_desc = (TextView) v.findViewById(R.id.idd_desc);
			final InformationDetailEntity.DoctorListEntity informationDEntity = informationDetailEntity.getDoctorList().get(i);
			//img
			String icon=informationDEntity.getIcon();
			// A null icon is passed to the loader as an empty string.
			if(icon==null){icon="";};
			// Copied into a final local so the asynchronous listener below can read it after the
			// loop has moved on.
			final int status = informationDEntity.getStatus();
			ImageLoader.getInstance().displayImage(icon,idd_img,App.app.doctorCircleOption,new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
					super.onLoadingComplete(imageUri, view, loadedBitmap);
					// Only for status 0 and a non-null bitmap is the loaded image redrawn as a
					// circle, turned gray, and set as the view's background.
					if(status==0 && loadedBitmap!=null){
						view.setBackgroundDrawable(BitmapUtil.imageToGray(getResources(), new CircleDrawable(loadedBitmap)));
					}
				}
			});
			//name
			idd_name.setText(informationDEntity.getRealname());
			//ke
			idd_ke.setText(informationDEntity.getDepartment());
			//info
			idd_desc.setText(informationDEntity.getLevel()+","+informationDEntity.getHospital());
			//view
			final int id = informationDEntity.getId();
			// The doctor id captured just above is sent as an int extra named "id", so each row
			// opens its own doctor even though the listeners are created in one loop.
			v.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					//到医生详情页面
					Intent intent=new Intent(InformationDetailActivity.this, DoctorInfoActivity.class);
					intent.putExtra("id", id);
					startActivity(intent);
				}
			});
			doctor_container.addView(v);
			//line
			View view = new View(this);
			// A divider follows every row, the last one included, so n doctors add 2n children to
			// the container.
			view.setBackgroundResource(R.color.p_line);
			doctor_container.addView(view, lineLp);
			
		}
	}
	
	@Override
	protected void errorResponse(VolleyError error) {
	}
	
	/**
	 * Appends the id as the last path segment of the article endpoint, using File.separator, which
	 * is '/' on Android; for id "42" the request path ends in "/article/42".
	 */
	private void getData(String id){
		loadingDialog.show();
		StringBuilder sb = new StringBuilder();
		sb.append("http://203.0.113.10:8083/JuaiService2/service/rest/encyclopedia/article").append(File.separator).append(id);
		FastJsonRequest<InformationDetailEntity> request =new FastJsonRequest<InformationDetailEntity>(
				Method.GET, sb.toString(), InformationDetailEntity.class, null, null,
				new Response.Listener<InformationDetailEntity>() {
					@Override
					public void onResponse(
							InformationDetailEntity informationDetailEntity) {
						// Dismissed before the result check, so the dialog closes both on success
						// and on a server-reported error.
						loadingDialog.dismiss();
						if (informationDetailEntity.result.isSuccess()) {
							fillView(informationDetailEntity);
						}else{
							ErrorUtil.systemError(InformationDetailActivity.this, informationDetailEntity.result.getErrorcode().toString());
						}
					}
				}, errorListener,
				NetworkCacheUtil.cacheThreeDay());
		// The tag lets Volley cancel every request queued under TAG in one call.
		request.setTag(TAG);
		app.rq.add(request);
	}

}
