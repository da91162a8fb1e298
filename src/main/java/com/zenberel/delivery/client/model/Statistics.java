/*
 * Caches order statistics in the statistics table and its item rows, with one totals entry kept
 * apart from the monthly entries. getItem rebuilds the model from the database: it splits off the
 * row whose year and month are both -1 as the totals entry and sorts the rest newest first.
 * UpdatableModel requests fresh data through getUpdateRequest. parseAndSave then replaces all item
 * rows and saves inside one transaction. reset wipes both tables.
 */
package com.zenberel.delivery.client.model;

import android.util.Log;

import com.activeandroid.sebbia.ActiveAndroid;
import com.activeandroid.sebbia.annotation.Column;
import com.activeandroid.sebbia.annotation.Table;
import com.activeandroid.sebbia.query.Delete;
import com.activeandroid.sebbia.query.Select;
import com.zenberel.delivery.client.api.Method;
import com.zenberel.delivery.client.api.Request;
import com.zenberel.delivery.client.api.Response;
import com.zenberel.delivery.client.ui.utils.ParseUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "statistics")
public class Statistics extends UpdatableModel {
    private final static String TAG = StatisticsItem.class.getSimpleName();

    /**
     * Monthly entries only, sorted by year and then month, newest first. The totals entry is never
     * in this list.
     */
    private List<StatisticsItem> items;
    /**
     * Totals entry. getAllItems puts it first in its result.
     */
    private StatisticsItem sumItem;

    @Column(name = "userId")
    long userId;

    /**
     * Loads the first stored statistics row with all item rows. When no row exists, it returns an
     * empty unsaved Statistics.
     */
    public static Statistics getItem(long userId) {
        synchronized (Statistics.class) {
            Statistics result = new Select().from(Statistics.class).executeSingle();
            if (result != null) {
                result.items = new Select().from(StatisticsItem.class).execute();
                for (StatisticsItem item: result.items) {
                    // Year and month of -1 mark the totals row, and only the first such row is
                    // taken.
                    if (item.getYear() == -1 && item.getMonth() == -1) {
                        result.sumItem = item;
                        break;
                    }
                }
                if (result.sumItem != null) {
                    // Removing the totals row keeps items as monthly data only, which isEmpty and
                    // sort depend on.
                    result.items.remove(result.sumItem);
                }

                result.sort();

            } else {
                result = new Statistics();

                // удаляем оставшиеся записи без родительской статистики
                new Delete().from(StatisticsItem.class).execute();
            }
            return result;
        }
    }

    public Statistics() {
    }

    public Statistics(long userId) {
        this.userId = userId;
    }

    @Override
    protected long getUpdatePeriod() {
        return 0;
    }

    @Override
    protected Request getUpdateRequest() {
        return new Request(Method.STATISTICS);
    }

    @Override
    protected void parseAndSave(Response response) throws JSONException {
        try {
            ActiveAndroid.beginTransaction();
            // Inside the transaction, so a failed parse brings the old items back.
            new Delete().from(StatisticsItem.class).execute();

            items = new ArrayList<StatisticsItem>();
            JSONObject object = response.getJson();
            // order_stats must be present, because object.get throws JSONException for a missing
            // key.
            JSONArray orderStats = ParseUtils.objToJSONArray(object.get("order_stats"));
            for (int i = 0; i < orderStats.length(); ++i) {
                // Each entry is parsed in its own try, so a malformed entry is logged and skipped
                // while the others are kept.
                try {
                    JSONObject jsonObject = orderStats.getJSONObject(i);
                    StatisticsItem item = StatisticsItem.parseJson(jsonObject);
                    items.add(item);

                    sort();
                } catch (Exception e) {
                    Log.e(TAG, "Exception during parsing item class", e);
                }
            }
            // totals is required: getJSONObject throws when it is missing, and the exception
            // leaves the method before save.
            JSONObject sum = object.getJSONObject("totals");

            sumItem = StatisticsItem.parseJson(sum);
            sort();
            save();

            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }

    }

    /**
     * Returns a new list with the totals entry first, followed by the monthly entries in sorted
     * order.
     */
    public List<StatisticsItem> getAllItems() {
        List<StatisticsItem> result = new ArrayList<StatisticsItem>();
        result.add(sumItem);
        result.addAll(items);
        return result;
    }

    @Override
    public boolean isEmpty() {
        // Only monthly entries count, so statistics holding just a totals entry report empty.
        return items == null || items.size() == 0;
    }

    /**
     * Sorts items by year and month in descending order.
     */
    public void sort() {
        // Example: entries (year 5, month 3), (year 6, month 1) and (year 5, month 9) sort to (6,
        // 1), (5, 9), (5, 3).
        Collections.sort(items, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                Integer year1 = ((StatisticsItem)lhs).getYear();
                Integer year2 = ((StatisticsItem)rhs).getYear();
                int sComp = year2.compareTo(year1);

                if (sComp == 0) {
                    Integer month1 = ((StatisticsItem)lhs).getMonth();
                    Integer month2 = ((StatisticsItem)rhs).getMonth();
                    sComp = month2.compareTo(month1);
                }
                return sComp;
            }
        });
    }

    /**
     * Deletes every statistics row and item row in one transaction, so either both tables are
     * emptied or neither is. Statistics objects already in memory keep their lists.
     */
    public static void reset() {
        try {
            ActiveAndroid.beginTransaction();
            new Delete().from(Statistics.class).execute();
            new Delete().from(StatisticsItem.class).execute();
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }
}
