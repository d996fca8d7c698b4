/*
 * Supplies the RestAdapter log through DataModule.provideLog, which builds an AndroidLog tagged
 * "Retrofit".
 */
package com.nd.hy.android.commune.data.inject.module;

import dagger.internal.Factory;

import retrofit.RestAdapter;

/**
 * Calls the module on every get() without caching; the component wraps it in ScopedProvider.
 */
public final class DataModule_ProvideLogFactory implements Factory<RestAdapter.Log> {
  private final DataModule module;

  public DataModule_ProvideLogFactory(DataModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public RestAdapter.Log get() {
    // Unwrapped, each call returns a new AndroidLog.
    RestAdapter.Log provided = module.provideLog();
    // A null from the module becomes an exception here, so no consumer receives a null log.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RestAdapter.Log> create(DataModule module) {
    return new DataModule_ProvideLogFactory(module);
  }
}
