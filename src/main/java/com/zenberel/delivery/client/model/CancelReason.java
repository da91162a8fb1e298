/*
 * One cancellation reason parsed from JSON: optional code and name strings, each left null when
 * the key is missing or JSON null.
 */
package com.zenberel.delivery.client.model;

import com.zenberel.delivery.client.ui.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CancelReason {
    private String code;
    private String name;

    /**
     * Uses isNull so an absent key and an explicit null give the same result and neither throws.
     */
    public CancelReason(JSONObject json) throws JSONException {
        if (!json.isNull("code")) {
            code = ParseUtils.objToStr(json.get("code"));
        }
        if (!json.isNull("name")) {
            name = ParseUtils.objToStr(json.get("name"));
        }
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
