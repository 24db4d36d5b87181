package myview;

import android.widget.PopupWindow;

/**
 * Picture-source popup. The add-driver screen only declares a field of this type and picks its
 * photos through mydialog.PhotoDialog, so nothing more is asked of it.
 */
public class SelectPicPopupWindow extends PopupWindow {
}
