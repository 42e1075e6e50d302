/*
 * Shows the chat between the user and one doctor about one question, loading records from a paged
 * POST endpoint and sending text or a compressed image through a multipart upload. A page-1
 * response goes to fillview, which appends only records newer than the list's last one; higher
 * pages go to addOldRecord, which prepends older records on pull-to-refresh. The refreshRecord
 * runnable reloads page 1 every minute, and sending or pulling restarts that delay. Closing the
 * question, rating the doctor and saving the last message time to the local ProblemDbHelper store
 * on back depend on the intent extras read in initTitleBar.
 */
package com.zenvania.android.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenvania.android.R;
import com.zenvania.android.network.FastJsonRequest;
import com.zenvania.android.pic.PicDialog;
import com.zenvania.android.ui.adapter.DoctorAnswerAdapter;
import com.zenvania.android.ui.adapter.Page;
import com.zenvania.android.ui.base.BaseActivity;
import com.zenvania.android.ui.db.ProblemDbHelper;
import com.zenvania.android.ui.db.ProblemEntity;
import com.zenvania.android.ui.dialog.AnswerCloseDialog;
import com.zenvania.android.ui.dialog.PrisePop;
import com.zenvania.android.ui.entity.BaseResultResponse;
import com.zenvania.android.ui.entity.ChatRecordsEntity;
import com.zenvania.android.ui.entity.ErrorUtil;
import com.zenvania.android.ui.util.BitmapUtil;
import com.zenvania.android.ui.util.L;
import com.zenvania.android.ui.util.UploadFile;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * 从问题首页--医生列表-进入聊天界面
 */
public class DoctorAnswerActivity extends BaseActivity implements PicDialog.ButtonsClickListener, PrisePop.CloseQuestionListener {
    private SwipeRefreshLayout swipe_container;
    private EditText daa_text;
    private TextView daa_btn;
    private ListView daa_list;
    private TextView go_question_detail;
    private PicDialog picDialog;
    /**
     * Shared by every getChatContents call and cleared at the start of each one, so it only ever
     * holds the parameters of the latest request.
     */
    private HashMap<String, String> postParams = new HashMap<>();
    private DoctorAnswerAdapter adapter;
    private Handler handler = new Handler();
    /**
     * Path handed over by captureClick before the capture result arrives; onActivityResult reads
     * it in the request-code 11 branch.
     */
    private String captureFilePath;
    /**
     * Cache path of the compressed image last passed to addChatContent; each branch overwrites a
     * fixed file name.
     */
    private String tempPic;
    /**
     * Paging state for older records; page 1 is always the newest page, so higher indexes reach
     * further back.
     */
    private Page page = new Page();
    /**
     * Kept so onDestroy can cancel an upload still running when the screen closes.
     */
    private AsyncTask<String, Void, String> uploadTask;
    //判断医生端是否关闭了此次问题
    private boolean questionNotClose;
    private String questionId;
    //是否为第一次刷新
    private boolean isFirstRequest = true;
    /**
     * Set after a successful send so the next fillview scrolls to the bottom, then cleared there.
     */
    private boolean isSend;

    private String doctor_icon;
    private PrisePop prisePop;
    /**
     * Read from PRISE_STATUS; 0 is the only value that adds the rating button for a question that
     * is not open.
     */
    private int remarkId;

    public static final String PRISE_STATUS = "prise_status";
    public static final String QUESTION_ID = "question_id";
    public static final String QUESTION_STATUS = "question_status";

    /**
     * Reloads the newest page and reposts itself, so once started it repeats every REFRESHTIME
     * until its callbacks are removed.
     */
    private Runnable refreshRecord = new Runnable() {
        @Override
        public void run() {
            getChatContents(1);
            handler.postDelayed(this, REFRESHTIME);
        }
    };
    private final long REFRESHTIME = 60 * 1000;

