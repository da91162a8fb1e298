/*
 * Exposes one boxed false constant for callers that need a Boolean default.
 */
package app.resources;

public abstract class BooleanDefaults {
  public static final Boolean falseValue = false;
}
