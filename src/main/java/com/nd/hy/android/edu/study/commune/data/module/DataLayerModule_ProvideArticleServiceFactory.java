/*
 * Supplies ArticleService by calling provideArticleService on the module each time get runs. It
 * keeps no instance itself, so caching is left to any scoped provider that wraps it.
 */
package com.nd.hy.android.edu.study.commune.data.module;

import com.nd.hy.android.commune.data.service.DataLayer;

import dagger.internal.Factory;

public final class DataLayerModule_ProvideArticleServiceFactory implements Factory<DataLayer.ArticleService> {
  private final DataLayerModule module;

  public DataLayerModule_ProvideArticleServiceFactory(DataLayerModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public DataLayer.ArticleService get() {
    DataLayer.ArticleService provided = module.provideArticleService();
    // A null from the module becomes an exception here instead of reaching an injected field.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataLayer.ArticleService> create(DataLayerModule module) {
    return new DataLayerModule_ProvideArticleServiceFactory(module);
  }
}
