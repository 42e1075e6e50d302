/*
 * Shows one department's doctors as a paged list with pull-to-refresh and loading more when the
 * user scrolls to the end. getData sends a GET request whose path carries the department id, page
 * index, page size and an MD5 of a string built from today's date and those same values. The type
 * field is set before each request and read by fillView: 0 replaces the list and resets paging, 1
 * appends the next page. Both paths share one Page object that tracks the next index and the total
 * page count. Tapping a row opens DoctorInfoActivity with that doctor's id.
 */
package com.zenvania.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenvania.android.R;
import com.zenvania.android.network.FastJsonRequest;
import com.zenvania.android.ui.adapter.DoctorSearchAdapter;
import com.zenvania.android.ui.adapter.Page;
import com.zenvania.android.ui.base.BaseActivity;
import com.zenvania.android.ui.entity.DepartmentEntity;
import com.zenvania.android.ui.entity.ErrorUtil;
import com.zenvania.android.ui.util.MD5;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DepartmentActivity extends BaseActivity implements AbsListView.OnScrollListener {

	private int departmentId = 1;
	private DoctorSearchAdapter adapter;
	private ListView depart_list;
	private Page page = new Page();
	/**
	 * Index of the last row on screen, updated on every scroll and compared with the adapter's
	 * last index when scrolling stops.
	 */
	private int visibleLastIndex;
	private SwipeRefreshLayout swipe_container;
	/**
	 * 0 means the reply replaces the list (first load or refresh); 1 means it is appended as the
	 * next page.
	 */
	private int type = 0;
	public static final String NAME = "name";
	public static final String ID = "id";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.department_activity);
		getData(page.nextPageIndex, page.pageSize);
	}

	@Override
	protected void initTitleBar() {
		// Requires extras to be present; a missing ID falls back to department 1.
		departmentId = getIntent().getExtras().getInt(ID, 1);
		headerBar.setLeftImageAndText(R.drawable.left_arrow, "返回", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		headerBar.setTitle(getIntent().getExtras().getString(NAME));
	}

	@Override
	protected void initView() {
		swipe_container = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				type = 0;
				// A refresh always asks for page 1 and relies on type 0 so fillView clears the old
				// rows and resets the paging state.
				getData(1, page.getPageSize());
			}
		});
		depart_list = (ListView) findViewById(R.id.depart_list);
		adapter = new DoctorSearchAdapter(this);
		depart_list.setAdapter(adapter);
		depart_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(DepartmentActivity.this, DoctorInfoActivity.class);
				intent.putExtra("id", adapter.data.get(position).getId());
				startActivity(intent);
			}
		});
		depart_list.setOnScrollListener(this);
	}

	@Override
	protected void errorResponse(VolleyError volleyError) {
		swipe_container.setRefreshing(false);

	}

	private void getData(int pageIndex, int pageSize) {
		loadingDialog.show();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// The date uses the device's local time zone, so the hash changes when the local date
		// changes.
		String dateString = simpleDateFormat.format(new Date());
		StringBuilder sb2 = new StringBuilder();
		String param = sb2.append("#7*(").append(dateString).append(")*#&").append(departmentId).append("#")
				.append(pageIndex).append("*").append(pageSize).toString();
		String md5param = MD5.encode(param);
		StringBuilder sb1 = new StringBuilder();
		// File.separator is "/" on Android, so it works as the URL path separator; department 3,
		// page 2, size 10 gives .../doctor/page/3/2/10/ followed by the hash.
		sb1.append("http://203.0.113.10:8083/JuaiService2/service/rest/doctor/page").append(File.separator).append(departmentId)
				.append(File.separator).append(pageIndex).append(File.separator).append(pageSize)
				.append(File.separator).append(md5param);
		FastJsonRequest<DepartmentEntity> request = new FastJsonRequest<>(Request.Method.GET, sb1.toString(),
				DepartmentEntity.class, null, null, new Response.Listener<DepartmentEntity>() {

					@Override
					public void onResponse(DepartmentEntity departmentEntity) {
						loadingDialog.dismiss();
						if (departmentEntity.result.isSuccess()) {
							fillView(departmentEntity);
						} else {
							// On a failed result only the refresh spinner needs stopping; the
							// loading dialog was already dismissed above.
							swipe_container.setRefreshing(false);
							ErrorUtil.systemError(DepartmentActivity.this, departmentEntity.result.getErrorcode()
									.toString());
						}
					}
				}, errorListener, 0L);
		request.setTag(TAG);
		app.rq.add(request);
	}

	private void fillView(DepartmentEntity departmentEntity) {
		if (type == 0) {
			adapter.data.clear();
			// Reset comes before setPageTotals and increasePage, so a refresh starts counting
			// pages again from the first page.
			page.reset();
			swipe_container.setRefreshing(false);
		} else if (type == 1) {
			// Shows the position before increasePage runs for this response.
			showToast(page.currentPageIndex + "/" + page.pageTotals);
		}
		page.setPageTotals(departmentEntity.getTotalPage());
		// The page count advances even when the reply has no doctors, so an empty page is not
		// requested again.
		page.increasePage();
		if (departmentEntity.getDoctorList() == null || departmentEntity.getDoctorList().size() == 0) {
			return;
		}
		adapter.addData(departmentEntity.getDoctorList());
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int itemsLastIndex = adapter.getCount() - 1;
		// Loads more only when scrolling has stopped, the last row is on screen and Page reports
		// more data; with 20 rows the last index is 19, so a view showing rows 12 to 19 qualifies.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == itemsLastIndex && page.haveMoreData()) {
			type = 1;
			getData(page.nextPageIndex, page.getPageSize());
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// For example, firstVisibleItem 12 with 8 visible rows gives 12 + 8 - 1 = 19.
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
	}
}
