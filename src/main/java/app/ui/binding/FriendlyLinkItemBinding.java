/*
 * Wraps the item_friendly_link layout, whose root is a CardView holding another CardView and a
 * title TextView. inflate builds the tree, and bind resolves both children by ID into final
 * fields, stopping at the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.zaldetia.tobaccoidentification.kmg.R;

public final class FriendlyLinkItemBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final CardView friendlyLinkCardview;

  @NonNull
  public final TextView friendlyLinkTitleTv;

  public FriendlyLinkItemBinding(@NonNull CardView rootView,
      @NonNull CardView friendlyLinkCardview, @NonNull TextView friendlyLinkTitleTv) {
    this.rootView = rootView;
    this.friendlyLinkCardview = friendlyLinkCardview;
    this.friendlyLinkTitleTv = friendlyLinkTitleTv;
  }

  @NonNull
  @Override
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FriendlyLinkItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FriendlyLinkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached so that bind receives the card itself. When attachToParent
    // is true, the card is added to parent afterwards, and parent must then not be null.
    View root = inflater.inflate(R.layout.item_friendly_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FriendlyLinkItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first required view that is missing.
    String missingId;
    missingId: {
      // The name in the error message follows the resource ID item_friendly_link_cardview, not the
      // field name. For example, a layout without that ID fails with "Missing required view with
      // ID: itemFriendlyLinkCardview".
      missingId = "itemFriendlyLinkCardview";
      CardView friendlyLinkCardview = rootView.findViewById(R.id.item_friendly_link_cardview);
      if (friendlyLinkCardview == null) {
        break missingId;
      }

      missingId = "itemFriendlyLinkTitleTv";
      TextView friendlyLinkTitleTv = rootView.findViewById(R.id.item_friendly_link_title_tv);
      if (friendlyLinkTitleTv == null) {
        break missingId;
      }

      // The root is cast to CardView, so bind throws ClassCastException on a view tree whose root
      // is another type, even if both children are found.
      return new FriendlyLinkItemBinding((CardView) rootView, friendlyLinkCardview,
          friendlyLinkTitleTv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
