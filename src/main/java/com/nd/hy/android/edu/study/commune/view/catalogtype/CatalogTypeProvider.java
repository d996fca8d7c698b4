/*
 * Holds the currently chosen CatalogType in a single enum constant, shared by the whole process.
 * init seeds it with classify id 0, the study progress title and the configured project id. update
 * replaces it with the clicked row's item, and rows compare against getCurrCatalogId.
 */
package com.nd.hy.android.edu.study.commune.view.catalogtype;

import android.content.Context;

import com.nd.hy.android.commune.data.base.Config;
import com.nd.hy.android.commune.data.model.CatalogType;
import com.nd.hy.android.edu.study.commune.R;

public enum  CatalogTypeProvider {
    INSTANCE;

    private CatalogType currCatalogType;

    public void init(Context context){
         CatalogType initCatalog = new CatalogType();
        initCatalog.setClassifyId(0);
        initCatalog.setTitle(context.getString(R.string.study_progress));
        initCatalog.setProjectId(Config.getProjectId());
        currCatalogType = initCatalog;
    }

    public int getCurrCatalogId(){
        // Throws NullPointerException until init or update has stored a value.
        return currCatalogType.getClassifyId();
    }

    public void update(CatalogType currCatalogType) {
        this.currCatalogType = currCatalogType;
    }

    public CatalogType getCurrCatalogType() {
        return currCatalogType;
    }
}
