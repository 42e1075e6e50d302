/*
 * Backs the nested list of one saved member's question history, one row per question with its
 * creation time and description. DocSaveQuestionAdapter creates it with that member's question
 * list when the member's row is expanded.
 */
package com.zenvania.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.entity.SaveQuestionEntity;

import java.util.List;

public class DocSaveItemAdapter extends BaseAdapter {

    private List<SaveQuestionEntity> list;
    private LayoutInflater inflater;
    private SaveQuestionEntity sqe;

    public DocSaveItemAdapter(Context context, List<SaveQuestionEntity> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Empties the previous list before replacing the reference; no refresh is triggered here.
     */
    public void setList(List<SaveQuestionEntity> list) {
        this.list.clear();
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static class Myholder {
        private TextView time, dis;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Myholder holder;

        View v = convertView;

        if (convertView == null || v instanceof View) {

            holder = new Myholder();
            v = inflater.inflate(R.layout.juai_doc_questionsave_textitem, null);
            holder.time = (TextView) v.findViewById(R.id.save_save_time);
            holder.dis = (TextView) v.findViewById(R.id.save_save_dis);

            v.setTag(holder);

        } else {
            holder = (Myholder) v.getTag();
        }

        // Overwritten with the question being bound on each getView call.
        sqe = list.get(position);

        holder.time.setText(sqe.getCreateTime());
        holder.dis.setText(sqe.getDescription());

        return v;
    }

}
