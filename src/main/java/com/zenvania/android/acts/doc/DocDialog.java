/*
 * Collects a child's name, gender, birth date and description in a dialog and posts the result to
 * a caller's Handler as a SaveQuestionEntity or FamilyMember. Before showing, the caller supplies
 * the handler, a result code and a title through setParams, and may pass a member list through
 * setList before onCreate. After showing, it may call setParams(SaveQuestionEntity) to prefill a
 * record for editing. The date comes from the wheel picker in showTime or from prefilled data and
 * is cached in noDate. Picking a member from the drop-down popup fills and locks the fields, and
 * the OK handler chooses its path from noDate, list, sqeId and sqe, validates, sends one message
 * and dismisses.
 */
package com.zenvania.android.acts.doc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.adapter.DocPopAdapter;
import com.zenvania.android.biz.DialogBiz;
import com.zenvania.android.biz.YuerBiz;
import com.zenvania.android.entity.FamilyMember;
import com.zenvania.android.entity.SaveQuestionEntity;
import com.zenvania.android.utils.CalculateAge;
import com.zenvania.android.views.MyAlertDialog;
import com.zenvania.wheelview.ScreenInfo;
import com.zenvania.wheelview.WheelMain;
import com.objsp.framework.utils.DateUtils;
import com.objsp.framework.utils.IntentUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class DocDialog extends Dialog implements android.view.View.OnClickListener {
    private Context context;
    private Button btn_ok;
    private Button btn_cancel;
    /**
     * Obtained once in setParams and reused by every send, so setParams(Handler, ...) must run
     * before OK or cancel can be pressed.
     */
    private Message message;
    /**
     * Message code used on the common save path; the picked-member and list paths send fixed codes
     * 44 and 22 instead.
     */
    private int handNum;
    private TextView dialog_tv;
    private TextView datePiker;
    private RadioButton boy;//性别
    private RadioButton girl;//性别
    private EditText nameEt;
    private EditText disEt;
    private String name;
    private String dis;
    /**
     * Record being edited; when non-null, OK copies its member id and falls back to its birthday,
     * and back simply closes the dialog.
     */
    private SaveQuestionEntity sqe;
    private LinearLayout hidden;
    /**
     * Must be set before onCreate, since initView hides the drop-down button when this is still
     * null.
     */
    private List<FamilyMember> list;
    private ImageButton down;
    private PopupWindow popupwindow;
    /**
     * Id of the member picked from the popup; once set, OK sends a FamilyMember built from list at
     * posi instead of a new entry.
     */
    private String sqeId;
    private int posi = 0;
    private RadioGroup radioGroup;
    private String titile;
    private WheelMain wheelMain;
    /**
     * Null until a date is picked or prefilled; OK treats null as no date entered.
     */
    private String noDate;//缓存出生日期
    private int gender = 1;//性别默认 0 表示 男  1表示 女

    public DocDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public DocDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * A null argument leaves any earlier list in place.
     */
    public void setList(List<FamilyMember> list) {
        if (list != null) {
            this.list = list;
        }
    }

    /**
     * The title is applied in initView, so this must be called before the dialog is first shown.
     */
    public void setParams(Handler handler, int handnum, String title) {
        message = handler.obtainMessage();
        this.handNum = handnum;
        this.titile = title;
    }

    /**
     * Touches views found in onCreate, so it must be called after the dialog is shown; it hides
     * the drop-down and description area and shows the add title, or the edit title plus the
     * record's values when sqe is non-null.
     */
    public void setParams(SaveQuestionEntity sqe) {
        this.sqe = sqe;
        down.setVisibility(View.GONE);
        dialog_tv.setText("新增咨询档案");
        hidden.setVisibility(View.GONE);
        if (sqe != null) {
            dialog_tv.setText("编辑咨询档案");
            setValues(sqe.getName(), sqe.getGender(), sqe.getBirthday());
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.juai_doc_dialog);
        btn_ok = (Button) findViewById(R.id.dialog_ok);
        btn_cancel = (Button) findViewById(R.id.dialog_cancel);
        dialog_tv = (TextView) findViewById(R.id.dialog_tv);
        datePiker = (TextView) findViewById(R.id.question_datepiker);
        radioGroup = (RadioGroup) findViewById(R.id.gendergroup);
        boy = (RadioButton) findViewById(R.id.radio_boy);
        girl = (RadioButton) findViewById(R.id.radio_girl);
        nameEt = (EditText) findViewById(R.id.question_name);
        disEt = (EditText) findViewById(R.id.question_dis);
        hidden = (LinearLayout) findViewById(R.id.dialog_hidden_dis);
        down = (ImageButton) findViewById(R.id.doc_down);
        initView();

    }

    private void initView() {
        btn_ok.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        datePiker.setOnClickListener(this);
        if (list == null) {
            down.setVisibility(View.GONE);
        } else {
            down.setOnClickListener(this);
        }
        radioGroup.setOnCheckedChangeListener(new ChangeButton());
        dialog_tv.setText(titile);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_ok:
                SaveQuestionEntity sq = new SaveQuestionEntity();
                name = nameEt.getText().toString().trim();
                dis = disEt.getText().toString().trim();
                // No date chosen: a new entry is rejected, while an edit reuses the record's
                // stored birthday and drops to the common path below.
                if (noDate == null) {
                    if (sqe == null) {
                        DialogBiz.customDialog((Activity) context, true, "请填写完整信息", null, 0);
                        return;
                    }
                    noDate = sqe.getBirthday();
                } else {
                    if (list != null) {
                        FamilyMember fm = new FamilyMember();
                        // A member was picked from the popup: its stored birthday and id are used,
                        // only the description is required, and code 44 carries a FamilyMember.
                        if (sqeId != null) {
                            noDate = list.get(posi).getBirthday();
                            fm.setId(list.get(posi).getId());
                            fm.setName(name);
                            fm.setGender(gender);
                            fm.setBirthday(noDate);
                            fm.setDescription(dis);
                            if (dis.equals("")) {
                                DialogBiz.customDialog((Activity) context, true, "请填写完整信息", null, 0);
                                return;
                            }
                            message.what = 44;
                            message.obj = fm;
                            message.sendToTarget();
                            dismiss();
                            break;
                        } else {
                            // With a list but no picked member, both name and description are
                            // required and the birthday must pass childOld before code 22 is sent.
                            sq.setName(name);
                            sq.setGender(gender);
                            sq.setBirthday(noDate);
                            sq.setDescription(dis);
                            if (name.equals("") || dis.equals("")) {
                                DialogBiz.customDialog((Activity) context, true, "请填写完整信息", null, 0);
                                return;
                            }
                            if (!childOld(noDate)) {
                                DialogBiz.customDialog((Activity) context, true, "宝宝的生日不正确", null, 0);
                                return;
                            }
                            message.what = 22;
                            message.obj = sq;
                            message.sendToTarget();
                            dismiss();
                            break;
                        }
                    } else {
                        // Reads the date from the wheel built in showTime, which must have run
                        // because noDate is set and no record was prefilled.
                        if (sqe == null) {
                            noDate = wheelMain.getTime();
                        }
                    }
                }
                // Common path: only the name is required here, not the description, and an edit
                // also keeps the record's member id.
                sq.setName(name);
                sq.setGender(gender);
                sq.setBirthday(noDate);
                sq.setDescription(dis);
                if (sqe != null) {
                    sq.setMemberId(sqe.getMemberId());
                }
                if (name.equals("")) {
                    DialogBiz.customDialog((Activity) context, true, "请填写完整信息", null, 0);
                    return;
                }
                if (!childOld(noDate)) {
                    DialogBiz.customDialog((Activity) context, true, "宝宝的生日不正确", null, 0);
                    return;
                }
                message.what = handNum;
                message.obj = sq;
                message.sendToTarget();
                dismiss();
                break;
            case R.id.dialog_cancel:
                // Cancel sends code 24 with no payload.
                message.what = 24;
                message.sendToTarget();
                dismiss();
                break;
            case R.id.question_datepiker:
                showTime();
                break;
            case R.id.doc_down:
                // A second press closes an open popup; otherwise a new popup is built on each
                // press.
                if (popupwindow != null && popupwindow.isShowing()) {
                    popupwindow.dismiss();
                } else {
                    initmPopupWindowView();
                    popupwindow.showAsDropDown(v, 0, 0);
                }

                break;
            default:
                break;
        }
    }

    private void showTime() {
        LayoutInflater inflater = LayoutInflater.from(context);
        final View timepickerview = inflater.inflate(R.layout.timepicker, null);
        ScreenInfo screenInfo = new ScreenInfo((Activity) context);
        wheelMain = new WheelMain(timepickerview);
        wheelMain.screenheight = screenInfo.getHeight();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);
        // The wheel starts at today's date; Calendar.MONTH is zero-based, so for March the value 2
        // is passed as is.
        wheelMain.initDateTimePicker(year, month, day);
        final MyAlertDialog dialog = new MyAlertDialog(context)
                .builder()
                .setTitle("请输入出生日期")
                .setView(timepickerview)
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        dialog.setPositiveButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the age text from changeDate rather than the raw date, then caches the raw
                // wheel value; a birthday under a day old only triggers a warning here, and OK
                // rejects it later.
                datePiker.setText(changeDate(wheelMain.getTime()));
                noDate = wheelMain.getTime();
                if (!childOld(noDate)) {
                    DialogBiz.customDialog((Activity) context, true, "宝宝的生日不正确", null, 0);
                }
            }
        });
        dialog.show();
    }

    /**
     * Parses a yyyy-MM-dd string and returns CalculateAge's text for it; on any failure it returns
     * an empty string, which leaves the date field blank.
     */
    private String changeDate(String time) {
        String str = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        CalculateAge cAge = new CalculateAge();
        try {
            str = cAge.getAge(simpleDateFormat.parse(time));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return str;
    }

    public void initmPopupWindowView() {
        View customView = getLayoutInflater().inflate(R.layout.juai_doc_popwindow, null, false);
        // Full-screen and focusable; with outside touch enabled and a background drawable set, a
        // tap outside the content closes it.
        popupwindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupwindow.setOutsideTouchable(true);
        popupwindow.setBackgroundDrawable(new BitmapDrawable());
        customView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Clearing the field makes the next drop-down press build a fresh popup; returning
                // false lets the touch go on to normal handling.
                if (popupwindow != null && popupwindow.isShowing()) {
                    popupwindow.dismiss();
                    popupwindow = null;
                }
                return false;
            }
        });
        ListView listview = (ListView) customView.findViewById(R.id.listView_select);
        DocPopAdapter adapter = new DocPopAdapter(context, list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Copies the chosen member into the form and remembers its position and id for OK.
                // It disables name, gender and date so only the description can change.
                posi = position;
                setValues(list.get(position).getName(), list.get(position).getGender(), list.get(position).getBirthday());
                sqeId = list.get(position).getId();
                nameEt.setEnabled(false);
                boy.setEnabled(false);
                girl.setEnabled(false);
                datePiker.setEnabled(false);
                popupwindow.dismiss();
            }
        });
    }

    /**
     * Gender is shown only through the radio drawables, without checking a button; 0 marks boy and
     * any other value marks girl, and the raw time is cached in noDate for OK.
     */
    private void setValues(String name, int gender, String time) {
        nameEt.setText(name);
        if (gender == 0) {
            boy.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radiotrue, 0, 0, 0);
            girl.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radionone, 0, 0, 0);
        } else {
            girl.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radiotrue, 0, 0, 0);
            boy.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radionone, 0, 0, 0);
        }
        datePiker.setText(changeDate(time));
        this.gender = gender;
        noDate = time;
    }

    @Override
    public void onBackPressed() {
        // An edit or a new-entry dialog just closes; otherwise back launches an activity for
        // result with request code 237 through IntentUtils.
        if (sqe != null || dialog_tv.getText().equals("新增咨询档案")) {
            dismiss();
        } else {
            IntentUtils.jumpActivity_Result((Activity) context, 237);
        }
    }

    //判断宝宝是否大于一天
    private boolean childOld(String noDate2) {
        boolean flag = false;
        // Today's date is the text before the first space of DateUtils.getDateCN. The birthday
        // passes when YuerBiz.daysBetween gives 1 or more, so 1 passes and 0 fails, and if parsing
        // throws, daysBetween keeps its starting 1 and the date passes.
        String dateCN = DateUtils.getDateCN();
        int indexOf = dateCN.indexOf(" ");
        dateCN = dateCN.substring(0, indexOf);
        int daysBetween = 1;
        try {
            daysBetween = YuerBiz.daysBetween(noDate2, dateCN);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (daysBetween >= 1) {
            flag = true;
        }

        return flag;
    }

    /**
     * Keeps the gender field and the radio drawables in step with the group's checked button: 0
     * for boy, 1 for girl.
     */
    private final class ChangeButton implements RadioGroup.OnCheckedChangeListener {
        //重写 onCheckedChanged()方法，用来处理所有RadioButton的选择事件
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == boy.getId()) {
                boy.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radiotrue, 0, 0, 0);
                girl.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radionone, 0, 0, 0);
                gender = 0;
            } else if (checkedId == girl.getId()) {
                girl.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radiotrue, 0, 0, 0);
                boy.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radionone, 0, 0, 0);
                gender = 1;
            }
        }

    }
}
