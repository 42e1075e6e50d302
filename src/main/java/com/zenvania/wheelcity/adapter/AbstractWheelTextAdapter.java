/*
 * Base for wheel adapters whose items are text. Subclasses give the item count and each item's
 * text, and getItem inflates or reuses a row and fills in its text. The row comes from
 * itemResourceId, and the text goes into the view with itemTextResourceId, or into the row itself
 * when that id is 0.
 */
package com.zenvania.wheelcity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 以文字为每一项的滚轮适配器：每项由 itemLayout 生成，文字放在 itemTextId 所指的 TextView 中
 * （itemTextId 为 0 时整项就是 TextView）
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

	protected Context context;
	protected LayoutInflater inflater;
	protected int itemResourceId;
	protected int itemTextResourceId;

	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
		this.context = context;
		this.itemResourceId = itemResource;
		this.itemTextResourceId = itemTextResource;
		inflater = LayoutInflater.from(context);
	}

	public void setItemTextResource(int itemTextResourceId) {
		this.itemTextResourceId = itemTextResourceId;
	}

	protected abstract CharSequence getItemText(int index);

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// Out-of-range indexes return null instead of a row.
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		// Reuses a recycled row when one is given and inflates a new one only otherwise.
		if (convertView == null) {
			convertView = inflater.inflate(itemResourceId, parent, false);
		}
		// The chosen view must be a TextView, or this cast throws.
		TextView text = (TextView) (itemTextResourceId == 0 ? convertView
				: convertView.findViewById(itemTextResourceId));
		text.setText(getItemText(index));
		return convertView;
	}
}
