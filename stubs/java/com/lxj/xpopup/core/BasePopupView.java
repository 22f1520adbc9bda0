// Stand-in for XPopup's BasePopupView: a full-screen dimmed layer shown in its own Dialog; the
// impl layout (getImplLayoutId) is inflated by the subclass constructors, onCreate runs on first show.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Unlike XPopup, which animates its popups in and out, this shows and hides its dialog at once.
 * The dialog and the onCreate call are kept across shows unless isDestroyOnDismiss resets them.
 */
public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    protected View implView;
    private Dialog dialog;
    private boolean created;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(0x80000000);
        setOnClickListener(v -> {
            if (popupInfo.dismissOnTouchOutside) dismiss();
        });
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** Inflates the impl layout into parent. */
    protected void inflateImpl(ViewGroup parent) {
        if (getImplLayoutId() == 0) return;
        implView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), parent, false);
        parent.addView(implView);
    }

    public View getPopupImplView() {
        return implView;
    }

    protected void onCreate() {
    }

    public BasePopupView show() {
        if (dialog == null) {
            dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.setOnDismissListener(d -> onDismissed());
        }
        dialog.setCancelable(popupInfo.dismissOnBackPressed);
        if (!created) {
            created = true;
            onCreate();
        }
        dialog.show();
        if (popupInfo.isRequestFocus) {
            setFocusableInTouchMode(true);
            requestFocus();
        }
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    private void onDismissed() {
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onDismiss(this);
        if (popupInfo.isDestroyOnDismiss) {
            ((ViewGroup) getParent()).removeView(this);
            dialog = null;
            created = false;
        }
    }
}
