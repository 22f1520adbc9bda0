/*
 * View binding for the login layout: inflate builds the layout and bind finds its three children
 * by id, failing at the first missing one with its field name. The root must be a LinearLayout, as
 * bind casts it unchecked.
 */
package com.zaldetia.tobaccoidentification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zaldetia.tobaccoidentification.kmg.R;

/**
 * Holds the avatar, phone input and login button of activity_login. All are required.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView headerIv;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final EditText phoneNum;

  /**
   * Takes views already found; bind is the usual way to get an instance.
   */
  public ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView headerIv,
      @NonNull Button loginBtn, @NonNull EditText phoneNum) {
    this.rootView = rootView;
    this.headerIv = headerIv;
    this.loginBtn = loginBtn;
    this.phoneNum = phoneNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout attributes from XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached and attached below with addView; with attachToParent true, parent must
    // not be null.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Breaks out with the name of the first required view that is missing.
    int id;
    String missingId;
    missingId: {
      id = R.id.header_iv;
      missingId = "headerIv";
      ImageView headerIv = rootView.findViewById(id);
      if (headerIv == null) {
        break missingId;
      }

      id = R.id.login_btn;
      missingId = "loginBtn";
      Button loginBtn = rootView.findViewById(id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.phone_num;
      missingId = "phoneNum";
      EditText phoneNum = rootView.findViewById(id);
      if (phoneNum == null) {
        break missingId;
      }

      // Reached only when all three views were found.
      return new ActivityLoginBinding((LinearLayout) rootView, headerIv, loginBtn, phoneNum);
    }
    // Reached through a break: with no login_btn, for example, the message ends in "loginBtn".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
