// Stand-in for ActiveAndroid's query.Select: SELECT * FROM the table of a model class.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select implements Sqlable {

    public Select() {
    }

    public From from(Class<? extends Model> table) {
        return new From(table, this);
    }

    @Override
    public String toSql() {
        return "SELECT * ";
    }
}
