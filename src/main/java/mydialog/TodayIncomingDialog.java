/*
 * Declares an empty public class with no members of its own.
 */
package mydialog;

public class TodayIncomingDialog {
}
