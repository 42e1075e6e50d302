/*
 * Binds share list entries into rows that show the person's display name and an image marking
 * whether they have shopped. Rows are recycled: a view is inflated only when the list passes no
 * convertView, and otherwise the holder stored in its tag is reused and rebound.
 */
package com.zenvania.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.entity.ShareListEntity;

import java.util.List;

/**
 * 分享列表适配器
 */
public class ShareAdapter extends BaseAdapter {


    private LayoutInflater       inflater;
    private List<ShareListEntity> list;
    /**
     * Scratch slot for the entry being bound, overwritten on each getView call.
     */
    private ShareListEntity       sle;

    public ShareAdapter(Context context, List<ShareListEntity> list) {
        super();
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the entity itself, so callers get the entry without indexing the list.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Myholder holder;
        // Inflate and attach a holder only for a fresh view; a recycled view already carries its
        // holder as the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.juai_sharelist_item, null);
            holder = new Myholder();
            holder.name = (TextView) convertView.findViewById(R.id.share_username);
            holder.imgHidden = (ImageView) convertView.findViewById(R.id.share_no_img);
            convertView.setTag(holder);
        } else {
            holder = (Myholder) convertView.getTag();
        }
        sle = list.get(position);
        // Shows the first non-empty of name, email and phone; phone is shown even if it is empty
        // too. Name and email must not be null, since equals is called on them.
        if (!sle.getName().equals("")) {
            holder.name.setText(sle.getName());
        } else if (!sle.getEmail().equals("")) {
            holder.name.setText(sle.getEmail());
        } else {
            holder.name.setText(sle.getPhone());
        }
        // Only "1" sets the ok image; any other value sets the not-shopped image, as the layout does.
        if (sle.getIsShopped().equals("1")) {
            holder.imgHidden.setImageResource(R.drawable.shailist_ok);
        } else {
            holder.imgHidden.setImageResource(R.drawable.shailist_no);
        }
        return convertView;
    }

    private static class Myholder {
        private TextView  name;
        private ImageView imgHidden;
    }

}
