/*
 * Callback with two no-argument hooks, left and right, that an implementer supplies and a caller
 * invokes; neither returns a value.
 */
package base;

public interface OnHeadClick {
  void left();

  void right();
}
