// Stand-in for ActiveAndroid (sebbia fork): start of a SELECT query.
package com.activeandroid.sebbia.query;

import com.activeandroid.sebbia.Model;

public final class Select {
    public From from(Class<? extends Model> table) {
        return new From(table, false);
    }
}
