/*
 * Shows a paged list of the user's questions. Each page is loaded by POST and appended to the
 * adapter. onResume resets paging, clears the list and fetches the first page. When scrolling
 * stops on the last row, the next page is fetched while isMoreData holds. Unread counts passed in
 * the intent are copied onto matching rows. Tapping a row clears its count and opens the answer
 * screen with the row's id, doctor and remark.
 */
package com.zenvania.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenvania.android.R;
import com.zenvania.android.network.FastJsonRequest;
import com.zenvania.android.ui.adapter.ArchivesAdapter;
import com.zenvania.android.ui.adapter.Page;
import com.zenvania.android.ui.base.BaseRefreshActivity;
import com.zenvania.android.ui.entity.ArchivesEntity;
import com.zenvania.android.ui.entity.ErrorUtil;
import com.zenvania.android.ui.entity.NewMessageEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ArchivesActivity extends BaseRefreshActivity implements
		AbsListView.OnScrollListener {
	/**
	 * Read from the intent in initTitleBar, with 1 as the default. A value of 0 picks the
	 * newest-messages title, is sent as the request's status and sets question_status for the
	 * answer screen.
	 */
	private int status = 1;
	public static final String STATUS = "status";
	public static final String QUESTIONS = "questions";
	private ListView archives_list;
	private ArchivesAdapter adapter;
	/**
	 * Optional per-question unread counts from the intent; may be null, in which case no counts
	 * are copied.
	 */
	private ArrayList<NewMessageEntity.QuesEntity> questionsList;
	/**
	 * Updated by onScroll; for example, a first visible row of 8 with 5 rows visible gives 12.
	 */
	private int visibleLastIndex;
	private Page page = new Page();
	/**
	 * Cleared when a page comes back empty, which stops further scroll loads until onResume sets
	 * it again.
	 */
	private boolean isMoreData = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.archives_activity);
	}

	public void loginSuccessToRefresh() {
		getData();
	}

	@Override
	protected void initTitleBar() {
		status = getIntent().getIntExtra(ArchivesActivity.STATUS, 1);
		questionsList = (ArrayList<NewMessageEntity.QuesEntity>) getIntent()
				.getSerializableExtra(ArchivesActivity.QUESTIONS);
		headerBar.setLeftImageAndText(R.drawable.left_arrow, "返回",
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();

					}
				});
		if (status == 0) {
			headerBar.setTitle("最新消息");
		} else {
			headerBar.setTitle("咨询档案");
		}
	}

	@Override
	protected void initView() {
		archives_list = (ListView) findViewById(R.id.archives_list);
		adapter = new ArchivesAdapter(this);
		archives_list.setAdapter(adapter);
		archives_list.setOnScrollListener(this);
		archives_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// The count is reset locally and the list redrawn before the detail screen opens,
				// so the badge is gone on return.
				if (adapter.getItem(position).count != 0) {
					adapter.getItem(position).count = 0;
					adapter.notifyDataSetChanged();
				}
				Intent intent = new Intent(ArchivesActivity.this,
						DoctorAnswerActivity.class);
				intent.putExtra("question_id", adapter.getItem(position).getId());
				if (status == 0) {
					intent.putExtra("question_status", true);
				}
				if (adapter.getItem(position).getRemark() != null) {
					intent.putExtra("prise_status", adapter.getItem(position)
							.getRemark());
				}
				if (!TextUtils.isEmpty(adapter.getItem(position).getIcon())) {
					intent.putExtra("doctor_icon", adapter.getItem(position).getIcon());
				}
				intent.putExtra("doctor_name", adapter.getItem(position).getDocName());
				startActivity(intent);
			}
		});
	}

	@Override
	protected void errorResponse(VolleyError error) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resuming starts paging over and empties the adapter, so returning from the detail screen
		// reloads from the first page without duplicating rows.
		page.reset();
		isMoreData = true;
		adapter.questionList.clear();
		getData();
	}

	public void getData() {
		loadingDialog.show();
		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("openId", app.deviceInfo.getOpenId());
		postParams.put("type", "0");
		postParams.put("page", page.getNextPageIndex() + "");
		postParams.put("size", page.getPageSize() + "");
		postParams.put("status", ""+status);
		// The last argument is a cache time of 0. Transport failures go to the inherited
		// errorListener. A response with an unsuccessful result is passed to ErrorUtil and does
		// not fill the list.
		FastJsonRequest request = new FastJsonRequest<ArchivesEntity>(
				Request.Method.POST,
				"http://203.0.113.10:8083/JuaiService2/service/rest/doctor/question",
				ArchivesEntity.class, null, postParams,
				new Response.Listener<ArchivesEntity>() {
					@Override
					public void onResponse(ArchivesEntity response) {
						loadingDialog.dismiss();
						if (response.result.isSuccess()) {
							fillView(response);
						} else {
							ErrorUtil.handleResultError(ArchivesActivity.this,
									response.result.getErrorcode(),
									response.result.getErrormsg());
						}
					}
				}, errorListener, 0);
		request.setTag(TAG);
		app.rq.add(request);
	}

	private void fillView(ArchivesEntity archivesEntity) {
		// The page counter advances for every successful response, including an empty one.
		page.increasePage();
		if (archivesEntity.getQuestionList() != null
				&& archivesEntity.getQuestionList().size() != 0) {
			List<ArchivesEntity.QuestionListEntity> archives = archivesEntity
					.getQuestionList();
			// The nested scan copies each passed-in count onto every row with the same id. It runs
			// for each loaded page, so rows on later pages get their counts too.
			if (questionsList != null) {
				for (int i = 0; i < questionsList.size(); i++) {
					for (int j = 0; j < archives.size(); j++) {
						if (archives.get(j).getId()
								.equals(questionsList.get(i).getQuesId())) {
							archives.get(j).count = questionsList.get(i)
									.getCount();
						}
					}
				}
			}
			adapter.addQuestionList(archivesEntity.getQuestionList());
			adapter.notifyDataSetChanged();
		} else {
			isMoreData = false;
		}
	}


	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// With 20 rows itemsLastIndex is 19, and a load fires only when scrolling goes idle with
		// row 19 as the last visible row.
		int itemsLastIndex = adapter.getCount() - 1; // 数据集最后一项的索引
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& visibleLastIndex == itemsLastIndex) {
			if (isMoreData) {
				getData();
			}

		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
	}
}
