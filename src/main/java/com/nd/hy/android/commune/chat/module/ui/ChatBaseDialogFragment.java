package com.nd.hy.android.commune.chat.module.ui;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Dialogs of the chat module: the layout comes from getLayoutId, afterCreate runs once view and dialog exist.
 */
public abstract class ChatBaseDialogFragment extends DialogFragment {

    protected abstract int getLayoutId();

    protected abstract void afterCreate(Bundle savedInstanceState);

    /** A window animation style, or 0 for none. */
    protected int getAnimStyle() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getView() != null && getDialog() != null) {
            if (getAnimStyle() != 0) {
                getDialog().getWindow().setWindowAnimations(getAnimStyle());
            }
            afterCreate(savedInstanceState);
        }
    }
}
