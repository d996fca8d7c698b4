/*
 * Feeds DataModule.provideRestAdapter with the mapper and log its two providers return at call
 * time. The adapter's converter and log are therefore whatever those providers hold then.
 */
package com.nd.hy.android.commune.data.inject.module;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.RestAdapter;

/**
 * Builds a new RestAdapter on each get() from the mapper and log providers; the component wraps
 * it in ScopedProvider to keep one instance.
 */
public final class DataModule_ProvideRestAdapterFactory implements Factory<RestAdapter> {
  private final DataModule module;
  private final Provider<ObjectMapper> mapperProvider;
  private final Provider<RestAdapter.Log> logProvider;

  /**
   * The asserts check only with assertions enabled; a null provider otherwise fails when get()
   * calls it.
   */
  public DataModule_ProvideRestAdapterFactory(DataModule module, Provider<ObjectMapper> mapperProvider, Provider<RestAdapter.Log> logProvider) {
    assert module != null;
    this.module = module;
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
    assert logProvider != null;
    this.logProvider = logProvider;
  }

  @Override
  public RestAdapter get() {
    // In the component both arguments come from scoped providers. Repeated calls would share one
    // mapper and log, while only the outer wrapper keeps the adapter itself to one.
    RestAdapter provided = module.provideRestAdapter(mapperProvider.get(), logProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RestAdapter> create(DataModule module, Provider<ObjectMapper> mapperProvider, Provider<RestAdapter.Log> logProvider) {
    return new DataModule_ProvideRestAdapterFactory(module, mapperProvider, logProvider);
  }
}
