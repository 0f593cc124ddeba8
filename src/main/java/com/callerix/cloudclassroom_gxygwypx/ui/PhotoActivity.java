/*
 * Shows one box's photo album as a four-column grid, pages it from the server, and uploads
 * pictures taken with the camera or picked from the gallery. initViewData reads the box, class and
 * title from the launching intent, sets up the refresh layout and grid, then requests the first
 * page. List and upload requests both report to onNetSuccess and onNetError, which tell them apart
 * by request code. mArrs is the list the adapter shows, kept sorted newest id first. Its first and
 * last ids anchor refresh and load-more requests.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.adapter.PhotoAdapter;
import com.callerix.cloudclassroom_gxygwypx.bean.ClazzBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JBoxBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JPhotosBean;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtils;
import com.callerix.cloudclassroom_gxygwypx.util.ToastUtils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetResultBean;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetXutils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.RequestParamsFactory;
import com.callerix.cloudclassroom_gxygwypx.view.SimplePopwindow;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

public class PhotoActivity extends BasePhotoActivity {
    /**
     * Read from the "classbean" extra; its id goes into both the list and the upload requests.
     */
    public ClazzBean clazzBean;
    /**
     * 全部照片列表
     */
    private static final int CODE_PHOTO_LIST = 0;
    /**
     * 上传照片
     */
    private static final int CODE_PHOTO_UPLOAD = 1;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.eas_refresh)
    RefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;


    /**
     * Read from the "box" extra; supplies the list URL and the box id for both requests.
     */
    private JBoxBean.BoxBean boxBean;

    /**
     * Adapter over mArrs; each change to mArrs is pushed through setNewData, and mArrs is also
     * handed to the detail screen on item click.
     */
    private PhotoAdapter photoAdapter;
    /**
     * 结果展示的列表
     */
    ArrayList<JPhotosBean.Photo> mArrs = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo;
    }

    @Override
    public void initViewData() {
        // initView must run first, because the list request below dereferences boxBean and
        // clazzBean, which it reads from the intent.
        initView();
        initRecyclerView();
        requestRefreshPhotoList();
    }

    @Override
    public SimplePopwindow initPopwindow() {
        SimplePopwindow.Item[] items = new SimplePopwindow.Item[]{
                SimplePopwindow.Item.build(this).setTitle(MyApplication.getStringResid(R.string.pop_item_camera)),
                SimplePopwindow.Item.build(this).setTitle(MyApplication.getStringResid(R.string.pop_item_photo)),
                SimplePopwindow.Item.build(this).setTitle(MyApplication.getStringResid(R.string.btn_cancel)).setTopSp(10),
        };
        // Item positions follow the array order: 0 opens the camera and 1 opens the gallery with a
        // limit of 9. Position 2 (cancel) matches no case, so that click only hides the popup.
        return SimplePopwindow.build(this, mContentView).setCancelable(true).addItem(items, new SimplePopwindow.Listener() {

            @Override
            public void onInitItem(SimplePopwindow.Item item) {
            }

            @Override
            public void onItemClick(SimplePopwindow.Item item) {
                hidePopwindow();
                switch (item.getPostion()) {
                    case 0:
                        openCamera();
                        break;
                    case 1:
                        openPhoto(9);
                        break;
                }
            }
        });
    }

    @Override
    public void photoSuccess(TResult result) {
        for (TImage tImage : result.getImages()) {
        }
        // Each successful pick or capture is uploaded at once.
        uploadPhotos(result);
    }

    @Override
    public void photoCancel() {

    }

    @Override
    public void photoFail(TResult result, String msg) {

    }

    private void uploadPhotos(TResult result) {
        ArrayList<TImage> arrs = result.getImages();
        Map<String, File> files = new HashMap<>();
        if (null != arrs) {
            // At most nine images are sent, keyed image1, image2 and so on; three picked images
            // give image1 to image3, and a tenth would be dropped.
            for (int i = 0; i < arrs.size() && i < 9; i++) {
                TImage tImage = arrs.get(i);
                // The compressed file is preferred; the original path is used only when no
                // compressed path was produced.
                String path = TextUtils.isEmpty(tImage.getCompressPath()) ? tImage.getOriginalPath() : tImage.getCompressPath();
                files.put("image" + (i + 1), new File(path));
            }
        }
        NetXutils.instance().post(CODE_PHOTO_UPLOAD, RequestParamsFactory.uploadPhoto(interfacesBean.toolbox_album_upload, clazzBean.id, boxBean.id, files), this);
    }

    void initView() {
        boxBean = (JBoxBean.BoxBean) getIntent().getSerializableExtra("box");
        clazzBean = (ClazzBean) getIntent().getSerializableExtra("classbean");
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.iv_main_more);
        tvTitleBar.setText(getIntent().getStringExtra("moduleName"));
    }

    void initRecyclerView() {
        // Load-more stays enabled even when the first page does not fill the screen, and content
        // is blocked while either request runs.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestRefreshPhotoList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestMorePhotoList();
            }
        });

        GridLayoutManager manager = new GridLayoutManager(this, 4);
        photoAdapter = new PhotoAdapter(mArrs);
        photoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail screen is started with request code 256, which onActivityResult
                // matches as 0x100.
                startActivityForResult(PhotoDetailActivity.getActivityStartIntent(PhotoActivity.this, getIntent().getStringExtra("moduleName"), mArrs, position, 1), 256);
            }
        });
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(photoAdapter);
        recyclerView.addItemDecoration(new Y_DividerItemDecoration(this) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                // Every item gets the same dividers, 2 on the left and right and 4 at the bottom,
                // so spacing does not depend on position.
                Y_DividerBuilder builder = new Y_DividerBuilder()
                        .setRightSideLine(true, 0, 2, 0f, 0f)
                        .setLeftSideLine(true, 0, 2, 0f, 0f)
                        .setBottomSideLine(true, 0, 4, 0f, 0f);
                return builder.create();
            }
        });
    }


    /**
     * 刷新数据
     */
    void requestRefreshPhotoList() {
        requestPhotoList(2);
    }

    /**
     * 加载更多
     */
    void requestMorePhotoList() {
        requestPhotoList(1);
    }

    /**
     * @param refreshType 1：加载更多；2：刷新；
     */
    void requestPhotoList(int refreshType) {
        // With mArrs holding ids 9, 7, 3: load more (1) sends lastId "3", the last entry, and
        // refresh (2) sends "9", the first. With an empty list, both send an empty lastId.
        String lastId = "";
        if (refreshType == 1) {
            if (mArrs.size() > 0) {
                lastId = mArrs.get(mArrs.size() - 1).id + "";
            }
        } else {
            if (mArrs.size() > 0) {
                lastId = mArrs.get(0).id + "";
            }
        }
        String saveName = "";
        // A save name of the form classId_boxId_photolist.json is passed only when there is no
        // anchor id, that is, when mArrs is empty; otherwise it stays empty.
        if (TextUtils.isEmpty(lastId)) {
            saveName = clazzBean.id + "_" + boxBean.id + "_photolist.json";
        }
        NetXutils.instance().post(CODE_PHOTO_LIST, RequestParamsFactory.getPhotoList(boxBean.tool_url, clazzBean.id, boxBean.id, refreshType, lastId, saveName), this);
    }

    @OnClick({R.id.iv_right, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right:
                showPopwindow();
                break;
        }
    }

    @Override
    public void onNetSuccess(NetResultBean.Result result) {
        super.onNetSuccess(result);
        switch (result.requestCode) {
            case CODE_PHOTO_LIST:
                // Both finish calls run whichever gesture started the request, since the response
                // carries only the request code, not the refresh type.
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(true);
                JPhotosBean photosBean = GsonUtils.gson().fromJson(result.resultString, JPhotosBean.class);
                // Entries equal to incoming photos are removed before the new ones are appended,
                // so a refetched photo replaces its old copy instead of appearing twice.
                mArrs.removeAll(photosBean.photo);
                mArrs.addAll(photosBean.photo);
                Collections.sort(mArrs, new Comparator<JPhotosBean.Photo>() {
                    @Override
                    public int compare(JPhotosBean.Photo o1, JPhotosBean.Photo o2) {
                        // Descending by id: for ids 5 and 9, compare(5, 9) returns 4, so 9 is
                        // placed first.
                        return o2.id - o1.id;
                    }
                });
                photoAdapter.setNewData(mArrs);
                break;
            case CODE_PHOTO_UPLOAD:
                ToastUtils.show(getString(R.string.hint_upload_success));
                requestRefreshPhotoList();
                break;
        }
    }

    @Override
    public void onNetError(NetResultBean.ResultError requestError) {
        super.onNetError(requestError);
        ToastUtils.show(requestError.resultMessage);
        switch (requestError.requestCode) {
            case CODE_PHOTO_LIST:
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                break;
            case CODE_PHOTO_UPLOAD:
                // A failed upload still refreshes the list, as the success path does.
                requestRefreshPhotoList();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only when both the request code and the result code are 0x100, the code used to
        // open the detail screen. The returned list then replaces mArrs wholesale and is given to
        // the adapter.
        if (requestCode == 0x100 && requestCode == resultCode) {
            mArrs = (ArrayList<JPhotosBean.Photo>) data.getSerializableExtra("images");
            photoAdapter.setNewData(mArrs);
        }
    }
}
