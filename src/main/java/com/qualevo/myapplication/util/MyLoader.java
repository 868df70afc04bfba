/*
 * Banner image loader that passes each slide's Object path, a resource id or a URL, straight to
 * Glide.
 */
package com.qualevo.myapplication.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图的图片加载器，path 为图片资源 id 或图片地址
 */
public class MyLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
