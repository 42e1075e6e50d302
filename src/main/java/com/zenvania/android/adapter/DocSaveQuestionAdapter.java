/*
 * Lists saved family members for consultation. Each row shows the name, an age from the birthday
 * and the latest question, with a toggle that expands the member's full question history into a
 * nested list. A tap on the edit area opens a DocBiz dialog (code 22) for the member; a long press
 * records the row in mPosition and shows a confirm dialog wired to the inner handler. When that
 * dialog sends message 78, postDeleteUser reads mPosition and sends the delete request, whose
 * reply goes to the outer handler as code 91. mPosition is the only state linking the long press
 * to the later delete, so it must not change between the two.
 */
package com.zenvania.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.biz.DialogBiz;
import com.zenvania.android.biz.DocBiz;
import com.zenvania.android.entity.SaveQuestionEntity;
import com.zenvania.android.utils.CalculateAge;
import com.zenvania.android.utils.http.impl.NewBaseAsynImpl;
import com.zenvania.android.views.ListViewForScrollView;
import com.objsp.framework.http.util.RequestParams;
import com.objsp.framework.utils.AndroidCheckUtils;
import com.objsp.framework.utils.PreferencesUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class DocSaveQuestionAdapter extends BaseAdapter {

    /**
     * Row chosen by the last long press; postDeleteUser reads it once the delete is confirmed.
     */
    private int mPosition;

    private SaveQuestionEntity sqe;
    private List<SaveQuestionEntity> list;
    private LayoutInflater inflater;

    private Context context;
    /**
     * Outer handler passed in by the caller; it receives the edit dialog's results and the delete
     * request's reply.
     */
    private Handler handler;
    /**
     * Listens for the confirmation from the delete dialog; any code other than 78 is ignored.
     */
    private Handler hand = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            int what = msg.what;

            if (what == 78) {

                postDeleteUser();

            }
        }
    };

    public DocSaveQuestionAdapter(Context context, List<SaveQuestionEntity> list, Handler handler) {
        this.context = context;
        this.list = list;
        this.handler = handler;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Empties the old list object before replacing the reference, and triggers no refresh.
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
        private TextView name, old, date, dis;
        private ListViewForScrollView lv;
        private LinearLayout edit, up;
        private ImageView down;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final Myholder holder;

        View v = convertView;

        if (convertView == null || v instanceof View) {

            holder = new Myholder();
            v = inflater.inflate(R.layout.juai_doc_questionsave_item, null);
            holder.name = (TextView) v.findViewById(R.id.doc_save_name);
            holder.old = (TextView) v.findViewById(R.id.doc_save_old);
            holder.date = (TextView) v.findViewById(R.id.doc_save_date);
            holder.dis = (TextView) v.findViewById(R.id.doc_save_dis);
            holder.lv = (ListViewForScrollView) v.findViewById(R.id.save_lv);
            holder.edit = (LinearLayout) v.findViewById(R.id.doc_edit_ll);
            holder.up = (LinearLayout) v.findViewById(R.id.doc_up_ll);
            holder.down = (ImageView) v.findViewById(R.id.doc_save_up);

            v.setTag(holder);

        } else {
            holder = (Myholder) v.getTag();
        }

        sqe = list.get(position);

        holder.name.setText(sqe.getName());
        // Shows the age derived from the birthday, or empty text when the birthday cannot be
        // parsed.
        holder.old.setText(changeDate(sqe.getBirthday()));

        // Final so the click listeners below can reach this member's question list.
        final List<SaveQuestionEntity> mq = list.get(position).getMemberQuestionList();

        if (mq != null) {
            // With a single question there is nothing to expand, so the toggle arrow is hidden.
            if (mq.size() == 1) {// 只有一个问诊记录
                holder.down.setVisibility(View.GONE);
            }
            holder.date.setText(mq.get(0).getCreateTime());
            holder.dis.setText(mq.get(0).getDescription());
        }

        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaveQuestionEntity sqe = list.get(position);
                new DocBiz(context, handler).customDialog("", 22, sqe);
            }
        });

        holder.edit.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // Stored before the dialog opens because the delete runs later, from the handler,
                // with no position of its own.
                mPosition = position;

                DialogBiz.customDialog((Activity) context, false, "确定删除该用户", hand, 78);

                return true;
            }
        });

        holder.up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between collapsed (first question in the date and description fields,
                // arrow down) and expanded (nested list visible, arrow up). Only when there is
                // more than one question are those two fields hidden and the nested adapter
                // attached.
                if (holder.lv.getVisibility() == View.GONE) {
                    holder.down.setImageResource(R.drawable.up);
                    holder.lv.setVisibility(View.VISIBLE);
                    if (mq != null) {
                        if (mq.size() > 1) {
                            holder.date.setVisibility(View.GONE);
                            holder.dis.setVisibility(View.GONE);
                            holder.lv.setAdapter(new DocSaveItemAdapter(context, mq));
                        }
                    }
                } else {
                    holder.date.setVisibility(View.VISIBLE);
                    holder.dis.setVisibility(View.VISIBLE);
                    holder.down.setImageResource(R.drawable.down);
                    holder.lv.setVisibility(View.GONE);
                }
            }
        });

        return v;
    }

    private void postDeleteUser() {

        // The login name stored in preferences is turned into the token placed in the request
        // path.
        String userName = PreferencesUtils.getString(context, "userName");

        String openId = AndroidCheckUtils.toToken(context, userName);

        String id = list.get(mPosition).getMemberId();

        RequestParams pa = new RequestParams();

        NewBaseAsynImpl ba = new NewBaseAsynImpl(context, pa, handler);
        // Requests deletion of the member at mPosition; result code 91 lets the outer handler tell
        // this reply apart.
        ba.getServer("http://203.0.113.10:8081/JuaiService/service/rest/familyMember/deleteMember/" + openId + "/"
                + id, 91);
    }

    /**
     * Parses a yyyy-MM-dd birthday and returns CalculateAge's text for it. On a parse or other
     * exception the stack trace is printed and an empty string is returned.
     */
    private String changeDate(String time) {

        String str = "";

        CalculateAge age = new CalculateAge();
        try {
            str = age.getAge(new SimpleDateFormat("yyyy-MM-dd").parse(time));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return str;
    }

}
