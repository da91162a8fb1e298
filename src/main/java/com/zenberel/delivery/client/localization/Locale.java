package com.zenberel.delivery.client.localization;

public enum Locale {

    RU("RU"),
    IN("IN"),
    TR("TR"),
    MX("MX"),
    KO("KO"),
    ID("ID"),
    BR("BR"),
    TH("TH"),
    VN("VN"),
    PH("PH");

    private String localeIdentifier;

    private Locale(String localeIdentifier) {
        this.localeIdentifier = localeIdentifier;
    }

    /**
     * Case-insensitive match on the identifier. Returns null for unknown or null input.
     */
    public static Locale fromString(String localeIdentifier) {
        Locale resultLocale = null;
        Locale[] locales = Locale.values();
        for (Locale locale : locales) {
            if (locale.localeIdentifier.equalsIgnoreCase(localeIdentifier)) {
                resultLocale = locale;
                break;
            }
        }
        return resultLocale;
    }

}
