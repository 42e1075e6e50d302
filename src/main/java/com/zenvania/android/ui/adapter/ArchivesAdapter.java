/*
 * Backs a list of consultation questions, with each row showing an avatar, a summary line, the ask
 * time and an unread count. Each row is inflated once and its child views are cached in a Holder
 * stored as the row's tag, so recycled rows skip findViewById. Avatars load asynchronously through
 * the shared ImageLoader with the doctor circle options, and a row whose status is 0 has its
 * avatar redrawn in grayscale once the image arrives.
 */
package com.zenvania.android.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvania.android.App;
import com.zenvania.android.R;
import com.zenvania.android.display.CircleDrawable;
import com.zenvania.android.ui.entity.ArchivesEntity;
import com.zenvania.android.ui.entity.ArchivesEntity.QuestionListEntity;
import com.zenvania.android.ui.util.BitmapUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class ArchivesAdapter extends BaseAdapter {
	/**
	 * This list is public and replaceable; getCount and getView always read whichever list is
	 * current.
	 */
	public List<QuestionListEntity> questionList = new ArrayList<QuestionListEntity>();
	private Context context;

	public ArchivesAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Stores the caller's list itself, not a copy, so later addQuestionList calls append into that
	 * same list. Neither setter refreshes the view, so call notifyDataSetChanged afterwards.
	 */
	public void setQuestionList(List<ArchivesEntity.QuestionListEntity> questionList) {
		this.questionList = questionList;
	}

	public void addQuestionList(List<ArchivesEntity.QuestionListEntity> questionList) {
		this.questionList.addAll(questionList);
	}

	@Override
	public int getCount() {
		return questionList.size();
	}

	@Override
	public QuestionListEntity getItem(int position) {
		return questionList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.archives_item, null);
			holder.item_img = (ImageView) convertView.findViewById(R.id.item_img);
			holder.item_content = (TextView) convertView.findViewById(R.id.item_content);
			holder.item_time = (TextView) convertView.findViewById(R.id.item_time);
			holder.person_xiaoxi_count = (TextView) convertView.findViewById(R.id.person_xiaoxi_count);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		QuestionListEntity item = getItem(position);
		// A null or empty icon falls back to "", so displayImage always receives a non-null
		// string.
		String icon = "";
		if (!TextUtils.isEmpty(item.getIcon())) {
			icon = item.getIcon();
		}
		// Copied into a final local because the load callback runs later and must use this item's
		// status.
		final int status = item.getStatus();
		ImageLoader.getInstance().displayImage(icon, holder.item_img, App.app.doctorCircleOption, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				super.onLoadingComplete(imageUri, view, loadedImage);
				ImageView imageView = (ImageView) view;
				if (status == 0 && loadedImage != null) {
					// Wraps the loaded bitmap in a CircleDrawable and passes it to imageToGray,
					// which replaces what the loader displayed for this view.
					imageView.setImageDrawable(BitmapUtil.imageToGray(context.getResources(), new CircleDrawable(loadedImage)));
				}
			}
		});
		StringBuilder sb = new StringBuilder();
		// Example: nickname N, age 28 and day 90 give "N,28岁,孕期90天." followed by the description.
		sb.append(item.getNickname()).append(",").append(item.getAge()).append("岁,孕期").append(item.getDay()).append("天.").append(item.getDescription());
		holder.item_content.setText(sb.toString());
		holder.item_time.setText("咨询时间:" + item.getAskTime());
		// A zero count hides the badge with INVISIBLE rather than GONE, so the badge keeps its
		// space in the row.
		if (item.count != 0) {
			holder.person_xiaoxi_count.setText(item.count + "");
			holder.person_xiaoxi_count.setVisibility(View.VISIBLE);
		} else {
			holder.person_xiaoxi_count.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	class Holder {
		ImageView item_img;
		TextView item_content;
		TextView item_time;
		TextView person_xiaoxi_count;
	}
}
