/*
 * Uploads one StudyProgress record through the course service on a background task, keeping a
 * local copy of offline records until the upload is confirmed. The DataLayer is injected from the
 * app component in the constructor, and injected again before use if it is still null. A reply
 * with code 0 deletes the offline copy and posts a sticky updateStudyProgress event carrying the
 * resource id. Other replies and exceptions are only logged.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import com.activeandroid.util.Log;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.util.SafeAsyncTask;
import com.nd.hy.android.commune.data.base.BaseEntry;
import com.nd.hy.android.commune.data.model.StudyProgress;
import com.nd.hy.android.commune.data.service.DataLayer;
import com.nd.hy.android.edu.study.commune.data.inject.compoent.AppComponent;

import javax.inject.Inject;

public class StudyProgressUploadTask extends SafeAsyncTask<BaseEntry> {

    /**
     * transient and JsonIgnore keep the service out of Java and JSON serialization; setupDepend
     * fills it through the component.
     */
    @Inject
    @JsonIgnore
    transient DataLayer mDataLayer;

    private StudyProgress studyProgress;

    public StudyProgressUploadTask(StudyProgress studyProgress) {
        this.studyProgress = studyProgress;
        setupDepend();
    }

    private void setupDepend() {
        AppComponent.Instance.get().inject(this);
    }

    @Override
    public BaseEntry call() throws Exception {
        // A null record gives a null result, which onSuccess treats as failure.
        return studyProgress != null
                ? uploadStudyProgress()
                : null;
    }

    private BaseEntry uploadStudyProgress() {
        if (studyProgress.isOffline()) {//离线的数据需要单独保存
            studyProgress.save();
        }
        // Injects again if the field is still null, since the service call below needs it.
        if (mDataLayer == null) {
            setupDepend();
        }
        Log.d("StudyProgress", "start studyProgress offlien:" + studyProgress.isOffline());
        return mDataLayer.getCourseService().studyProgress(studyProgress);
    }


    @Override
    protected void onSuccess(BaseEntry object) throws Exception {
        // A null reply or a nonzero code counts as failure and leaves any offline copy stored.
        if (object != null && object.getCode() == 0) {
            Log.d("StudyProgress", "success");
            if (studyProgress.isOffline()) {//删除离线保存
                studyProgress.delete();
            }
            EventBus.postEventSticky("updateStudyProgress", Long.valueOf(studyProgress.getResourceId()));
        } else {
            Log.d("StudyProgress", "failed");
        }

    }

    @Override
    protected void onException(Exception e) throws RuntimeException {
        super.onException(e);
        Log.d("StudyProgress", "exception:" + e.getMessage());
    }
}
