/*
 * Binds include_my_item, a LinearLayout row with an arrow view and two TextViews, content and
 * title. The row can be inflated on its own, or another binding can call bind on an
 * already-inflated copy found by an include ID, as MyFragmentBinding does for its six rows. bind
 * is the entry point shared by both uses.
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

public final class MyItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Kept as a plain View, so only View methods such as visibility changes or click listeners are
   * available without a cast.
   */
  @NonNull
  public final View arrow;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView title;

  public MyItemBinding(@NonNull LinearLayout rootView, @NonNull View arrow, @NonNull TextView content,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.content = content;
    this.title = title;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_my_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first required view that is missing.
    String missingId;
    missingId: {
      missingId = "arrow";
      // Searches only this row's subtree. The same IDs in sibling rows do not collide, because
      // each row is bound from its own root.
      View arrow = rootView.findViewById(R.id.arrow);
      if (arrow == null) {
        break missingId;
      }

      missingId = "content";
      TextView content = rootView.findViewById(R.id.content);
      if (content == null) {
        break missingId;
      }

      missingId = "title";
      TextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        break missingId;
      }

      // The view passed in, for example the one found under cache_ly in MyFragmentBinding, must
      // itself be a LinearLayout, or this cast throws ClassCastException.
      return new MyItemBinding((LinearLayout) rootView, arrow, content, title);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
