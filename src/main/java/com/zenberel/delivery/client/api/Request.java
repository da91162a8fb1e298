/*
 * Holds what Api.execute needs for one HTTP call: the server method, the ordered query parameters
 * and the body parts. Tasks build one in getRequest, usually with the one-argument constructor and
 * a single JsonPartDescription. Api then reads everything back through the getters.
 */
package com.zenberel.delivery.client.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One call of a server method: query parameters as name/value pairs, and the parts of its body.
 */
public class Request {

    /**
     * A part of the request body.
     */
    public interface PartDescription {
        String getContentType();

        String getContent();
    }

    public static class JsonPartDescription implements PartDescription {
        private final String json;

        public JsonPartDescription(String json) {
            this.json = json;
        }

        @Override
        public String getContentType() {
            // The charset is part of the type string, so the JSON text is encoded as UTF-8 when
            // the request body is made.
            return "application/json; charset=utf-8";
        }

        @Override
        public String getContent() {
            return json;
        }
    }

    private final Method method;
    private final List<PartDescription> parts = new ArrayList<>();
    /**
     * LinkedHashMap keeps names in the order they were first added, which becomes the query order.
     * Adding a name again replaces its value but keeps its place.
     */
    private final Map<String, String> params = new LinkedHashMap<>();

    public Request(Method method) {
        this.method = method;
    }

    /**
     * params are name/value pairs: "offset", "0", "count", "20". A null value leaves its name out.
     */
    public Request(Method method, List<PartDescription> parts, String... params) {
        this.method = method;
        if (parts != null) {
            this.parts.addAll(parts);
        }
        addParams(params);
    }

    public void addPart(PartDescription part) {
        parts.add(part);
    }

    public void addParam(String name, String value) {
        // Skipping null lets callers pass optional values straight in; the name is then not sent
        // at all, rather than sent empty.
        if (value != null) {
            params.put(name, value);
        }
    }

    public void addParams(String... namesAndValues) {
        // Reads the arguments two at a time. A trailing name without a value is ignored, e.g.
        // ("offset", "0", "count") adds only offset=0.
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            addParam(namesAndValues[i], namesAndValues[i + 1]);
        }
    }

    public Method getMethod() {
        return method;
    }

    public List<PartDescription> getParts() {
        // Returns the live list and map, so a caller's changes reach the request.
        return parts;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
