package com.nd.hy.android.edu.study.commune;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.nd.hy.android.edu.study.commune.permission.C2D_MESSAGE";

    /**
     * Permission required by JPush component
     */
    public static final String JPUSH_MESSAGE = "com.nd.hy.android.edu.study.commune.counsellor.permission.JPUSH_MESSAGE";

    /** Permission required by MI PUSH component */
    public static final String MIPUSH_RECEIVE = "com.nd.hy.android.edu.study.commune.permission.MIPUSH_RECEIVE";
  }
}
