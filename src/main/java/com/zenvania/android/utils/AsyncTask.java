/*
 * Runs work off the calling thread and reports back on a Looper thread. execute calls onPreExecute
 * on the caller, stores the params in the single Task and submits it to a shared cached pool; Task
 * runs doInBackground and posts the result to an AsyncTaskHandler, which calls onPostExecute.
 * publishProgress goes through the same handler to onProgressUpdate. Instances must be created on
 * a thread with a Looper, because the handler binds to the constructing thread's Looper.
 */
package com.zenvania.android.utils;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AsyncTask<Params, Progress, Result> {// 抽象类里面想用泛型，是参数化类型，吧泛型当成一个类型声明，就好理解了。
    /**
     * These what codes must match the literal cases in AsyncTaskHandler.dispatchMessage.
     */
    private static final int MESSAGE_POST_RESULT = 0x1; // 这是路消息变量
    private static final int MESSAGE_POST_PROGRESS = 0x2;
    private static final ExecutorService executor = Executors
            .newCachedThreadPool();
    @SuppressLint("HandlerLeak")
    private final Handler handler = new AsyncTaskHandler<Params, Progress, Result>(
            this);
    /**
     * One Runnable per instance; each execute call overwrites its params and submits it again.
     */
    private Task task = new Task();

    protected abstract Result doInBackground(Params... params); // 在另外任务里做的

    protected void onPreExecute() {
    } // 准备任务时调

    public final AsyncTask<Params, Progress, Result> execute(Params... params) {
        onPreExecute();
        this.task.params = params;
        executor.execute(this.task); // 开启任务
        return this;
    }

    protected void onProgressUpdate(Progress... values) {
    };

    protected final void publishProgress(Progress... values) { // 发布进度加载，异步调
        handler.obtainMessage(MESSAGE_POST_PROGRESS, values).sendToTarget();
    }
    protected void onPostExecute(Result result) {
    } // 完成任务后运行

    private void postResult(Result result) {
        Message message = handler.obtainMessage(MESSAGE_POST_RESULT, result);
        message.sendToTarget();
    }

    class Task implements Runnable {
        Params[] params;

        public void run() {
            Result result = doInBackground(params);
            postResult(result); // 完成任务
        }
    }

}
