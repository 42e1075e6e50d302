/*
 * LRU memory cache of drawables whose size is counted in bitmap bytes; whenever an entry is
 * evicted, replaced or removed, its drawable's cache flag is cleared, undoing what putRam set.
 */
package com.zenvania.android.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.zenvania.android.view.RecycledDrawable;

@SuppressWarnings("deprecation")
class RamLruCache extends LruCache<String, RecycledDrawable> {

    RamLruCache(int maxSize) {// 缓存
        super(maxSize);
    }

    @Override
    protected void entryRemoved(boolean evicted, String key, RecycledDrawable old, RecycledDrawable newValue) {
        // old执行新增操作时的旧值
        if (old != null) {
            old.setCache(false);
        }
    }

    @Override
    protected int sizeOf(String key, RecycledDrawable value) {
        Bitmap bitmap = value.getBitmap();
        // Drawables with no bitmap count as zero bytes.
        return bitmap == null ? 0 : bitmap.getByteCount();
    }

}
