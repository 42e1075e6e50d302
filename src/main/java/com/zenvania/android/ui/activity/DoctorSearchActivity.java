/*
 * Searches doctors by name, lists the matches, and opens DoctorInfoActivity for a tapped row. The
 * keyword arrives in the intent, seeds the search box, and triggers the first search from
 * initView. The search icon and loginSuccessToRefresh rerun getData with the box's trimmed text.
 * Each search posts the open id and the name, and a successful response goes to fillView, which
 * switches between the list and a no-result panel and replaces the adapter's data.
 */
package com.zenvania.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenvania.android.R;
import com.zenvania.android.network.FastJsonRequest;
import com.zenvania.android.ui.adapter.DoctorSearchAdapter;
import com.zenvania.android.ui.base.BaseRefreshActivity;
import com.zenvania.android.ui.entity.DepartmentEntity;
import com.zenvania.android.ui.entity.ErrorUtil;

import java.util.HashMap;

public class DoctorSearchActivity extends BaseRefreshActivity {
	public static final String KEYWORD = "keyword";
	private EditText ds_search_edit;
	private ImageView ds_search_go;
	private ListView ds_list;
	private LinearLayout ds_no_result;
	private DoctorSearchAdapter adapter;
	private String keyword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set before initView runs, because initView fills the search box from it and
		// places the cursor at its end.
		keyword = getIntent().getExtras().getString(KEYWORD);
		setContentView(R.layout.doctor_search_activity);
	}

	@Override
	public void loginSuccessToRefresh() {
		// Reruns the search with the box's current text, not the original intent keyword.
		getData(ds_search_edit.getText().toString().trim());
	}

	@Override
	protected void initTitleBar() {
		headerBar.setLeftImageAndText(R.drawable.left_arrow, "返回", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DoctorSearchActivity.this.finish();
			}
		});

		headerBar.setTitle("搜索结果");

	}

	@Override
	protected void initView() {
		ds_search_edit = (EditText) findViewById(R.id.ds_search_edit);
		ds_search_go = (ImageView) findViewById(R.id.ds_search_go);
		ds_list = (ListView) findViewById(R.id.ds_list);
		ds_no_result = (LinearLayout) findViewById(R.id.ds_no_result);

		ds_search_edit.setText(keyword);
		ds_search_edit.setSelection(keyword.length());

		adapter = new DoctorSearchAdapter(this);
		ds_list.setAdapter(adapter);

		ds_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
			                        int position, long id) {
				Intent intent = new Intent(DoctorSearchActivity.this, DoctorInfoActivity.class);
				// The tapped position indexes adapter.data directly, and that row's doctor id is
				// forwarded under DoctorInfoActivity.ID.
				intent.putExtra(DoctorInfoActivity.ID, adapter.data.get(position).getId());
				startActivity(intent);
			}
		});

		ds_search_go.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getData(ds_search_edit.getText().toString().trim());

			}
		});
		// The first search uses the intent keyword untrimmed, while later searches trim the box
		// text.
		getData(keyword);
	}

	private void getData(String keyword) {
		loadingDialog.show();
		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("openId", app.deviceInfo.getOpenId());
		postParams.put("name", keyword);
		FastJsonRequest request = new FastJsonRequest<DepartmentEntity>(Request.Method.POST, "http://203.0.113.10:8083/JuaiService2/service/rest/doctor/search", DepartmentEntity.class, null, postParams, new Response.Listener<DepartmentEntity>() {

			@Override
			public void onResponse(DepartmentEntity departmentEntity) {
				loadingDialog.dismiss();
				if (departmentEntity.result.isSuccess()) {
					fillView(departmentEntity);
				} else {
					ErrorUtil.handleResultError(DoctorSearchActivity.this, departmentEntity.result.getErrorcode().toString(), departmentEntity.result.getErrormsg().toString());
				}

			}
		}, errorListener, 0L);
		// Tagged with TAG so that Volley's queue can cancel it together with the screen's other
		// requests.
		request.setTag(TAG);
		app.rq.add(request);
	}

	private void fillView(DepartmentEntity departmentEntity) {
		// A null or empty doctor list hides the list and shows the no-result panel. In that case
		// the adapter keeps its previous data, unseen.
		if (departmentEntity.getDoctorList() == null || departmentEntity.getDoctorList().size() == 0) {
			ds_list.setVisibility(View.GONE);
			ds_no_result.setVisibility(View.VISIBLE);
		} else {
			ds_list.setVisibility(View.VISIBLE);
			ds_no_result.setVisibility(View.GONE);
			// Replacing the data and then notifying the adapter redraws the list with the new
			// results.
			adapter.setData(departmentEntity.getDoctorList());
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void errorResponse(VolleyError volleyError) {

	}
}
