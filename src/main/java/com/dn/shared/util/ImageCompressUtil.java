/*
 * Static image and byte helpers for sharing. compressByQuality shrinks a Bitmap's JPEG encoding
 * toward a byte limit, and bmpToByteArray encodes it as PNG. extractThumbNail decodes a file at a
 * reduced sample size, then scales or centre-crops it to a thumbnail. The rest read bytes from a
 * URL, a stream or a file region, or parse an int with a default. I/O errors are caught and logged
 * instead of thrown.
 */
package com.dn.shared.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.junit.Assert;

public class ImageCompressUtil {

    private static final String TAG = "SDK_Sample.Util";

    /**
     * 用质量压缩方法把图片压缩到不超过指定大小
     *
     * @param bitmap 图片
     * @param maxSize 需要得到的位图的尺寸（以字节为单位）
     *
     * @return 返回Byte[]
     */
    public static byte[] compressByQuality(Bitmap bitmap, long maxSize, boolean needRecycle) {
        // Quality 100 is tried first; a 20000-byte result under SharedUtil's 32000 limit is
        // returned as is.
        int quality = 100;
        Bitmap resizeBitmap = bitmap;
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outStream);

        if (outStream.size() <= maxSize) {
            return outStream.toByteArray();
        }

        outStream.reset();
        // Quality 0 gives the smallest JPEG; if even that reaches maxSize, it is returned although
        // it may exceed the limit.
        quality = 0;
        resizeBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outStream);

        if (outStream.size() >= maxSize) {
            return outStream.toByteArray();
        }
        // 二分查找不超过maxSize的质量
        int start = 0;
        int end = 100;
        int mid = 0;
        // Each pass encodes at the middle quality and narrows the range. Too large moves end below
        // mid, too small moves start above it, and an exact match stops the loop. For example,
        // with 0..100 the first mid is 50; if too large, end becomes 49 and the next mid is 24.
        while (start < end) {
            mid = (start + end) / 2;

            outStream.reset();
            resizeBitmap.compress(Bitmap.CompressFormat.JPEG, mid, outStream);

            long size = outStream.size();

            if (size == maxSize) {
                break;
            } else if (size > maxSize) {
                end = mid - 1;
            } else {
                start = mid + 1;
            }
        }

        // If the last step lowered end, the buffer holds an oversized encoding at mid, so it is
        // re-encoded at quality start. After raising start or an exact match, the mid encoding is
        // kept.
        if (end == mid - 1) {
            outStream.reset();
            resizeBitmap.compress(Bitmap.CompressFormat.JPEG, start, outStream);
        }

        return outStream.toByteArray();
    }

    /**
     * @param bmp bitmap对象
     * @param needRecycle 是否需要回收
     *
     * @return Byte[]
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        // Lossless PNG at full quality, so no size limit applies; with needRecycle the bitmap must
        // not be used afterwards.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 根据url获取内容
     *
     * @param urlStr 网络连接
     * @return 网络连接的内容
     */
    public static byte[] getHtmlByteArray(final String urlStr) {
        // Only a 200 response supplies a stream. Any other code or an exception leaves inStream
        // null, and inputStreamToByte then catches the resulting exception and returns null.
        URL url = null;
        InputStream inStream = null;
        try {
            url = new URL(urlStr);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            if (conn.getResponseCode() == 200) {
                inStream = conn.getInputStream();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return inputStreamToByte(inStream);
    }

    public static byte[] inputStreamToByte(InputStream inStream) {
        try {
            // Copies one byte at a time until read returns -1.
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            int ch;
            while ((ch = inStream.read()) != -1) {
                outStream.write(ch);
            }
            byte data[] = outStream.toByteArray();
            outStream.close();
            return data;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 把文件流转化为指定大小的Byte[]
     *
     * @param fileName 指定文件的资源名
     * @param offset 开始的便宜量
     * @param len 需要读取的长度
     *
     * @return 返回Byte[]
     */
    public static byte[] readFromFile(String fileName, int offset, int len) {
        if (fileName == null) {
            return null;
        }

        File file = new File(fileName);
        if (!file.exists()) {
            Log.i(TAG, "readFromFile: file not found");
            return null;
        }

        // len -1 becomes the full file length, so it passes the range check only with offset 0.
        // For example, a 100-byte file with offset 10 gives 110 > 100 and returns null.
        if (len == -1) {
            len = (int) file.length();
        }

        Log.d(TAG, "readFromFile : offset = " + offset + " len = " + len + " offset + len = " + (offset + len));

        if (offset < 0) {
            Log.e(TAG, "readFromFile invalid offset:" + offset);
            return null;
        }
        if (len <= 0) {
            Log.e(TAG, "readFromFile invalid len:" + len);
            return null;
        }
        // The range must lie inside the file: on 100 bytes, offset 90 with len 10 passes, but len
        // 11 fails.
        if ((offset + len) > (int) file.length()) {
            Log.e(TAG, "readFromFile invalid file len:" + file.length());
            return null;
        }

        byte[] b = null;
        try {
            RandomAccessFile in = new RandomAccessFile(fileName, "r");
            b = new byte[len];
            in.seek(offset);
            in.readFully(b);
            in.close();
        } catch (Exception e) {
            Log.e(TAG, "readFromFile : errMsg = " + e.getMessage());
            e.printStackTrace();
        }

        return b;
    }

    /**
     * 把文件内容转化为Bitmap
     *
     * @param imagePath 文件路径
     * @param thumbHeight 缩略图的高
     * @param thumbWidth 缩略图的宽
     * @param crop 是否需要裁剪
     *
     * @return 返回Bitmap
     */
    public static Bitmap extractThumbNail(final String imagePath, final int thumbHeight, final int thumbWidth, final boolean crop) {
        // Throws AssertionError for a null or empty path or a non-positive size, before any
        // decode.
        Assert.assertTrue(imagePath != null && !imagePath.equals("") && thumbHeight > 0 && thumbWidth > 0);

        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            options.inJustDecodeBounds = true;
            Bitmap bmp = BitmapFactory.decodeFile(imagePath, options);
            if (bmp != null) {
                bmp.recycle();
                bmp = null;
            }

            Log.d(TAG, "extractThumbNail: round=" + thumbWidth + "x" + thumbHeight + ", crop=" + crop);
            double beY = 1.0 * options.outHeight / thumbHeight;
            double beX = 1.0 * options.outWidth / thumbWidth;
            Log.d(TAG, "extractThumbNail: extract beX = " + beX + ", beY = " + beY);
            // beX and beY are the source-to-thumbnail ratios. Crop keeps the smaller ratio so the
            // image still covers the thumbnail; no crop keeps the larger so it fits inside. For
            // 2000x1000 to 200x200, beX is 10 and beY is 5, so crop samples by 5 and no crop by
            // 10.
            options.inSampleSize = (int) (crop ? (beY > beX ? beX : beY) : (beY < beX ? beX : beY));
            if (options.inSampleSize <= 1) {
                options.inSampleSize = 1;
            }

            // For a 4000x3000 source (12,000,000 pixels), sample 4 gives 3,000,000, still above
            // the cap, so 5 is used.
            while ((options.outHeight * options.outWidth / options.inSampleSize) > (MAX_DECODE_PICTURE_SIZE)) {
                options.inSampleSize++;
            }

            int newHeight = thumbHeight;
            int newWidth = thumbWidth;

            // The target keeps the source aspect ratio: with crop, one side grows past the
            // thumbnail to be cut later; without crop, one side shrinks. For 2000x1000 to 200x200,
            // crop gives 400x200 and no crop gives 200x100.
            if (crop) {
                if (beY > beX) {
                    newHeight = (int) (1.0 * thumbWidth * options.outHeight / options.outWidth);
                } else {
                    newWidth = (int) (1.0 * thumbHeight * options.outWidth / options.outHeight);
                }
            } else {
                if (beY < beX) {
                    newHeight = (int) (1.0 * thumbWidth * options.outHeight / options.outWidth);
                } else {
                    newWidth = (int) (1.0 * thumbHeight * options.outWidth / options.outHeight);
                }
            }

            options.inJustDecodeBounds = false;
            Log.i(TAG, "bitmap required size=" + newWidth + "x" + newHeight + ", orig=" + options.outWidth + "x" + options.outHeight + ", sample=" + options.inSampleSize);
            Bitmap bm = BitmapFactory.decodeFile(imagePath, options);
            if (bm == null) {
                Log.e(TAG, "bitmap decode failed");
                return null;
            }

            Log.i(TAG, "bitmap decoded size=" + bm.getWidth() + "x" + bm.getHeight());
            Bitmap scale = Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
            if (scale != null) {
                bm.recycle();
                bm = scale;
            }

            if (crop) {
                // Takes a centred window; in the 400x200 case the left offset is (400-200)>>1 =
                // 100 and the top offset is 0.
                Bitmap cropped = Bitmap.createBitmap(bm, (bm.getWidth() - thumbWidth) >> 1, (bm.getHeight() - thumbHeight) >> 1, thumbWidth, thumbHeight);
                if (cropped == null) {
                    return bm;
                }

                bm.recycle();
                bm = cropped;
                Log.i(TAG, "bitmap croped size=" + bm.getWidth() + "x" + bm.getHeight());
            }

            return bm;

        } catch (final OutOfMemoryError e) {
            Log.e(TAG, "decode bitmap failed: " + e.getMessage());
        }

        return null;
    }


    /**
     * 2,764,800 pixels, the cap on the sampled decode.
     */
    private static final int MAX_DECODE_PICTURE_SIZE = 1920 * 1440;

    /**
     * Returns defValue for null, empty or unparsable text; for example, parseInt("12a", 7) gives
     * 7.
     */
    public static int parseInt(String str, int defValue) {
        int tmpInt = defValue;
        try {
            if (str != null && str.length() > 0) {
                tmpInt = Integer.parseInt(str);
            }
        } catch (Exception exception) {
        }

        return tmpInt;
    }
}
