/*
 * Renders chat messages, where each row's layout holds both a user-sent bubble and a reply bubble,
 * and getView hides whichever does not apply. Type 0 is shown on the user's side, and any other
 * type on the reply side. Within a side, an in-memory bitmap takes priority over a picture path,
 * and text is shown only when neither is set.
 */
package com.zenvania.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.entity.ChatContentEntity;
import com.objsp.framework.images.core.ImageLoader;

import java.util.List;

public class ChatAdapter extends BaseAdapter {
	private List<ChatContentEntity> list;
	/**
	 * Message being bound; used only inside getView.
	 */
	private ChatContentEntity cce;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;

	public ChatAdapter(Context context, List<ChatContentEntity> list,ImageLoader imageLoader) {
		this.list = list;
		inflater = LayoutInflater.from(context);
		this.imageLoader=imageLoader;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike the other adapters here, this returns the entity itself rather than its index.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Myholder holder = null;
		// A fresh layout is inflated on every call, so visibility changes never carry over from
		// another message.
		if ((convertView == null) || (convertView instanceof View)) {
			holder = new Myholder();
			convertView = inflater.inflate(R.layout.juai_talk_doc_item,
					null);
			holder.time = (TextView) convertView.findViewById(R.id.chat_time);// 时间
			holder.uContent = (TextView) convertView
					.findViewById(R.id.chatto_content);
			holder.dContent = (TextView) convertView
					.findViewById(R.id.chatfrom_content);
			holder.uRL = (RelativeLayout) convertView
					.findViewById(R.id.chart_to_container);
			holder.dLL = (LinearLayout) convertView
					.findViewById(R.id.chart_from_container);
			holder.uImg = (ImageView) convertView
					.findViewById(R.id.chatto_content_img);
			holder.dImg = (ImageView) convertView
					.findViewById(R.id.chatfrom_content_img);
			holder.uImgRl=(RelativeLayout) convertView
					.findViewById(R.id.chatto_content_rl);
			holder.dImgLL=(LinearLayout) convertView
					.findViewById(R.id.chatfrom_content_ll);
			convertView.setTag(holder);
		} else {
			holder=(Myholder) convertView.getTag();
		}

		cce = list.get(position);
		holder.time.setText(cce.getCreateTime());
		if (cce.getType() == 0) {// 用户发送
			// A bitmap already in memory is shown directly without going through the image loader.
			if (cce.getBitmap() != null) {// bitmap不为空时直接显示
				holder.uContent.setVisibility(View.GONE);
				holder.dLL.setVisibility(View.GONE);
				holder.uImgRl.setVisibility(View.VISIBLE);
				holder.uImg.setImageBitmap(cce.getBitmap());
			} else if(cce.getPicPath()!=null){//否则按图片地址使用开源库加载
				holder.uContent.setVisibility(View.GONE);
				holder.dLL.setVisibility(View.GONE);
				holder.uImgRl.setVisibility(View.VISIBLE);
				// The image loader fetches and sets the picture from its path.
				imageLoader.displayImage(cce.getPicPath(), holder.uImg);
			}else {
				// For text, this side's image container and the whole reply side are hidden, and
				// uContent keeps its visibility from the layout.
				holder.uContent.setText(cce.getDescription());
				holder.dLL.setVisibility(View.GONE);
				holder.uImgRl.setVisibility(View.GONE);
			}
		} else {// 客户回复
			// Mirrors the user branch using the reply views, and the user container uRL is hidden
			// in every reply case.
			if (cce.getBitmap() != null) {
				holder.dContent.setVisibility(View.GONE);
				holder.uRL.setVisibility(View.GONE);
				holder.dImgLL.setVisibility(View.VISIBLE);
				holder.dImg.setImageBitmap(cce.getBitmap());
			}else if(cce.getPicPath()!=null) {
				holder.dContent.setVisibility(View.GONE);
				holder.uRL.setVisibility(View.GONE);
				holder.dImgLL.setVisibility(View.VISIBLE);
				imageLoader.displayImage(cce.getPicPath(), holder.dImg);
			}else {
				holder.dContent.setText(cce.getDescription());
				holder.uRL.setVisibility(View.GONE);
				holder.dImgLL.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	private static class Myholder {
		private TextView time;// 时间
		private TextView uContent;
		private TextView dContent;
		private RelativeLayout uRL;
		private LinearLayout dLL;
		private ImageView uImg;
		private ImageView dImg;
		private RelativeLayout uImgRl;
		private LinearLayout dImgLL;
	}
}
