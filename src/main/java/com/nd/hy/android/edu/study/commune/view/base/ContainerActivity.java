/*
 * start puts the tag and optional arguments into the intent. afterCreate reads them back, asks
 * ModuleFragmentGenerator for the fragment, adds it to fl_container and titles the screen with the
 * tag's string.
 */
package com.nd.hy.android.edu.study.commune.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.hy.android.edu.study.commune.R;

/**
 * Hosts the one fragment that ModuleFragmentGenerator makes for a MenuFragmentTag.
 */
public class ContainerActivity extends BaseActivity {

    private static final String KEY_TAG = "container_tag";
    private static final String KEY_ARGS = "container_args";

    public static void start(Context context, MenuFragmentTag tag, Bundle args) {
        Intent intent = new Intent(context, ContainerActivity.class);
        // Stored as a Serializable extra, matching getSerializableExtra in afterCreate.
        intent.putExtra(KEY_TAG, tag);
        if (args != null) {
            intent.putExtra(KEY_ARGS, args);
        }
        // A start from a non-activity context, such as a service or the application, needs a new
        // task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_container;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        MenuFragmentTag tag = (MenuFragmentTag) getIntent().getSerializableExtra(KEY_TAG);
        // On recreation the fragment manager brings back the fragment it already holds; adding
        // another would stack a duplicate, so only the title is set again.
        if (savedInstanceState != null) {
            if (tag != null) {
                setTitle(tag.getStrId());
            }
            return;
        }
        Fragment fragment = tag == null ? null
                : ModuleFragmentGenerator.getTargetFragment(tag, getIntent().getBundleExtra(KEY_ARGS));
        // A missing tag or one with no fragment closes the screen at once.
        if (fragment == null) {
            finish();
            return;
        }
        setTitle(tag.getStrId());
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commit();
    }
}
