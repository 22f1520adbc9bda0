/*
 * Holds the four required text views of a layout whose root is a LinearLayout, each found by ID
 * under that root. Both inflate methods funnel into bind, so every route checks the same four IDs
 * in the same order before an instance exists. Once an instance exists, its fields are final and
 * non-null.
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

public final class DlgProtocolBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView agreeTv;

  @NonNull
  public final TextView closeTv;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView protocolTv;

  public DlgProtocolBinding(@NonNull LinearLayout rootView, @NonNull TextView agreeTv,
      @NonNull TextView closeTv, @NonNull TextView contentTv, @NonNull TextView protocolTv) {
    this.rootView = rootView;
    this.agreeTv = agreeTv;
    this.closeTv = closeTv;
    this.contentTv = contentTv;
    this.protocolTv = protocolTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes from XML are not turned into layout
    // parameters until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgProtocolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dlg_protocol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgProtocolBinding bind(@NonNull View rootView) {
    // Breaks out with the name of the first required view that is missing.
    int id;
    String missingId;
    missingId: {
      id = R.id.agree_tv;
      missingId = "agreeTv";
      TextView agreeTv = rootView.findViewById(id);
      if (agreeTv == null) {
        break missingId;
      }

      // Lookups run in field order. A layout that has agree_tv but lacks close_tv fails here with
      // a message naming closeTv. The numeric ID is used only for the lookup, never in the
      // message.
      id = R.id.close_tv;
      missingId = "closeTv";
      TextView closeTv = rootView.findViewById(id);
      if (closeTv == null) {
        break missingId;
      }

      id = R.id.content_tv;
      missingId = "contentTv";
      TextView contentTv = rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.protocol_tv;
      missingId = "protocolTv";
      TextView protocolTv = rootView.findViewById(id);
      if (protocolTv == null) {
        break missingId;
      }

      // The root is cast rather than checked, so a root that is not a LinearLayout raises
      // ClassCastException here even when all four children exist.
      return new DlgProtocolBinding((LinearLayout) rootView, agreeTv, closeTv, contentTv,
          protocolTv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
