package com.nd.hy.android.download.core;

import com.nd.hy.android.download.core.service.repository.AbsRepositoryHandler.ResourceCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * Describes a task for DownloadManager.add: its texts, its resources, and whether it is queued at
 * once (otherwise it is added paused).
 */
public class TaskCreator {

    private String mTitle;
    private String mDescription;
    private String mExtraData;
    private boolean mStartDirectly;
    private final List<ResourceCreator> mResources = new ArrayList<>();

    private TaskCreator() {
    }

    public static TaskCreator creator() {
        return new TaskCreator();
    }

    public TaskCreator setTitle(String title) {
        mTitle = title;
        return this;
    }

    public TaskCreator setDescription(String description) {
        mDescription = description;
        return this;
    }

    public TaskCreator setExtraData(String extraData) {
        mExtraData = extraData;
        return this;
    }

    public TaskCreator setStartDirectly(boolean startDirectly) {
        mStartDirectly = startDirectly;
        return this;
    }

    /**
     * Adds a file to fetch from uri. extraData is kept with the resource (a file-name hint for
     * the download thread) and may be null.
     */
    public TaskCreator addResource(String uri, String extraData) {
        mResources.add(new ResourceCreator(uri, extraData));
        return this;
    }

    String getTitle() {
        return mTitle;
    }

    String getDescription() {
        return mDescription;
    }

    String getExtraData() {
        return mExtraData;
    }

    boolean isStartDirectly() {
        return mStartDirectly;
    }

    List<ResourceCreator> getResources() {
        return mResources;
    }
}
