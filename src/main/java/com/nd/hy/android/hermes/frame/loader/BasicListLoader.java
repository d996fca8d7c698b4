/*
 * Loads the rows of one ActiveAndroid model table that match an optional where clause, and reloads
 * them when that table changes. BasicListLoader is the LoaderCallbacks side: onCreateLoader builds
 * a ModelListLoader from the current selection, and onLoadFinished hands each result to the
 * listener. The inner loader queries on a background thread and caches the last result so that a
 * restart redelivers it. It watches the table's URI and turns a burst of change notifications into
 * one reload. setSelection must come before the loader is created, because the selection is only
 * read in onCreateLoader.
 */
package com.nd.hy.android.hermes.frame.loader;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.content.ContentProvider;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.List;

/**
 * Loads the rows of one table that match a selection, and loads them again whenever that table
 * changes. Each result goes to the IUpdateListener on the UI thread.
 */
public class BasicListLoader<T extends Model> implements LoaderManager.LoaderCallbacks<List<T>> {

    private final Class<T> mModelClass;
    private final IUpdateListener<List<T>> mListener;
    private String mWhere;
    private String[] mWhereArgs;

    public BasicListLoader(Class<T> modelClass, IUpdateListener<List<T>> listener) {
        mModelClass = modelClass;
        mListener = listener;
    }

    /**
     * The selection is read only in onCreateLoader, so a loader that already exists keeps the
     * selection it was built with; returns this for chaining.
     */
    public BasicListLoader<T> setSelection(String where, String[] whereArgs) {
        mWhere = where;
        mWhereArgs = whereArgs;
        return this;
    }

    @Override
    public Loader<List<T>> onCreateLoader(int id, Bundle args) {
        // The loader gets the application context, not an activity.
        return new ModelListLoader<>(AppContextUtil.getContext(), mModelClass, mWhere, mWhereArgs);
    }

    @Override
    public void onLoadFinished(Loader<List<T>> loader, List<T> data) {
        // With a null listener, results are dropped.
        if (mListener != null) {
            mListener.onUpdate(data);
        }
    }

    @Override
    public void onLoaderReset(Loader<List<T>> loader) {
    }

    private static class ModelListLoader<T extends Model> extends AsyncTaskLoader<List<T>> {

        /**
         * A burst of row changes (e.g. a saved page of rows) gives a single reload.
         */
        private static final long RELOAD_DELAY_MS = 300;

        private final Class<T> mModelClass;
        private final String mWhere;
        private final String[] mWhereArgs;
        private final Handler mHandler = new Handler(Looper.getMainLooper());
        private final Runnable mReload = new Runnable() {
            @Override
            public void run() {
                // onContentChanged forces a load while the loader is started; while it is stopped
                // it only sets a flag, which onStartLoading reads through takeContentChanged.
                onContentChanged();
            }
        };
        private final ContentObserver mObserver = new ContentObserver(mHandler) {
            @Override
            public void onChange(boolean selfChange) {
                // Each notification cancels the pending reload and schedules a new one, so changes
                // at 0, 100 and 200 ms give a single reload at 500 ms.
                mHandler.removeCallbacks(mReload);
                mHandler.postDelayed(mReload, RELOAD_DELAY_MS);
            }
        };
        private boolean mObserving;
        private List<T> mData;

        ModelListLoader(Context context, Class<T> modelClass, String where, String[] whereArgs) {
            super(context);
            mModelClass = modelClass;
            mWhere = where;
            mWhereArgs = whereArgs;
        }

        @Override
        public List<T> loadInBackground() {
            From from = new Select().from(mModelClass);
            // A null or empty where clause selects every row, and the where arguments are then
            // ignored.
            if (!TextUtils.isEmpty(mWhere)) {
                from = from.where(mWhere, (Object[]) mWhereArgs);
            }
            return from.execute();
        }

        @Override
        public void deliverResult(List<T> data) {
            // A result that arrives after reset is discarded.
            if (isReset()) {
                return;
            }
            // The result is cached even while stopped, so the next onStartLoading can deliver it
            // at once.
            mData = data;
            if (isStarted()) {
                super.deliverResult(data);
            }
        }

        @Override
        protected void onStartLoading() {
            // The observer is registered once and stays registered while stopped; true also
            // reports changes on URIs beneath the table's URI.
            if (!mObserving) {
                getContext().getContentResolver().registerContentObserver(
                        ContentProvider.createUri(mModelClass, null), true, mObserver);
                mObserving = true;
            }
            if (mData != null) {
                deliverResult(mData);
            }
            // It reloads when the table changed while stopped, or when nothing has loaded yet.
            if (takeContentChanged() || mData == null) {
                forceLoad();
            }
        }

        @Override
        protected void onStopLoading() {
            cancelLoad();
        }

        @Override
        protected void onReset() {
            super.onReset();
            onStopLoading();
            // Removing the pending reload keeps it from firing on a loader that has been reset.
            mHandler.removeCallbacks(mReload);
            if (mObserving) {
                getContext().getContentResolver().unregisterContentObserver(mObserver);
                mObserving = false;
            }
            mData = null;
        }
    }
}
