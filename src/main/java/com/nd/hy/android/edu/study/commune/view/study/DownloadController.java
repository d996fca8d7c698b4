/*
 * Static helpers wrap the shared DownloadManager for study videos and tag each task so it can be
 * found again per user, project and resource. addTask stores the resource title and a JSON
 * description holding the whole DownloadNeedInfo under DOWNLOAD_NEED_EXTRA_INFO. It also stores an
 * extra string of getTaskFilter plus the resource id, and the lookups query DownloadTaskDao by
 * that same string. getDownNeedInfo builds the DownloadNeedInfo from a CourseContent, and the
 * task-id methods pass straight to DownloadManager.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.commune.data.cache.ProjectDao;
import com.nd.hy.android.commune.data.model.CourseContent;
import com.nd.hy.android.commune.data.model.DownloadNeedInfo;
import com.nd.hy.android.download.core.DownloadManager;
import com.nd.hy.android.download.core.TaskCreator;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.edu.study.commune.view.download.dao.DownloadTaskDao;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadController {

    public static final String DOWNLOAD_NEED_EXTRA_INFO = "download_extra_info";
    /**
     * Read once from DownloadManager when the class is loaded.
     */
    public static final String rootPath = DownloadManager.getInstance().getRootDownloadDirectory();

    /**
     * Prefix tagging this user's study downloads in the current project: user name u1 and circle
     * id 7 give "u1_7_study_", and addTask appends the resource id, as in "u1_7_study_42".
     */
    public static String getTaskFilter() {
        return AuthProvider.INSTANCE.getUserName() + "_" + ProjectDao.getCurrProject().getCircleId() + "_study_";
    }

    /**
     * Creates and starts a single-resource download right away. Any exception is logged and
     * swallowed, so the caller is not told whether the task was added.
     */
    public static void addTask(DownloadNeedInfo downloadNeedInfo) {
        try {
            TaskCreator mTaskCreator = TaskCreator.creator();
            mTaskCreator.setTitle(downloadNeedInfo.getResourceTile());
            mTaskCreator.setDescription(getExtraJson(downloadNeedInfo).toString());
            mTaskCreator.setExtraData(getTaskFilter() + downloadNeedInfo.getResourceId());
            mTaskCreator.addResource(downloadNeedInfo.getVideoUrl(), null);
            mTaskCreator.setStartDirectly(true);
            DownloadManager.getInstance().add(mTaskCreator);
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    /**
     * If serialization fails, the error is only printed and the object comes back without the key.
     */
    private static JSONObject getExtraJson(DownloadNeedInfo downnLoadNeedInfo) {
        JSONObject extraJson = new JSONObject();
        try {
            extraJson.put(DOWNLOAD_NEED_EXTRA_INFO, ObjectMapperUtils.getMapperInstance().writeValueAsString(downnLoadNeedInfo));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return extraJson;
    }

    /**
     * Matches the tag addTask stored, so a task is found only under the same user and project.
     */
    public static DownloadTask getDownloadTask(long resourceId) {
        return DownloadTaskDao.getTaskByExtra(getTaskFilter() + resourceId);
    }

    public static void pauseTask(long taskId) {
        DownloadManager.getInstance().pause(taskId);
    }

    public static List<DownloadTask> getAllDownloadInfo() {
        List<DownloadTask> mUploadFinishedTask = DownloadTaskDao.getTasksByExtra(getTaskFilter());
        return mUploadFinishedTask;
    }

    public static void deleteTask(long taskId, boolean isDeleteFile) {
        DownloadManager.getInstance().delete(taskId, isDeleteFile);
    }

    public static void startTask(long taskId) {
        DownloadManager.getInstance().start(taskId);
    }

    public static void pauseAllTasks() {
        DownloadManager.getInstance().pauseAll();
    }

    public static int getDownloadingCnt() {
        return DownloadManager.getInstance().getDownloadingCount();
    }

    public static DownloadNeedInfo getDownNeedInfo(CourseContent courseContent) {
        DownloadNeedInfo downnLoadNeedInfo = new DownloadNeedInfo();
        downnLoadNeedInfo.setResourceId(courseContent.getCourseContentId());
        downnLoadNeedInfo.setResourceTile(courseContent.getContentTitle());
        downnLoadNeedInfo.setCourseId(courseContent.getCourseId());
        downnLoadNeedInfo.setCourseTitle(courseContent.getCourseName());
        // Every occurrence of the text "null" in the video URL is replaced by a fixed base address
        // before the URL is stored.
        downnLoadNeedInfo.setVideoUrl(courseContent.getVideoUrl().replace("null", "http://video.wh.ablesky.com/"));
        downnLoadNeedInfo.setCourseTitle(courseContent.getCourseName());
        return downnLoadNeedInfo;
    }
}
