/*
 * Supplies CourseService by calling providerCourseService on the module for each get. The factory
 * caches nothing, so one instance per component depends on the ScopedProvider that wraps it.
 */
package com.nd.hy.android.edu.study.commune.data.module;

import com.nd.hy.android.commune.data.service.DataLayer;

import dagger.internal.Factory;

public final class DataLayerModule_ProviderCourseServiceFactory implements Factory<DataLayer.CourseService> {
  private final DataLayerModule module;

  public DataLayerModule_ProviderCourseServiceFactory(DataLayerModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public DataLayer.CourseService get() {
    DataLayer.CourseService provided = module.providerCourseService();
    // A null course service is refused with an exception, because the method is not marked as
    // allowed to return null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataLayer.CourseService> create(DataLayerModule module) {
    return new DataLayerModule_ProviderCourseServiceFactory(module);
  }
}
