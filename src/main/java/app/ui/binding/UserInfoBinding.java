/*
 * Binds a LinearLayout-rooted layout to an included title layout and a recycler view, both
 * required. Either inflate method ends in bind, which finds title_ly first and wraps it with
 * IncludeBackBinding.bind. It then finds user_rv and returns the instance, or throws
 * NullPointerException naming the first missing field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zaldetia.tobaccoidentification.kmg.R;

public final class UserInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final IncludeBackBinding titleLy;

  @NonNull
  public final RecyclerView userRv;

  public UserInfoBinding(@NonNull LinearLayout rootView, @NonNull IncludeBackBinding titleLy,
      @NonNull RecyclerView userRv) {
    this.rootView = rootView;
    this.titleLy = titleLy;
    this.userRv = userRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the caller decides where the returned
    // root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_info, parent, false);
    if (attachToParent) {
      // Only reached with a non-null parent when attachToParent is true; otherwise this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the name of the first required view that is missing.
    int id;
    String missingId;
    missingId: {
      id = R.id.title_ly;
      missingId = "titleLy";
      View titleLy = rootView.findViewById(id);
      if (titleLy == null) {
        break missingId;
      }
      // Runs before user_rv is searched, so any exception from the nested binding comes ahead of a
      // missing-userRv message.
      IncludeBackBinding binding_titleLy = IncludeBackBinding.bind(titleLy);

      id = R.id.user_rv;
      missingId = "userRv";
      RecyclerView userRv = rootView.findViewById(id);
      if (userRv == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout, so another root type throws ClassCastException even
      // when both children exist.
      return new UserInfoBinding((LinearLayout) rootView, binding_titleLy, userRv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
