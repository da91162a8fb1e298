/*
 * Gathers color-related int values as public static fields of an abstract class that has no
 * methods, so callers only read or reassign fields. One group holds literal ints under lettered
 * names, and the other copies each value from the R.color member of the same name when the class
 * first initializes. The literal group keeps its numbers whatever R.color holds, while the copied
 * group takes R.color's values at initialization. No field is final, so an assignment anywhere
 * changes the value that every later reader sees.
 */
package app.resources;

import com.zenberel.delivery.client.R;

public abstract class ColorIds {
  /**
   * Upper-lettered literals: the letter says nothing about the value, so trace a use by the int
   * itself. Code elsewhere can overwrite them because they are not final.
   */
  public static int colorUpperA = 2131100982;
  public static int colorUpperB = 2131100984;

  /**
   * Lower-lettered literals are fixed in the source, so they stay as written even if R.color is
   * regenerated with different values.
   */
  public static int colorLowerA = 2131099675;
  public static int colorLowerB = 2131099679;
  public static int colorLowerC = 2131099682;
  public static int colorLowerD = 2131099689;
  public static int colorLowerE = 2131099700;
  public static int colorLowerF = 2131099745;
  public static int colorLowerG = 2131099818;
  public static int colorLowerH = 2131099819;
  public static int colorLowerI = 2131099822;
  public static int colorLowerJ = 2131099823;
  public static int colorLowerK = 2131099824;
  public static int colorLowerL = 2131099830;
  public static int colorLowerM = 2131099834;
  public static int colorLowerN = 2131099884;
  public static int colorLowerO = 2131100299;
  public static int colorLowerP = 2131100499;
  public static int colorLowerQ = 2131100501;
  public static int colorLowerR = 2131100585;
  public static int colorLowerS = 2131100586;
  public static int colorLowerT = 2131100596;
  public static int colorLowerU = 2131100967;
  public static int colorLowerV = 2131100968;
  public static int colorLowerW = 2131100970;
  public static int colorLowerX = 2131100972;
  public static int colorLowerY = 2131100973;
  public static int colorLowerZ = 2131100976;

    // named members the code reads
    public static int activeStatusBackground = R.color.activeStatusBackground;
    /**
     * Each field here has the exact name of the R.color member it copies. Renaming or removing
     * that member stops this class compiling until the matching line is changed.
     */
    public static int background = R.color.background;
    public static int badgeBackground = R.color.badgeBackground;
    public static int chipBackground = R.color.chipBackground;
    public static int divider_active = R.color.divider_active;
    public static int dropdownBackground = R.color.dropdownBackground;
    public static int finishedStatusBackground = R.color.finishedStatusBackground;
    public static int highlightBackground = R.color.highlightBackground;
    public static int highlightedLabel = R.color.highlightedLabel;
    public static int highlightedValue = R.color.highlightedValue;
    public static int iconTint = R.color.iconTint;
    public static int iconTintColor = R.color.iconTintColor;
    public static int interval_highlight = R.color.interval_highlight;
    public static int interval_text = R.color.interval_text;
    public static int linkText = R.color.linkText;
    public static int navItemActive = R.color.navItemActive;
    public static int navItemInactive = R.color.navItemInactive;
    public static int overlayDim = R.color.overlayDim;
    public static int pendingStatusBackground = R.color.pendingStatusBackground;
    public static int point_active = R.color.point_active;
    public static int point_inactive = R.color.point_inactive;
    public static int promoBackground = R.color.promoBackground;
    public static int promoOverlay = R.color.promoOverlay;
    public static int required_update_background = R.color.required_update_background;
    public static int screenBackground = R.color.screenBackground;
    public static int spanBackgroundColor = R.color.spanBackgroundColor;
    public static int spanTextColor = R.color.spanTextColor;
    public static int surface = R.color.surface;
    public static int textDisabled = R.color.textDisabled;
    public static int textEnabled = R.color.textEnabled;
    public static int textHighlight = R.color.textHighlight;
    public static int textPrimary = R.color.textPrimary;
    public static int textSecondary = R.color.textSecondary;
}
