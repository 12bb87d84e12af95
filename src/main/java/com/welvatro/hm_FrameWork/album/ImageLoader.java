/*
 * Displays local image files in ImageViews through the Universal-Image-Loader singleton, using one
 * shared options object that enables memory caching.
 */
package com.welvatro.hm_FrameWork.album;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 本地图片缩略图加载（相册格子用）：交给 Universal-Image-Loader（BaseApplication 里已初始化），
 * 它按 ImageView 的大小解码、内存缓存，并且 ImageView 被复用给别的路径时不再显示旧结果。
 */
public class ImageLoader {
    public enum Type {
        LIFO
    }

    private static ImageLoader instance;
    private final DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).build();

    /**
     * threadCount and type are not read; every call returns the same lazily created instance.
     */
    public static synchronized ImageLoader getInstance(int threadCount, Type type) {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * 把本地图片 path 显示到 imageView
     */
    public void loadImage(String path, ImageView imageView) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage("file://" + path, imageView, options);
    }
}
