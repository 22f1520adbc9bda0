/*
 * Wraps the item_home_banner layout: a RelativeLayout root with a caption TextView and a banner
 * ImageView. inflate creates the tree, bind finds the two children by ID and stores them, and
 * getRoot returns the RelativeLayout for use as the item's view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zaldetia.tobaccoidentification.kmg.R;

public final class HomeBannerItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView bottomTitleTv;

  @NonNull
  public final ImageView itemBannerIv;

  public HomeBannerItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView bottomTitleTv,
      @NonNull ImageView itemBannerIv) {
    this.rootView = rootView;
    this.bottomTitleTv = bottomTitleTv;
    this.itemBannerIv = itemBannerIv;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater apply the parent's layout params,
    // while attaching is left to the attachToParent flag.
    View root = inflater.inflate(R.layout.item_home_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBannerItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first required view that is missing.
    String missingId;
    missingId: {
      // Lookups run in a fixed order, bottom_title_tv and then item_banner_iv. If both are
      // missing, only "bottomTitleTv" is reported, because the block is left at the first failure.
      missingId = "bottomTitleTv";
      TextView bottomTitleTv = rootView.findViewById(R.id.bottom_title_tv);
      if (bottomTitleTv == null) {
        break missingId;
      }

      missingId = "itemBannerIv";
      ImageView itemBannerIv = rootView.findViewById(R.id.item_banner_iv);
      if (itemBannerIv == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout. Any other root type raises
      // ClassCastException here instead of the missing-view error.
      return new HomeBannerItemBinding((RelativeLayout) rootView, bottomTitleTv, itemBannerIv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
