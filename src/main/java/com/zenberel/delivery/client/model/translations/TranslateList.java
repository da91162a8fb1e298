package com.zenberel.delivery.client.model.translations;

import com.zenberel.delivery.client.api.Method;
import com.zenberel.delivery.client.api.Request;
import com.zenberel.delivery.client.api.Response;
import com.zenberel.delivery.client.model.UpdatableList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The type Translate list.
 */
public class TranslateList extends UpdatableList<Translate> {

    /**
     * Holds a reference to the instance of the class.
     */
    private static TranslateList translateList;

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static TranslateList getInstance() {
        // Creates the single instance lazily. The lock stops two threads from each creating one.
        synchronized (TranslateList.class) {
            if (translateList == null) {
                translateList = new TranslateList();
            }
            return translateList;
        }
    }


    /**
     * Data of the list.
     */
    List<Translate> translates = new ArrayList<Translate> ();

    @Override
    public List<Translate> getItems() {
        return translates;
    }

    @Override
    protected long getUpdatePeriod() {
        return 0;
    }

    @Override
    protected Request getUpdateRequest() {
        return new Request(Method.TRANSLATIONS);
    }

    @Override
    protected void parseAndSave(Response response) throws JSONException {
        // On a failed response the previous translations are kept unchanged.
        if (response.isSuccess()) {
            //Clear data and get new 'clean' container
            translates = new ArrayList<Translate>();

            final JSONArray translationsJson = response.getJson().getJSONArray("translations");
            //Get all new elements and put them to the list
            for (int i = 0; i < translationsJson.length(); i++) {
                // The field is replaced before filling, so a parse error part way through leaves
                // only the entries read up to that point.
                final Translate translate = new Translate(translationsJson.getJSONObject(i));
                translates.add(translate);
            }
        }
    }


    /**
     * Gets by code.
     *
     * @param translationCode the translationCode
     * @return the by code
     */
    public Translate getByCode(TranslationCode translationCode) {
        // Compares against the enum name ignoring case and returns the first match. Returns null
        // when nothing matches, including before the first successful update.
        for (Translate translate :translates) {
            if (translate.getCode().equalsIgnoreCase(translationCode.toString())) {
                return translate;
            }
        }
        return null;
    }

}
