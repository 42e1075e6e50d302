/*
 * Loads images into ImageViews from three tiers: an LRU memory cache keyed by url plus width,
 * files on external storage named by the url's hash, and HTTP. load answers from memory on the
 * calling thread; otherwise it queues a Task in sdTasks or serverTasks and wakes SDThread or
 * ServerThread through SDLock or ServerLock. Each worker takes the first queued task, gets a
 * bitmap through getBitmap and posts it to ImageLoaderHandler, which shows and caches it only if
 * the view still wants that url. Download progress flows through the static downloadingProgress.
 */
package com.zenvania.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.support.v4.util.LruCache;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zenvania.android.view.RecycledDrawable;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * Description: 异步线程。外加缓存管理
 */
public class ImageLoaderUtils {
    private static ImageLoaderUtils imageLoader;
    /**
     * Latest url requested for each view and progress bar; the handler compares results against
     * these so reused views ignore stale ones.
     */
    static HashMap<ImageView, String> picMap = new HashMap<ImageView, String>();
    static HashMap<ProgressBar, String> pdMap = new HashMap<ProgressBar, String>();
    /**
     * Budget is one eighth of the maximum heap, counted in bytes by RamLruCache.sizeOf.
     */
    private static LruCache<String, RecycledDrawable> RAM = new RamLruCache((int) (Runtime.getRuntime().maxMemory() / 8));
    private static Handler handler = new ImageLoaderHandler(); // utils包中初始化一个handler
    /**
     * One value shared by every download, read by the handler for whichever bar matches the
     * current task.
     */
    static int downloadingProgress = 0;
    /**
     * Access-ordered maps keyed by view: a new load on the same view replaces its pending task and
     * moves it to the end, so the first entry the workers take is the view queued longest ago.
     */
    private LinkedHashMap<ImageView, Task> sdTasks = new LinkedHashMap<ImageView, ImageLoaderUtils.Task>(
            0, 0.75f, true);
    private LinkedHashMap<ImageView, Task> serverTasks = new LinkedHashMap<ImageView, ImageLoaderUtils.Task>(
            0, 0.75f, true);// 连接的服务器集合
    /**
     * Gates only ServerThread; file-cache loads continue while paused.
     */
    private boolean pause = false;
    /**
     * Empty arrays used only as wait/notify monitors; each queue is guarded by its own monitor
     * instead.
     */
    private byte[] SDLock = new byte[0];
    private byte[] ServerLock = new byte[0];
    /**
     * Url in the middle of a download, set and cleared by download; load skips queueing a task for
     * it.
     */
    private String downloading = null;
    private SDCache SD = new SDCache();
    private SDThread sdThread = new SDThread();
    private ServerThread serverThread;

    private ImageLoaderUtils() {
        sdThread.start();
        serverThread = new ServerThread();
        serverThread.start();
    }

    /**
     * The first call creates the instance and starts both worker threads.
     */
    public static ImageLoaderUtils getInstance() {
        if (imageLoader == null) {
            imageLoader = new ImageLoaderUtils();
        }
        return imageLoader;
    }

