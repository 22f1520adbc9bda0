/*
 * Binds item_pic, a RelativeLayout holding an image and a delete control, to final fields. inflate
 * creates the tree and calls bind, which requires item_pic_delete_btn and item_pic_iv to exist and
 * the root to be a RelativeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zaldetia.tobaccoidentification.kmg.R;

public final class PicItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Typed as View, so the delete control can be any widget in the layout, and handlers are
   * attached through View methods.
   */
  @NonNull
  public final View itemPicDeleteBtn;

  @NonNull
  public final ImageView itemPicIv;

  public PicItemBinding(@NonNull RelativeLayout rootView, @NonNull View itemPicDeleteBtn,
      @NonNull ImageView itemPicIv) {
    this.rootView = rootView;
    this.itemPicDeleteBtn = itemPicDeleteBtn;
    this.itemPicIv = itemPicIv;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PicItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies only layout params. Attaching happens on the next line, only when
    // requested, and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PicItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first required view that is missing.
    String missingId;
    missingId: {
      // The delete control is checked first, so a layout missing both views reports
      // "itemPicDeleteBtn".
      missingId = "itemPicDeleteBtn";
      View itemPicDeleteBtn = rootView.findViewById(R.id.item_pic_delete_btn);
      if (itemPicDeleteBtn == null) {
        break missingId;
      }

      missingId = "itemPicIv";
      ImageView itemPicIv = rootView.findViewById(R.id.item_pic_iv);
      if (itemPicIv == null) {
        break missingId;
      }

      return new PicItemBinding((RelativeLayout) rootView, itemPicDeleteBtn, itemPicIv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
