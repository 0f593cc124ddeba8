/*
 * Shows a swipeable set of photos passed in through the launching intent, with a popup menu whose
 * actions depend on the mode. In avatar mode the user can take or pick a new photo; it is uploaded
 * and the returned avatar is written into the cached user record. In class-album mode the user can
 * like or delete the shown photo. Both modes can save the displayed bitmap as a JPEG on external
 * storage. Network replies arrive in onNetSuccess and are routed by request code, and in album
 * mode finish hands the possibly changed list back to the caller.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.adapter.PhotoDetailVPAdapter;
import com.callerix.cloudclassroom_gxygwypx.bean.JPhotosBean;
import com.callerix.cloudclassroom_gxygwypx.bean.UserBean;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtils;
import com.callerix.cloudclassroom_gxygwypx.util.ImageUtil.ImageLoaderUtils;
import com.callerix.cloudclassroom_gxygwypx.util.ToastUtils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetResultBean;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetXutils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.RequestParamsFactory;
import com.callerix.cloudclassroom_gxygwypx.view.SimplePopwindow;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * 相片详情页面
 */
public class PhotoDetailActivity extends BasePhotoActivity {
    /**
     * Selects the avatar menu and upload behaviour. It is also the default when the intent carries
     * no "type" extra.
     */
    public static final int TYPE_AVATAR      = 0;//头像
    public static final int TYPE_CLASS_ALBUM = 1;//班级相册
    /**
     * Result code passed to setResult in finish, together with the updated "images" list.
     */
    public static final int ACTIVITY_RESULT_ALBUM = 256;//activity返回标记


    /**
     * Request codes route responses in onNetSuccess. ZAN and DELETE are also passed to
     * sendPhotoLikeOrDelete as the action type, so their values 1 and 2 must match that method's
     * contract.
     */
    private static final int CODE_UPLOAD_AVATAR = 0;//获取网络请求结果Code
    private static final int CODE_PHOTO_ZAN     = 1;//获取网络请求结果Code，相片点赞
    private static final int CODE_PHOTO_DELETE  = 2;//获取网络请求结果Code，相片删除
    @BindView(R.id.tv_title_bar)
    TextView    tvTitleBar;
    @BindView(R.id.iv_right)
    ImageView   ivRight;
    @BindView(R.id.viewPager)
    ViewPager   viewPager;

    /**
     * Replaced in initViewPager by the list from the intent. Like and delete replies then change
     * that list in place.
     */
    private ArrayList<JPhotosBean.Photo> mArrs = new ArrayList<>();
    private PhotoDetailVPAdapter         adapter;
    /**
     * Read once in initView. It decides which menu initPopwindow builds, whether photoSuccess
     * uploads, and whether finish returns a result.
     */
    private int                          mType;
    private JPhotosBean.Photo photo;//当前显示的相片

    /**
     * The four extra keys must match the ones read in initView and initViewPager. index must point
     * inside arrs, or initViewPager fails on the list lookup.
     */
    public static Intent getActivityStartIntent(Context context,String moduleName,ArrayList<JPhotosBean.Photo> arrs,int index,int type) {
        Intent intent = new Intent(context, PhotoDetailActivity.class);
        intent.putExtra("images", arrs);
        intent.putExtra("index", index);
        intent.putExtra("type", type);
        intent.putExtra("moduleName",moduleName);
        return intent;
    }

    /**
     * Wraps each bare path in a Photo that has only its photo field set, and always opens at the
     * first item.
     */
    public static Intent getActivityStartIntent(Context context,String moduleName,ArrayList<String> arrs,int type) {
        ArrayList<JPhotosBean.Photo> photos = new ArrayList<>();
        for(String path:arrs){
            JPhotosBean.Photo photo = new JPhotosBean.Photo();
            photo.photo = path;
            photos.add(photo);
        }
        return getActivityStartIntent(context,moduleName,photos,0,type);
    }

    @Override
    public void initViewData() {
        // initView must run first, because initViewPager passes mType to the adapter.
        initView();
        initViewPager();
    }

