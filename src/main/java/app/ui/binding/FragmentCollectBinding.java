/*
 * Collects the seventeen required child views of a RelativeLayout-rooted layout, of mixed widget
 * types, into final fields. Both inflate methods build the tree and hand it to bind. bind looks
 * each ID up in field order and either returns a complete instance or throws, naming the first
 * absent view. Nothing is cached or shared between instances; each bind call walks the tree anew.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zaldetia.sdk.myview.edittext.MyClearEditText;
import com.zaldetia.tobaccoidentification.kmg.R;
import com.skydoves.powerspinner.PowerSpinnerView;

public final class FragmentCollectBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView bigTitleTv;

  @NonNull
  public final PowerSpinnerView kindSp;

  /**
   * Typed as a plain View, so any widget carrying the location_btn ID satisfies bind, and callers
   * get only View methods without a cast.
   */
  @NonNull
  public final View locationBtn;

  @NonNull
  public final MyClearEditText locationEdt;

  @NonNull
  public final TextView locationLabelTv;

  @NonNull
  public final RelativeLayout locationLy;

  @NonNull
  public final ScrollView pageLy;

  @NonNull
  public final PowerSpinnerView partSp;

  @NonNull
  public final FrameLayout photoBtn;

  @NonNull
  public final TextView picLabelTv;

  @NonNull
  public final RelativeLayout picLy;

  @NonNull
  public final TextView picNumTv;

  @NonNull
  public final RecyclerView picRv;

  @NonNull
  public final FrameLayout preLy;

  @NonNull
  public final Button submitBtn;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final MyClearEditText weatherEdt;

  /**
   * Stores the views as given and does no lookup or null check of its own, so only bind guarantees
   * the non-null contract of the fields.
   */
  public FragmentCollectBinding(@NonNull RelativeLayout rootView, @NonNull TextView bigTitleTv,
      @NonNull PowerSpinnerView kindSp, @NonNull View locationBtn, @NonNull MyClearEditText locationEdt,
      @NonNull TextView locationLabelTv, @NonNull RelativeLayout locationLy, @NonNull ScrollView pageLy,
      @NonNull PowerSpinnerView partSp, @NonNull FrameLayout photoBtn, @NonNull TextView picLabelTv,
      @NonNull RelativeLayout picLy, @NonNull TextView picNumTv, @NonNull RecyclerView picRv,
      @NonNull FrameLayout preLy, @NonNull Button submitBtn, @NonNull TextView titleTv,
      @NonNull MyClearEditText weatherEdt) {
    this.rootView = rootView;
    this.bigTitleTv = bigTitleTv;
    this.kindSp = kindSp;
    this.locationBtn = locationBtn;
    this.locationEdt = locationEdt;
    this.locationLabelTv = locationLabelTv;
    this.locationLy = locationLy;
    this.pageLy = pageLy;
    this.partSp = partSp;
    this.photoBtn = photoBtn;
    this.picLabelTv = picLabelTv;
    this.picLy = picLy;
    this.picNumTv = picNumTv;
    this.picRv = picRv;
    this.preLy = preLy;
    this.submitBtn = submitBtn;
    this.titleTv = titleTv;
    this.weatherEdt = weatherEdt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCollectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes from XML are not applied, and layout
    // parameters come from wherever the caller later adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCollectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout parameters for that parent type
    // without attaching. The separate addView then attaches at most once.
    View root = inflater.inflate(R.layout.fragment_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCollectBinding bind(@NonNull View rootView) {
    // Breaks out with the name of the first required view that is missing.
    int id;
    String missingId;
    missingId: {
      id = R.id.big_title_tv;
      missingId = "bigTitleTv";
      // Each lookup sets id and missingId before searching. When a search returns null, the
      // labelled break carries the matching name to the throw below.
      TextView bigTitleTv = rootView.findViewById(id);
      if (bigTitleTv == null) {
        break missingId;
      }

      id = R.id.kind_sp;
      missingId = "kindSp";
      // findViewById returns the declared type through an unchecked cast. A view with the kind_sp
      // ID that is not this spinner type fails with ClassCastException at this assignment, not
      // with the missing-view message.
      PowerSpinnerView kindSp = rootView.findViewById(id);
      if (kindSp == null) {
        break missingId;
      }

      id = R.id.location_btn;
      missingId = "locationBtn";
      View locationBtn = rootView.findViewById(id);
      if (locationBtn == null) {
        break missingId;
      }

      id = R.id.location_edt;
      missingId = "locationEdt";
      MyClearEditText locationEdt = rootView.findViewById(id);
      if (locationEdt == null) {
        break missingId;
      }

      id = R.id.location_label_tv;
      missingId = "locationLabelTv";
      TextView locationLabelTv = rootView.findViewById(id);
      if (locationLabelTv == null) {
        break missingId;
      }

      id = R.id.location_ly;
      missingId = "locationLy";
      RelativeLayout locationLy = rootView.findViewById(id);
      if (locationLy == null) {
        break missingId;
      }

      id = R.id.page_ly;
      missingId = "pageLy";
      ScrollView pageLy = rootView.findViewById(id);
      if (pageLy == null) {
        break missingId;
      }

      id = R.id.part_sp;
      missingId = "partSp";
      PowerSpinnerView partSp = rootView.findViewById(id);
      if (partSp == null) {
        break missingId;
      }

      // Order matters only for the message: if both photo_btn and submit_btn are absent, the
      // exception names photoBtn because it is searched first.
      id = R.id.photo_btn;
      missingId = "photoBtn";
      FrameLayout photoBtn = rootView.findViewById(id);
      if (photoBtn == null) {
        break missingId;
      }

      id = R.id.pic_label_tv;
      missingId = "picLabelTv";
      TextView picLabelTv = rootView.findViewById(id);
      if (picLabelTv == null) {
        break missingId;
      }

      id = R.id.pic_ly;
      missingId = "picLy";
      RelativeLayout picLy = rootView.findViewById(id);
      if (picLy == null) {
        break missingId;
      }

      id = R.id.pic_num_tv;
      missingId = "picNumTv";
      TextView picNumTv = rootView.findViewById(id);
      if (picNumTv == null) {
        break missingId;
      }

      id = R.id.pic_rv;
      missingId = "picRv";
      RecyclerView picRv = rootView.findViewById(id);
      if (picRv == null) {
        break missingId;
      }

      id = R.id.pre_ly;
      missingId = "preLy";
      FrameLayout preLy = rootView.findViewById(id);
      if (preLy == null) {
        break missingId;
      }

      id = R.id.submit_btn;
      missingId = "submitBtn";
      Button submitBtn = rootView.findViewById(id);
      if (submitBtn == null) {
        break missingId;
      }

      id = R.id.title_tv;
      missingId = "titleTv";
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.weather_edt;
      missingId = "weatherEdt";
      MyClearEditText weatherEdt = rootView.findViewById(id);
      if (weatherEdt == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed. The root cast throws ClassCastException
      // if the layout's root is not a RelativeLayout.
      return new FragmentCollectBinding((RelativeLayout) rootView, bigTitleTv, kindSp, locationBtn,
          locationEdt, locationLabelTv, locationLy, pageLy, partSp, photoBtn, picLabelTv, picLy,
          picNumTv, picRv, preLy, submitBtn, titleTv, weatherEdt);
    }
    // The message uses the field name rather than the numeric resource ID; for example, a layout
    // without weather_edt yields "Missing required view with ID: weatherEdt".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
