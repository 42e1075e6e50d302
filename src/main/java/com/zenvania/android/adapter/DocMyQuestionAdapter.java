/*
 * Shows the user's own consultation questions as rows of name, pregnancy week, description and
 * creation time. setList swaps in a new list after emptying the old one, and getView reads each
 * row straight from whichever list is current.
 */
package com.zenvania.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.entity.MyQuestionEntity;
import com.objsp.framework.utils.StringUtils;

import java.util.List;

public class DocMyQuestionAdapter extends BaseAdapter {

    private List<MyQuestionEntity> list;
    private LayoutInflater inflater;
    private MyQuestionEntity mqe;

    public DocMyQuestionAdapter(Context context, List<MyQuestionEntity> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Clears the old list object before dropping it, so any other holder of that list sees it
     * emptied. It does not call notifyDataSetChanged, so the caller has to trigger the refresh.
     */
    public void setList(List<MyQuestionEntity> list) {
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
        private TextView name, old, dis, date;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Myholder holder;

        View v = convertView;

        if (convertView == null || v instanceof View) {

            holder = new Myholder();
            v = inflater.inflate(R.layout.juai_doc_myquestion_item, null);
            holder.name = (TextView) v.findViewById(R.id.doc_my_name);
            holder.old = (TextView) v.findViewById(R.id.doc_my_old);
            holder.dis = (TextView) v.findViewById(R.id.doc_my_dis);
            holder.date = (TextView) v.findViewById(R.id.doc_my_date);

            v.setTag(holder);

        } else {
            holder = (Myholder) v.getTag();
        }

        // Overwritten with the question being bound on each getView call.
        mqe = list.get(position);

        holder.name.setText(mqe.getName());
        // With an empty childbirth value the week text is not written and the label keeps its
        // current text; otherwise a value of 12 shows as 孕12周.
        if (!StringUtils.isEmpty(mqe.getChildbirth())) {
            holder.old.setText("孕" + mqe.getChildbirth() + "周");
        }
        holder.dis.setText(mqe.getDescription());
        holder.date.setText(mqe.getCreateTime());

        return v;
    }
}
