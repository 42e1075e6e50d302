/*
 * Applies image loader results on the Looper thread of the handler created in ImageLoaderUtils:
 * what 0 carries a task and decoded bitmap, what 1 a task whose progress bar should show
 * downloadingProgress. Both check the url last requested for the view or bar in picMap or pdMap,
 * so results for a view since reused for another url are dropped.
 */
package com.zenvania.android.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenvania.android.view.RecycledDrawable;

/**
 * Description:消息处理
 */
class ImageLoaderHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Object[] obj = (Object[]) msg.obj;
                ImageLoaderUtils.Task t = (ImageLoaderUtils.Task) obj[0];
                Bitmap b = (Bitmap) obj[1];
                if (t.url.equals(ImageLoaderUtils.picMap.get(t.iv))) {//如果路径相等
                    RecycledDrawable drawable = new RecycledDrawable(t.iv.getResources(), b);
                    t.iv.setImageDrawable(drawable);
                    // Cached under url plus width, the key load looks up.
                    ImageLoaderUtils.putRam(t.url + t.width, drawable);
                    if (t.pb != null
                            && ImageLoaderUtils.pdMap.get(t.pb).equals(t.url)) {
                        t.pb.setVisibility(View.GONE);
                    }
                }
                break;
            case 1:
                ImageLoaderUtils.Task task = (ImageLoaderUtils.Task) msg.obj;
                if (task.url.equals(ImageLoaderUtils.pdMap.get(task.pb))) {
                    task.pb.setProgress(ImageLoaderUtils.downloadingProgress);
                }
                break;
        }
    }
}
