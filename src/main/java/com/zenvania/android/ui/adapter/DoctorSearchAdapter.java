/*
 * Backs a list of doctor search results, with each row showing an avatar, the name, the department
 * with level, the hospital and the specialty. Rows cache their child views in a Holder stored as
 * the view tag. Avatars load through the shared ImageLoader with the doctor circle options, and
 * for doctors whose status is 0 the loaded avatar is replaced by a grayscale CircleDrawable
 * version.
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
import com.zenvania.android.ui.entity.DepartmentEntity;
import com.zenvania.android.ui.entity.DepartmentEntity.DoctorListEntity;
import com.zenvania.android.ui.util.BitmapUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class DoctorSearchAdapter extends BaseAdapter {
	/**
	 * setData stores the caller's list itself and addData appends into it. Call
	 * notifyDataSetChanged after either one.
	 */
	public List<DoctorListEntity> data = new ArrayList<DoctorListEntity>();
	private Context context;

	public DoctorSearchAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<DepartmentEntity.DoctorListEntity> data) {
		this.data = data;
	}

	public void addData(List<DepartmentEntity.DoctorListEntity> data) {
		this.data.addAll(data);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public DoctorListEntity getItem(int position) {
		return data.get(position);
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
			convertView = LayoutInflater.from(context).inflate(R.layout.doctor_search_item, null);
			holder.dsi_img = (ImageView) convertView.findViewById(R.id.dsi_img);
			holder.dsi_cure = (TextView) convertView.findViewById(R.id.dsi_cure);
			holder.dsi_hospital = (TextView) convertView.findViewById(R.id.dsi_hospital);
			holder.dsi_zhiwei = (TextView) convertView.findViewById(R.id.dsi_zhiwei);
			holder.dsi_name = (TextView) convertView.findViewById(R.id.dsi_name);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		DoctorListEntity item = getItem(position);
		// A null or empty icon becomes "", so displayImage always receives a string.
		String icon = "";
		if (!TextUtils.isEmpty(item.getIcon())) {
			icon = item.getIcon();
		}
		// A final copy, so that the later load callback grays the avatar according to this
		// doctor's status.
		final int status = item.getStatus();
		ImageLoader.getInstance().displayImage(icon, holder.dsi_img, App.app.doctorCircleOption, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				super.onLoadingComplete(imageUri, view, loadedImage);
				ImageView imageView = (ImageView) view;
				// When no bitmap was loaded, loadedImage is null and the loader's own result stays
				// as it is.
				if (status == 0 && loadedImage != null) {
					imageView.setImageDrawable(BitmapUtil.imageToGray(context.getResources(), new CircleDrawable(loadedImage)));
				}
			}
		});
		holder.dsi_name.setText(item.getRealname());
		// Department and level are joined by one space, e.g. A and B become "A B".
		holder.dsi_zhiwei.setText(item.getDepartment() + " " + item.getLevel());
		holder.dsi_hospital.setText(item.getHospital());
		holder.dsi_cure.setText("擅长: " + item.getSpecialty());
		return convertView;
	}

	class Holder {
		ImageView dsi_img;
		TextView dsi_name;
		TextView dsi_zhiwei;
		TextView dsi_hospital;
		TextView dsi_cure;
	}
}
