/*
 * Holds attribute and animation resource ids as static ints for other code to read. The class is
 * abstract, so it cannot itself be instantiated.
 */
package app.resources;

import com.zenberel.delivery.client.R;

public abstract class AttrIds {
  /**
   * Unlike the R-backed fields below, these are plain literals and are not tied to any generated R
   * entry.
   */
  public static int attrIdA = 2130771998;
  public static int attrIdB = 2130771999;
  public static int attrIdC = 2130772024;
  public static int attrIdD = 2130772025;
  public static int attrIdE = 2130772026;
  public static int attrIdF = 2130772027;
  public static int attrIdG = 2130772028;
  public static int attrIdH = 2130772029;

    // named members the code reads
    public static int screenEnter = R.anim.screen_enter;
    public static int screenExit = R.anim.screen_exit;
}
