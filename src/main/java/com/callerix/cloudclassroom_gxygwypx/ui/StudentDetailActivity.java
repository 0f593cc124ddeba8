/*
 * Shows one person's profile, passed in the launching Intent, and offers calling, texting and
 * saving them to the system contacts. initViewData reads the "userBean" and "type" extras, getData
 * copies the bean's fields into this activity, and setText renders them. A tap on the call row
 * builds a popup listing the available numbers, the message row opens an SMS screen, and the
 * address book row writes a raw contact once WRITE_CONTACTS is granted, asking for it first if
 * needed. The answer to that request comes back through onRequestPermissionsResult under a fixed
 * request code.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.PersonalBean;
import com.callerix.cloudclassroom_gxygwypx.util.GetCh;
import com.callerix.cloudclassroom_gxygwypx.util.ImageUtil.ImageLoaderUtils;
import com.callerix.cloudclassroom_gxygwypx.util.ToastUtils;
import com.callerix.cloudclassroom_gxygwypx.view.SimplePopwindow;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Description:学生详情
 */

public class StudentDetailActivity extends BaseActivity {
    @BindView(R.id.iv_avatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.tv_realname)
    TextView tvRealname;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_apartment_phone)
    TextView tvApartmentPhone;
    @BindView(R.id.tv_hotel_info)
    TextView tvHotelInfo;
    @BindView(R.id.tv_introduction)
    TextView tvIntroduction;
    @BindView(R.id.tv_group)
    TextView tvGroup;

    /**
     * Read from the "userBean" extra; getData reads its fields, so the extra must be present.
     */
    private PersonalBean userBean;
    private String avatar;
    private String realname;
    private String sex;
    private String intro;
    private String email;
    private String mobile;
    private String room_phone;
    private String hotel;
    private String room;

    private String hotel_room;
    private String class_committee;
    private String group_no;
    private String user_id;
    private String groupText;
    private String type;
    private Intent intent;
    private Uri uri;
    private SimplePopwindow simplePopwindow;
    /**
     * Set by one of the getItem overloads; in both, the last entry is the cancel item.
     */
    private SimplePopwindow.Item[] items;

    /**
     * 联系人添加 的权限标识
     */
    private static final int PERMISSIONS_REQUEST_WRITE_CONTACTS = 800;


    @Override
    public int getLayoutId() {
        return R.layout.activity_student_detail;
    }

    @Override
    public void initViewData() {
        ivRight.setImageResource(R.mipmap.iv_main_more);
        tvTitleBar.setText(getResources().getString(R.string.tv_detail));
        // The extra must hold a PersonalBean, or the cast throws.
        userBean = (PersonalBean) getIntent().getSerializableExtra("userBean");
        type = getIntent().getStringExtra("type");
        if (MyApplication.getUserId_2().equals(user_id)) {
            ivRight.setVisibility(View.VISIBLE);
        } else {
            ivRight.setVisibility(View.GONE);
        }
        getData();
    }

    /**
     * 添加联系人到通讯录
     */

    public void addAddressBook() {
        // Inserts an empty raw contact to get its id, then two data rows under that id: the name
        // and the mobile number, each in data1 with its own mimetype. Runs on the main thread, and
        // both callers catch any exception it throws.
        Uri uri = Uri.parse("content://com.android.contacts/raw_contacts");
        long rawContactId;

        ContentResolver resolver = getContentResolver();
        // 向raw_contacts表插入一条空记录，得到系统分配的id
        ContentValues values = new ContentValues();
        Uri insertUri = resolver.insert(uri, values);
        // parseId reads the id the provider assigned from the end of the returned Uri.
        rawContactId = ContentUris.parseId(insertUri);

        uri = Uri.parse("content://com.android.contacts/data");

        // 往data表插入姓名数据
        values.put("raw_contact_id", rawContactId);
        values.put("mimetype", "vnd.android.cursor.item/name");
        values.put("data1", realname);
        resolver.insert(uri, values);

        // 往data表插入电话数据
        values.clear();
        // raw_contact_id is put again because clear() removed it along with the name fields.
        values.put("raw_contact_id", rawContactId);
        values.put("mimetype",
                "vnd.android.cursor.item/phone_v2");
        values.put("data1", mobile);
        resolver.insert(uri, values);
        values.clear();

        ToastUtils.show(getString(R.string.hint_add_contact_success));
    }


    void initPopwindow() {
        // Both numbers are checked first so both are listed when present; otherwise whichever one
        // exists is used. With neither, items keeps its earlier value, null on a first tap, and no
        // popup appears.
        if (isNotEmpty(room_phone, mobile)) {
            getItem(room_phone, mobile);
        } else if (isNotEmpty(room_phone)) {
            getItem(room_phone);
        } else if (isNotEmpty(mobile)) {
            getItem(mobile);
        }
        // A new popup is built on every tap rather than reused.
        simplePopwindow = SimplePopwindow.build(StudentDetailActivity.this, mContentView);
        if (items != null && items.length > 0) {
            simplePopwindow.addItem(items, new SimplePopwindow.Listener() {
                @Override
                public void onInitItem(SimplePopwindow.Item item) {
                }

                @Override
                public void onItemClick(SimplePopwindow.Item item) {
                    int length = items.length;
                    // Every item except the last holds a number; the last is cancel and only hides
                    // the popup.
                    if (item.getPostion() != length - 1) {
                        callPhone(item.getTitle());
                    } else {
                        simplePopwindow.hidePopwindow();
                    }
                }
            });
            simplePopwindow.showPopwindow();
        }
    }

    void getItem(String mobile) {
        items = new SimplePopwindow.Item[]{
                SimplePopwindow.Item.build(StudentDetailActivity.this).setTitle(mobile),
                SimplePopwindow.Item.build(StudentDetailActivity.this).setTitle(MyApplication.getStringResid(R.string.btn_cancel)).setTopSp(10),
        };
    }

    void getItem(String room_phone, String mobile) {
        // Order is mobile, room phone, cancel, so positions 0 and 1 dial and position 2 closes.
        items = new SimplePopwindow.Item[]{
                SimplePopwindow.Item.build(StudentDetailActivity.this).setTitle(mobile),
                SimplePopwindow.Item.build(StudentDetailActivity.this).setTitle(room_phone),
                SimplePopwindow.Item.build(StudentDetailActivity.this).setTitle(MyApplication.getStringResid(R.string.btn_cancel)).setTopSp(10),
        };
    }

    void callPhone(String tel) {
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call, so
        // no call permission is needed.
        intent = new Intent(Intent.ACTION_DIAL);
        uri = Uri.parse("tel://" + tel);
        intent.setData(uri);
        startActivity(intent);
        simplePopwindow.hidePopwindow();
    }

    boolean isNotEmpty(String title1, String title2) {
        // True only when both strings are non-null and non-empty.
        if (title1 != null && title2 != null && !TextUtils.isEmpty(title1) && !TextUtils.isEmpty(title2)) {
            return true;
        }
        return false;
    }

    boolean isNotEmpty(String title) {
        if (title != null && !TextUtils.isEmpty(title)) {
            return true;
        }
        return false;
    }

    void getData() {
        avatar = userBean.avatar;
        realname = userBean.realname;
        sex = userBean.sex;
        intro = userBean.position;
        email = userBean.email;
        mobile = userBean.mobile;
        room_phone = userBean.room_phone;
        hotel = userBean.hotel;
        room = userBean.room;
        // The raw group_no is turned into display text by GetCh before use.
        group_no = GetCh.getGroupString(userBean.group_no);
        class_committee = userBean.class_committee;
        setText();
    }

    void setText() {
        // For type "teacher" only the committee role is shown; for others it follows group_no
        // after two spaces, so group text "G" and role "R" give "G  R"; with no role only group_no
        // is shown.
        if (type.equals("teacher") && isNotEmpty(class_committee)) {
            groupText = class_committee;
        } else if (isNotEmpty(class_committee)) {
            groupText = group_no + "  " + class_committee;
        } else {
            groupText = group_no;
        }
        // Plain concatenation with no separator: hotel "H" and room "302" give "H302".
        hotel_room = hotel + room;
        ImageLoaderUtils.skipMemoryCacheLoad(avatar, ivAvatar);
        tvRealname.setText(realname);
        // Sex is compared with the localized boy and girl strings; any other value hides the icon.
        if (sex.equals(getResources().getString(R.string.tv_boy))) {
            ivSex.setImageResource(R.mipmap.person_boy);
        } else if (sex.equals(getResources().getString(R.string.tv_girl))) {
            ivSex.setImageResource(R.mipmap.person_girl);
        } else {
            ivSex.setVisibility(View.GONE);
        }
        tvGroup.setText(groupText);
        tvIntroduction.setText(intro);
        tvEmail.setText(email);
        tvMobile.setText(mobile);
        tvApartmentPhone.setText(room_phone);
        tvHotelInfo.setText(hotel_room);
    }

    @OnClick({R.id.iv_back, R.id.tv_phone, R.id.tv_address_book, R.id.tv_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_phone://打电话
                initPopwindow();
                break;
            case R.id.tv_address_book:
                // Writes at once when WRITE_CONTACTS is already granted; otherwise the write waits
                // for onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                    try {
                        addAddressBook();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_CONTACTS}, PERMISSIONS_REQUEST_WRITE_CONTACTS);
                }
                break;
            case R.id.tv_message:
                intent = new Intent(Intent.ACTION_VIEW);
                // smsto: opens a messaging screen addressed to the mobile number.
                uri = Uri.parse("smsto:" + mobile);
                intent.setData(uri);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one permission is requested, so only the first result is checked; an empty array,
        // as when the request is interrupted, counts as a denial.
        if (requestCode == PERMISSIONS_REQUEST_WRITE_CONTACTS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                try {
                    addAddressBook();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getApplicationContext(), R.string.txl_permission_required, Toast.LENGTH_LONG).show();
            }
        }
    }

}
