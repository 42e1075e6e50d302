package com.zenvania.android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenvania.android.R;
import com.zenvania.android.network.FastJsonRequest;
import com.zenvania.android.ui.activity.ArchivesActivity;
import com.zenvania.android.ui.activity.DepartmentActivity;
import com.zenvania.android.ui.activity.DoctorInfoActivity;
import com.zenvania.android.ui.activity.DoctorSearchActivity;
import com.zenvania.android.ui.activity.MyDoctorActivity;
import com.zenvania.android.ui.base.BaseFragment;
import com.zenvania.android.ui.entity.DoctorHomeEntity;
import com.zenvania.android.ui.entity.ErrorUtil;
import com.zenvania.android.ui.util.MD5;
import com.zenvania.android.ui.view.DoctorItemView;
import com.zenvania.android.ui.view.HeaderBar;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class DoctorFragment extends BaseFragment {

	private HeaderBar header_bar;// 标题

	private DoctorItemView item1;
	private DoctorItemView item2;

	private EditText df_search_edit;// 搜索输入框

	private ImageView df_search_go;// 搜索

	private TextView df_women_ke;// 妇科
	private TextView df_baby_ke;// 新生儿科

	private DoctorHomeEntity doctorHome;
	private Handler handler = new Handler();

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.doctor_fragment, null);
		initView(view);
		getData();
		return view;
	}

	@Override
	protected void initView(View view) {
		header_bar = (HeaderBar) view.findViewById(R.id.header_bar);
		initTitleBar();

		df_search_edit = (EditText) view.findViewById(R.id.df_search_edit);
		df_search_go = (ImageView) view.findViewById(R.id.df_search_go);
		df_women_ke = (TextView) view.findViewById(R.id.df_women_ke);
		df_baby_ke = (TextView) view.findViewById(R.id.df_baby_ke);
		item1 = (DoctorItemView) view.findViewById(R.id.item1);
		item2 = (DoctorItemView) view.findViewById(R.id.item2);
		item2.setTitle("新生儿科");
		item1.setGoListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (doctorHome == null) {
					return;
				}
				goDepartmentActivity(
						doctorHome.getDepartMent().get(0).getTitle(),
						doctorHome.getDepartMent().get(0).getId());
			}
		});
		item2.setGoListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (doctorHome == null) {
					return;
				}
				goDepartmentActivity(
						doctorHome.getDepartMent().get(1).getTitle(),
						doctorHome.getDepartMent().get(1).getId());
			}
		});
		df_search_go.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("keyword", df_search_edit.getText().toString()
						.trim());
				activity.goActivity(DoctorSearchActivity.class, bundle);
			}
		});
		df_women_ke.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (doctorHome == null) {
					return;
				}
				goDepartmentActivity(
						doctorHome.getDepartMent().get(0).getTitle(),
						doctorHome.getDepartMent().get(0).getId());
			}
		});

		df_baby_ke.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (doctorHome == null) {
					return;
				}
				goDepartmentActivity(
						doctorHome.getDepartMent().get(1).getTitle(),
						doctorHome.getDepartMent().get(1).getId());
			}
		});
	}

	private void goDepartmentActivity(String title, int id) {
		Bundle bundle = new Bundle();
		if (doctorHome.getDepartMent() != null) {
			bundle.putString("name", title);
			bundle.putInt("id", id);
		}
		activity.goActivity(DepartmentActivity.class, bundle);
	}

	private void fillView(DoctorHomeEntity doctorHomeEntity) {

		this.doctorHome = doctorHomeEntity;
		if (doctorHomeEntity.getDepartMent() != null) {
			item1.setDoctorList(doctorHomeEntity.getDepartMent().get(0)
					.getDocList(), new OnClickListener() {

				@Override
				public void onClick(View v) {
					int index = (Integer) v.getTag();
					Intent intent = new Intent(getActivity(),
							DoctorInfoActivity.class);
					intent.putExtra(
							"id",
							doctorHome.getDepartMent().get(0).getDocList()
									.get(index).getId());
					startActivity(intent);
				}
			});

			item2.setDoctorList(doctorHomeEntity.getDepartMent().get(1)
					.getDocList(), new OnClickListener() {

				@Override
				public void onClick(View v) {
					int index = (Integer) v.getTag();
					Intent intent = new Intent(getActivity(),
							DoctorInfoActivity.class);
					intent.putExtra(
							"id",
							doctorHome.getDepartMent().get(1).getDocList()
									.get(index).getId());
					startActivity(intent);
				}
			});
		}
	}

	private void initTitleBar() {
		header_bar.setTitle("咨询医生");
		header_bar.setLeftImage(R.drawable.doc_xx, new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 档案
				Intent intent = new Intent(getActivity(),
						ArchivesActivity.class);
				intent.putExtra("status", 0);
				startActivity(intent);
			}
		});
		header_bar.setRightImageAndListener(R.drawable.doc_jj,
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						activity.goActivity(MyDoctorActivity.class);
					}
				});
	}

	private final long REFRESHTIME = 2 * 60 * 1000;

	private Runnable getDoctors = new Runnable() {

		@Override
		public void run() {
			getData();
			handler.postDelayed(this, REFRESHTIME); // 两分钟刷一次
		}
	};

	private void getData() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String date = simpleDateFormat.format(new Date());
		String uuid = UUID.randomUUID().toString();
		String token = MD5.encode("#(" + date + ")*#&" + uuid);

		StringBuilder sb = new StringBuilder();
		sb.append("http://203.0.113.10:8083/JuaiService2/service/rest/doctor/home")
				.append(File.separator)
				.append(token).append(File.separator).append(uuid);
		FastJsonRequest<DoctorHomeEntity> request = new FastJsonRequest<DoctorHomeEntity>(
				Request.Method.GET, sb.toString(), DoctorHomeEntity.class,
				null, null, new Response.Listener<DoctorHomeEntity>() {

					@Override
					public void onResponse(DoctorHomeEntity doctorHomeEntity) {
						if (doctorHomeEntity.result.isSuccess()) {
							fillView(doctorHomeEntity);
						} else {
							ErrorUtil.systemError(getActivity(),
									doctorHomeEntity.result.getErrorcode()
											.toString());
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {

					}
				}, 0);
		request.setTag(TAG);
		activity.app.rq.add(request);
	}

	@Override
	public void onResume() {
		super.onResume();
		handler.removeCallbacks(getDoctors);
		handler.postDelayed(getDoctors, REFRESHTIME);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(getDoctors);
	}
}
