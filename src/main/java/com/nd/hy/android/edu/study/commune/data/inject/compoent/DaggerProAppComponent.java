/*
 * Builds the object graph behind ProAppComponent. A Builder supplies a DataLayerModule, and
 * initialize wraps each module factory in a ScopedProvider so that one instance of each service
 * and of DataLayer is kept per component. The inject methods then pass the shared DataLayer
 * provider to the members injectors for activities, fragments, dialog fragments and
 * StudyProgressUploadTask. The four service providers must exist before the DataLayer provider,
 * because it takes them as arguments.
 */
package com.nd.hy.android.edu.study.commune.data.inject.compoent;

import android.app.Service;

import com.nd.hy.android.commune.data.service.DataLayer;
import com.nd.hy.android.edu.study.commune.data.module.DataLayerModule;
import com.nd.hy.android.edu.study.commune.data.module.DataLayerModule_ProvideArticleServiceFactory;
import com.nd.hy.android.edu.study.commune.data.module.DataLayerModule_ProvideDataLayerFactory;
import com.nd.hy.android.edu.study.commune.data.module.DataLayerModule_ProvideUserServiceFactory;
import com.nd.hy.android.edu.study.commune.data.module.DataLayerModule_ProviderCourseServiceFactory;
import com.nd.hy.android.edu.study.commune.data.module.DataLayerModule_ProviderTalkServiceFactory;
import com.nd.hy.android.edu.study.commune.view.base.BaseActivity;
import com.nd.hy.android.edu.study.commune.view.base.BaseActivity_MembersInjector;
import com.nd.hy.android.edu.study.commune.view.base.BaseDialogFragment;
import com.nd.hy.android.edu.study.commune.view.base.BaseDialogFragment_MembersInjector;
import com.nd.hy.android.edu.study.commune.view.base.BaseFragment;
import com.nd.hy.android.edu.study.commune.view.base.BaseFragment_MembersInjector;
import com.nd.hy.android.edu.study.commune.view.study.StudyProgressUploadTask;
import com.nd.hy.android.edu.study.commune.view.study.StudyProgressUploadTask_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerProAppComponent implements ProAppComponent {
  /**
   * Each of these providers caches the first instance it gets from the module, so every DataLayer
   * and every injection made through this component sees the same service object.
   */
  private Provider<DataLayer.UserService> provideUserServiceProvider;
  private Provider<DataLayer.ArticleService> provideArticleServiceProvider;
  private Provider<DataLayer.CourseService> providerCourseServiceProvider;
  private Provider<DataLayer.TalkService> providerTalkServiceProvider;
  private Provider<DataLayer> provideDataLayerProvider;
  private MembersInjector<BaseActivity> baseActivityMembersInjector;
  private MembersInjector<BaseFragment> baseFragmentMembersInjector;
  private MembersInjector<BaseDialogFragment> baseDialogFragmentMembersInjector;
  private MembersInjector<StudyProgressUploadTask> studyProgressUploadTaskMembersInjector;

  /**
   * This constructor is only reached through Builder.build, which has already filled in a module,
   * so initialize is never handed a null dataLayerModule.
   */
  private DaggerProAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Shortcut for builder().build(); the builder falls back to a new default DataLayerModule.
   */
  public static ProAppComponent create() {
    return builder().build();
  }

  /**
   * Nothing is created here yet: each provider makes its object on the first get, so DataLayer and
   * the services are built lazily on the first injection that needs them.
   */
  private void initialize(final Builder builder) {

    this.provideUserServiceProvider = ScopedProvider.create(DataLayerModule_ProvideUserServiceFactory.create(builder.dataLayerModule));

    this.provideArticleServiceProvider = ScopedProvider.create(DataLayerModule_ProvideArticleServiceFactory.create(builder.dataLayerModule));

    this.providerCourseServiceProvider = ScopedProvider.create(DataLayerModule_ProviderCourseServiceFactory.create(builder.dataLayerModule));

    this.providerTalkServiceProvider = ScopedProvider.create(DataLayerModule_ProviderTalkServiceFactory.create(builder.dataLayerModule));

    // This line must come after the four service providers are assigned. The factory stores the
    // Provider references it is given, and a still-null field would fail its assertion or later
    // throw a NullPointerException in get.
    this.provideDataLayerProvider = ScopedProvider.create(DataLayerModule_ProvideDataLayerFactory.create(builder.dataLayerModule, provideUserServiceProvider, provideArticleServiceProvider, providerCourseServiceProvider, providerTalkServiceProvider));

    // MembersInjectors.noOp() stands in for the supertype's injector, so no extra supertype
    // injection runs. All four injectors share the one scoped DataLayer provider.
    this.baseActivityMembersInjector = BaseActivity_MembersInjector.create(MembersInjectors.noOp(), provideDataLayerProvider);

    this.baseFragmentMembersInjector = BaseFragment_MembersInjector.create(MembersInjectors.noOp(), provideDataLayerProvider);

    this.baseDialogFragmentMembersInjector = BaseDialogFragment_MembersInjector.create(MembersInjectors.noOp(), provideDataLayerProvider);

    this.studyProgressUploadTaskMembersInjector = StudyProgressUploadTask_MembersInjector.create(MembersInjectors.noOp(), provideDataLayerProvider);
  }

  @Override
  public void inject(BaseActivity activity) {
    baseActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(BaseFragment fragment) {
    baseFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(BaseDialogFragment dialogFragment) {
    baseDialogFragmentMembersInjector.injectMembers(dialogFragment);
  }

  /**
   * Services have no injector of their own here, so the no-op injector leaves the passed service
   * unchanged.
   */
  @Override
  public void inject(Service service) {
    MembersInjectors.noOp().injectMembers(service);
  }

  @Override
  public void inject(StudyProgressUploadTask studyProgressUploadTask) {
    studyProgressUploadTaskMembersInjector.injectMembers(studyProgressUploadTask);
  }

  public static final class Builder {
    private DataLayerModule dataLayerModule;

    private Builder() {
    }

    /**
     * If the caller supplied no module, a fresh DataLayerModule is used, so the component can
     * always be built with defaults.
     */
    public ProAppComponent build() {
      if (dataLayerModule == null) {
        this.dataLayerModule = new DataLayerModule();
      }
      return new DaggerProAppComponent(this);
    }

    /**
     * Rejects null at once instead of at build time, and returns this builder so calls can be
     * chained.
     */
    public Builder dataLayerModule(DataLayerModule dataLayerModule) {
      if (dataLayerModule == null) {
        throw new NullPointerException("dataLayerModule");
      }
      this.dataLayerModule = dataLayerModule;
      return this;
    }
  }
}
