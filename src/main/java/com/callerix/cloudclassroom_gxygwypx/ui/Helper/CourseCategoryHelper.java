/*
 * Builds a two-pane course category picker: a vertical list of category groups on the left and a
 * two-column grid on the right showing the categories of the chosen group, with sub-categories
 * placed under a section header. build() must run first, because it creates both adapters and
 * registers the left click listener that the rest of the class relies on. Category JSON comes
 * either as a string passed to initView or from a network request whose result goes to mCallback,
 * and onNetSuccess feeds a result string into initData. initData parses the JSON, fills the left
 * list and invokes the click listener for position 0, which flattens that group into the grid
 * through getData. The last clicked group is kept in indexLeft, while the left highlight is
 * tracked separately in LeftAdapter.checkIndex.
 */
package com.callerix.cloudclassroom_gxygwypx.ui.Helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.JCategoryBean;
import com.callerix.cloudclassroom_gxygwypx.bean.MySectionCategoryBean;
import com.callerix.cloudclassroom_gxygwypx.util.DensityUtil;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtils;
import com.callerix.cloudclassroom_gxygwypx.util.StringUtils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.IComponentInit;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.INetResult;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetResultBean;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetXutils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.RequestParamsFactory;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class CourseCategoryHelper implements INetResult {

    /**
     * Request code 4097 tags the category request and is also folded into the cache name built in
     * requestCategories, giving "4097_category.json".
     */
    private final int REQUEST_CODE_CATEGORY = 4096 + 1;
    private final IComponentInit mCallback;
    private CategoryAdapter categoryAdapter;
    /**
     * Position of the last group passed to the click listener; refreshLeftAdapter does not update
     * it.
     */
    private int indexLeft = 0;
    private LeftAdapter leftAdapter;
    private Context mContext;
    /**
     * Holds the JSON text after every "$" has been turned into a newline, so getJson returns the
     * text that was actually parsed.
     */
    private String categoryJson;
    private JCategoryBean jsonCategoryBean;

    public CourseCategoryHelper(Context context, IComponentInit callback) {
        mContext = context;
        mCallback = callback;
    }

    RecyclerView recyclerViewLeft;
    RecyclerView recyclerView;

    public View build() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_course_category, null);
        recyclerViewLeft = (RecyclerView) view.findViewById(R.id.recyclerViewLeft);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        recyclerViewLeft.setBackgroundColor(MyApplication.getColorResid(R.color.colorBg));
        recyclerViewLeft.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerViewLeft.setHasFixedSize(true);
        recyclerViewLeft.addItemDecoration(new Y_DividerItemDecoration(mContext) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                return new Y_DividerBuilder()
                        .setBottomSideLine(true, MyApplication.getColorResid(R.color.colorGreyWhite), 0.5f, 0, 0)
                        .create();
            }
        });
        // Starts with no data, so the left list stays empty until initData supplies groups.
        leftAdapter = new LeftAdapter(null);
        recyclerViewLeft.setAdapter(leftAdapter);


        // Child rows inflate item_category_child and section headers inflate item_category_parent.
        categoryAdapter = new CategoryAdapter(R.layout.item_category_child, R.layout.item_category_parent, null);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        recyclerView.setAdapter(categoryAdapter);

        //监听点击
        leftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Both real taps, routed through LeftAdapter's own click handler, and the
                // simulated tap from initData arrive here. The listener must be set before any
                // rows are created, because LeftAdapter.onCreateViewHolder only attaches a click
                // handler when a listener already exists.
                indexLeft = position;
                showGroup(position);
            }
        });
        return view;
    }


    public void showGroup(int position) {
        // Drops the grid's current child views before the adapter is given the new group's rows.
        recyclerView.removeAllViews();
        categoryAdapter.setNewData(getData(position));
    }

    /**
     * Flattens one group into section rows. A category without sub-categories becomes a single
     * plain item, while one with sub-categories becomes a header followed by one item per
     * sub-category, so its own name appears only as the header. For example, A with no children
     * and B with children b1 and b2 give [item A, header B, item b1, item b2]. An empty list is
     * returned when getItem yields null or the group has no categories.
     */
    public List<MySectionCategoryBean> getData(int position) {
        JCategoryBean.CategoryGroupBean left = leftAdapter.getItem(position);

        List<MySectionCategoryBean> data = new ArrayList<>();
        if (left == null)
            return data;
        if (left.category == null || left.category.size() < 1)
            return data;

        for (JCategoryBean.CategoryGroupBean.CategoryBean bean : left.category) {
            if (bean.category == null || bean.category.size() < 1) {
                data.add(new MySectionCategoryBean(bean));
                continue;
            }
            data.add(new MySectionCategoryBean(true, bean));
            for (JCategoryBean.CategoryGroupBean.CategoryBean item : bean.category) {
                data.add(new MySectionCategoryBean(item));
            }
        }
        return data;
    }

    /**
     * Moves only the left highlight; it neither changes indexLeft nor reloads the grid.
     */
    public void refreshLeftAdapter(int index) {
        leftAdapter.setCheckIndex(index);
    }

    /**
     * A non-null string is parsed at once; with null the views stay empty until a network result
     * reaches initData.
     */
    public void initView(@Nullable String categoryJson) {
        if (null != categoryJson) {
            // 本地分类数据
            initData(categoryJson);
        } else {
            // 网络获取分类
            requestCategories();
        }
    }

    /**
     * 请求分类数据
     */
    public void requestCategories() {
        RequestParams params = RequestParamsFactory.getCategory(StringUtils.getInterfaceUrl().category, "" + REQUEST_CODE_CATEGORY + "_category.json");
        NetXutils.instance().post(REQUEST_CODE_CATEGORY, params, mCallback);
    }

    void initData(String json) {
        // Requires build() to have run already, since leftAdapter is used here. After the groups
        // are loaded, the listener call below sets indexLeft to 0 and fills the grid with the
        // first group, but it leaves checkIndex unchanged.
        categoryJson = json.replace("$", "\n");
        jsonCategoryBean = GsonUtils.gson().fromJson(categoryJson, JCategoryBean.class);
        leftAdapter.setNewData(jsonCategoryBean.category_group);
        leftAdapter.getOnItemClickListener().onItemClick(leftAdapter, null, 0);
    }

    public CategoryAdapter getContentAdapter() {
        return categoryAdapter;
    }

    public int getLeftAdapterIndex() {
        return indexLeft;
    }

    /**
     * Clears only the context reference; the adapters, views and parsed data are kept.
     */
    public void release() {
        mContext = null;
    }

    @Override
    public void onNetSuccess(NetResultBean.Result resultBean) {
        initData(resultBean.resultString);
    }

    @Override
    public void onNetError(NetResultBean.ResultError reslutError) {
    }

    public String getJson() {
        return categoryJson;
    }

    public JCategoryBean getJCategoryBean() {
        return jsonCategoryBean;
    }


    public class CategoryAdapter extends BaseSectionQuickAdapter<MySectionCategoryBean, BaseViewHolder> {

        public CategoryAdapter(int layoutResId, int sectionHeadResId, List<MySectionCategoryBean> data) {
            super(layoutResId, sectionHeadResId, data);
        }

        @Override
        protected void convertHead(BaseViewHolder helper, MySectionCategoryBean item) {
            // Header rows show the header text with a right-pointing icon after it, spaced 1px
            // from the text.
            helper.setText(R.id.tv_category, item.header);
            TextView tvCategory = (TextView) helper.getView(R.id.tv_category);
            Drawable rightDrawable = MyApplication.getContext().getResources().getDrawable(R.mipmap.iv_point_right);
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());//必须设置图片大小，否则不显示
            tvCategory.setCompoundDrawables(null, null, rightDrawable, null);
            tvCategory.setCompoundDrawablePadding(1);
        }

        @Override
        protected void convert(BaseViewHolder holder, MySectionCategoryBean item) {
            // Child rows take their name from item.t, the category bean the section item wraps.
            holder.setText(R.id.tv_category, item.t.category_name);
        }


    }

    /**
     * Creates its rows in code rather than inflating a layout. Each row is a single-line, centred
     * TextView 50dp tall, with 16dp text truncated at the end.
     */
    public class LeftAdapter extends BaseQuickAdapter<JCategoryBean.CategoryGroupBean, BaseViewHolder> {

        /**
         * Adapter position drawn as selected; its default of 0 highlights the first row until a
         * tap or setCheckIndex changes it.
         */
        int checkIndex;

        public LeftAdapter(@Nullable List<JCategoryBean.CategoryGroupBean> data) {
            super(data);
        }

        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final TextView itemView = new TextView(parent.getContext());
            itemView.setSingleLine();
            itemView.setEllipsize(TextUtils.TruncateAt.END);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(50)));
            itemView.setGravity(Gravity.CENTER);
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            final BaseViewHolder baseViewHolder = createBaseViewHolder(itemView);

            if (this.getOnItemClickListener() != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (LeftAdapter.this.getOnItemClickListener() != null) {
                            // The selection is recorded before the outer listener runs, and it is
                            // passed a null adapter. notifyDataSetChanged then rebinds every row
                            // so the previously selected row loses its highlight.
                            LeftAdapter.this.checkIndex = baseViewHolder.getAdapterPosition();
                            LeftAdapter.this.getOnItemClickListener().onItemClick(null, baseViewHolder.itemView, baseViewHolder.getAdapterPosition());
                            LeftAdapter.this.notifyDataSetChanged();
                        }
                    }
                });
            }
            return baseViewHolder;
        }

        protected void convert(BaseViewHolder helper, JCategoryBean.CategoryGroupBean item) {
            TextView itemView = (TextView) helper.itemView;
            // Recycled rows may still carry an earlier highlight, so unselected rows are reset
            // explicitly to a transparent background and grey text.
            if (checkIndex == helper.getAdapterPosition()) {
                itemView.setBackgroundResource(R.drawable.select_category);
                itemView.setTextColor(MyApplication.getColorResid(R.color.colorDarkGrey));
            } else {
                itemView.setBackgroundColor(0);
                itemView.setTextColor(MyApplication.getColorResid(R.color.colorGrey));
            }
            itemView.setText(item.group_name);
        }

        public void setCheckIndex(int index) {
            checkIndex = index;
            notifyDataSetChanged();
        }
    }
}
