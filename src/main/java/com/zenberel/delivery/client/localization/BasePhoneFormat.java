package com.zenberel.delivery.client.localization;

import java.util.HashMap;

/**
 * In the format, '*' marks a digit slot and any other character is a separator.
 */
public class BasePhoneFormat {

    private String format;
    private HashMap<Integer, String> divideSymbols = new HashMap<>();
    private int digitsNumber;

    public BasePhoneFormat(String format) {
        this.format = format;
        saveDivideSymbols(this.format);
        countDigits(this.format);
    }

    /**
     * Maps each separator to the number of digit slots before it. "**** *** ***" gives {4:" ", 7:"
     * "}. Two adjacent separators are stored as one two-character entry. Every separator must be
     * followed by another character, since the next one is always read.
     */
    private void saveDivideSymbols(String format) {
        int itemsShit = 0;
        for (int i = 0; i < format.length(); i++) {
            if (!isNumberCharacter(format.charAt(i))) {
                String divideSymbol;
                int id = i - itemsShit;
                itemsShit++;
                divideSymbol = String.valueOf(format.charAt(i));
                if (!isNumberCharacter(format.charAt(i + 1))) {
                    i++;
                    itemsShit++;
                    divideSymbol += format.charAt(i);
                }
                divideSymbols.put(id, divideSymbol);
            }
        }
    }

    private void countDigits(String format) {
        int count = 0;
        for (int i = 0; i < format.length(); i++) {
            if (isNumberCharacter(format.charAt(i))) {
                count++;
            }
        }
        digitsNumber = count;
    }

    private boolean isNumberCharacter(char c) {
        return "*".equalsIgnoreCase(String.valueOf(c));
    }

    /**
     * The position counts digits only. Returns null where no separator belongs.
     */
    public String symbolForPosition(int position) {
        if (divideSymbols.containsKey(position)) {
            return divideSymbols.get(position);
        }
        return null;
    }

    public int getSymbolsNumber() {
        // Includes separators: 12 for "**** *** ***", against 10 digits.
        return format.length();
    }

    public int getDigitsCount() {
        return digitsNumber;
    }
}
