/*
 * Binds the student detail screen's views to the fields of a StudentDetailActivity using
 * ButterKnife helpers, and routes clicks on four of its views to the activity's onViewClicked. The
 * constructor looks up nine views by id and casts each to its declared type. It then gives the
 * back, phone, message and address-book views debouncing click listeners. unbind reverses this: it
 * nulls the fields, detaches each listener and then lets the BaseActivity binding release its own
 * part. The binding must be built after the activity's layout is set, and unbind succeeds only
 * once.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class StudentDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held so that unbind can clear the activity's fields. It is set to null by unbind, which is how
   * a second unbind is detected.
   */
  private StudentDetailActivity target;

  /**
   * The clickable views are kept only so that unbind can detach their listeners. The activity has
   * no fields for them.
   */
  private View ivBackView;
  private View tvPhoneView;

  private View tvMessageView;

  private View tvAddressBookView;

  @UiThread
  public StudentDetailActivity_ViewBinding(StudentDetailActivity target) {
    // Uses the window's decor view as the search root, so every id below must be in the activity's
    // current content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentDetailActivity_ViewBinding(final StudentDetailActivity target, View source) {
    // The base binding runs first and binds whatever BaseActivity declares before the fields below
    // are set.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or if the view is not of the given class. The quoted
    // field name appears in the error message.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
    target.tvRealname = Utils.findRequiredViewAsType(source, R.id.tv_realname, "field 'tvRealname'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.tvGroup = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'tvGroup'", TextView.class);
    target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvApartmentPhone = Utils.findRequiredViewAsType(source, R.id.tv_apartment_phone, "field 'tvApartmentPhone'", TextView.class);
    target.tvHotelInfo = Utils.findRequiredViewAsType(source, R.id.tv_hotel_info, "field 'tvHotelInfo'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // A second click that arrives before the debounce resets on the main thread is dropped, so a
    // quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four views share one handler, and the activity tells them apart by the clicked
        // view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone, "method 'onViewClicked'");
    tvPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_message, "method 'onViewClicked'");
    tvMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address_book, "method 'onViewClicked'");
    tvAddressBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StudentDetailActivity target = this.target;
    // A second call fails at once instead of touching views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvRealname = null;
    target.ivSex = null;
    target.tvGroup = null;
    target.tvIntroduction = null;
    target.tvEmail = null;
    target.tvMobile = null;
    target.tvApartmentPhone = null;
    target.tvHotelInfo = null;

    // Each listener is detached before its reference is dropped, so the view no longer reaches the
    // activity through the anonymous listener.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvPhoneView.setOnClickListener(null);
    tvPhoneView = null;
    tvMessageView.setOnClickListener(null);
    tvMessageView = null;
    tvAddressBookView.setOnClickListener(null);
    tvAddressBookView = null;

    // The base bindings are released last, after this class's own state.
    super.unbind();
  }
}
