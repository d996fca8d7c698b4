/*
 * Lists the classes that receive injection. Instance holds one component in a static field set by
 * init and read by get. The base views call Instance.get().inject(this) in onCreate, so init must
 * run before any of them is created; until then get gives null.
 */
package com.nd.hy.android.edu.study.commune.data.inject.compoent;

import android.app.Service;

import com.nd.hy.android.edu.study.commune.view.base.BaseActivity;
import com.nd.hy.android.edu.study.commune.view.base.BaseDialogFragment;
import com.nd.hy.android.edu.study.commune.view.base.BaseFragment;
import com.nd.hy.android.edu.study.commune.view.study.StudyProgressUploadTask;

/**
 * Injects the DataLayer into the app's base views and tasks.
 */
public interface AppComponent {

    void inject(BaseActivity activity);

    void inject(BaseFragment fragment);

    void inject(BaseDialogFragment dialogFragment);

    void inject(Service service);

    void inject(StudyProgressUploadTask studyProgressUploadTask);

    /**
     * Holds the one component that the Application registers at start-up.
     */
    final class Instance {

        private static AppComponent sComponent;

        private Instance() {
        }

        /**
         * A later call replaces the component for every view created after it.
         */
        public static void init(AppComponent component) {
            sComponent = component;
        }

        public static AppComponent get() {
            return sComponent;
        }
    }
}
