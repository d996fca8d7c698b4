package com.nd.hy.android.download.core.service.repository;

import com.nd.hy.android.download.core.data.model.ResourceRepository;

/**
 * Looks a resource up in a repository by id and describes how to create it (its uri and extra
 * data), or gives null when it has no such resource.
 */
public abstract class AbsRepositoryHandler {

    public abstract ResourceCreator query(ResourceRepository repository, long resId) throws Exception;

    /**
     * What a download resource is created from: the uri to fetch and its extra data (a file-name
     * hint, may be null).
     */
    public static class ResourceCreator {

        private final String mUri;
        private final String mExtraData;

        public ResourceCreator(String uri, String extraData) {
            mUri = uri;
            mExtraData = extraData;
        }

        public String getUri() {
            return mUri;
        }

        public String getExtraData() {
            return mExtraData;
        }
    }
}
