package com.nd.hy.android.download.core.data.model;

/**
 * Identifies a repository that resources can be looked up in, by an AbsRepositoryHandler.
 */
public class ResourceRepository {
}
