// Stand-in for ActiveAndroid (sebbia fork): base of the stored models; rows are written and read by their generated fillers.
package com.activeandroid.sebbia;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.sebbia.internal.TableInfo;

public abstract class Model {
    private Long mId = null;

    public Model() {
    }

    public final Long getId() {
        return mId;
    }

    /** Used when a row is read back. */
    public final void setId(Long id) {
        mId = id;
    }

    /** Inserts the row, or updates it when it has an id; a unique column with REPLACE replaces the clashing row. */
    public final Long save() {
        TableInfo info = TableInfo.of(getClass());
        SQLiteDatabase db = info.prepare();
        ContentValues values = new ContentValues();
        info.getFiller().fillContentValues(this, values);
        if (mId != null && db.update(TableInfo.quote(info.getTableName()), values,
                TableInfo.quote(info.getIdName()) + " = ?", new String[]{String.valueOf(mId)}) > 0) {
            return mId;
        }
        // A failed insert throws SQLException here; ActiveAndroid's save uses insert, which logs
        // the error and returns -1 instead.
        long id = db.insertOrThrow(TableInfo.quote(info.getTableName()), null, values);
        mId = id;
        return mId;
    }
}
