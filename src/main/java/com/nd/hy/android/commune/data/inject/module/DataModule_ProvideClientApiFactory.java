/*
 * Adapts DataModule.provideClientApi to a Provider. Each get() takes the adapter that
 * restAdapterProvider returns at that moment and asks the module for an API built from it.
 */
package com.nd.hy.android.commune.data.inject.module;

import com.nd.hy.android.commune.data.protocol.ClientApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.RestAdapter;

/**
 * Creates the ClientApi from the RestAdapter provider on each get(); the component wraps it in
 * ScopedProvider to keep one instance.
 */
public final class DataModule_ProvideClientApiFactory implements Factory<ClientApi> {
  private final DataModule module;
  private final Provider<RestAdapter> restAdapterProvider;

  /**
   * The asserts run only with assertions enabled; with them off, a null provider surfaces as
   * NullPointerException at get().
   */
  public DataModule_ProvideClientApiFactory(DataModule module, Provider<RestAdapter> restAdapterProvider) {
    assert module != null;
    this.module = module;
    assert restAdapterProvider != null;
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override
  public ClientApi get() {
    // Even with a shared adapter, each call asks it to create a new API object.
    ClientApi provided = module.provideClientApi(restAdapterProvider.get());
    // Null from the module fails here instead of reaching a manager.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ClientApi> create(DataModule module, Provider<RestAdapter> restAdapterProvider) {
    return new DataModule_ProvideClientApiFactory(module, restAdapterProvider);
  }
}
