// Stand-in for XPopup's ConfirmPopupView (XPopup.Builder.asConfirm): title, content and
// cancel/confirm buttons built in code.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * Unlike XPopup, which inflates its confirm layout from a resource, this stub builds the box in
 * code and sets it as implView directly, with fixed colours. getImplLayoutId stays 0, so
 * inflateImpl adds nothing.
 */
public class ConfirmPopupView extends CenterPopupView {

    public ConfirmPopupView(Context context, CharSequence title, CharSequence content,
                            CharSequence cancelBtnText, CharSequence confirmBtnText,
                            OnConfirmListener confirmListener, OnCancelListener cancelListener,
                            boolean isHideCancel) {
        super(context);
        int dp = (int) getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        box.setMinimumWidth(280 * dp);
        box.setPadding(20 * dp, 20 * dp, 20 * dp, 8 * dp);
        if (!TextUtils.isEmpty(title)) box.addView(text(title, 18));
        box.addView(text(content, 15));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        if (!isHideCancel) {
            TextView cancel = text(cancelBtnText, 15);
            cancel.setOnClickListener(v -> {
                if (cancelListener != null) cancelListener.onCancel();
                if (popupInfo.autoDismiss) dismiss();
            });
            buttons.addView(cancel);
        }
        TextView confirm = text(confirmBtnText, 15);
        confirm.setTextColor(Color.parseColor("#1E88E5"));
        confirm.setOnClickListener(v -> {
            if (confirmListener != null) confirmListener.onConfirm();
            if (popupInfo.autoDismiss) dismiss();
        });
        buttons.addView(confirm);
        box.addView(buttons);
        centerPopupContainer.addView(box);
        implView = box;
    }

    private TextView text(CharSequence s, int sp) {
        TextView tv = new TextView(getContext());
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setTextSize(sp);
        tv.setTextColor(Color.DKGRAY);
        tv.setText(s);
        return tv;
    }
}
