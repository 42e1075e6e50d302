/*
 * Backs a chat-like list of records that uses two row layouts: type 0 entries use answer_item01
 * with the user's avatar, and all other types use answer_item02 with the doctor's avatar. Each row
 * shows a formatted timestamp and either text or, when a picture path is present, an image loaded
 * asynchronously. setDoctor_icon supplies both avatar URIs and must be called before rows are
 * drawn; otherwise both are null.
 */
package com.zenvania.android.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvania.android.App;
import com.zenvania.android.R;
import com.zenvania.android.ui.entity.ChatRecordsEntity;
import com.zenvania.android.ui.entity.ChatRecordsEntity.AnswerListEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DoctorAnswerAdapter extends BaseAdapter {
	public List<AnswerListEntity> answerList = new ArrayList<AnswerListEntity>();
	/**
	 * Used from getView to render each item's time as year-month-day hour:minute:second.
	 */
	private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private String doctor_icon;
	private String user_icon;
	private Context context;

	public DoctorAnswerAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Also takes a snapshot of the current user's icon from App.user, turning null or empty into
	 * "". A later change to the user's icon is not seen until this method is called again.
	 */
	public void setDoctor_icon(String doctor_icon) {
		this.doctor_icon = doctor_icon;
		user_icon = App.user.getIcon();
		if (TextUtils.isEmpty(App.user.getIcon())) {
			user_icon = "";
		}
	}

	public void setAnswerList(List<ChatRecordsEntity.AnswerListEntity> answerList) {
		this.answerList = answerList;
	}

	public void addAnswerList(List<ChatRecordsEntity.AnswerListEntity> answerList) {
		this.answerList.addAll(answerList);
	}

	@Override
	public int getCount() {
		return answerList.size();
	}

	@Override
	public AnswerListEntity getItem(int position) {
		return answerList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Two types keep separate recycle pools in the ListView. Because a recycled convertView
	 * therefore always matches its position's type, getView only needs to pick a layout when
	 * inflating a new row.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Any nonzero type, e.g. 1 or 2, maps to view type 1.
		return answerList.get(position).getType() == 0 ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			if (getItemViewType(position) == 0) {
				convertView = LayoutInflater.from(context).inflate(R.layout.answer_item01, null);
			} else {
				convertView = LayoutInflater.from(context).inflate(R.layout.answer_item02, null);
			}
			holder.answer_img = (ImageView) convertView.findViewById(R.id.answer_img);
			holder.answer_content_img = (ImageView) convertView.findViewById(R.id.answer_content_img);
			holder.answer_time = (TextView) convertView.findViewById(R.id.answer_time);
			holder.answer_content = (TextView) convertView.findViewById(R.id.answer_content);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		AnswerListEntity item = getItem(position);
		if (getItemViewType(position) == 0) {
			ImageLoader.getInstance().displayImage(user_icon, holder.answer_img, App.circleOption);
		} else {
			ImageLoader.getInstance().displayImage(doctor_icon, holder.answer_img, App.app.doctorCircleOption);
		}
		// getTime is treated as milliseconds since the epoch, the unit Date(long) expects.
		holder.answer_time.setText(simpleDateFormat.format(new Date(item.getTime())));
		// Only a null path counts as a text entry; an empty string still goes to the image branch.
		if (item.getPicPath() == null) {
			holder.answer_content.setText(item.getDescription());
			holder.answer_content_img.setVisibility(View.GONE);
		} else {
			holder.answer_content.setText("");
			holder.answer_content_img.setVisibility(View.VISIBLE);
			// Clears the picture left from the recycled row, so it does not show while the new
			// image loads.
			holder.answer_content_img.setImageBitmap(null);
			ImageLoader.getInstance().displayImage(item.getPicPath(), holder.answer_content_img, App.option);
		}
		return convertView;
	}

	class Holder {
		ImageView answer_img;
		ImageView answer_content_img;
		TextView answer_time;
		TextView answer_content;
	}
}
