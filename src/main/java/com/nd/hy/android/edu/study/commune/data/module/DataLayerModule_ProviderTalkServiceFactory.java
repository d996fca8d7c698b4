/*
 * Supplies TalkService by delegating each get to providerTalkService on the module. It holds only
 * the module, so any reuse of one instance comes from the scoped provider around it.
 */
package com.nd.hy.android.edu.study.commune.data.module;

import com.nd.hy.android.commune.data.service.DataLayer;

import dagger.internal.Factory;

public final class DataLayerModule_ProviderTalkServiceFactory implements Factory<DataLayer.TalkService> {
  private final DataLayerModule module;

  public DataLayerModule_ProviderTalkServiceFactory(DataLayerModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public DataLayer.TalkService get() {
    DataLayer.TalkService provided = module.providerTalkService();
    // A null result stops here with an exception, so DataLayer never receives a null talk service.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataLayer.TalkService> create(DataLayerModule module) {
    return new DataLayerModule_ProviderTalkServiceFactory(module);
  }
}