    void initView(){
        ivRight.setImageResource(R.mipmap.iv_main_more);
        ivRight.setVisibility(View.VISIBLE);
        tvTitleBar.setText(getIntent().getStringExtra("moduleName"));
        mType = getIntent().getIntExtra("type", 0);
    }

    private void initViewPager() {
        // The list must be non-empty, since both the adapter and the lookup on the current index
        // use it directly.
        mArrs = (ArrayList<JPhotosBean.Photo>) getIntent().getSerializableExtra("images");
        int index = getIntent().getIntExtra("index", 0);
        adapter = new PhotoDetailVPAdapter(mArrs, mType );
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps photo in step with swipes, so the menu checks in onViewClicked look at the
                // page on screen.
                photo = mArrs.get(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentItem(index);
        // Set directly because setCurrentItem does not fire onPageSelected when the page does not
        // change. For example, index 0 on a fresh pager would otherwise leave photo null.
        photo = mArrs.get(index);
    }

    @OnClick({R.id.iv_back, R.id.iv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right:
                // Only the album menu is adjusted per photo. The avatar menu is shown exactly as
                // initPopwindow built it.
                if(mType == TYPE_CLASS_ALBUM) {
                    SimplePopwindow popwindow = getSimpleDialog();
                    // Prefixing with an empty string turns the numeric user_id into text for the
                    // comparison. Item 2 (delete) is shown only when the current user owns the
                    // photo.
                    if(MyApplication.getUserId_2().equals(""+photo.user_id)){
                        popwindow.getItem(2).getView().setVisibility(View.VISIBLE);
                    }else {
                        popwindow.getItem(2).getView().setVisibility(View.GONE);
                    }

                    // Item 0 (like) is shown only while like is 0. These positions must match the
                    // item order in initPopwindow.
                    if(photo.like == 0){
                        popwindow.getItem(0).getView().setVisibility(View.VISIBLE);
                    }else {
                        popwindow.getItem(0).getView().setVisibility(View.GONE);
                    }
                }

                showPopwindow();
                break;
        }
    }

    private void uploadAvatar(TResult result) {
        ArrayList<TImage> images = result.getImages();
        // Only the first picked image is sent. A null or empty list sends nothing.
        if (images != null && images.size() > 0) {
            TImage tImage = images.get(0);
            String compressPath = tImage.getCompressPath();
            String originalPath = tImage.getOriginalPath();
            // Prefers the compressed copy and falls back to the original path when no compressed
            // path was produced.
            String filepath = TextUtils.isEmpty(compressPath) ? originalPath : compressPath;
            NetXutils.instance().post(CODE_UPLOAD_AVATAR, RequestParamsFactory.uploadAvatar(interfacesBean.user, filepath), this);
        }
    }

    /**
     * 发送班级相册赞和删除
     * @param type 2删除，1赞
     */
    private void sendPhotoLikeOrDelete(int type){
        // Acts on the pager's current item rather than the photo field. Both are normally the same
        // page.
        JPhotosBean.Photo currentPhoto = mArrs.get(viewPager.getCurrentItem());
        String inurl= type == CODE_PHOTO_DELETE ? interfacesBean.toolbox_album_delete:interfacesBean.toolbox_album_zan;
        // The type is also used as the request code, so onNetSuccess sends the reply to the
        // matching case.
        NetXutils.instance().post(type,RequestParamsFactory.photoLikeOrDel(inurl,currentPhoto.id),this);
    }

    @Override
    public void onNetSuccess(NetResultBean.Result result) {
        super.onNetSuccess(result);
        LogUtil.e(result.resultString);
        switch (result.requestCode){
            case CODE_UPLOAD_AVATAR:
                parseAvatarJson(result.resultString);
                break;
            case CODE_PHOTO_ZAN:
                try {
                    JSONObject json = new JSONObject(result.resultString);
                    int photo_id = json.getInt("photo_id");
                    int like = json.getInt("like");
                    JPhotosBean.Photo up = idFindPhoto(photo_id);
                    // The stored value ends up as the opposite of the reply's "like". For example,
                    // a reply with like 1 leaves up.like at 0, and like 0 leaves it at 1. Bad
                    // JSON, or a photo_id not in mArrs, ends in the empty catch and changes
                    // nothing.
                    up.like = like;
                    up.like = (up.like == 1) ?0:1;
                }catch (Exception e){

                }
                break;
            case CODE_PHOTO_DELETE:
                try {
                    JSONObject json = new JSONObject(result.resultString);
                    int photo_id = json.getInt("photo_id");
                    JPhotosBean.Photo up = idFindPhoto(photo_id);
                    // Removing from mArrs before finish means the returned list no longer contains
                    // the deleted photo.
                    mArrs.remove(up);
                    ToastUtils.show(getString(R.string.hint_photo_delete_success));
                    finish();
                }catch (Exception e){

                }
                break;
        }
    }
    @Override
    public void onNetError(NetResultBean.ResultError e) {
        super.onNetError(e);
        ToastUtils.show(e.resultMessage);
    }

    /**
     * Linear search that returns the first photo with a matching id, or null when none matches.
     */
    JPhotosBean.Photo idFindPhoto(int id){
        for (JPhotosBean.Photo photo:mArrs){
            if(photo.id == id){
                return photo;
            }
        }
        return null;
    }

    private void parseAvatarJson(String resultString) {
        try {
            JSONObject json = new JSONObject(resultString);
            String message = json.optString("message");
            // The server message is shown whether or not the status is 1. Only status 1 updates
            // the stored user and the image.
            if (json.optInt("status") == 1) {
                String avatar = json.optString("avatar");
                UserBean userBean = MyApplication.getUser_2();
                userBean.avatar = avatar;
                String jsonString = GsonUtils.gson().toJson(userBean);
                // Persists the changed user as JSON under "userbean", so the new avatar is kept in
                // stored preferences.
                sharedPreUtil.put("userbean", jsonString);

                ImageView imageView = findCurrentImageView(viewPager.getCurrentItem());
                if (imageView != null) {
                    // Skips the memory cache so the new avatar is loaded even if an older image
                    // with the same address is cached.
                    ImageLoaderUtils.skipMemoryCacheLoad(avatar, imageView);
                }
                ToastUtils.show(message);
            } else {
                ToastUtils.show(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public SimplePopwindow initPopwindow() {
        SimplePopwindow.Listener itemClickListener;
        // Item positions set the click routing below. A type other than the two known ones gets no
        // popup, and the method returns null.
        switch (mType) {
            case TYPE_AVATAR:
                // Positions: 0 camera, 1 gallery, 2 save, 3 cancel. Cancel has no case, so it only
                // hides the popup.
                SimplePopwindow.Item[] arrItem = {SimplePopwindow.Item.build(this).setTitle(MyApplication.getStringResid(R.string.pop_item_camera)), SimplePopwindow.Item.build(this).setTitle(MyApplication.getStringResid(R.string.pop_item_photo)), SimplePopwindow.Item.build(this).setTitle(MyApplication.getStringResid(R.string.pop_item_save_photo)), SimplePopwindow.Item.build(this).setTitle(MyApplication.getStringResid(R.string.btn_cancel)).setTopSp(10),};
                itemClickListener = new SimplePopwindow.Listener() {

                    @Override
                    public void onItemClick(SimplePopwindow.Item item) {
                        hidePopwindow();
                        switch (item.getPostion()) {
                            case 0:
                                openCamera();
                                break;
                            case 1:
                                openPhoto(1);
                                break;
                            case 2:
                                saveCurrentBitmap();
                                break;
                        }
                    }

                    @Override
                    public void onInitItem(SimplePopwindow.Item item) {

                    }
                };
                return SimplePopwindow.build(this, mContentView).addItem(arrItem, itemClickListener);
            case TYPE_CLASS_ALBUM:
                // Positions: 0 like, 1 save to device, 2 delete, 3 cancel. onViewClicked hides
                // items 0 and 2 by these indexes.
                SimplePopwindow.Item[] arrItem2 = {
                        SimplePopwindow.Item.build(this).setTitle(MyApplication.getStringResid(R.string.pop_item_likes)),
                        SimplePopwindow.Item.build(this).setTitle(MyApplication.getStringResid(R.string.pop_item_download_local)),
                        SimplePopwindow.Item.build(this).setTitle(MyApplication.getStringResid(R.string.tv_delete)),
                        SimplePopwindow.Item.build(this).setTitle(MyApplication.getStringResid(R.string.btn_cancel)).setTopSp(10),};

                itemClickListener = new SimplePopwindow.Listener() {

                    @Override
                    public void onItemClick(SimplePopwindow.Item item) {
                        hidePopwindow();
                        switch (item.getPostion()) {
                            case 0:
                                sendPhotoLikeOrDelete(CODE_PHOTO_ZAN);
                                break;
                            case 1:
                                saveCurrentBitmap();
                                break;
                            case 2:
                                sendPhotoLikeOrDelete(CODE_PHOTO_DELETE);
                                break;
                        }
                    }

                    @Override
                    public void onInitItem(SimplePopwindow.Item item) {

                    }
                };
                return SimplePopwindow.build(this, mContentView).addItem(arrItem2, itemClickListener);
        }
        return null;
    }

    @Override
    public void photoCancel() {

    }

    @Override
    public void photoSuccess(TResult result) {
        // A picked photo is used only in avatar mode. In album mode the result is ignored.
        if (mType == TYPE_AVATAR) {
            uploadAvatar(result);
        }
    }

    @Override
    public void photoFail(TResult result, String msg) {
        ToastUtils.show(getString(R.string.hint_select_photo_error));
    }

    /**
     * Shows a "saving" toast first. The error toast appears only when no current image view is
     * found or saveBitmap throws, because success returns before it.
     */
    void saveCurrentBitmap() {
        //保存当前显示相片
        ToastUtils.show(getString(R.string.hint_save_photo_in));
        ImageView imageView = findCurrentImageView(viewPager.getCurrentItem());
        if (imageView != null) {
            Drawable dwabble = imageView.getDrawable();
            Bitmap bitmap = ((BitmapDrawable) dwabble).getBitmap();
            try {
                saveBitmap(bitmap);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ToastUtils.show(getString(R.string.hint_save_photo_error));

    }

    void saveBitmap(Bitmap bitmap) throws Exception {
        // Names the file after the current time in milliseconds, giving a different name for each
        // save made in a different millisecond.
        String photoFileName = System.currentTimeMillis() + ".jpg";
        // Saves under DCIM/<app name> on external storage and creates the folder if needed.
        File floder = new File(Environment.getExternalStorageDirectory(), "DCIM/" + getString(R.string.app_name));
        if (!floder.exists()) {
            floder.mkdirs();
        }
        File photoFile = new File(floder, photoFileName);

        FileOutputStream outputStream = new FileOutputStream(photoFile);
        // JPEG at quality 100, the highest setting for Bitmap.compress.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        outputStream.flush();
        outputStream.close();
        // Asks the media scanner to index the new file so gallery apps can list it. The success
        // toast ends with the file path.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(photoFile)));
        ToastUtils.show(getString(R.string.hint_save_photo_success) + photoFile);
    }

    ImageView findCurrentImageView(int currentItem) {
        // Depends on the adapter tagging each page's view with its Integer position. Pages that
        // are not attached give null.
        View view = viewPager.findViewWithTag(currentItem);
        if (view != null) {
            return (ImageView) view.findViewById(R.id.img_touch);
        }
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_detail;
    }

    @Override
    public void finish() {
        // Every exit in album mode returns the list, including back and the close after a delete.
        if(mType == TYPE_CLASS_ALBUM){
            Intent intent = new Intent();
            intent.putExtra("images",mArrs);
            setResult(ACTIVITY_RESULT_ALBUM,intent);
        }
        super.finish();
    }
}
