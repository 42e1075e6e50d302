/*
 * Shows the diet recipe for one day. onCreate reads the day number from the launching Intent, sets
 * the layout, and calls getData. getData fetches the recipe over Volley, using a 24-hour cache
 * policy. When the server reports success, fillView writes the image, description, title and HTML
 * body into the view fields that initView assigned.
 */
package com.zenvania.android.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenvania.android.App;
import com.zenvania.android.R;
import com.zenvania.android.network.FastJsonRequest;
import com.zenvania.android.network.NetworkCacheUtil;
import com.zenvania.android.ui.base.BaseActivity;
import com.zenvania.android.ui.entity.ErrorUtil;
import com.zenvania.android.ui.entity.RecipesEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * 每日食谱
 * 
 *
 */
public class RecipesActivity extends BaseActivity{
	private ImageView recipe_img;
	private TextView recipe_detail,recipe_desc,foods_name;
	private int day;
	
	@Override
	protected void onCreate(Bundle  savedInstanceState){
		super.onCreate(savedInstanceState);
		// The launching Intent must carry extras. If the "yunqiday" key is missing, getInt returns
		// 0, and day 0 is requested.
		day=getIntent().getExtras().getInt("yunqiday");
		setContentView(R.layout.recipes_activity);
		getData(day);
	}
	
	@Override
	protected void initTitleBar() {
		headerBar.setLeftImageAndText(R.drawable.left_arrow, "返回",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		headerBar.setTitle("每日食谱");
	}
	@Override
	protected void initView() {
		recipe_img=(ImageView) findViewById(R.id.recipe_img);
		recipe_detail=(TextView) findViewById(R.id.recipe_detail);
		recipe_desc=(TextView) findViewById(R.id.recipe_desc);
		foods_name=(TextView) findViewById(R.id.foods_name);
	}
	/**
	 * Does nothing unless the content is non-empty. A recipe with an empty or null body leaves the
	 * image, title and description blank too.
	 */
	private void fillView(RecipesEntity recipesEntity) {
		if(!TextUtils.isEmpty(recipesEntity.getContent())){
			ImageLoader.getInstance().displayImage(recipesEntity.getPicPath(), recipe_img,App.option);
			recipe_desc.setText(recipesEntity.getDescription());
			foods_name.setText(recipesEntity.getTitle()+":");
			// The content is HTML markup, so Html.fromHtml turns it into styled text rather than
			// showing raw tags.
			recipe_detail.setText(Html.fromHtml(recipesEntity.getContent()));
		}
	}

	@Override
	protected void errorResponse(VolleyError volleyError) {
	}

	private void getData(int day){
		loadingDialog.show();
		// The day becomes the last path segment. File.separator is "/" on Android, so day 12 gives
		// ".../diet/12".
		String getUrl="http://203.0.113.10:8083/JuaiService2/service/rest/encyclopedia/diet"+File.separator+day;
		// Method 0 is Request.Method.GET in Volley. Transport failures go to the inherited
		// errorListener, not to the listener below.
		FastJsonRequest<RecipesEntity> request=new FastJsonRequest<RecipesEntity>(
				0,
				getUrl,
				RecipesEntity.class,
				null,
				null,
				new Response.Listener<RecipesEntity>() {

					@Override
					public void onResponse(RecipesEntity recipesEntity) {
						loadingDialog.dismiss();
						// A failure reported by the server arrives as a parsed body with result
						// not successful. Its error code is handed to ErrorUtil.
						if (recipesEntity.result.isSuccess()) {
							fillView(recipesEntity);
						} else 
							ErrorUtil.systemError(RecipesActivity.this, recipesEntity.result.getErrorcode().toString());
					}
				}, errorListener,NetworkCacheUtil.cacheTo24());
		// Tagging with TAG lets the Volley queue cancel this activity's requests as a group.
		request.setTag(TAG);
		app.rq.add(request);
	}
	
}
