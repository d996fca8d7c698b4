/*
 * Supplies UserService by asking the module for a new instance on every get call. Any sharing of
 * one instance comes from the scoped provider the component wraps around this factory.
 */
package com.nd.hy.android.edu.study.commune.data.module;

import com.nd.hy.android.commune.data.service.DataLayer;

import dagger.internal.Factory;

public final class DataLayerModule_ProvideUserServiceFactory implements Factory<DataLayer.UserService> {
  private final DataLayerModule module;

  public DataLayerModule_ProvideUserServiceFactory(DataLayerModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public DataLayer.UserService get() {
    DataLayer.UserService provided = module.provideUserService();
    // The module must never return null here; if it does, the failure surfaces at this point
    // rather than in the code that uses the service.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataLayer.UserService> create(DataLayerModule module) {
    return new DataLayerModule_ProvideUserServiceFactory(module);
  }
}
