// Stand-in for ActiveAndroid's Cache: the application context, the open database and the table infos.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Cache {

    private static final String DATABASE_NAME = "Application.db";
    private static final int DATABASE_VERSION = 1;

    private static Context sContext;
    private static SQLiteOpenHelper sOpenHelper;
    private static final Map<Class<? extends Model>, TableInfo> sTableInfos = new ConcurrentHashMap<>();

    private Cache() {
    }

    /**
     * Opens the database of the application; a new application (a new process) opens its own.
     */
    static synchronized void initialize(Context context) {
        Context appContext = context.getApplicationContext();
        appContext = appContext != null ? appContext : context;
        if (sOpenHelper != null && appContext == sContext) {
            return;
        }
        if (sOpenHelper != null) {
            sOpenHelper.close();
            sTableInfos.clear();
        }
        sContext = appContext;
        // Tables are not created here: each model's table is created on its first use.
        sOpenHelper = new SQLiteOpenHelper(sContext, DATABASE_NAME, null, DATABASE_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static Context getContext() {
        return sContext;
    }

    public static SQLiteDatabase openDatabase() {
        return sOpenHelper.getWritableDatabase();
    }

    /**
     * The table of the type is created (if it does not exist yet) the first time it is asked for.
     * No lock is held while the table is created, so a thread inside a transaction never waits
     * for a thread that waits for that transaction.
     */
    public static TableInfo getTableInfo(Class<? extends Model> type) {
        TableInfo tableInfo = sTableInfos.get(type);
        if (tableInfo == null) {
            tableInfo = new TableInfo(type);
            openDatabase().execSQL(tableInfo.getCreateTableSql());
            sTableInfos.put(type, tableInfo);
        }
        return tableInfo;
    }
}
