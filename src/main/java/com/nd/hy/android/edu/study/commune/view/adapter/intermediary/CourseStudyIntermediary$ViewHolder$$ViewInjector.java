/*
 * Wires the five view fields of the course-study row holder. inject looks up each id in the source
 * through the ButterKnife finder and casts the view to the field's widget type. reset sets the
 * same five fields back to null. Every lookup goes through findRequiredView, which fails when the
 * id is absent and names the field in its message, so the row layout must contain all five ids.
 */
package com.nd.hy.android.edu.study.commune.view.adapter.intermediary;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.widget.DownloadProgressBar;

public class CourseStudyIntermediary$ViewHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, com.nd.hy.android.edu.study.commune.view.adapter.intermediary.CourseStudyIntermediary.ViewHolder target, Object source)
  {
    View localView = finder.findRequiredView(source, R.id.tv_catalog_title, "field 'tvTitle'");

    target.tvTitle = ((TextView)localView);
    localView = finder.findRequiredView(source, R.id.iv_catalog_progress, "field 'ivProgress'");

    target.ivProgress = ((ImageView)localView);
    localView = finder.findRequiredView(source, R.id.tv_catalog_cost, "field 'tvLength'");

    target.tvLength = ((TextView)localView);
    localView = finder.findRequiredView(source, R.id.rspb_catalog_resource_progress, "field 'pbDownload'");

    target.pbDownload = ((DownloadProgressBar)localView);
    localView = finder.findRequiredView(source, R.id.tv_catalog_resource_download, "field 'tvDownload'");

    target.tvDownload = ((TextView)localView);
  }

  public static void reset(com.nd.hy.android.edu.study.commune.view.adapter.intermediary.CourseStudyIntermediary.ViewHolder target)
  {
    target.tvTitle = null;
    target.ivProgress = null;
    target.tvLength = null;
    target.pbDownload = null;
    target.tvDownload = null;
  }
}
