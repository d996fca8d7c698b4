package com.nd.hy.android.commune.data.base;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.query.Select;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Writes server data into the local table of a model, replacing the rows of one scope: the rows
 * matching the where clause given at construction (e.g. "userName = ? AND circleId = ?").
 * Each write runs in one transaction, so a reader sees either the old or the new rows.
 */
public class BaseModelDao<T extends Model> {

    private final Class<T> mModelClass;
    private final String mWhere;
    private final String[] mWhereParams;

    public BaseModelDao(Class<T> modelClass, String where, String[] whereParams) {
        this.mModelClass = modelClass;
        this.mWhere = where;
        this.mWhereParams = whereParams;
    }

    /**
     * Replaces every row of the scope with this single one.
     */
    public void update(T model) {
        ActiveAndroid.beginTransaction();
        try {
            deleteAll(queryScope());
            model.save();
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * Replaces every row of the scope with the list, saved in list order. A null list only
     * clears the scope.
     */
    public void updateList(List<T> models) {
        ActiveAndroid.beginTransaction();
        try {
            deleteAll(queryScope());
            saveAll(models);
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * Replaces one page of the scope: the rows from position offset onward in insert (id) order
     * are deleted, since later pages would otherwise sort before the new rows, and the list is
     * saved in their place. Rows before the page stay.
     */
    public void updateList(List<T> models, int limit, int offset) {
        ActiveAndroid.beginTransaction();
        try {
            List<T> rows = queryScope();
            Collections.sort(rows, new Comparator<T>() {
                @Override
                public int compare(T lhs, T rhs) {
                    return lhs.getId().compareTo(rhs.getId());
                }
            });
            int from = Math.min(Math.max(offset, 0), rows.size());
            int to = rows.size();
            deleteAll(rows.subList(from, to));
            saveAll(models);
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    private List<T> queryScope() {
        return new Select().from(mModelClass).where(mWhere, (Object[]) mWhereParams).execute();
    }

    private void deleteAll(List<T> rows) {
        for (T row : rows) {
            row.delete();
        }
    }

    private void saveAll(List<T> models) {
        if (models == null) {
            return;
        }
        for (T model : models) {
            model.save();
        }
    }
}
