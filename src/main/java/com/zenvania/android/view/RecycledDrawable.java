/*
 * Bitmap drawable that counts how many places display it and how many caches hold it. It recycles
 * its bitmap once both counts are zero or below.
 */
package com.zenvania.android.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class RecycledDrawable extends BitmapDrawable {

    private int displayCount = 0;
    private int cacheCount = 0;

    public RecycledDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    public void setDisplay(boolean condition) {
        synchronized (this) {
            if (condition) {
                displayCount += 1;
            } else {
                displayCount -= 1;
            }
            checkState();
        }
    }

    public void setCache(boolean condition) {
        synchronized (this) {
            if (condition) {
                cacheCount += 1;
            } else {
                cacheCount -= 1;
            }
            checkState();
        }
    }

    /**
     * Example: cache +1 and display +1 give 1/1; display -1 gives 0/1, so the bitmap is kept;
     * cache -1 gives 0/0, so it is recycled. A decrement on a fresh drawable recycles at once.
     */
    private void checkState() {
        //当缓存次数和展示次数都不大于0时回收位图
        if (cacheCount <= 0 && displayCount <= 0) {
            final Bitmap bitmap = getBitmap();
            if (bitmap != null)
                bitmap.recycle();
        }
    }

}
