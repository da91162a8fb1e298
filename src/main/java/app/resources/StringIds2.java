/*
 * Holds one lettered literal int in a mutable public static field.
 */
package app.resources;

public abstract class StringIds2 {
  public static int stringLowerA = 2131296256;
}
