/*
 * Adapts the image picker library's ImageLoader to Glide, which loads each local file path into
 * the picker's thumbnail views.
 */
package com.qualevo.myapplication.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lcw.library.imagepicker.utils.ImageLoader;

import java.io.File;

/**
 * 图片选择器的图片加载器，imagePath 为本地图片文件路径
 */
public class LoadImageUtil implements ImageLoader {

    @Override
    public void loadImage(ImageView imageView, String imagePath) {
        // centerCrop fills the whole ImageView and crops the overflow, so images of any aspect
        // ratio show at the same thumbnail size.
        Glide.with(imageView.getContext()).load(new File(imagePath)).apply(new RequestOptions().centerCrop()).into(imageView);
    }
}
