/*
 * Supplies DataLayer by pulling one value from each of the four service providers and passing them
 * to provideDataLayer. When those providers are scoped, repeated get calls reuse the same
 * services. A new DataLayer is still built on each call unless this factory is itself wrapped in a
 * scoped provider, as the component does.
 */
package com.nd.hy.android.edu.study.commune.data.module;

import com.nd.hy.android.commune.data.service.DataLayer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataLayerModule_ProvideDataLayerFactory implements Factory<DataLayer> {
  private final DataLayerModule module;
  private final Provider<DataLayer.UserService> userServiceProvider;
  private final Provider<DataLayer.ArticleService> articleServiceProvider;
  private final Provider<DataLayer.CourseService> courseServiceProvider;
  private final Provider<DataLayer.TalkService> talkServiceProvider;

  public DataLayerModule_ProvideDataLayerFactory(DataLayerModule module, Provider<DataLayer.UserService> userServiceProvider, Provider<DataLayer.ArticleService> articleServiceProvider, Provider<DataLayer.CourseService> courseServiceProvider, Provider<DataLayer.TalkService> talkServiceProvider) {
    // These assertions only run when the JVM has assertions enabled. Without them, a null provider
    // is stored and fails later with a NullPointerException in get.
    assert module != null;
    this.module = module;
    assert userServiceProvider != null;
    this.userServiceProvider = userServiceProvider;
    assert articleServiceProvider != null;
    this.articleServiceProvider = articleServiceProvider;
    assert courseServiceProvider != null;
    this.courseServiceProvider = courseServiceProvider;
    assert talkServiceProvider != null;
    this.talkServiceProvider = talkServiceProvider;
  }

  @Override
  public DataLayer get() {
    // Java evaluates arguments left to right, so the services are fetched in user, article, course
    // and talk order before the module method runs.
    DataLayer provided = module.provideDataLayer(userServiceProvider.get(), articleServiceProvider.get(), courseServiceProvider.get(), talkServiceProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataLayer> create(DataLayerModule module, Provider<DataLayer.UserService> userServiceProvider, Provider<DataLayer.ArticleService> articleServiceProvider, Provider<DataLayer.CourseService> courseServiceProvider, Provider<DataLayer.TalkService> talkServiceProvider) {
    return new DataLayerModule_ProvideDataLayerFactory(module, userServiceProvider, articleServiceProvider, courseServiceProvider, talkServiceProvider);
  }
}
