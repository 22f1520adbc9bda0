/*
 * Binds a LinearLayout-rooted layout to five text views, a swipe-refresh container and an included
 * title layout, all required. Both inflate methods end in bind, which searches the IDs in field
 * order. The title view found by ID is passed to IncludeBackBinding.bind, and the instance keeps
 * that nested binding instead of the raw view. Any lookup failure throws before an instance
 * exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.zaldetia.tobaccoidentification.kmg.R;

public final class SystemAdminBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView addressNum;

  @NonNull
  public final TextView recorderFolder;

  @NonNull
  public final TextView recorderNum;

  @NonNull
  public final TextView saveRecorder;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Stores the result of IncludeBackBinding.bind, not the View with the title_ly ID, so callers
   * reach the included layout through that binding type.
   */
  @NonNull
  public final IncludeBackBinding titleLy;

  @NonNull
  public final TextView userInfo;

  public SystemAdminBinding(@NonNull LinearLayout rootView, @NonNull TextView addressNum,
      @NonNull TextView recorderFolder, @NonNull TextView recorderNum, @NonNull TextView saveRecorder,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull IncludeBackBinding titleLy,
      @NonNull TextView userInfo) {
    this.rootView = rootView;
    this.addressNum = addressNum;
    this.recorderFolder = recorderFolder;
    this.recorderNum = recorderNum;
    this.saveRecorder = saveRecorder;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.titleLy = titleLy;
    this.userInfo = userInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SystemAdminBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SystemAdminBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_system_admin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SystemAdminBinding bind(@NonNull View rootView) {
    // Breaks out with the name of the first required view that is missing.
    int id;
    String missingId;
    missingId: {
      id = R.id.address_num;
      missingId = "addressNum";
      TextView addressNum = rootView.findViewById(id);
      if (addressNum == null) {
        break missingId;
      }

      id = R.id.recorder_folder;
      missingId = "recorderFolder";
      TextView recorderFolder = rootView.findViewById(id);
      if (recorderFolder == null) {
        break missingId;
      }

      id = R.id.recorder_num;
      missingId = "recorderNum";
      TextView recorderNum = rootView.findViewById(id);
      if (recorderNum == null) {
        break missingId;
      }

      id = R.id.save_recorder;
      missingId = "saveRecorder";
      TextView saveRecorder = rootView.findViewById(id);
      if (saveRecorder == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      missingId = "swipeRefreshLayout";
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.title_ly;
      missingId = "titleLy";
      // Looked up as a plain View because only its presence is checked here; typed access comes
      // from the nested binding made next.
      View titleLy = rootView.findViewById(id);
      if (titleLy == null) {
        break missingId;
      }
      // The nested bind runs as soon as title_ly is found and before user_info is searched, so
      // anything it throws surfaces before a missing userInfo would be reported.
      IncludeBackBinding binding_titleLy = IncludeBackBinding.bind(titleLy);

      id = R.id.user_info;
      missingId = "userInfo";
      TextView userInfo = rootView.findViewById(id);
      if (userInfo == null) {
        break missingId;
      }

      // All eight constructor arguments come from successful lookups, so the stored fields match
      // their non-null annotations. The root cast fails with ClassCastException for a root that is
      // not a LinearLayout.
      return new SystemAdminBinding((LinearLayout) rootView, addressNum, recorderFolder,
          recorderNum, saveRecorder, swipeRefreshLayout, binding_titleLy, userInfo);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
