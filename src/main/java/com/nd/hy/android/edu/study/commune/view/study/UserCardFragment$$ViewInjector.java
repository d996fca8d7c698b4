/*
 * Binds the six view fields of UserCardFragment to views found by id in a source, and clears them
 * again. inject asks the ButterKnife finder for each id, and the finder fails with the quoted
 * field description if that view is missing. Each found view is then cast to its field's type.
 * UserCardFragment.onDestroyView calls reset through ButterKnife.reset, so the fragment stops
 * holding these views once its view is gone.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.nd.hy.android.commons.ui.CustomEditText;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.widget.ResizeLayout;

public class UserCardFragment$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, UserCardFragment target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.bind_Card_header, "field 'mFrgHeader'");
    target.mFrgHeader = ((SimpleHeader)view);
    view = finder.findRequiredView(source, R.id.login_bind_cardpassword, "field 'mPassword'");
    target.mPassword = ((CustomEditText)view);
    view = finder.findRequiredView(source, R.id.cet_login_bindcard, "field 'mAccount'");
    target.mAccount = ((CustomEditText)view);
    view = finder.findRequiredView(source, R.id.btn_login_useCard, "field 'mBtnLogin'");
    target.mBtnLogin = ((Button)view);
    view = finder.findRequiredView(source, R.id.user_card, "field 'mResizeLayout'");
    target.mResizeLayout = ((ResizeLayout)view);
    view = finder.findRequiredView(source, R.id.user_card_content, "field 'mScrollView'");
    target.mScrollView = ((ScrollView)view);
  }

  /**
   * Nulls the same six fields that inject set.
   */
  public static void reset(UserCardFragment target)
  {
    target.mFrgHeader = null;
    target.mPassword = null;
    target.mAccount = null;
    target.mBtnLogin = null;
    target.mResizeLayout = null;
    target.mScrollView = null;
  }
}
