// Stand-in for ActiveAndroid's query.From: the FROM/WHERE/ORDER BY/LIMIT part of a query and its execution.
package com.activeandroid.query;

import android.database.Cursor;
import android.text.TextUtils;

import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;
import com.activeandroid.content.ContentProvider;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Values of where(clause, args) are bound as parameters: booleans as 1/0 (as they are stored),
 * dates as milliseconds, enums by name, models by id, anything else as its string.
 */
public final class From implements Sqlable {

    /**
     * This stub keeps only a table, one WHERE text with its arguments, ORDER BY, LIMIT and OFFSET.
     * ActiveAndroid's From also builds joins, table aliases, GROUP BY and HAVING through methods
     * such as innerJoin, leftJoin, as, groupBy and having, and none of these exist here.
     */
    private final Class<? extends Model> mType;
    private final Sqlable mQueryBase;
    private String mWhere;
    private final List<String> mArguments = new ArrayList<>();
    private String mOrderBy;
    private String mLimit;
    private String mOffset;

    From(Class<? extends Model> type, Sqlable queryBase) {
        mType = type;
        mQueryBase = queryBase;
    }

    public From where(String clause) {
        // An empty clause adds no condition.
        if (!TextUtils.isEmpty(clause)) {
            mWhere = mWhere == null ? clause : "(" + mWhere + ") AND (" + clause + ")";
        }
        return this;
    }

    public From where(String clause, Object... args) {
        where(clause);
        if (args != null) {
            for (Object arg : args) {
                mArguments.add(toArgument(arg));
            }
        }
        return this;
    }

    public From orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    public From limit(int limit) {
        mLimit = String.valueOf(limit);
        return this;
    }

    public From offset(int offset) {
        mOffset = String.valueOf(offset);
        return this;
    }

    @Override
    public String toSql() {
        StringBuilder sql = new StringBuilder();
        sql.append(mQueryBase.toSql());
        sql.append("FROM \"").append(Cache.getTableInfo(mType).getTableName()).append("\" ");
        if (mWhere != null) {
            sql.append("WHERE ").append(mWhere).append(' ');
        }
        if (mOrderBy != null) {
            sql.append("ORDER BY ").append(mOrderBy).append(' ');
        }
        if (mLimit != null) {
            sql.append("LIMIT ").append(mLimit).append(' ');
        }
        if (mOffset != null) {
            sql.append("OFFSET ").append(mOffset).append(' ');
        }
        return sql.toString().trim();
    }

    /**
     * A Select gives the matching rows as models. A Delete removes them, notifies the table's URI
     * and gives null.
     */
    public <T extends Model> List<T> execute() {
        TableInfo tableInfo = Cache.getTableInfo(mType);
        String[] arguments = mArguments.toArray(new String[mArguments.size()]);
        if (mQueryBase instanceof Select) {
            Cursor cursor = Cache.openDatabase().rawQuery(toSql(), arguments);
            try {
                return tableInfo.processCursor(cursor);
            } finally {
                cursor.close();
            }
        }
        Cache.openDatabase().execSQL(toSql(), arguments);
        Cache.getContext().getContentResolver().notifyChange(ContentProvider.createUri(mType, null), null);
        return null;
    }

    /**
     * The first matching row, or null when nothing matches.
     */
    public <T extends Model> T executeSingle() {
        limit(1);
        List<T> models = execute();
        return models == null || models.isEmpty() ? null : models.get(0);
    }

    public boolean exists() {
        String sql = "SELECT EXISTS(SELECT 1 " + toSql().substring(mQueryBase.toSql().length()) + ")";
        Cursor cursor = Cache.openDatabase().rawQuery(sql, mArguments.toArray(new String[mArguments.size()]));
        try {
            return cursor.moveToFirst() && cursor.getInt(0) != 0;
        } finally {
            cursor.close();
        }
    }

    private static String toArgument(Object arg) {
        if (arg instanceof Boolean) {
            return ((Boolean) arg) ? "1" : "0";
        }
        if (arg instanceof Date) {
            return String.valueOf(((Date) arg).getTime());
        }
        if (arg instanceof Enum) {
            return ((Enum<?>) arg).name();
        }
        if (arg instanceof Model) {
            return String.valueOf(((Model) arg).getId());
        }
        return arg == null ? null : arg.toString();
    }
}
