// Stand-in for ActiveAndroid's content.ContentProvider: the change-notification URIs of the tables.
package com.activeandroid.content;

import android.net.Uri;

import com.activeandroid.Cache;
import com.activeandroid.Model;

/**
 * Model.save()/delete() and Delete queries notify createUri(type, id) (or createUri(type, null));
 * an observer of createUri(type, null) with notifyForDescendants sees every change of that table.
 */
public final class ContentProvider {

    private ContentProvider() {
    }

    public static Uri createUri(Class<? extends Model> type, Long id) {
        StringBuilder uri = new StringBuilder();
        uri.append("content://");
        uri.append(Cache.getContext().getPackageName());
        uri.append("/");
        uri.append(Cache.getTableInfo(type).getTableName().toLowerCase());
        if (id != null) {
            uri.append("/");
            uri.append(id);
        }
        return Uri.parse(uri.toString());
    }
}
