/*
 * Builds the Dagger-generated data component and installs it in DataComponent.Instance, so call
 * init before anything reads that component.
 */
package com.nd.hy.android.commune.data;

import com.nd.hy.android.commune.data.inject.component.DaggerProDataComponent;
import com.nd.hy.android.commune.data.inject.component.DataComponent;

/**
 * 数据层管理类
 */

public class DataLayerManager {

    public static void init() {
        DataComponent.Instance.init(DaggerProDataComponent.builder().build());
    }
}
