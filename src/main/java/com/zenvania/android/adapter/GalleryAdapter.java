/*
 * RecyclerView adapter for a strip of date labels, one per string in dates, shown as given; taps
 * are reported through an optional OnItemClickLitener.
 */
package com.zenvania.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvania.android.R;

import java.util.List;

/**
 * 孕期首页横向日期条（M月d日），点一项看那一天
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

	public interface OnItemClickLitener {
		void onItemClick(View view, int position);
	}

	private final LayoutInflater inflater;
	private final List<String> dates;
	private OnItemClickLitener listener;

	public GalleryAdapter(Context context, List<String> dates) {
		this.inflater = LayoutInflater.from(context);
		this.dates = dates;
	}

	public void setOnItemClickLitener(OnItemClickLitener listener) {
		this.listener = listener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(inflater.inflate(R.layout.juai_gallery_item, parent, false));
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		holder.date.setText(dates.get(position));
		// The listener field is read at tap time, so one set after binding still receives clicks,
		// and with none set taps are ignored.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getLayoutPosition is read at tap time, so the reported index matches the row's
				// current place even if items moved since this bind.
				if (listener != null)
					listener.onItemClick(v, holder.getLayoutPosition());
			}
		});
	}

	@Override
	public int getItemCount() {
		return dates.size();
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		TextView date;

		ViewHolder(View v) {
			super(v);
			date = (TextView) v.findViewById(R.id.gallery_item_date);
		}
	}
}
