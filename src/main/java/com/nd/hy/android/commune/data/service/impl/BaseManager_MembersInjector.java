/*
 * Dagger members injector for BaseManager that sets its ClientApi and retrofit log fields from two
 * providers.
 */
package com.nd.hy.android.commune.data.service.impl;

import com.nd.hy.android.commune.data.protocol.ClientApi;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class BaseManager_MembersInjector implements MembersInjector<BaseManager> {
  private final Provider<ClientApi> mApiProvider;
  private final Provider<RestAdapter.Log> mLogProvider;

  public BaseManager_MembersInjector(
      Provider<ClientApi> mApiProvider,
      Provider<RestAdapter.Log> mLogProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider fails later,
    // in injectMembers.
    assert mApiProvider != null;
    this.mApiProvider = mApiProvider;
    assert mLogProvider != null;
    this.mLogProvider = mLogProvider;
  }

  @Override
  public void injectMembers(BaseManager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the providers anew, so whether managers share one ClientApi depends on
    // the providers' scope.
    instance.mApi = mApiProvider.get();
    instance.mLog = mLogProvider.get();
  }

  public static MembersInjector<BaseManager> create(
      Provider<ClientApi> mApiProvider,
      Provider<RestAdapter.Log> mLogProvider) {
    return new BaseManager_MembersInjector(mApiProvider, mLogProvider);
  }
}
