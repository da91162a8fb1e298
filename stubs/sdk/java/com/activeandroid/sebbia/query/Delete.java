// Stand-in for ActiveAndroid (sebbia fork): start of a DELETE query.
package com.activeandroid.sebbia.query;

import com.activeandroid.sebbia.Model;

public final class Delete {
    public From from(Class<? extends Model> table) {
        return new From(table, true);
    }
}
