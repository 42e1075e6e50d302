package com.zenvania.android.ui.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.zenvania.android.App;
import com.zenvania.android.R;
import com.zenvania.android.network.JsonStringRequest;
import com.zenvania.android.ui.activity.AboutActivity;
import com.zenvania.android.ui.activity.ArchivesActivity;
import com.zenvania.android.ui.activity.CutPicActivity;
import com.zenvania.android.ui.activity.MyDoctorActivity;
import com.zenvania.android.ui.activity.PersonInfoActivity;
import com.zenvania.android.ui.activity.RecommendFriendActivity;
import com.zenvania.android.ui.activity.SettingActivity;
import com.zenvania.android.ui.base.BaseFragment;
import com.zenvania.android.ui.db.ProblemDbHelper;
import com.zenvania.android.ui.db.ProblemEntity;
import com.zenvania.android.ui.entity.ErrorUtil;
import com.zenvania.android.ui.entity.NewMessageEntity;
import com.zenvania.android.ui.entity.RecordEntity;
import com.zenvania.android.ui.util.L;
import com.zenvania.android.ui.util.MD5;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class PersonCenterFragment extends BaseFragment implements
		View.OnClickListener {

	public static final int PICCODE = 1;
	public static final int CUTCODE = 2;

	private TextView person_info; // 基本资料
	private TextView person_name;
	private ImageView person_user_icon; // 头像

	private TextView person_setting; // 系统设置
	private TextView person_recommend; // 分享推荐
	private TextView person_about; // 关于我们
	private TextView person_doctor; // 我的医生
	private TextView person_dang; // 档案
	private RelativeLayout person_service; // 客服电话
	private TextView person_xiaoxi_count; // 新消息数量
	private TextView person_last_message; // 消息

	NewMessageEntity messageEntity;

	private SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
			"yyyy-MM-dd");
	private Random random = new Random();

	private ProblemDbHelper dbHelper;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.person_center_fragment, null);

		initView(view);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		String headimgurl = activity.app
				.getSharedPreferences("wxHeadimgurl");

		if (!TextUtils.isEmpty(App.user.getIcon())) {
			ImageLoader.getInstance().displayImage(App.user.getIcon(),
					person_user_icon, App.circleOption);
		} else if (!TextUtils.isEmpty(headimgurl)) {
			ImageLoader.getInstance().displayImage(headimgurl, person_user_icon,
					App.circleOption);
		}

		getData();
	}

	@Override
	protected void initView(View view) {
		dbHelper = new ProblemDbHelper(getActivity());

		person_service = (RelativeLayout) view
				.findViewById(R.id.person_service);

		person_user_icon = (ImageView) view
				.findViewById(R.id.person_user_icon);

		person_info = (TextView) view.findViewById(R.id.person_info);
		person_name = (TextView) view.findViewById(R.id.person_name);
		person_setting = (TextView) view.findViewById(R.id.person_setting);
		person_recommend = (TextView) view.findViewById(R.id.person_recommend);
		person_about = (TextView) view.findViewById(R.id.person_about);
		person_doctor = (TextView) view.findViewById(R.id.person_doctor);
		person_dang = (TextView) view.findViewById(R.id.person_dang);

		person_xiaoxi_count = (TextView) view
				.findViewById(R.id.person_xiaoxi_count);
		person_last_message = (TextView) view
				.findViewById(R.id.person_last_message);

		fillView();

		person_info.setOnClickListener(this);
		person_setting.setOnClickListener(this);
		person_recommend.setOnClickListener(this);
		person_about.setOnClickListener(this);
		person_doctor.setOnClickListener(this);
		person_dang.setOnClickListener(this);
		person_last_message.setOnClickListener(this);

		person_user_icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
				getAlbum.setType("image/*");
				startActivityForResult(getAlbum, PICCODE);
			}
		});

		person_service.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse("tel:400-0000-000");
				Intent intent = new Intent(Intent.ACTION_DIAL, uri);
				startActivity(intent);
			}
		});
	}

	private void fillView() {

		String headimgurl = activity.app
				.getSharedPreferences("wxHeadimgurl");

		if (!TextUtils.isEmpty(App.user.getIcon())) {
			ImageLoader.getInstance().displayImage(App.user.getIcon(),
					person_user_icon, App.circleOption);
		} else if (!TextUtils.isEmpty(headimgurl)) {
			ImageLoader.getInstance().displayImage(headimgurl, person_user_icon,
					App.circleOption);
		}

		if (!TextUtils.isEmpty(App.user.getUserName())) {
			person_name.setText(App.user.getUserName());
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == -1) {
			if (requestCode == 1) {

				Uri originalUri = data.getData(); // 获得图片的uri

				String[] proj = { MediaStore.Images.Media.DATA };

				// 查询多媒体数据库
				Cursor cursor = activity.managedQuery(originalUri, proj, null,
						null, null);
				if (cursor == null) {
					return;
				}
				// 获得图片路径所在列的索引
				int column_index = cursor
						.getColumnIndex(MediaStore.Images.Media.DATA);
				// 将光标移至开头 ，这个很重要，不小心很容易引起越界
				if (column_index < 0 || !cursor.moveToFirst()) {
					return;
				}

				String picPath = cursor.getString(column_index);

				Intent intent = new Intent(getActivity(), CutPicActivity.class);
				intent.putExtra("pic_path", picPath);
				startActivityForResult(intent, CUTCODE);
				L.e(picPath);
			} else if (requestCode == 2) {
				String picUri = data.getStringExtra("image_url");
				if (picUri != null) {
					App.user.setIcon(picUri);
					activity.app.saveLogin(App.user);
					ImageLoader.getInstance().displayImage(picUri,
							person_user_icon, App.circleOption);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == person_info) {
			activity.goActivity(PersonInfoActivity.class);
		} else if (v == person_setting) {
			activity.goActivity(SettingActivity.class);
		} else if (v == person_recommend) {
			activity.goActivity(RecommendFriendActivity.class);
		} else if (v == person_about) {
			activity.goActivity(AboutActivity.class);
		} else if (v == person_doctor) {
			activity.goActivity(MyDoctorActivity.class);
		} else if (v == person_dang) {
			activity.goActivity(ArchivesActivity.class); // 档案
		} else if (v == person_last_message) {
			person_xiaoxi_count.setVisibility(View.GONE);
			Intent intent = new Intent(getActivity(), ArchivesActivity.class); // 档案
			intent.putExtra("status", 0);
			if (messageEntity != null) { // 有新的消息
				intent.putExtra("questions",
						new ArrayList<NewMessageEntity.QuesEntity>(messageEntity.getQues()));
			}
			startActivity(intent);
		}
	}

	public void getData() {
		int code = random.nextInt(10000);
		StringBuilder tmp = new StringBuilder();
		tmp.append("#(@*").append(simpleDateFormat.format(new Date()))
				.append(")*#&").append(code);
		RecordEntity recordEntity = new RecordEntity();
		recordEntity.token = MD5.encode(tmp.toString());
		recordEntity.code = code + "";
		ArrayList<ProblemEntity> lists = dbHelper.queryAll();
		if (lists.size() == 0) {
			return;
		}
		for (ProblemEntity pe : lists) {
			RecordEntity.QuesEntity quesEntity = new RecordEntity.QuesEntity();
			quesEntity.quesId = pe.questionId;
			quesEntity.time = pe.time;
			recordEntity.ques.add(quesEntity);
		}

		String data = JSON.toJSONString(recordEntity);

		JsonStringRequest<NewMessageEntity> request = new JsonStringRequest<NewMessageEntity>(
				Request.Method.POST,
				"http://203.0.113.10:8083/JuaiService2/service/rest/doctor/message", data,
				NewMessageEntity.class,
				new Response.Listener<NewMessageEntity>() {

					@Override
					public void onResponse(NewMessageEntity newMessageEntity) {
						if (newMessageEntity.result.isSuccess()) {
							PersonCenterFragment.this.messageEntity = newMessageEntity;
							int count = 0;
							for (int i = 0; i < newMessageEntity.getQues().size(); i++) {
								count += newMessageEntity.getQues().get(i)
										.getCount();
							}
							person_xiaoxi_count.setText(count + "");
							if (count != 0) {
								person_xiaoxi_count.setVisibility(View.VISIBLE);
							} else {
								person_xiaoxi_count.setVisibility(View.GONE);
							}
						} else
							ErrorUtil.systemError(getActivity(),
									newMessageEntity.result.getErrorcode());
					}
				}, activity.errorListener);
		request.setTag(TAG);
		activity.app.rq.add(request);
	}
}
