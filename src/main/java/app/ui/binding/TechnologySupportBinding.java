/*
 * Wraps a LinearLayout-rooted layout that holds an inner LinearLayout, two text views and an
 * included title layout, all required. Each inflate variant inflates the layout and calls bind.
 * bind finds the children by ID in field order, turns the title view into an IncludeBackBinding,
 * and only then builds the instance. A missing view ends in NullPointerException naming its field.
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

public final class TechnologySupportBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Shares the LinearLayout type with the root but is a separate child found by page_ly. The
   * exception is a root that itself carries that ID, since findViewById checks the root first.
   */
  @NonNull
  public final LinearLayout pageLy;

  @NonNull
  public final TextView privacyTv;

  @NonNull
  public final TextView protocolTv;

  @NonNull
  public final IncludeBackBinding titleLy;

  public TechnologySupportBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout pageLy,
      @NonNull TextView privacyTv, @NonNull TextView protocolTv, @NonNull IncludeBackBinding titleLy) {
    this.rootView = rootView;
    this.pageLy = pageLy;
    this.privacyTv = privacyTv;
    this.protocolTv = protocolTv;
    this.titleLy = titleLy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TechnologySupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TechnologySupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent only controls the addView call below; inflation itself never attaches, so the
    // root is added to the parent at most once.
    View root = inflater.inflate(R.layout.activity_technology_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TechnologySupportBinding bind(@NonNull View rootView) {
    // Breaks out with the name of the first required view that is missing.
    int id;
    String missingId;
    missingId: {
      id = R.id.page_ly;
      missingId = "pageLy";
      LinearLayout pageLy = rootView.findViewById(id);
      if (pageLy == null) {
        break missingId;
      }

      id = R.id.privacy_tv;
      missingId = "privacyTv";
      TextView privacyTv = rootView.findViewById(id);
      if (privacyTv == null) {
        break missingId;
      }

      id = R.id.protocol_tv;
      missingId = "protocolTv";
      TextView protocolTv = rootView.findViewById(id);
      if (protocolTv == null) {
        break missingId;
      }

      id = R.id.title_ly;
      missingId = "titleLy";
      View titleLy = rootView.findViewById(id);
      if (titleLy == null) {
        break missingId;
      }
      // The nested binding is made only after the three earlier lookups pass, and it is the last
      // step before construction.
      IncludeBackBinding binding_titleLy = IncludeBackBinding.bind(titleLy);

      return new TechnologySupportBinding((LinearLayout) rootView, pageLy, privacyTv, protocolTv,
          binding_titleLy);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
