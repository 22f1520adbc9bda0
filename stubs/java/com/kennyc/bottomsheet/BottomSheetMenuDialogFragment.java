// Stand-in for the Kennyc BottomSheet library's BottomSheetMenuDialogFragment: a dialog at the
// bottom of the screen listing the items of a menu resource (in a grid when asked); tapping an
// item reports it to the BottomSheetListener and closes the sheet.
package com.kennyc.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Unlike the library's slide-up, draggable Material bottom sheet, this is a plain Dialog pinned to
 * the bottom of the window. Its items come from inflating the menu resource into a PopupMenu's
 * Menu and are laid out by a GridLayout. Hidden items are skipped. Every cell gets an equal column
 * weight and zero width, so with grid() and three columns the row splits into thirds; without
 * grid() there is one full-width column.
 */
public class BottomSheetMenuDialogFragment extends DialogFragment {
    public static final int DISMISS_EVENT_MANUAL = 1;
    public static final int DISMISS_EVENT_ITEM_SELECTED = 2;

    private int style;
    private int menuRes;
    private String title;
    private boolean grid;
    private int columnCount = 3;
    private BottomSheetListener listener;
    private int dismissEvent = DISMISS_EVENT_MANUAL;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        Dialog dialog = new Dialog(context, style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Menu menu = new PopupMenu(context, new View(context)).getMenu();
        new MenuInflater(context).inflate(menuRes, menu);

        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(Color.WHITE);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        sheet.setPadding(pad, pad, pad, pad);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(16);
            titleView.setPadding(0, 0, 0, pad);
            sheet.addView(titleView);
        }
        GridLayout table = new GridLayout(context);
        int columns = grid ? columnCount : 1;
        table.setColumnCount(columns);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (!item.isVisible()) continue;
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(columns > 1 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(pad / 2, pad / 2, pad / 2, pad / 2);
            if (item.getIcon() != null) {
                ImageView icon = new ImageView(context);
                icon.setImageDrawable(item.getIcon());
                cell.addView(icon, new LinearLayout.LayoutParams(pad * 3, pad * 3));
            }
            TextView text = new TextView(context);
            text.setText(item.getTitle());
            text.setTextColor(Color.DKGRAY);
            cell.addView(text);
            cell.setOnClickListener(v -> {
                dismissEvent = DISMISS_EVENT_ITEM_SELECTED;
                if (listener != null) listener.onSheetItemSelected(this, item, null);
                dismiss();
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
                    GridLayout.spec(GridLayout.UNDEFINED, 1f));
            params.width = 0;
            table.addView(cell, params);
        }
        sheet.addView(table, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(sheet);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setOnShowListener(d -> {
            if (listener != null) listener.onSheetShown(this, null);
        });
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) listener.onSheetDismissed(this, null, dismissEvent);
    }

    public static class Builder {
        private final BottomSheetMenuDialogFragment sheet = new BottomSheetMenuDialogFragment();

        /**
         * The context is ignored here; the dialog later takes its context from requireContext, so
         * the sheet only needs the style.
         */
        public Builder(Context context, int style) {
            sheet.style = style;
        }

        public Builder setSheet(int menuRes) {
            sheet.menuRes = menuRes;
            return this;
        }

        public Builder setTitle(String title) {
            sheet.title = title;
            return this;
        }

        public Builder grid() {
            sheet.grid = true;
            return this;
        }

        public Builder setColumnCount(int columnCount) {
            sheet.columnCount = columnCount;
            return this;
        }

        public Builder setListener(BottomSheetListener listener) {
            sheet.listener = listener;
            return this;
        }

        public BottomSheetMenuDialogFragment show(FragmentManager manager) {
            sheet.show(manager, null);
            return sheet;
        }
    }
}
