package com.nd.hy.android.commune.data.model;

import java.io.Serializable;

/**
 * Project settings reply; no setting is read by the app.
 */
public class ProjectInfo implements Serializable {

}
