/*
 * Pairs a LinearLayout root with its two required text views, each found by ID. Inflation and
 * binding share one path: each inflate variant builds the view tree and then calls bind. bind
 * fails on the first missing view before any object is built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zaldetia.tobaccoidentification.kmg.R;

public final class DlgSelectShareBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView shareApp;

  @NonNull
  public final TextView shareXcx;

  public DlgSelectShareBinding(@NonNull LinearLayout rootView, @NonNull TextView shareApp,
      @NonNull TextView shareXcx) {
    this.rootView = rootView;
    this.shareApp = shareApp;
    this.shareXcx = shareXcx;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgSelectShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgSelectShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dlg_select_share, parent, false);
    if (attachToParent) {
      // Attaching happens only after inflating with attachToParent false, so the view is added to
      // the parent once. A null parent with attachToParent true fails at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgSelectShareBinding bind(@NonNull View rootView) {
    // Breaks out with the name of the first required view that is missing.
    int id;
    String missingId;
    missingId: {
      id = R.id.share_app;
      missingId = "shareApp";
      // findViewById checks the root itself before its descendants, so a root carrying the
      // share_app ID would be taken as this text view.
      TextView shareApp = rootView.findViewById(id);
      if (shareApp == null) {
        break missingId;
      }

      id = R.id.share_xcx;
      missingId = "shareXcx";
      TextView shareXcx = rootView.findViewById(id);
      if (shareXcx == null) {
        break missingId;
      }

      return new DlgSelectShareBinding((LinearLayout) rootView, shareApp, shareXcx);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
