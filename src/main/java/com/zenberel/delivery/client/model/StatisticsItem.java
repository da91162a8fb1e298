/*
 * Holds one month of statistics as an ActiveAndroid row in the statistics_items table: an order
 * count, a total sum and two average prices. parseJson turns a JSON object into an instance
 * through the full constructor, which saves it to the database at once; the values are then read
 * back through the getters.
 */
package com.zenberel.delivery.client.model;

import com.activeandroid.sebbia.Model;
import com.activeandroid.sebbia.annotation.Column;
import com.activeandroid.sebbia.annotation.Table;
import com.zenberel.delivery.client.ui.utils.ParseUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Object representing statistics for one month
 *
 */
@Table(name = "statistics_items")
public class StatisticsItem extends Model implements Serializable {

    private static final long serialVersionUID = -1752813063065745059L;

    private static final String TAG = StatisticsItem.class.getSimpleName();

    /**
     * These column names are the same strings the generated filler uses, so renaming one means
     * changing both.
     */
    @Column(name = "month")
    int month;

    @Column(name = "year")
    int year;

    @Column(name = "count")
    int count;

    @Column(name = "sum")
    double sum;

    @Column(name = "averageAddressPrice")
    double averageAddressPrice;

    @Column(name = "averageOrderPrice")
    double averageOrderPrice;

    public StatisticsItem() {
        super();
    }

    public StatisticsItem(int month, int year, int count, double sum, double averageAddressPrice, double averageOrderPrice) {
        this.month = month;
        this.year = year;
        this.count = count;
        this.sum = sum;
        this.averageAddressPrice = averageAddressPrice;
        this.averageOrderPrice = averageOrderPrice;
        // Because of this call, every item built with this constructor, including each parseJson
        // result, is persisted immediately; the no-argument constructor does not save.
        save();
    }

    public static StatisticsItem parseJson(JSONObject obj) throws JSONException {
        // Month and year fall back to -1 when the key is missing or holds JSON null, so
        // {"month":null,...} yields month -1.
        int month = -1;
        if (!obj.isNull("month")) {
            month = ParseUtils.objToInt(obj.get("month"));
        }

        int year = -1;
        if (!obj.isNull("year")) {
            year = ParseUtils.objToInt(obj.get("year"));
        }

        // These keys are required, since obj.get throws JSONException when one is absent; the JSON
        // names avg_address and avg map to averageAddressPrice and averageOrderPrice.
        int count = ParseUtils.objToInt(obj.get("count"));
        double sum = ParseUtils.objToDouble(obj.get("sum"));
        double averageAddressPrice = ParseUtils.objToDouble(obj.get("avg_address"));
        double averageOrderPrice = ParseUtils.objToDouble(obj.get("avg"));

        return new StatisticsItem(month, year, count, sum, averageAddressPrice, averageOrderPrice);
    }

    public double getAverageOrderPrice() {
        return averageOrderPrice;
    }

    public double getAverageAddressPrice() {
        return averageAddressPrice;
    }

    public double getSum() {
        return sum;
    }

    public int getCount() {
        return count;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }
}
