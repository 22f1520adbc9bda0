/*
 * Binds the fragmet_my layout: a RelativeLayout root with a bar chart, a circular header image,
 * two TextViews and six rows that each reuse the include_my_item layout. bind looks up every view
 * by ID in a fixed order. For each row it passes the found view to MyItemBinding.bind, so the row
 * is exposed as its own typed binding with arrow, content and title. The whole tree must be
 * complete: the first missing view, at either level, aborts with a NullPointerException and no
 * instance is built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.BarChart;
import com.zaldetia.sdk.myview.imageview.CircleImageView;
import com.zaldetia.tobaccoidentification.kmg.R;

public final class MyFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final BarChart barChart;

  /**
   * Each MyItemBinding field wraps one included row. Its getRoot is the row's LinearLayout, which
   * is the view found here under the include's ID.
   */
  @NonNull
  public final MyItemBinding cacheLy;

  @NonNull
  public final CircleImageView headerIv;

  @NonNull
  public final MyItemBinding managerLy;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final MyItemBinding recordLy;

  @NonNull
  public final MyItemBinding shareLy;

  @NonNull
  public final MyItemBinding supportLy;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final MyItemBinding versionLy;

  public MyFragmentBinding(@NonNull RelativeLayout rootView, @NonNull BarChart barChart,
      @NonNull MyItemBinding cacheLy, @NonNull CircleImageView headerIv, @NonNull MyItemBinding managerLy,
      @NonNull TextView nickName, @NonNull MyItemBinding recordLy, @NonNull MyItemBinding shareLy,
      @NonNull MyItemBinding supportLy, @NonNull TextView titleTv, @NonNull MyItemBinding versionLy) {
    this.rootView = rootView;
    this.barChart = barChart;
    this.cacheLy = cacheLy;
    this.headerIv = headerIv;
    this.managerLy = managerLy;
    this.nickName = nickName;
    this.recordLy = recordLy;
    this.shareLy = shareLy;
    this.supportLy = supportLy;
    this.titleTv = titleTv;
    this.versionLy = versionLy;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragmet_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first required view that is missing.
    String missingId;
    missingId: {
      missingId = "barChart";
      BarChart barChart = rootView.findViewById(R.id.bar_chart);
      if (barChart == null) {
        break missingId;
      }

      missingId = "cacheLy";
      // Looked up as a plain View because its type is checked only inside MyItemBinding.bind,
      // which casts it to LinearLayout.
      View cacheLy = rootView.findViewById(R.id.cache_ly);
      if (cacheLy == null) {
        break missingId;
      }
      // This runs before the remaining lookups, so a row that lacks an inner view fails with that
      // row's message. For example, if cache_ly has no title, the error reads "Missing required
      // view with ID: title" and never names cacheLy, and header_iv and the later IDs are not
      // searched.
      MyItemBinding binding_cacheLy = MyItemBinding.bind(cacheLy);

      missingId = "headerIv";
      CircleImageView headerIv = rootView.findViewById(R.id.header_iv);
      if (headerIv == null) {
        break missingId;
      }

      missingId = "managerLy";
      View managerLy = rootView.findViewById(R.id.manager_ly);
      if (managerLy == null) {
        break missingId;
      }
      MyItemBinding binding_managerLy = MyItemBinding.bind(managerLy);

      missingId = "nickName";
      TextView nickName = rootView.findViewById(R.id.nick_name);
      if (nickName == null) {
        break missingId;
      }

      missingId = "recordLy";
      View recordLy = rootView.findViewById(R.id.record_ly);
      if (recordLy == null) {
        break missingId;
      }
      MyItemBinding binding_recordLy = MyItemBinding.bind(recordLy);

      missingId = "shareLy";
      View shareLy = rootView.findViewById(R.id.share_ly);
      if (shareLy == null) {
        break missingId;
      }
      MyItemBinding binding_shareLy = MyItemBinding.bind(shareLy);

      missingId = "supportLy";
      View supportLy = rootView.findViewById(R.id.support_ly);
      if (supportLy == null) {
        break missingId;
      }
      MyItemBinding binding_supportLy = MyItemBinding.bind(supportLy);

      missingId = "titleTv";
      TextView titleTv = rootView.findViewById(R.id.title_tv);
      if (titleTv == null) {
        break missingId;
      }

      missingId = "versionLy";
      View versionLy = rootView.findViewById(R.id.version_ly);
      if (versionLy == null) {
        break missingId;
      }
      MyItemBinding binding_versionLy = MyItemBinding.bind(versionLy);

      // All six nested bindings already hold their own views, so the constructor only stores
      // references. getRoot returns the same RelativeLayout that is cast here.
      return new MyFragmentBinding((RelativeLayout) rootView, barChart, binding_cacheLy, headerIv,
          binding_managerLy, nickName, binding_recordLy, binding_shareLy, binding_supportLy,
          titleTv, binding_versionLy);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
