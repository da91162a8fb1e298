package app.resources;

/**
 * This single mutable static int is read at run time, not inlined into callers.
 */
public abstract class LayoutIds {
  public static int layoutIdA = 2130968745;
}
