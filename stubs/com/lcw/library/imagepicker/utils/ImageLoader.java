// Stand-in for ImagePicker's com.lcw.library.imagepicker.utils.ImageLoader (not served here): how the
// picker's list draws a thumbnail of an image file.
package com.lcw.library.imagepicker.utils;

import android.widget.ImageView;

public interface ImageLoader {

    void loadImage(ImageView imageView, String imagePath);
}
