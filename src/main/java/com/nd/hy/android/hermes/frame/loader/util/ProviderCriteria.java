package com.nd.hy.android.hermes.frame.loader.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a where clause of "column = ?" terms joined with AND, with its parameters.
 */
public class ProviderCriteria {

    private final StringBuilder mWhere = new StringBuilder();
    private final List<String> mParams = new ArrayList<>();

    public ProviderCriteria() {
    }

    public ProviderCriteria(String column, Object value) {
        addEq(column, value);
    }

    public ProviderCriteria addEq(String column, Object value) {
        if (mWhere.length() > 0) {
            mWhere.append(" AND ");
        }
        mWhere.append(column).append(" = ?");
        mParams.add(toParam(value));
        return this;
    }

    public String getWhereClause() {
        return mWhere.toString();
    }

    public String[] getWhereParams() {
        return mParams.toArray(new String[mParams.size()]);
    }

    /**
     * Booleans are stored by the database layer as 1 and 0.
     */
    private static String toParam(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? "1" : "0";
        }
        return String.valueOf(value);
    }
}
