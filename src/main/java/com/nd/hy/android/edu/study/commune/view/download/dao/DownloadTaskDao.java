/*
 * Static queries and updates over the ActiveAndroid DownloadTask table. The methods look tasks up
 * by id, description, a raw where clause or extraData, delete tasks by id, and pause active tasks
 * in bulk.
 */
package com.nd.hy.android.edu.study.commune.view.download.dao;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.nd.hy.android.commune.data.utils.StringUtil;
import com.nd.hy.android.download.core.data.model.DownloadStatus;
import com.nd.hy.android.download.core.data.model.DownloadTask;

import java.util.List;

public class DownloadTaskDao {

    private DownloadTaskDao() {
    }

    public static DownloadTask getTask(long id) {
        return new Select().from(DownloadTask.class).where("_id = ?", id).executeSingle();
    }


    public static List<DownloadTask> getTasks(String where) {
        // A blank argument returns all tasks; otherwise the value is bound as given to a LIKE on
        // description, so the caller supplies any % wildcards.
        return StringUtil.isBlank(where) ?
                new Select().from(DownloadTask.class).execute() : new Select().from(DownloadTask.class).where("description like ?", where).execute();
    }

    public static List<DownloadTask> getTasks(String where, Object... params) {
        return new Select().from(DownloadTask.class).where(where, params).execute();
    }

    public static void deleteTask(long id) {
        DownloadTask.delete(DownloadTask.class, id);
    }

    public static void deleteTask(DownloadTask task) {
        if (null != task) {
            deleteTask(task.getTaskId());
        }
    }

    public static void pauseAllDownloadingTask() {
        // One transaction groups all the saves; if anything throws, the success flag is never set
        // and endTransaction rolls the saves back.
        ActiveAndroid.beginTransaction();
        try {
            List<DownloadTask> list = getTasks(null);
            for (DownloadTask task : list) {
                // Downloading, waiting and preparing tasks are paused; tasks in any other status
                // are left untouched.
                if (task.getStatus() == DownloadStatus.STATUS_DOWNLOADING
                        || task.getStatus() == DownloadStatus.STATUS_WAITING
                        || task.getStatus() == DownloadStatus.STATUS_PREPARING) {
                    task.setStatus(DownloadStatus.STATUS_PAUSE);
                    task.save();
                }
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * 通过extraData标识查询任务
     */
    public static DownloadTask getTaskByExtra(String extra) {
        // This is an exact match, unlike the substring match in getTasksByExtra.
        return new Select().from(DownloadTask.class).where("extraData = ? ", extra).executeSingle();
    }

    public static List<DownloadTask> getTasksByExtra(String extra) {

        List<DownloadTask> list;
        if (extra == null) {
            list = new Select().from(DownloadTask.class).execute();
        } else {
            // For example, abc becomes %abc%, which matches any extraData containing abc; a null
            // argument returns every task instead.
            extra = "%" + extra + "%";
            list = new Select().from(DownloadTask.class).where("extraData like ? ", extra).execute();
        }
        return list;
    }
}
