package com.nd.hy.android.edu.study.commune.view.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.nd.hy.android.edu.study.commune.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * File helpers for picking, copying and saving avatar pictures.
 */
public class PhotoUtil {

    private static final String TEMP_DIR = "temp";
    private static final int JPEG_QUALITY = 90;

    public static String GetGUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Appends the temp picture directory, ending with a separator, to out.
     *
     * @return 0 on success, otherwise a string resource id describing the failure
     */
    public static int getTempPath(StringBuilder out) {
        File dir;
        try {
            dir = new File(SdCardStatus.getDefaulstCacheDirInSdCard(), TEMP_DIR);
        } catch (Exception e) {
            return R.string.no_sdcard_found;
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return R.string.no_sdcard_found;
        }
        out.append(dir.getAbsolutePath()).append(File.separator);
        return 0;
    }

    /**
     * @return the extension without the dot, or "" when the name has none
     */
    public static String getFileExt(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot == name.length() - 1) {
            return "";
        }
        return name.substring(dot + 1);
    }

    /**
     * @return true if the whole source was copied to the target
     */
    public static boolean CopyFile(File source, File target) {
        if (source == null || target == null || !source.exists()) {
            return false;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * Resolves a file:// or content:// Uri to a local file path.
     *
     * @return the path, or null when it cannot be resolved
     */
    public static String getImgLocalPathByUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            return uri.getPath();
        }
        if ("content".equals(scheme)) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri,
                        new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index >= 0) {
                        return cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Writes the bitmap as a JPEG into a new file of the temp directory, separate from any file
     * the caller may delete afterwards.
     *
     * @return the file Uri
     * @throws IOException when the file cannot be written
     */
    public static Uri insertImageToSD(Context context, Bitmap bitmap) throws IOException {
        StringBuilder path = new StringBuilder();
        if (getTempPath(path) != 0) {
            throw new IOException("No temp directory for the picture");
        }
        path.append(GetGUID()).append(".jpg");
        File file = new File(path.toString());
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)) {
                throw new IOException("Cannot encode the picture");
            }
            out.flush();
        } finally {
            closeQuietly(out);
        }
        return Uri.fromFile(file);
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
