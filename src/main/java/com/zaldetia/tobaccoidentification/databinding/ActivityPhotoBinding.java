/*
 * View binding for the photo screen: inflate builds the layout and bind finds each required child
 * in field order. It stops at the first missing child, with that field's name in the exception.
 * The title bar is an included layout, so a nested binding is built from the found view and stored
 * as titleLy.
 */
package com.zaldetia.tobaccoidentification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.ui.binding.IncludeBackBinding;

import com.zaldetia.sdk.myview.camera.CameraSurfaceView;
import com.zaldetia.tobaccoidentification.kmg.R;

/**
 * Holds the views of activity_photo. Its root is a RelativeLayout, so the title bar takes
 * RelativeLayout params.
 */
public final class ActivityPhotoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView albumBtn;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final ImageView confirmIv;

  @NonNull
  public final LinearLayout confirmLy;

  @NonNull
  public final TextView errorTip;

  @NonNull
  public final TextView okTv;

  @NonNull
  public final TextView photoBtn;

  /**
   * The camera preview; BaseCameraActivity looks it up by the same surface_view id.
   */
  @NonNull
  public final CameraSurfaceView surfaceView;

  @NonNull
  public final IncludeBackBinding titleLy;

  /**
   * Takes views already found and an already built title binding; bind is the usual route.
   */
  public ActivityPhotoBinding(@NonNull RelativeLayout rootView, @NonNull TextView albumBtn,
      @NonNull TextView cancelTv, @NonNull ImageView confirmIv, @NonNull LinearLayout confirmLy,
      @NonNull TextView errorTip, @NonNull TextView okTv, @NonNull TextView photoBtn,
      @NonNull CameraSurfaceView surfaceView, @NonNull IncludeBackBinding titleLy) {
    this.rootView = rootView;
    this.albumBtn = albumBtn;
    this.cancelTv = cancelTv;
    this.confirmIv = confirmIv;
    this.confirmLy = confirmLy;
    this.errorTip = errorTip;
    this.okTv = okTv;
    this.photoBtn = photoBtn;
    this.surfaceView = surfaceView;
    this.titleLy = titleLy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's XML layout attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent lets the root get fitting layout params but is attached only below; attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoBinding bind(@NonNull View rootView) {
    // Breaks out with the name of the first required view that is missing.
    int id;
    String missingId;
    // Lookups run in alphabetical field order, so with both ok_tv and photo_btn absent the message
    // names okTv.
    missingId: {
      id = R.id.album_btn;
      missingId = "albumBtn";
      TextView albumBtn = rootView.findViewById(id);
      if (albumBtn == null) {
        break missingId;
      }

      id = R.id.cancel_tv;
      missingId = "cancelTv";
      TextView cancelTv = rootView.findViewById(id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.confirm_iv;
      missingId = "confirmIv";
      ImageView confirmIv = rootView.findViewById(id);
      if (confirmIv == null) {
        break missingId;
      }

      id = R.id.confirm_ly;
      missingId = "confirmLy";
      LinearLayout confirmLy = rootView.findViewById(id);
      if (confirmLy == null) {
        break missingId;
      }

      id = R.id.error_tip;
      missingId = "errorTip";
      TextView errorTip = rootView.findViewById(id);
      if (errorTip == null) {
        break missingId;
      }

      id = R.id.ok_tv;
      missingId = "okTv";
      TextView okTv = rootView.findViewById(id);
      if (okTv == null) {
        break missingId;
      }

      id = R.id.photo_btn;
      missingId = "photoBtn";
      TextView photoBtn = rootView.findViewById(id);
      if (photoBtn == null) {
        break missingId;
      }

      id = R.id.surface_view;
      missingId = "surfaceView";
      // The generic result is cast on assignment, so another view type under surface_view throws
      // ClassCastException.
      CameraSurfaceView surfaceView = rootView.findViewById(id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.title_ly;
      missingId = "titleLy";
      // Held as a plain View since only its presence is checked here.
      View titleLy = rootView.findViewById(id);
      if (titleLy == null) {
        break missingId;
      }
      // IncludeBackBinding.bind turns the included view into its own binding.
      IncludeBackBinding binding_titleLy = IncludeBackBinding.bind(titleLy);

      // Reached only when every view was found; the root cast throws unless the layout's root is a
      // RelativeLayout.
      return new ActivityPhotoBinding((RelativeLayout) rootView, albumBtn, cancelTv, confirmIv,
          confirmLy, errorTip, okTv, photoBtn, surfaceView, binding_titleLy);
    }
    // Reached only through a break, with missingId naming the absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
