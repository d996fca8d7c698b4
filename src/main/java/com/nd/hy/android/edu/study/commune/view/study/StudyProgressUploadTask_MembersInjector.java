/*
 * Fills StudyProgressUploadTask's DataLayer field. injectMembers first runs the injector for the
 * SafeAsyncTask supertype, then assigns a DataLayer taken from the provider. create and the
 * constructor take both collaborators; the asserts reject null ones only when Java assertions are
 * enabled.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import com.nd.hy.android.commons.util.SafeAsyncTask;
import com.nd.hy.android.commune.data.base.BaseEntry;
import com.nd.hy.android.commune.data.service.DataLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudyProgressUploadTask_MembersInjector implements MembersInjector<StudyProgressUploadTask> {
  private final MembersInjector<SafeAsyncTask<BaseEntry>> supertypeInjector;
  private final Provider<DataLayer> mDataLayerProvider;

  public StudyProgressUploadTask_MembersInjector(MembersInjector<SafeAsyncTask<BaseEntry>> supertypeInjector, Provider<DataLayer> mDataLayerProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataLayerProvider != null;
    this.mDataLayerProvider = mDataLayerProvider;
  }

  @Override
  public void injectMembers(StudyProgressUploadTask instance) {  
    // A null instance fails at once with a NullPointerException that states the cause.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Calls get() on each injection, so each task receives whatever the provider supplies at that
    // moment.
    instance.mDataLayer = mDataLayerProvider.get();
  }

  public static MembersInjector<StudyProgressUploadTask> create(MembersInjector<SafeAsyncTask<BaseEntry>> supertypeInjector, Provider<DataLayer> mDataLayerProvider) {  
      return new StudyProgressUploadTask_MembersInjector(supertypeInjector, mDataLayerProvider);
  }
}
