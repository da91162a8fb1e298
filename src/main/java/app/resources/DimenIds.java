/*
 * Holds dimension-related ints, in two groups: lettered literals fixed in the source, and fields
 * copied from same-named R.dimen members at class initialization; none are final.
 */
package app.resources;

import com.zenberel.delivery.client.R;

public abstract class DimenIds {
  /**
   * These literals do not follow R.dimen, so a regenerated R.dimen leaves them unchanged.
   */
  public static int dimenLowerA = 2131165267;
  public static int dimenLowerB = 2131165284;
  public static int dimenLowerC = 2131165375;
  public static int dimenLowerD = 2131166159;
  public static int dimenLowerE = 2131166163;
  public static int dimenLowerF = 2131166164;
  public static int dimenLowerG = 2131166165;
  public static int dimenLowerH = 2131166193;
  public static int dimenLowerI = 2131166194;
  public static int dimenLowerJ = 2131166196;

    // named members the code reads
    public static int dropdownHorizontalPadding = R.dimen.dropdownHorizontalPadding;
    public static int dropdownMinHeight = R.dimen.dropdownMinHeight;
    public static int dropdownVerticalPadding = R.dimen.dropdownVerticalPadding;
    public static int itemSpacing = R.dimen.itemSpacing;
}
