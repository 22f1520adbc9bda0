// Stand-in for XPopup's PopupInfo: the options XPopup.Builder hands to a popup.
package com.lxj.xpopup.core;

import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public Boolean dismissOnBackPressed = true;
    public Boolean dismissOnTouchOutside = true;
    public Boolean autoDismiss = true;
    public boolean isDestroyOnDismiss = false;
    public boolean isRequestFocus = true;
    public XPopupCallback xPopupCallback;
}
