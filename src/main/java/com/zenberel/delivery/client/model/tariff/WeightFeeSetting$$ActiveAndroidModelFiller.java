/*
 * Maps a WeightFeeSetting to and from its SQLite row for ActiveAndroid. loadFromCursor copies
 * column values into the fields, fillContentValues fills ContentValues for an insert or update,
 * and bindStatement binds the same five columns to a prepared statement. Each method first calls
 * superModelFiller, when one is set, so a parent model's columns are handled before these.
 */
package com.zenberel.delivery.client.model.tariff;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.activeandroid.sebbia.Model;
import com.activeandroid.sebbia.internal.ModelFiller;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class WeightFeeSetting$$ActiveAndroidModelFiller extends ModelFiller {
  @Override
  public void loadFromCursor(Model model, Cursor cursor) {
    if(superModelFiller != null) superModelFiller.loadFromCursor(model, cursor);
    // Columns are found by name in this list, so their order in the query does not matter.
    final List<String> columnsOrdered = new ArrayList<String>(Arrays.asList(cursor.getColumnNames()));

    WeightFeeSetting obj = (WeightFeeSetting)model;
    obj.vehicleTypeId = cursor.getLong(columnsOrdered.indexOf("vehicleTypeId"));
    obj.maxWeightKg = cursor.getInt(columnsOrdered.indexOf("maxWeightKg"));
    obj.defaultWeightKg = cursor.getInt(columnsOrdered.indexOf("defaultWeightKg"));
    obj.weightFeeAmount = cursor.getString(columnsOrdered.indexOf("weightFeeAmount"));
    // SQLite has no boolean type, so the flag is stored as an integer and any nonzero value reads
    // back as true.
    obj.isDefault = cursor.getInt(columnsOrdered.indexOf("isDefault")) != 0;
  }

  @Override
  public void fillContentValues(Model model, ContentValues values) {
    if(superModelFiller != null) superModelFiller.fillContentValues(model, values);

    WeightFeeSetting obj = (WeightFeeSetting)model;
    values.put("vehicleTypeId", obj.vehicleTypeId);
    values.put("maxWeightKg", obj.maxWeightKg);
    values.put("defaultWeightKg", obj.defaultWeightKg);
    if(obj.weightFeeAmount != null) {
      values.put("weightFeeAmount", obj.weightFeeAmount.toString());
    } else {
      // A null fee is written as an explicit SQL NULL rather than being left out of the values.
      values.putNull("weightFeeAmount");
    }
    values.put("isDefault", obj.isDefault);
  }

  @Override
  public void bindStatement(Model model, SQLiteStatement statement, Map<String, Integer> aliasMap) {
    if(superModelFiller != null) superModelFiller.bindStatement(model, statement, aliasMap);

    WeightFeeSetting obj = (WeightFeeSetting)model;
    // Bind positions come from aliasMap, keyed by column name, and the int fields widen to long
    // for bindLong.
    statement.bindLong(aliasMap.get("vehicleTypeId"), obj.vehicleTypeId);
    statement.bindLong(aliasMap.get("maxWeightKg"), obj.maxWeightKg);
    statement.bindLong(aliasMap.get("defaultWeightKg"), obj.defaultWeightKg);
    if(obj.weightFeeAmount != null) {
      statement.bindString(aliasMap.get("weightFeeAmount"), obj.weightFeeAmount.toString());
    }
    // true binds as 1 and false as 0, matching the nonzero test in loadFromCursor.
    statement.bindLong(aliasMap.get("isDefault"), obj.isDefault ? 1 : 0);
  }
}
