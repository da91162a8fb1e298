package com.zenberel.delivery.client.model.translations;

/**
 * Кастомные помощники для перевода.
 */
public enum  TranslationCode {
    /**
     * Registration password hint translation code.
     */
    REGISTRATION_PASSWORD_HINT,
    /**
     * Change password hint translation code.
     */
    CHANGE_PASSWORD_HINT,
    /**
     * Order insurance conditions translation code.
     */
    ORDER_INSURANCE_CONDITIONS;

    /**
     * From string translation code.
     *
     * @param string the string
     * @return the translation code
     */
    public static TranslationCode fromString(final String string) {
        // Matches the constant name ignoring case. Returns null for an unknown string or a null
        // input.
        for(TranslationCode value: TranslationCode.values()) {
            if (value.toString().equalsIgnoreCase(string)) {
                return value;
            }
        }
        return null;
    }
}
