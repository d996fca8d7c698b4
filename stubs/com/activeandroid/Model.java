// Stand-in for ActiveAndroid's Model: a row of the table its subclass describes.
package com.activeandroid;

import com.activeandroid.content.ContentProvider;
import com.activeandroid.query.Delete;

/**
 * save() inserts a new row (and takes its id) or updates the row of its id; delete() removes the
 * row. Both notify ContentProvider.createUri(type, id), so observers of the table reload.
 */
public abstract class Model {

    private Long mId = null;

    public Model() {
    }

    public final Long getId() {
        return mId;
    }

    /** Not named like a setter, so a JSON "id" read into a subclass goes to the subclass's own field. */
    final void assignId(Long id) {
        mId = id;
    }

    public final Long save() {
        TableInfo tableInfo = Cache.getTableInfo(getClass());
        mId = tableInfo.save(this, mId);
        Cache.getContext().getContentResolver().notifyChange(ContentProvider.createUri(getClass(), mId), null);
        return mId;
    }

    public final void delete() {
        TableInfo tableInfo = Cache.getTableInfo(getClass());
        Cache.openDatabase().delete("\"" + tableInfo.getTableName() + "\"",
                "\"" + tableInfo.getIdName() + "\" = ?", new String[]{String.valueOf(mId)});
        Cache.getContext().getContentResolver().notifyChange(ContentProvider.createUri(getClass(), mId), null);
    }

    public static void delete(Class<? extends Model> type, long id) {
        TableInfo tableInfo = Cache.getTableInfo(type);
        new Delete().from(type).where("\"" + tableInfo.getIdName() + "\" = ?", id).execute();
    }
}
