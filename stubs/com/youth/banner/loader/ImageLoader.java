// Stand-in for youth Banner 1.4's com.youth.banner.loader.ImageLoader (1.4 is not served here): makes
// the view of one page and loads one image (whatever the app put in the list) into it.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
