/*
 * Lists books page by page and lets the user narrow the list by search text, a charge filter, a
 * category and a set of labels. Three header buttons open popup views anchored at ll_screen_box,
 * and each popup is given the current value of its filter. onDefaultEvent listens for actions
 * whose names join a prefix with the same Constant.TION_TYPE_BOOK handed to those popups. Each
 * such event updates one filter field and reloads from page 1. getData sends all filters together
 * to RequestServer.showBoots, so they combine. Rows show the cover, title, author, description,
 * read count and a fee badge, and a tap opens BookDetailActivity.
 */
package com.garsabex.decoration_company.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.fragment.CrosheBaseFragment;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.DensityUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.BookEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab3.BookDetailActivity;
import com.garsabex.decoration_company.util.Constant;
import com.garsabex.decoration_company.view.ComprehensiveView;
import com.garsabex.decoration_company.view.LabelView;
import com.garsabex.decoration_company.view.TypeView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class BooksFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<BookEntity> {
    private CrosheSwipeRefreshRecyclerView<BookEntity> recyclerView;
    /**
     * Null until a tab2 event brings a search term.
     */
    private String searchResult;//搜索关键字
    private int isCharge = -1; //-1全部
    /**
     * 0 until the first type event, which then sets it to the typeId extra, or to -1 when that
     * extra is missing.
     */
    private int classifyId; //分类id
    /**
     * Changed in place and never reassigned, so the list object handed to LabelView always holds
     * the current labels.
     */
    private List<String> labelNameList = new ArrayList<>();//标签
    private LinearLayout ll_screen_box;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_books, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The isRegistered check avoids EventBus's error on a second registration of this
        // instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
        ll_screen_box = getView(R.id.ll_screen_box);
    }

    private void initData() {

    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
        findViewById(R.id.ll_comprehensive).setOnClickListener(this);
        findViewById(R.id.ll_type).setOnClickListener(this);
        findViewById(R.id.ll_label).setOnClickListener(this);//标签点击事件
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_comprehensive:
                CroshePopupMenu comprehensiveMenu = CroshePopupMenu.newInstance(context);
                // The popup receives the current isCharge value and the book type constant.
                comprehensiveMenu.addItem(new ComprehensiveView(context, comprehensiveMenu, isCharge, Constant.TION_TYPE_BOOK))
                        .showFromTop(ll_screen_box);
                break;
            case R.id.ll_type:
                final CroshePopupMenu menu = CroshePopupMenu.newInstance(context);
                // The popup receives 1, the current classifyId and the book type constant.
                TypeView typeView = new TypeView(context, menu, 1, classifyId, Constant.TION_TYPE_BOOK);
                // The popup is 30% of the screen height in pixels (a 2000px screen gives 600) and
                // matches the parent's width.
                menu.addItem(typeView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (DensityUtils.getHeightInPx() * 0.3)))
                        .showFromTop(ll_screen_box);
                break;
            case R.id.ll_label:
                CroshePopupMenu labelMenu = CroshePopupMenu.newInstance(context);
                // The popup receives 0 and the live labelNameList object itself.
                LabelView labelView = new LabelView(context, labelMenu, 0, labelNameList, Constant.TION_TYPE_BOOK);
                labelMenu.addItem(labelView).showFromTop(ll_screen_box);
                break;
        }
    }

    @Override
    public void getData(final int page, final PageDataCallBack<BookEntity> callBack) {
        // Every request carries all filters. Labels are joined with commas, so [a, b] becomes a,b,
        // and an empty list becomes an empty string.
        RequestServer.showBoots(page, searchResult, isCharge, classifyId, StringUtils.join(labelNameList, ","),
                new SimpleHttpCallBack<List<BookEntity>>() {

                    @Override
                    public void onCallBackEntity(boolean success, String message, List<BookEntity> obj) {
                        super.onCallBackEntity(success, message, obj);
                        // The result is passed to the list without checking success.
                        callBack.loadData(page, obj);
                    }
                });
    }

    @Override
    public int getItemViewLayout(BookEntity entity, int position, int viewType) {
        return R.layout.item_books;
    }

    @Override
    public void onRenderView(final BookEntity obj, int position, int viewType, CrosheViewHolder holder) {
        holder.displayImage(R.id.img_cover, obj.getBookImageUrl(), R.mipmap.logo);
        holder.setTextView(R.id.tv_title, obj.getBookTitle());
        holder.setTextView(R.id.tv_author, obj.getAuthor());
        holder.setTextView(R.id.tv_describe, obj.getBookDetails());
        // The read count is followed by 人阅读, so 12 shows as 12人阅读.
        holder.setTextView(R.id.tv_read_count, obj.getReading() + "人阅读");
        TextView tv_feiyong = (TextView) holder.getView(R.id.tv_feiyong);
        tv_feiyong.setText(obj.getBookFreeStr());
        // Only an exact match on 收费 picks the charged style; any other text gets the green free
        // style.
        if (obj.getBookFreeStr().equals("收费")){
            tv_feiyong.setTextColor(getResources().getColor(R.color.logout));
            tv_feiyong.setBackground(getResources().getDrawable(R.drawable.shoufei_bg));}else {
            tv_feiyong.setTextColor(Color.parseColor("#25B989"));
            tv_feiyong.setBackground(getResources().getDrawable(R.drawable.mianfei_bg));
        }

        holder.onClick(R.id.ll_book_detail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen keyed by book_id.
                getActivity(BookDetailActivity.class).putExtra("book_id", obj.getBookId()).startActivity();
            }
        });
    }

    /**
     * 监听搜索与筛选事件，刷新数据
     */
    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        // Each branch changes one filter, keeps the others, and reloads from page 1 so the old
        // pages are replaced.
        if ("tab2".equals(action)) {
            searchResult = intent.getStringExtra("searchResult");
            recyclerView.loadData(1);
        } else if (("comprehensive_" + Constant.TION_TYPE_BOOK).equals(action)) {
            // A missing free extra resets the filter to -1, the all value.
            isCharge = intent.getIntExtra("free", -1);
            recyclerView.loadData(1);
        } else if (("type_" + Constant.TION_TYPE_BOOK).equals(action)) {
            classifyId = intent.getIntExtra("typeId", -1);
            recyclerView.loadData(1);
        } else if (("library_" + Constant.TION_TYPE_BOOK).equals(action)) {
            // Clearing and then adding replaces the labels instead of piling them up, and keeps
            // the same list instance.
            labelNameList.clear();
            // The labelName extra must be present and be a List<String>; the cast is unchecked.
            labelNameList.addAll((List<String>) intent.getSerializableExtra("labelName"));
            recyclerView.loadData(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated.
        EventBus.getDefault().unregister(this);
    }
}
