/*
 * Wraps a LinearLayout-rooted layout holding a scroll view, three text views and an included title
 * layout, all required. Both inflate methods funnel into bind, which looks up the IDs in field
 * order. It converts the title view into an IncludeBackBinding as soon as it is found, and
 * constructs the instance only when every lookup succeeds. Otherwise it throws
 * NullPointerException with the name of the first field it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zaldetia.tobaccoidentification.kmg.R;

public final class VersionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ScrollView pageLy;

  @NonNull
  public final TextView tipTv;

  @NonNull
  public final IncludeBackBinding titleLy;

  @NonNull
  public final TextView updateTv;

  @NonNull
  public final TextView versionTv;

  public VersionBinding(@NonNull LinearLayout rootView, @NonNull ScrollView pageLy, @NonNull TextView tipTv,
      @NonNull IncludeBackBinding titleLy, @NonNull TextView updateTv, @NonNull TextView versionTv) {
    this.rootView = rootView;
    this.pageLy = pageLy;
    this.tipTv = tipTv;
    this.titleLy = titleLy;
    this.updateTv = updateTv;
    this.versionTv = versionTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VersionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is handed to the inflater only for layout parameters. If attachToParent is true
    // with a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VersionBinding bind(@NonNull View rootView) {
    // Breaks out with the name of the first required view that is missing.
    int id;
    String missingId;
    missingId: {
      id = R.id.page_ly;
      missingId = "pageLy";
      ScrollView pageLy = rootView.findViewById(id);
      if (pageLy == null) {
        break missingId;
      }

      id = R.id.tip_tv;
      missingId = "tipTv";
      TextView tipTv = rootView.findViewById(id);
      if (tipTv == null) {
        break missingId;
      }

      id = R.id.title_ly;
      missingId = "titleLy";
      View titleLy = rootView.findViewById(id);
      if (titleLy == null) {
        break missingId;
      }
      // Happens between the tip_tv and update_tv lookups, so its failures surface before those of
      // the two later text views.
      IncludeBackBinding binding_titleLy = IncludeBackBinding.bind(titleLy);

      id = R.id.update_tv;
      missingId = "updateTv";
      TextView updateTv = rootView.findViewById(id);
      if (updateTv == null) {
        break missingId;
      }

      id = R.id.version_tv;
      missingId = "versionTv";
      TextView versionTv = rootView.findViewById(id);
      if (versionTv == null) {
        break missingId;
      }

      // Argument order follows the constructor, with the nested binding in the third slot rather
      // than the raw title view.
      return new VersionBinding((LinearLayout) rootView, pageLy, tipTv, binding_titleLy, updateTv,
          versionTv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
