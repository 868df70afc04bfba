// Stand-in for ImagePicker's com.lcw.library.imagepicker.provider.ImagePickerProvider (not served
// here): a FileProvider (manifest entry in src/main/AndroidManifest.xml, paths in
// res/xml/image_picker_file_paths.xml) that gives content:// URIs for files on external storage.
package com.lcw.library.imagepicker.provider;

import android.content.Context;

import androidx.core.content.FileProvider;

public class ImagePickerProvider extends FileProvider {

    /** The authority the manifest gives this provider. */
    public static String getFileProviderName(Context context) {
        return context.getPackageName() + ".imagepicker.provider";
    }
}
