package com.nd.hy.android.edu.study.commune.view.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * Opens a local file with whatever app handles its type.
 */
public class OpenFileIntent {

    /**
     * Starts ACTION_VIEW for the file, typed by its extension. Throws ActivityNotFoundException
     * when no app can open it.
     */
    public static void openFile(Context context, String path) {
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), getMimeType(file.getName()));
        context.startActivity(intent);
    }

    private static String getMimeType(String fileName) {
        String mimeType = null;
        int dot = fileName.lastIndexOf('.');
        if (dot >= 0 && dot < fileName.length() - 1) {
            String ext = fileName.substring(dot + 1).toLowerCase(Locale.US);
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        }
        return mimeType == null ? "*/*" : mimeType;
    }
}
