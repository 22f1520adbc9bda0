/*
 * Wraps one inflated layout whose root is a FrameLayout and which holds a single required text
 * view. Callers either inflate the layout through one of the two inflate methods or pass an
 * existing root to bind. Both routes end in bind, which looks the child up and builds the
 * instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zaldetia.tobaccoidentification.kmg.R;

public final class CustomPrePicAttachInfoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView kindTv;

  public CustomPrePicAttachInfoBinding(@NonNull FrameLayout rootView, @NonNull TextView kindTv) {
    this.rootView = rootView;
    this.kindTv = kindTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomPrePicAttachInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomPrePicAttachInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout parameters, and attaching
    // is left to the next step. With a null parent, attachToParent must be false, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.custom_pre_pic_attach_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomPrePicAttachInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the name of the first required view that is missing.
    int id;
    String missingId;
    missingId: {
      id = R.id.kind_tv;
      missingId = "kindTv";
      TextView kindTv = rootView.findViewById(id);
      if (kindTv == null) {
        break missingId;
      }

      return new CustomPrePicAttachInfoBinding((FrameLayout) rootView, kindTv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
