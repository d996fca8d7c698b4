/*
 * Puts the album-picker dialog's three text views into its fields, and clears those fields again.
 * inject finds each view by id through the ButterKnife finder and casts it to TextView. reset sets
 * the same three fields to null.
 */
package com.nd.hy.android.edu.study.commune.view.home;

import android.view.View;

import butterknife.ButterKnife;

import com.nd.hy.android.edu.study.commune.R;

/**
 * Target 1: com.nd.hy.android.edu.study.commune.view.home.PickAblumDialogFragment
 * Binding class: PickAblumDialogFragment$$ViewInjector
 */
public class PickAblumDialogFragment$$ViewInjector {

  public static void inject(ButterKnife.Finder finder, final PickAblumDialogFragment target, Object source) {

    View view;

    // findRequiredView fails when the id is absent from source, and the description string names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.tv_from_album, "field 'tvFromAlbum'");
    target.tvFromAlbum = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_from_camera, "field 'tvFromCamera'");
    target.tvFromCamera = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
    target.tvCancel = (android.widget.TextView) view;

  }

  public static void reset(PickAblumDialogFragment target) {

    target.tvFromAlbum = null;
    target.tvFromCamera = null;
    target.tvCancel = null;

  }

}
