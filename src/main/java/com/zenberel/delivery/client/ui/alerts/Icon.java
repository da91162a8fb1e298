/*
 * Each constant carries a framework drawable id, or 0 for NONE, which MessageBox takes as no icon.
 */
package com.zenberel.delivery.client.ui.alerts;

/**
 * The icon shown beside a message box title.
 */
public enum Icon {
    NONE(0),
    INFO(android.R.drawable.ic_dialog_info),
    WARNING(android.R.drawable.ic_dialog_alert);

    private final int drawableRes;

    Icon(int drawableRes) {
        this.drawableRes = drawableRes;
    }

    /**
     * 0 for no icon.
     */
    public int getDrawableRes() {
        return drawableRes;
    }
}
