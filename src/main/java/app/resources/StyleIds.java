/*
 * Holds style resource ids as reassignable static ints: five integer literals, and two copied from
 * R.style at class initialisation.
 */
package app.resources;

import com.zenberel.delivery.client.R;

public abstract class StyleIds {
  public static int styleIdA = 2132017163;
  public static int styleIdB = 2132017515;
  public static int styleIdC = 2132017677;
  public static int styleIdD = 2132017678;
  public static int styleIdE = 2132017703;

    // named members the code reads
    public static int bottomSheetDialog = R.style.bottomSheetDialog;
    public static int timePickerDialogTheme = R.style.timePickerDialogTheme;
}
