// Stand-in for ActiveAndroid's query.Sqlable: a part of a query that renders as SQL.
package com.activeandroid.query;

public interface Sqlable {
    String toSql();
}
