/*
 * Declares an empty class with no fields or methods.
 */
package com.nd.hy.android.edu.study.commune.view.util;

public class ViewFormat {

}