    private AnswerCloseDialog sureDialog;
    private ProblemDbHelper dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doctor_answer_activity);
        picDialog = new PicDialog(this);
        picDialog.setListener(this);
        // Must be set before the first request, because getChatContents sends it as "size" and the
        // paging methods compare result sizes with it.
        page.pageSize = 10;
        // The first load goes through the page-1 path of fillview, assuming the page counter
        // starts at 1.
        getChatContents(page.nextPageIndex);
    }

    @Override
    protected void initTitleBar() {
        // Intent extras are read here because initTitleBar runs before initView, and initView
        // hands doctor_icon to the adapter.
        remarkId = getIntent().getIntExtra(PRISE_STATUS, 0);
        doctor_icon = getIntent().getStringExtra("doctor_icon");
        if (TextUtils.isEmpty(doctor_icon)) {
            doctor_icon = "";
        }

        dbHelper = new ProblemDbHelper(this);
        questionNotClose = getIntent().getBooleanExtra(QUESTION_STATUS, false);
        questionId = getIntent().getStringExtra(QUESTION_ID);
        prisePop = new PrisePop(this, questionId);
        prisePop.setCloseQuestionListener(this);

        headerBar.setLeftImageAndText(R.drawable.left_arrow, "返回", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        headerBar.setTitle(getIntent().getStringExtra("doctor_name"));

        // An open question gets a close button; otherwise a rating button appears only when no
        // rating exists yet (remarkId 0).
        if (questionNotClose) {
            headerBar.setRightTextAndListener("关闭", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sureDialog.show();
                }
            });
        } else {
            if (remarkId == 0) {
                headerBar.setRightTextAndListener("评价", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flags the popup as opened directly for rating rather than after closing
                        // the question.
                        prisePop.directPrise = true;
                        prisePop.showAtLocation(headerBar, Gravity.BOTTOM, 0, 0);
                    }
                });
            }
        }

        // Created after the close listener is set, but that listener only reads sureDialog on a
        // click, by which point the field is assigned.
        sureDialog = new AnswerCloseDialog(this);
        sureDialog.setMessage("您确定要放弃本次咨询吗?");
        sureDialog.setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sureDialog.dismiss();

                // The rating popup is shown 300 ms after the confirm dialog is dismissed instead
                // of in the same step.
                headerBar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        prisePop.showAtLocation(headerBar, Gravity.BOTTOM, 0, 0);
                    }
                }, 300);
            }
        });
    }

    @Override
    protected void initView() {
        swipe_container = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        daa_text = (EditText) findViewById(R.id.daa_text);
        daa_btn = (TextView) findViewById(R.id.daa_btn);
        go_question_detail = (TextView) findViewById(R.id.go_question_detail);
        daa_list = (ListView) findViewById(R.id.daa_list);
        adapter = new DoctorAnswerAdapter(DoctorAnswerActivity.this);
        adapter.setDoctor_icon(doctor_icon);
        daa_list.setAdapter(adapter);

        // The send button's label doubles as its mode: empty means image picker, "发送" means send
        // text; the click handler tests the label.
        daa_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (charSequence.length() == 0) {
                    daa_btn.setText("");
                    daa_btn.setBackgroundResource(R.drawable.xiangji);
                } else {
                    daa_btn.setText("发送");
                    daa_btn.setBackgroundResource(R.drawable.fa_song);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        daa_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Relies on the label set by the watcher, so changing either text breaks the
                // check.
                if (daa_btn.getText().toString().equals("发送")) {
                    addChatContent(null, daa_text.getText().toString().trim());
                    daa_text.setText("");
                } else {
                    picDialog.show();
                }
            }
        });

        // Pull-to-refresh loads older history, not new messages, and restarts the periodic timer
        // so it does not fire during the load.
        swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (page.hasMoreData) {
                    handler.removeCallbacks(refreshRecord);
                    handler.postDelayed(refreshRecord, REFRESHTIME);
                    // getNextPageIndex is the page that addOldRecord later advances past only when
                    // a full page comes back.
                    getChatContents(page.getNextPageIndex());
                } else {
                    showToast("无更多记录");
                    swipe_container.setRefreshing(false);
                }
            }
        });

        go_question_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DoctorAnswerActivity.this, QuestionDetailActivity.class);
                intent.putExtra("question_id", questionId);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void errorResponse(VolleyError volleyError) {
        // Stops the spinner on a failed request; otherwise a failed pull would leave it spinning.
        swipe_container.setRefreshing(false);
    }

    /**
     * 上传数据
     */
    public void addChatContent(String picPath, String desc) {
        // Any send restarts the one-minute timer, because the send itself ends with a fresh page-1
        // load.
        handler.removeCallbacks(refreshRecord);
        handler.postDelayed(refreshRecord, REFRESHTIME);
        // A local map separate from the postParams field, so a concurrent getChatContents clearing
        // the field does not affect the upload.
        final HashMap<String, String> postParams = new HashMap<>();
        postParams.put("openId", app.deviceInfo.getOpenId());
        postParams.put("questionId", questionId);
        postParams.put("type", "0");
        postParams.put("description", desc);
        uploadTask = new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... params) {
                postParams.put("openId", app.deviceInfo.getOpenId());
                File file = null;
                // addChatContent passes "" when there is no picture, so file stays null and only
                // the text fields are uploaded.
                if (!TextUtils.isEmpty(params[0])) {
                    file = new File(params[0]);
                }
                String httpResult = "";
                try {
                    // Posts the form with the picture under the "image" field; the raw response
                    // text is returned for onPostExecute to parse.
                    httpResult = UploadFile.uploadForm(postParams, "image", file, null,
                            "http://203.0.113.10:8083/JuaiService2/service/rest/doctor/savaAnswer");
                } catch (IOException e) {

                    e.printStackTrace();
                    // An IOException becomes this marker string, which onPostExecute compares with
                    // to show a network error.
                    httpResult = "网络异常";
                }
                return httpResult;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                loadingDialog.dismiss();
                if ("网络异常".equals(s)) {
                    showToast("网络异常");
                } else if (s != null) {
                    L.e("addChatContent", s);
                    BaseResultResponse response = BaseResultResponse.parse(s, BaseResultResponse.class);
                    // A response that cannot be parsed is treated like a network failure.
                    if (response == null) {
                        showToast("网络异常");
                        return;
                    }
                    // On success the newest page is reloaded so the sent message comes back from
                    // the server instead of being added locally.
                    if (response.result.isSuccess()) {
                        isSend = true;
                        getChatContents(1);
                    } else {
                        // This error code gets a retry message; every other code goes to
                        // ErrorUtil.
                        if ("BIZERROR_SERVICE_USER_010".equals(response.result.getErrorcode())) {
                            showToast("上传失败,请重试");
                        } else {
                            ErrorUtil.handleResultError(DoctorAnswerActivity.this, response.getResult().getErrorcode(), response.getResult().getErrormsg());
                        }
                    }
                }
            }
        };
        if (TextUtils.isEmpty(picPath)) {
            uploadTask.execute("");
        } else {
            uploadTask.execute(picPath);
        }
    }

    public void getChatContents(final int pageIndex) {

        // The field map is reused, so its contents are replaced each time rather than merged.
        postParams.clear();
        postParams.put("openId", app.deviceInfo.getOpenId());
        postParams.put("questionId", questionId);
        postParams.put("type", "0");
        postParams.put("page", pageIndex + "");
        postParams.put("size", page.pageSize + "");

        FastJsonRequest fastJsonRequest = new FastJsonRequest<ChatRecordsEntity>
                (Request.Method.POST, "http://203.0.113.10:8083/JuaiService2/service/rest/doctor/answer", ChatRecordsEntity.class, null, postParams, new Response.Listener<ChatRecordsEntity>() {
                    @Override
                    public void onResponse(ChatRecordsEntity chatRecordsEntity) {
                        loadingDialog.dismiss();
                        swipe_container.setRefreshing(false);
                        // Both branches run only on success; the spinner and loading dialog are
                        // stopped first in either case.
                        if (chatRecordsEntity.result.isSuccess()) {
                            // Page 1 means the newest records; any other index is an older page
                            // for pull-to-refresh.
                            if (pageIndex == 1) {
                                fillview(chatRecordsEntity);
                            } else {
                                //加载更多
                                addOldRecord(chatRecordsEntity);
                            }
                        } else {
                            ErrorUtil.handleResultError(DoctorAnswerActivity.this, chatRecordsEntity.result.getErrorcode(), chatRecordsEntity.result.getErrormsg());
                        }
                    }
                }, errorListener, 0);
        fastJsonRequest.setTag(TAG);
        // Caching is turned off so the periodic page-1 reload always reaches the server.
        fastJsonRequest.setShouldCache(false);
        app.rq.add(fastJsonRequest);
    }

    /*当前加载的record集是之前的数据*/
    private void addOldRecord(ChatRecordsEntity records) {
        List<ChatRecordsEntity.AnswerListEntity> newData = records.getAnswerList();
        // A full page suggests more history exists, so the counter advances; a short page or null
        // ends paging, e.g. 7 records with pageSize 10 sets hasMoreData false.
        if (newData != null && newData.size() == page.pageSize) {
            page.increasePage();
        } else {
            page.hasMoreData = false;
        }
        if (newData != null && newData.size() > 0) {
            // Assumes the list is not empty, which holds when this runs after page 1 has filled
            // it.
            long oldFirstTime = adapter.answerList.get(0).getTime();
            int position = 0;
            int offset = newData.size();
            //判断最早一条数据是否一致
            if (newData.get(newData.size() - 1).getTime() != oldFirstTime) {
                // The loop has no break, so position ends at the lowest index whose time equals
                // the list's first record. With times [a, b, T, c] and list first T, position is 2
                // and only a and b are prepended.
                boolean isNewRecord = true;

                for (int i = newData.size() - 1; i >= 0; i--) {
                    if (oldFirstTime == newData.get(i).getTime()) {
                        position = i;
                        //如果历史数据集中有一条与当前数据集一条相等,那么这一组都是非最新的数据
                        isNewRecord = false;
                    }
                }
                if (isNewRecord) {
                    adapter.answerList.addAll(0, newData);
                } else {
                    // Records from the match onward are already shown, so only those before it are
                    // added.
                    adapter.answerList.addAll(0, newData.subList(0, position));
                }
                adapter.notifyDataSetChanged();
                // Selection is moved by the full count returned, even when only part of it was
                // prepended, to keep the view near the previously first record.
                daa_list.setSelection(offset);
            }

        }
    }

    /*解析填充页面*/
    private void fillview(ChatRecordsEntity records) {
        List<ChatRecordsEntity.AnswerListEntity> newData = records.getAnswerList();
        // Only the first full page-1 response advances the counter; later periodic page-1 reloads
        // leave paging alone through isFirstRequest.
        if (newData != null && newData.size() == page.pageSize && isFirstRequest) {
            page.increasePage();
            isFirstRequest = false;
        }
        if (newData != null && newData.size() > 0) {
            // On an empty list the whole page is taken and the list is shown scrolled to the end
            // after 200 ms.
            if (adapter.answerList.size() == 0) {
                adapter.setAnswerList(newData);
                adapter.notifyDataSetChanged();
                daa_list.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        daa_list.setVisibility(View.VISIBLE);
                        daa_list.setSelection(adapter.getCount() - 1);
                    }
                }, 200);
            } else {
                long oldLastTime = adapter.answerList.get(adapter.answerList.size() - 1).getTime();
                int position = -1;
                // If the newest returned record has the same time as the list's last one, nothing
                // new has arrived and the list stays as it is.
                if (newData.get(newData.size() - 1).getTime() != oldLastTime) {

                    for (int i = newData.size() - 1; i >= 0; i--) {
                        if (oldLastTime == newData.get(i).getTime()) {
                            position = i;
                            break;
                        }
                    }
                    // The search runs from the end for the list's last time. With times [a, T, b,
                    // c], position 1 appends b and c; if T is not found, position stays -1 and the
                    // whole page is appended.
                    adapter.answerList.addAll(newData.subList(position + 1, newData.size()));
                    adapter.notifyDataSetChanged();
                }
            }
            // Jumps to the bottom only after the user's own send, so background refreshes do not
            // pull the view away from older history.
            if (isSend) {
                daa_list.setSelection(adapter.getCount() - 1);
                isSend = false;
            }
        }
    }

    @Override
    public void captureClick(String filePath) {
        captureFilePath = filePath;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            Bitmap bitmap;
            // This branch compresses the image at the path stored by captureClick into a fixed
            // cache file.
            if (requestCode == 11) {

                bitmap = BitmapUtil.getImage(captureFilePath);
                tempPic = getCacheDir() + File.separator + "temp_capture0.jpg";
                BitmapUtil.compressImage(bitmap, tempPic);
                picDialog.dismiss();
            } else if (requestCode == 22) {

                Uri originalUri = data.getData();        //获得图片的uri

                String[] proj = {MediaStore.Images.Media.DATA};
                // Resolves the returned Uri through the media store's DATA column; without the
                // column or a first row, the method returns before anything is uploaded.
                Cursor cursor = managedQuery(originalUri, proj, null, null, null);
                int column_index = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (column_index < 0 || !cursor.moveToFirst()) {
                    return;
                }

                String path = cursor.getString(column_index);           //根据索引值获取图片路径

                tempPic = getCacheDir() + File.separator + "temp_picture0.jpg";
                BitmapUtil.compressImage(BitmapUtil.getImage(path), tempPic);
                picDialog.dismiss();
            }
            // Runs for both request codes on RESULT_OK; for any other code tempPic still holds the
            // previous path, or null if none was set.
            addChatContent(tempPic, "");
        }
    }

    @Override
    public void closeQuestion() {
        // Removes this question's saved local record before leaving the screen.
        if (dbHelper.query(questionId) != null) {
            dbHelper.delete(questionId);
        }
        finish();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //当且仅当,问题未关闭,并且至少进入一次聊天界面才对
            if (questionNotClose) {
                // With no messages there is no last time to store, so the key is handled normally.
                if (adapter.answerList.size() == 0) {
                    return super.onKeyDown(keyCode, event);
                }
                // Stores the time of the last shown message under the question id, updating an
                // existing row or inserting a new one.
                ProblemEntity problemEntity = new ProblemEntity();
                problemEntity.questionId = questionId;
                //存储最后的一条数据的时间
                problemEntity.time = adapter.answerList.get(adapter.getCount() - 1).getTime() + "";
                //若有此问题的记录,则更新,否则新建
                if (dbHelper.query(questionId) != null) {
                    dbHelper.update(problemEntity);
                } else {
                    dbHelper.insert(problemEntity);
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling with interruption stops an unfinished upload from delivering its result after
        // the screen is gone.
        if (uploadTask != null) {
            uploadTask.cancel(true);
        }
        // Without this the runnable would keep reposting itself and reloading after the activity
        // is destroyed.
        handler.removeCallbacks(refreshRecord);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the periodic refresh one full interval after the screen comes to the front, not
        // immediately.
        handler.postDelayed(refreshRecord, REFRESHTIME);
    }
}
