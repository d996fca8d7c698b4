/*
 * Declares how the four data services and the DataLayer that bundles them are made. Each service
 * method returns a new manager object, and provideDataLayer receives the services as parameters,
 * so the graph builds them first. The @Singleton marks let a component of that scope keep one
 * instance of each instead of calling these methods again.
 */
package com.nd.hy.android.edu.study.commune.data.module;

import com.nd.hy.android.commune.data.service.DataLayer;
import com.nd.hy.android.commune.data.service.impl.ArticleManager;
import com.nd.hy.android.commune.data.service.impl.CourseManager;
import com.nd.hy.android.commune.data.service.impl.TalkManager;
import com.nd.hy.android.commune.data.service.impl.UserManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class DataLayerModule {

  @Provides
  @Singleton
  public DataLayer provideDataLayer(DataLayer.UserService userService, DataLayer.ArticleService articleService, DataLayer.CourseService courseService, DataLayer.TalkService talkService) {
    return new DataLayer(userService, articleService, courseService, talkService);
  }

  @Provides
  @Singleton
  public DataLayer.UserService provideUserService() {
    return new UserManager();
  }

  @Provides
  @Singleton
  public DataLayer.ArticleService provideArticleService() {
    return new ArticleManager();
  }

  @Provides
  @Singleton
  public DataLayer.CourseService providerCourseService() {
    return new CourseManager();
  }

  @Provides
  @Singleton
  public DataLayer.TalkService providerTalkService() {
    return new TalkManager();
  }

}
