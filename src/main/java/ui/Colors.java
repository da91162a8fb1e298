/*
 * Static holder of a list-row colour resource id; the private constructor blocks instances.
 */
package ui;

import com.zenberel.delivery.client.R;

/**
 * Colour resources of the shared list rows.
 */
public final class Colors {

    private Colors() {
    }

    /**
     * Text colour of a highlighted row.
     */
    public static final int highlight = R.color.accent;
}
