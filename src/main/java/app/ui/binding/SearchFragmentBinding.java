/*
 * Binds fragmet_search, a RelativeLayout screen with twenty-two required children of several
 * types, among them a MyClearEditText, a RecyclerView, a Button, nested layouts and ImageViews.
 * bind resolves the children one by one in alphabetical order of their names and builds the
 * instance only when all of them exist. The first absent child ends the search with a
 * NullPointerException that names it. inflate and getRoot follow the same pattern as the other
 * bindings, so a caller gets either a fully populated object or an exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zaldetia.sdk.myview.edittext.MyClearEditText;
import com.zaldetia.tobaccoidentification.kmg.R;

public final class SearchFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final MyClearEditText addressEdt;

  @NonNull
  public final TextView addressLabelTv;

  /**
   * continueBtn and detailBtn are TextViews, not Buttons, so only TextView and View methods apply
   * to them. searchBtn further down is the one Button.
   */
  @NonNull
  public final TextView continueBtn;

  @NonNull
  public final TextView curveTv;

  @NonNull
  public final RelativeLayout dateAddressLy;

  @NonNull
  public final TextView dateLabelTv;

  /**
   * dateSelectArrow, grayLine and locationBtn are held as plain Views, so code that needs a
   * specific widget API must cast them.
   */
  @NonNull
  public final View dateSelectArrow;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final TextView detailBtn;

  @NonNull
  public final View grayLine;

  @NonNull
  public final TextView kindPartTv;

  @NonNull
  public final LinearLayout listLy;

  @NonNull
  public final View locationBtn;

  @NonNull
  public final LinearLayout matureLy;

  @NonNull
  public final ImageView preBigIv;

  /**
   * Only the RecyclerView itself is bound. Its adapter, layout manager and items are not set here
   * and must be attached elsewhere before it can show rows.
   */
  @NonNull
  public final RecyclerView recorderRv;

  @NonNull
  public final TextView resultTv;

  @NonNull
  public final ImageView roastLine;

  @NonNull
  public final Button searchBtn;

  @NonNull
  public final LinearLayout searchPreLy;

  @NonNull
  public final TextView tipTv;

  @NonNull
  public final TextView titleTv;

  /**
   * The twenty-two parameters follow the field order, and many share the type TextView. A swapped
   * argument in the call at the end of bind therefore still compiles but stores the wrong view.
   */
  public SearchFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull MyClearEditText addressEdt, @NonNull TextView addressLabelTv,
      @NonNull TextView continueBtn, @NonNull TextView curveTv, @NonNull RelativeLayout dateAddressLy,
      @NonNull TextView dateLabelTv, @NonNull View dateSelectArrow, @NonNull TextView dateTv,
      @NonNull TextView detailBtn, @NonNull View grayLine, @NonNull TextView kindPartTv,
      @NonNull LinearLayout listLy, @NonNull View locationBtn, @NonNull LinearLayout matureLy,
      @NonNull ImageView preBigIv, @NonNull RecyclerView recorderRv, @NonNull TextView resultTv,
      @NonNull ImageView roastLine, @NonNull Button searchBtn, @NonNull LinearLayout searchPreLy,
      @NonNull TextView tipTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.addressEdt = addressEdt;
    this.addressLabelTv = addressLabelTv;
    this.continueBtn = continueBtn;
    this.curveTv = curveTv;
    this.dateAddressLy = dateAddressLy;
    this.dateLabelTv = dateLabelTv;
    this.dateSelectArrow = dateSelectArrow;
    this.dateTv = dateTv;
    this.detailBtn = detailBtn;
    this.grayLine = grayLine;
    this.kindPartTv = kindPartTv;
    this.listLy = listLy;
    this.locationBtn = locationBtn;
    this.matureLy = matureLy;
    this.preBigIv = preBigIv;
    this.recorderRv = recorderRv;
    this.resultTv = resultTv;
    this.roastLine = roastLine;
    this.searchBtn = searchBtn;
    this.searchPreLy = searchPreLy;
    this.tipTv = tipTv;
    this.titleTv = titleTv;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. Attaching is done by hand on the next line and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragmet_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first required view that is missing.
    String missingId;
    missingId: {
      missingId = "addressEdt";
      // findViewById's generic result is cast to the declared type at this assignment, so the view
      // under address_edt must be a MyClearEditText or a subclass, or a ClassCastException is
      // thrown. The Button and RecyclerView lookups below follow the same rule.
      MyClearEditText addressEdt = rootView.findViewById(R.id.address_edt);
      if (addressEdt == null) {
        break missingId;
      }

      missingId = "addressLabelTv";
      TextView addressLabelTv = rootView.findViewById(R.id.address_label_tv);
      if (addressLabelTv == null) {
        break missingId;
      }

      missingId = "continueBtn";
      TextView continueBtn = rootView.findViewById(R.id.continue_btn);
      if (continueBtn == null) {
        break missingId;
      }

      missingId = "curveTv";
      TextView curveTv = rootView.findViewById(R.id.curve_tv);
      if (curveTv == null) {
        break missingId;
      }

      missingId = "dateAddressLy";
      RelativeLayout dateAddressLy = rootView.findViewById(R.id.date_address_ly);
      if (dateAddressLy == null) {
        break missingId;
      }

      missingId = "dateLabelTv";
      TextView dateLabelTv = rootView.findViewById(R.id.date_label_tv);
      if (dateLabelTv == null) {
        break missingId;
      }

      missingId = "dateSelectArrow";
      View dateSelectArrow = rootView.findViewById(R.id.date_select_arrow);
      if (dateSelectArrow == null) {
        break missingId;
      }

      missingId = "dateTv";
      TextView dateTv = rootView.findViewById(R.id.date_tv);
      if (dateTv == null) {
        break missingId;
      }

      missingId = "detailBtn";
      TextView detailBtn = rootView.findViewById(R.id.detail_btn);
      if (detailBtn == null) {
        break missingId;
      }

      missingId = "grayLine";
      View grayLine = rootView.findViewById(R.id.gray_line);
      if (grayLine == null) {
        break missingId;
      }

      missingId = "kindPartTv";
      TextView kindPartTv = rootView.findViewById(R.id.kind_part_tv);
      if (kindPartTv == null) {
        break missingId;
      }

      missingId = "listLy";
      LinearLayout listLy = rootView.findViewById(R.id.list_ly);
      if (listLy == null) {
        break missingId;
      }

      missingId = "locationBtn";
      View locationBtn = rootView.findViewById(R.id.location_btn);
      if (locationBtn == null) {
        break missingId;
      }

      missingId = "matureLy";
      LinearLayout matureLy = rootView.findViewById(R.id.mature_ly);
      if (matureLy == null) {
        break missingId;
      }

      missingId = "preBigIv";
      ImageView preBigIv = rootView.findViewById(R.id.pre_big_iv);
      if (preBigIv == null) {
        break missingId;
      }

      missingId = "recorderRv";
      // Example: if every view up to preBigIv is found but recorder_rv is absent, the error reads
      // "Missing required view with ID: recorderRv", and the six lookups after it are skipped.
      RecyclerView recorderRv = rootView.findViewById(R.id.recorder_rv);
      if (recorderRv == null) {
        break missingId;
      }

      missingId = "resultTv";
      TextView resultTv = rootView.findViewById(R.id.result_tv);
      if (resultTv == null) {
        break missingId;
      }

      missingId = "roastLine";
      ImageView roastLine = rootView.findViewById(R.id.roast_line);
      if (roastLine == null) {
        break missingId;
      }

      missingId = "searchBtn";
      // Typed as Button, so a plain TextView under search_btn would throw ClassCastException here
      // rather than the missing-view error.
      Button searchBtn = rootView.findViewById(R.id.search_btn);
      if (searchBtn == null) {
        break missingId;
      }

      missingId = "searchPreLy";
      LinearLayout searchPreLy = rootView.findViewById(R.id.search_pre_ly);
      if (searchPreLy == null) {
        break missingId;
      }

      missingId = "tipTv";
      TextView tipTv = rootView.findViewById(R.id.tip_tv);
      if (tipTv == null) {
        break missingId;
      }

      missingId = "titleTv";
      // title_tv is also the ID that IncludeBackBinding and MyFragmentBinding look up. Here it is
      // searched from this screen's root, so the first match in this tree is taken.
      TextView titleTv = rootView.findViewById(R.id.title_tv);
      if (titleTv == null) {
        break missingId;
      }

      // The root cast comes last, after all lookups, so a missing child is reported before a wrong
      // root type would be.
      return new SearchFragmentBinding((RelativeLayout) rootView, addressEdt, addressLabelTv,
          continueBtn, curveTv, dateAddressLy, dateLabelTv, dateSelectArrow, dateTv, detailBtn,
          grayLine, kindPartTv, listLy, locationBtn, matureLy, preBigIv, recorderRv, resultTv,
          roastLine, searchBtn, searchPreLy, tipTv, titleTv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
