/*
 * Supplies the Jackson mapper from DataModule.provideObjectMapper, which skips unknown keys and
 * reads Void data as null.
 */
package com.nd.hy.android.commune.data.inject.module;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;

/**
 * Calls the module on every get() without caching; the component wraps it in ScopedProvider.
 */
public final class DataModule_ProvideObjectMapperFactory implements Factory<ObjectMapper> {
  private final DataModule module;

  public DataModule_ProvideObjectMapperFactory(DataModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ObjectMapper get() {
    // Unwrapped, each call configures a fresh mapper and registers the Void module on it again.
    ObjectMapper provided = module.provideObjectMapper();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ObjectMapper> create(DataModule module) {
    return new DataModule_ProvideObjectMapperFactory(module);
  }
}
