/*
 * Builds the network object graph for one component and injects it into managers. initialize()
 * chains the providers: the RestAdapter factory pulls from the mapper and log providers, and the
 * ClientApi factory pulls from the RestAdapter provider. The ClientApi and log providers then go
 * to BaseManager's members injector. No mapper, log, adapter or API exists until some provider's
 * get() is first called. The first injection builds them in dependency order. Callers obtain the
 * component through create() or builder().
 */
package com.nd.hy.android.commune.data.inject.component;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commune.data.inject.module.DataModule;
import com.nd.hy.android.commune.data.inject.module.DataModule_ProvideClientApiFactory;
import com.nd.hy.android.commune.data.inject.module.DataModule_ProvideLogFactory;
import com.nd.hy.android.commune.data.inject.module.DataModule_ProvideObjectMapperFactory;
import com.nd.hy.android.commune.data.inject.module.DataModule_ProvideRestAdapterFactory;
import com.nd.hy.android.commune.data.protocol.ClientApi;
import com.nd.hy.android.commune.data.service.impl.BaseManager;
import com.nd.hy.android.commune.data.service.impl.BaseManager_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import retrofit.RestAdapter;

/**
 * Component that hands one ObjectMapper, RestAdapter, ClientApi and log to every manager: each
 * provider is wrapped in ScopedProvider, which keeps the first object it gets.
 */
public final class DaggerProDataComponent implements ProDataComponent {
  private Provider<ObjectMapper> provideObjectMapperProvider;
  private Provider<RestAdapter.Log> provideLogProvider;
  private Provider<RestAdapter> provideRestAdapterProvider;
  private Provider<ClientApi> provideClientApiProvider;
  private MembersInjector<BaseManager> baseManagerMembersInjector;

  /**
   * The assert checks only when assertions are enabled; otherwise a null builder fails on
   * builder.dataModule inside initialize.
   */
  private DaggerProDataComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a component backed by a fresh default DataModule.
   */
  public static ProDataComponent create() {
    return builder().build();
  }

  /**
   * Each provider is set before the line that passes it on.
   */
  private void initialize(final Builder builder) {
    this.provideObjectMapperProvider = ScopedProvider.create(DataModule_ProvideObjectMapperFactory.create(builder.dataModule));

    this.provideLogProvider = ScopedProvider.create(DataModule_ProvideLogFactory.create(builder.dataModule));

    // A factory created before the providers it takes would hold null fields and throw
    // NullPointerException on its first get().
    this.provideRestAdapterProvider = ScopedProvider.create(DataModule_ProvideRestAdapterFactory.create(builder.dataModule, provideObjectMapperProvider, provideLogProvider));

    this.provideClientApiProvider = ScopedProvider.create(DataModule_ProvideClientApiFactory.create(builder.dataModule, provideRestAdapterProvider));

    // The same scoped log provider also feeds the RestAdapter, so managers and the adapter share
    // one log object.
    this.baseManagerMembersInjector = BaseManager_MembersInjector.create(provideClientApiProvider, provideLogProvider);
  }

  @Override
  public void inject(BaseManager baseManager) {
    // Sets the fields on the given instance each call; every manager receives the same scoped
    // ClientApi.
    baseManagerMembersInjector.injectMembers(baseManager);
  }

  public static final class Builder {
    private DataModule dataModule;

    private Builder() {
    }

    public ProDataComponent build() {
      // Each build() yields a separate component with its own scoped objects, even when the
      // builder is reused.
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      return new DaggerProDataComponent(this);
    }

    public Builder dataModule(DataModule dataModule) {
      // A null module is rejected here rather than silently replaced by the default in build().
      if (dataModule == null) {
        throw new NullPointerException("dataModule");
      }
      this.dataModule = dataModule;
      return this;
    }
  }
}
