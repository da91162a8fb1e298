// Stand-in for ActiveAndroid (sebbia fork): base of the generated Xxx$$ActiveAndroidModelFiller classes.
package com.activeandroid.sebbia.internal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.activeandroid.sebbia.Model;

import java.util.Map;

public abstract class ModelFiller {
    /** The filler of the nearest superclass that has one; fills the inherited columns. */
    public ModelFiller superModelFiller;

    public abstract void loadFromCursor(Model model, Cursor cursor);

    public abstract void fillContentValues(Model model, ContentValues values);

    public abstract void bindStatement(Model model, SQLiteStatement statement, Map<String, Integer> columns);
}
