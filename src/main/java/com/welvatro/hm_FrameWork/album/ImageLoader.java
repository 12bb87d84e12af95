package com.welvatro.hm_FrameWork.album;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 本地图片缩略图加载（相册格子用）：后台线程池按 ImageView 的大小解码，内存缓存，回主线程显示。
 * Type.LIFO 先加载最后提交的（滑动时先显示当前看到的格子），FIFO 按提交顺序。
 * 第一次 getInstance 的参数决定线程数和顺序。
 */
public class ImageLoader {
    public enum Type {
        FIFO, LIFO
    }

    private static ImageLoader instance;
    private final LruCache<String, Bitmap> cache;
    private final ThreadPoolExecutor pool;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    public static synchronized ImageLoader getInstance(int threadCount, Type type) {
        if (instance == null) {
            instance = new ImageLoader(threadCount, type);
        }
        return instance;
    }

    private ImageLoader(int threadCount, final Type type) {
        cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getRowBytes() * value.getHeight();
            }
        };
        // 线程池从队头取任务：LIFO 时新任务插到队头
        LinkedBlockingDeque<Runnable> queue = new LinkedBlockingDeque<Runnable>() {
            @Override
            public boolean offer(Runnable runnable) {
                return type == Type.LIFO ? offerFirst(runnable) : offerLast(runnable);
            }
        };
        pool = new ThreadPoolExecutor(threadCount, threadCount, 0L, TimeUnit.MILLISECONDS, queue);
    }

    /**
     * 把本地图片 path 显示到 imageView；imageView 被复用给别的路径时，旧结果不再显示
     */
    public void loadImage(final String path, final ImageView imageView) {
        imageView.setTag(path);
        Bitmap bitmap = cache.get(path);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        final int width = targetSize(imageView.getWidth(), imageView.getLayoutParams(), true, imageView);
        final int height = targetSize(imageView.getHeight(), imageView.getLayoutParams(), false, imageView);
        pool.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bm = decode(path, width, height);
                if (bm == null) {
                    return;
                }
                cache.put(path, bm);
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (path.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bm);
                        }
                    }
                });
            }
        });
    }

    /** 显示尺寸：已布局的大小，否则布局参数里的大小，否则屏幕宽的三分之一 */
    private static int targetSize(int measured, ViewGroup.LayoutParams lp, boolean isWidth, ImageView view) {
        if (measured > 0) {
            return measured;
        }
        int size = lp == null ? 0 : (isWidth ? lp.width : lp.height);
        return size > 0 ? size : Math.max(1, view.getResources().getDisplayMetrics().widthPixels / 3);
    }

    /** 按2的幂缩小解码，结果不小于目标尺寸 */
    private static Bitmap decode(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= width
                && options.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
