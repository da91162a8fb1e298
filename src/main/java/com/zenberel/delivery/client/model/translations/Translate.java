package com.zenberel.delivery.client.model.translations;

import com.zenberel.delivery.client.ui.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type Translate.
 */
public class Translate {
    private String code;
    private String value;

    /**
     * Instantiates a new Translate.
     *
     * @param object the object
     * @throws org.json.JSONException the json exception
     */
    public Translate(final JSONObject object) throws JSONException{
        // Both keys are required; get throws JSONException when either is missing.
        code = ParseUtils.objToStr(object.get("code"));
        value = ParseUtils.objToStr(object.get("value"));
    }

    /**
     * Gets code.
     *
     * @return the code
     */
    public String getCode() {
        return code;
    }

    /**
     * Gets value.
     *
     * @return the value
     */
    public String getValue() {
        return value;
    }
}