    /**
     * Touches the views directly, so it belongs on the UI thread; everything slower than the
     * memory cache is handed to a worker.
     */
    public void load(ImageView iv, String url, float width, ProgressBar pb) {
        picMap.put(iv, url);
        if (pb != null) {
            pb.setProgress(0);
            pdMap.put(pb, url);
        }
        // A width of 480 forms the key url followed by 480.0, since the float is appended in its
        // string form.
        BitmapDrawable b = RAM.get(url + width);
        if (b != null) {
            iv.setImageDrawable(b);
            if (pb != null) {
                pb.setVisibility(View.GONE);
            }
        } else {// 内存没有图片
            // Clears the previous picture so a reused view shows nothing while this url loads.
            iv.setImageDrawable(null);
            // Already downloading: only the bar is brought to the current progress and no second
            // task is queued.
            if (url.equals(downloading)) {
                if (pb != null) {
                    pb.setProgress(downloadingProgress);
                }
            } else if (SD.getPath(url) != null) {// SD卡中存在图片，启动串行队列进行加载
                synchronized (sdTasks) {
                    sdTasks.put(iv, new Task(iv, url, width, pb));// 加入意味着保存
                }
                // Notify happens after the queue lock is released; the worker's wait loop rechecks
                // emptiness, so a wake-up with nothing queued just waits again.
                synchronized (SDLock) {
                    SDLock.notifyAll();// 激活线程中的wait()
                }
            } else {// 图片在服务器上，启动下载队列进行下载
                synchronized (serverTasks) {
                    serverTasks.put(iv, new Task(iv, url, width, pb));
                }
                synchronized (ServerLock) {
                    // While paused the task stays queued and setPause(false) wakes the thread
                    // later.
                    if (!pause) {
                        ServerLock.notifyAll();
                    }
                }
            }
        }
    }

