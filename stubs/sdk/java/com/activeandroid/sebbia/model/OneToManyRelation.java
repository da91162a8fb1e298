// Stand-in for ActiveAndroid (sebbia fork): an ordered link table from one parent row to its child rows.
package com.activeandroid.sebbia.model;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.sebbia.ActiveAndroid;
import com.activeandroid.sebbia.Model;
import com.activeandroid.sebbia.internal.TableInfo;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * The subclass names the table (its simple name); rows hold the parent's id, the child's id and the
 * child's position.
 */
public abstract class OneToManyRelation<P extends Model, C extends Model> {

    public static <P extends Model, C extends Model> List<C> getRelations(
            Class<? extends OneToManyRelation<P, C>> relation, P parent) {
        TableInfo children = TableInfo.of(childType(relation));
        SQLiteDatabase db = children.prepare();
        String table = prepare(relation, db);
        String sql = "SELECT c.* FROM " + TableInfo.quote(children.getTableName()) + " c JOIN " + table
                + " r ON c." + TableInfo.quote(children.getIdName()) + " = r.childId WHERE r.parentId = ?"
                + " ORDER BY r.position";
        return children.loadAll(db.rawQuery(sql, new String[]{String.valueOf(parent.getId())}));
    }

    /** Replaces the parent's children with the given ones, saving any child that has no row yet. */
    public static <P extends Model, C extends Model> void setRelations(
            Class<? extends OneToManyRelation<P, C>> relation, P parent, List<C> children) {
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        String table = prepare(relation, db);
        db.beginTransaction();
        try {
            db.delete(table, "parentId = ?", new String[]{String.valueOf(parent.getId())});
            for (int i = 0; i < children.size(); i++) {
                C child = children.get(i);
                if (child.getId() == null) {
                    child.save();
                }
                ContentValues values = new ContentValues();
                values.put("parentId", parent.getId());
                values.put("childId", child.getId());
                values.put("position", i);
                db.insertOrThrow(table, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static String prepare(Class<?> relation, SQLiteDatabase db) {
        String table = TableInfo.quote(relation.getSimpleName());
        if (ActiveAndroid.markTablePrepared(relation.getSimpleName())) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table
                    + " (Id INTEGER PRIMARY KEY AUTOINCREMENT, parentId INTEGER, childId INTEGER, position INTEGER)");
        }
        return table;
    }

    private static Class<?> childType(Class<?> relation) {
        for (Class<?> c = relation; c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType
                    && ((ParameterizedType) type).getRawType() == OneToManyRelation.class) {
                return (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[1];
            }
        }
        throw new IllegalArgumentException(relation.getName() + " names no child type");
    }
}
