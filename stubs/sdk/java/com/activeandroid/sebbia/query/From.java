// Stand-in for ActiveAndroid (sebbia fork): the table, condition and ordering of a query; values go as parameters.
package com.activeandroid.sebbia.query;

import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.sebbia.Model;
import com.activeandroid.sebbia.internal.TableInfo;

import java.util.ArrayList;
import java.util.List;

public final class From {
    private final TableInfo info;
    private final boolean delete;
    private final StringBuilder where = new StringBuilder();
    private final List<String> arguments = new ArrayList<>();
    private boolean single;

    From(Class<? extends Model> table, boolean delete) {
        this.info = TableInfo.of(table);
        this.delete = delete;
    }

    public From where(String clause, Object... args) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        where.append('(').append(clause).append(')');
        for (Object arg : args) {
            arguments.add(toSqlArgument(arg));
        }
        return this;
    }

    /** Runs the query: the rows read (SELECT), or an empty list once the rows are deleted (DELETE). */
    public <T extends Model> List<T> execute() {
        SQLiteDatabase db = info.prepare();
        String[] args = arguments.toArray(new String[0]);
        if (delete) {
            db.delete(TableInfo.quote(info.getTableName()), where.length() > 0 ? where.toString() : null, args);
            // ActiveAndroid returns null for a delete and sends a content change notice, where
            // this gives an empty list and no notice.
            return new ArrayList<>();
        }
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(TableInfo.quote(info.getTableName()));
        if (where.length() > 0) {
            sql.append(" WHERE ").append(where);
        }
        if (single) {
            sql.append(" LIMIT 1");
        }
        return info.loadAll(db.rawQuery(sql.toString(), args));
    }

    public <T extends Model> T executeSingle() {
        single = true;
        List<T> result = execute();
        return result.isEmpty() ? null : result.get(0);
    }

    private static String toSqlArgument(Object arg) {
        if (arg == null) {
            return null;
        }
        if (arg instanceof Boolean) {
            return (Boolean) arg ? "1" : "0";
        }
        if (arg instanceof Model) {
            Long id = ((Model) arg).getId();
            return id == null ? null : String.valueOf(id);
        }
        if (arg instanceof Enum) {
            return ((Enum<?>) arg).name();
        }
        return String.valueOf(arg);
    }
}