    /**
     * Reads the cached file if present, else downloads. A null bitmap or OutOfMemoryError
     * increments load_count and recurses, so the first failure retries and the second returns
     * null.
     */
    private Bitmap getBitmap(Task t) {
        Bitmap bitmap = null;
        try {
            String path = SD.getPath(t.url);
            if (path != null) {// SD卡中文件存在
                bitmap = decode(path, t);
            } else {
                Object obj = download(t);
                if (obj != null) {
                    bitmap = decode(obj, t);
                    // Only the in-memory stream is closed here; the file branch already closed its
                    // streams inside download.
                    if (obj instanceof InputStream) {
                        try {
                            ((InputStream) obj).close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            if (bitmap == null) {// 图片下载失败或解析失败，则重新加载，加载成功则返回，否则超过两次则表示失败
                t.load_count++;
                if (t.load_count == 2) {
                    return null;
                }
                return getBitmap(t);
            }
        } catch (OutOfMemoryError e) {
            // Evicts the memory cache only, freeing heap before the retry.
            clearRam(false);//清除缓存
            t.load_count++;
            if (t.load_count == 2) {
                return null;
            }
            return getBitmap(t);//重新加载
        }
        return bitmap;
    }

    private Bitmap decode(Object bb, Task t) {
        try {
            Bitmap bitmap = null;
            if (bb instanceof String) {
                bitmap = BitmapFactory.decodeFile((String) bb);
            } else if (bb instanceof InputStream) {
                ((InputStream) bb).mark(0);//标记流位置
                bitmap = BitmapFactory.decodeStream((InputStream) bb);//解码成bitmap
            }
            // A cached file that fails to decode is deleted, so the next load fetches it again.
            if (bitmap == null) {
                if (bb instanceof String) {
                    File file = new File((String) bb);
                    if (file.exists()) {
                        file.delete();
                    }
                }
                return null;
            }
            float w = bitmap.getWidth();
            // Target is two thirds of the requested width with aspect kept: width 600 gives 400.2,
            // so a 1200 by 900 bitmap becomes 400 by 300; width 0 skips scaling.
            float ww = t.width * 0.667f;
            if (ww != 0 && w > ww) {
                bitmap = Bitmap.createScaledBitmap(bitmap, (int) ww, (int) (bitmap.getHeight() / (w / ww)), false);//按宽度等比缩放
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            clearRam(false);
        }
        return null;
    }

    public String getPath(String url) {
        return SD.getPath(url);
    }


    /**
     * Returns the cache file path after writing the body there, an MInputStream over the
     * connection when storage lacks room, or null for a non-200 response or any exception.
     */
    private Object download(Task t) {
        Object obj = null;
        downloading = t.url;
        downloadingProgress = 0;
        HttpURLConnection con = null;
        BufferedOutputStream bos = null;
        BufferedInputStream bis = null;
        // Named by the url's hashCode, the same name SDCache.getPath looks for.
        String path = SD.getCacheDir() + "/" + t.url.hashCode();//MD5做文件名的一种方式，这里就用哈希文件直接做了。
        try {
            URL url = new URL(t.url);
            con = (HttpURLConnection) url.openConnection();
            con.setConnectTimeout(20000);
            con.setReadTimeout(20000);
            if (con.getResponseCode() == 200) {
                int L = con.getContentLength();
                // An unknown length of -1 still needs one free byte; getFreeSpace gives -1 when
                // storage is unmounted, which sends the body to memory.
                if (SD.getFreeSpace() >= Math.max(L, 1)) {
                    bis = new BufferedInputStream(con.getInputStream());
                    bos = new BufferedOutputStream(new FileOutputStream(path));
                    byte[] b = new byte[1024];
                    int len = 0;
                    int already = 0;
                    while ((len = bis.read(b)) != -1) {
                        bos.write(b, 0, len);
                        if (t.pb != null) {//进度
                            already += len;
                            // For example, 3072 of 10240 bytes gives 30; an unknown length shows
                            // 0.
                            int percent = L > 0 ? already * 100 / L : 0;
                            if (percent > 100) {
                                percent = 100;
                            }
                            downloadingProgress = percent;
                            // Each 1 KB chunk posts what 1, and the handler copies
                            // downloadingProgress to the task's bar.
                            handler.obtainMessage(1, t).sendToTarget();
                        }
                    }
                    bos.flush();
                    bos.close();
                    bos = null;
                    bis.close();
                    bis = null;
                    obj = path;
                } else {
                    obj = new MInputStream(con.getInputStream(), L, t);//文件存不下就放内存
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (bos != null) {
                    bos.flush();
                    bos.close();
                    bos = null;
                }
                if (bis != null) {
                    bis.close();
                    bis = null;
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            // Deletes the partial file so getPath never finds a truncated image.
            new File(path).delete();//把原先的下载删除
        } finally {
            // Cleared on every return, including the in-memory branch whose stream decode reads
            // afterwards.
            downloading = null;
        }
        return obj;
    }

    /**
     * Marks the drawable cached before inserting; RamLruCache.entryRemoved clears the mark when
     * the entry leaves.
     */
    public static void putRam(String path, RecycledDrawable drawable) {
        drawable.setCache(true);
        RAM.put(path, drawable);
    }

    /**
     * With false, only the memory cache is emptied. With true, both workers are also interrupted,
     * and their loops break once wait throws InterruptedException and are never restarted; queued
     * tasks and view urls are dropped as well.
     */
    public void clearRam(boolean clearAll) {
        RAM.evictAll();
        if (clearAll) {
            sdThread.interrupt();
            serverThread.interrupt();
            picMap.clear();
            sdTasks.clear();
            serverTasks.clear();
        }
    }

    public void setPause(boolean pause) {
        // Changing pause under ServerLock keeps the worker's pause check and wait atomic with this
        // update, so a resume cannot be missed.
        synchronized (ServerLock) {
            this.pause = pause;
            if (!this.pause) {
                ServerLock.notifyAll();//如果等于false，就释放这个
            }
        }
    }

    /**
     * Used when the file cache lacks room; each read adds the bytes read and reports progress
     * against the content length.
     */
    class MInputStream extends BufferedInputStream {
        private long total = 0;

        private long readed = 0;

        private Task task;

        public MInputStream(InputStream in, long total, Task t) {
            super(in);
            this.total = total;
            this.task = t;
        }

        @Override
        public synchronized int read(byte[] buffer, int offset, int length)
                throws IOException {
            int l = super.read(buffer, offset, length);
            if (task.pb != null) {
                if (l != -1) {
                    this.readed += l;
                }
                int percent = total > 0 ? (int) (readed * 100 / total) : 0;
                // Capped at 100; an unknown total of -1 or 0 shows 0.
                downloadingProgress = percent <= 100 ? percent : 100;
                handler.obtainMessage(1, task).sendToTarget();
            }
            return l;
        }

    }

    class Task {
        ImageView iv;// 哪个image到位了，拿一个imageview
        String url;
        float width;
        ProgressBar pb;
        /**
         * Failed attempts in getBitmap; the second ends the task.
         */
        private int load_count;//加载次数

        public Task(ImageView iv, String url, float width, ProgressBar pb) {//完成获取信息放入属性中
            super();
            this.iv = iv;
            this.url = url;
            this.width = width;
            this.pb = pb;
        }

    }

    public class SDCache {

        /**
         * Creates the cache directory on first use; returns null when external storage isn't
         * mounted.
         */
        private String getCacheDir() {
            String path = null;
            String state = Environment.getExternalStorageState();
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                File externalDir = Environment.getExternalStorageDirectory();
                if (externalDir != null) {
                    File f1 = new File(externalDir + "/Juai2014/image_cache");
                    if (!f1.exists()) {
                        f1.mkdirs();
                    }
                    path = externalDir + "/Juai2014/image_cache";
                }
            }
            return path;
        }

        public String getPath(String url) {
            String path = null;
            String dir = getCacheDir();
            if (dir != null && url != null) {
                // A url starting with / is a local path returned as is, unchecked; other urls map
                // to the hashed file name only when that file exists.
                if (url.startsWith("/")) {
                    path = url;
                } else {
                    path = dir + "/" + url.hashCode();
                    if (!new File(path).exists()) {
                        path = null;
                    }
                }
            }
            return path;
        }

        public long getFreeSpace() {
            long space = -1l;
            String state = Environment.getExternalStorageState();
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
                @SuppressWarnings("deprecation")
                long blockSize = stat.getBlockSize();
                @SuppressWarnings("deprecation")
                long availableBlocks = stat.getAvailableBlocks();
                // Available blocks times block size, or -1 when not mounted.
                space = availableBlocks * blockSize;
            }
            return space;
        }

    }

    public class SDThread extends Thread {

        @Override
        public void run() {
            // Waits on SDLock until a task is queued, then takes the first entry under the sdTasks
            // lock and decodes outside it, so load can keep queueing meanwhile.
            while (true) {//循环本地的线程，有就读
                synchronized (SDLock) {
                    try {
                        while (sdTasks.isEmpty()) {
                            SDLock.wait();
                        }
                    } catch (InterruptedException e) {
                        break;
                    }
                }
                Task t = null;
                synchronized (sdTasks) {
                    Set<ImageView> keys = sdTasks.keySet();
                    Iterator<ImageView> iterator = keys.iterator();
                    if (iterator.hasNext()) {
                        ImageView key = iterator.next();
                        t = sdTasks.get(key);
                        sdTasks.remove(key);
                    }
                }
                if (t != null) {
                    Bitmap bitmap = getBitmap(t);
                    if (bitmap != null) {
                        // Posts what 0 with the task and bitmap; a task that failed both attempts
                        // posts nothing.
                        handler.obtainMessage(0, new Object[]{t, bitmap}).sendToTarget(); //消息处理
                    }
                }
            }
        }
    }

    public class ServerThread extends Thread {

        @Override
        public void run() {
            while (true) {
                synchronized (ServerLock) {
                    try {
                        // Waits while paused or empty, so a notify during pause starts no work.
                        while (pause || serverTasks.isEmpty()) {//等待暂停
                            ServerLock.wait();
                        }
                    } catch (InterruptedException e) {
                        break;
                    }
                }
                Task t = null;
                synchronized (serverTasks) {
                    Set<ImageView> keys = serverTasks.keySet();
                    Iterator<ImageView> iterator = keys.iterator();
                    if (iterator.hasNext()) {
                        ImageView key = iterator.next();
                        t = serverTasks.get(key);
                        serverTasks.remove(key);
                    }
                }
                if (t != null) {
                    Bitmap bitmap = getBitmap(t);
                    if (bitmap != null) {
                        handler.obtainMessage(0, new Object[]{t, bitmap}).sendToTarget();
                    }
                }
            }
        }
    }

}
