/*
 * Holds the three required children of a LinearLayout-rooted layout: one banner view and two
 * recycler views. Either inflate variant inflates fragmet_home and passes the result to bind. bind
 * finds the children in field order and builds the instance only when all three exist.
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
import com.youth.banner.Banner;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Banner avBanner;

  @NonNull
  public final RecyclerView friendlyLinkRv;

  @NonNull
  public final RecyclerView workTrendRv;

  public FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull Banner avBanner,
      @NonNull RecyclerView friendlyLinkRv, @NonNull RecyclerView workTrendRv) {
    this.rootView = rootView;
    this.avBanner = avBanner;
    this.friendlyLinkRv = friendlyLinkRv;
    this.workTrendRv = workTrendRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // When attachToParent is true, parent must be non-null. Inflating against the parent still
    // matters when it is false, because the parent shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.fragmet_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Breaks out with the name of the first required view that is missing.
    int id;
    String missingId;
    missingId: {
      id = R.id.av_banner;
      missingId = "avBanner";
      Banner avBanner = rootView.findViewById(id);
      if (avBanner == null) {
        break missingId;
      }

      id = R.id.friendly_link_rv;
      missingId = "friendlyLinkRv";
      // The two recycler views share a type, so only their IDs tell them apart. Swapping
      // friendly_link_rv and work_trend_rv in the layout would silently swap the fields rather
      // than fail.
      RecyclerView friendlyLinkRv = rootView.findViewById(id);
      if (friendlyLinkRv == null) {
        break missingId;
      }

      id = R.id.work_trend_rv;
      missingId = "workTrendRv";
      RecyclerView workTrendRv = rootView.findViewById(id);
      if (workTrendRv == null) {
        break missingId;
      }

      return new FragmentHomeBinding((LinearLayout) rootView, avBanner, friendlyLinkRv, workTrendRv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
