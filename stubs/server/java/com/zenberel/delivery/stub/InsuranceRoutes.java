// Server stand-in: the insurance templates offered on the order form and the experiment that shows them.
package com.zenberel.delivery.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The insurance templates a test offers (none at first). While some are offered, every user is in
 * the "templates" group of the insurance presets experiment and the client config asks for
 * insurance by template; an order sent with a template's code is insured for the template's amount
 * at its fee: the absolute fee, else its percent of the amount.
 */
public final class InsuranceRoutes {
    private final List<Map<String, Object>> templates = new ArrayList<>();
    private long nextId = 1;

    void register(Map<String, StubServer.Handler> routes) {
        routes.put("insurance-templates", call -> new StubServer.Reply().put("templates", list()));
        routes.put("experiments", call -> new StubServer.Reply().put("insurance_presets", isOffered() ? "templates" : "control"));
    }

    /** Offers a template; give either [absoluteFee] or [relativePercent], the other null. */
    public synchronized void offer(String code, String title, double amount, Double absoluteFee, Double relativePercent) {
        Map<String, Object> template = new LinkedHashMap<>();
        template.put("template_id", nextId++);
        template.put("template_code", code);
        template.put("title", title);
        template.put("amount", String.valueOf(amount));
        template.put("absolute_fee_amount", absoluteFee == null ? null : String.valueOf(absoluteFee));
        template.put("relative_fee_percent", relativePercent);
        templates.add(template);
    }

    /** Offers no templates any more. */
    public synchronized void clear() {
        templates.clear();
    }

    synchronized boolean isOffered() {
        return !templates.isEmpty();
    }

    /** The insured amount of the template [code], else [insurance] as sent. */
    synchronized double amount(Object code, double insurance) {
        Map<String, Object> template = find(code);
        return template == null ? insurance : Double.parseDouble((String) template.get("amount"));
    }

    /** The fee of the template [code], else [fee] as priced without one. */
    synchronized double fee(Object code, double fee) {
        Map<String, Object> template = find(code);
        if (template == null) {
            return fee;
        }
        double amount = Double.parseDouble((String) template.get("amount"));
        Object absolute = template.get("absolute_fee_amount");
        return absolute != null ? Double.parseDouble((String) absolute)
                : Math.round(amount * (Double) template.get("relative_fee_percent")) / 100.0;
    }

    private synchronized List<Object> list() {
        return new ArrayList<>(templates);
    }

    private Map<String, Object> find(Object code) {
        for (Map<String, Object> template : templates) {
            if (template.get("template_code").equals(code)) {
                return template;
            }
        }
        return null;
    }
}
