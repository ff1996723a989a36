/*
 * Shows a book's detail header above a paged list of its chapters, blocks reading until the book
 * is bought, and opens the payment screen. showDetails loads the book into bookEntity and asks the
 * list to redraw. The list pulls chapter pages through getData and draws one fixed top row from
 * bookEntity plus one row per chapter. The purchase state in bookEntity drives both the bottom buy
 * bar set from the header and the check on each chapter click. When the event string "success11"
 * is posted, the details are fetched again so both gates follow the new state.
 */
package com.garsabex.decoration_company.ui.tab3;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.croshe.android.base.views.list.CrosheViewTypeEnum;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.BookChapterEntity;
import com.garsabex.decoration_company.entity.BookEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.TagUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class BookDetailActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<BookChapterEntity> {
    private CrosheSwipeRefreshRecyclerView<BookChapterEntity> recyclerView;
    private LinearLayout ll_bottom;
    private Button btn_load;

    public static final String EXTRA_BOOK_ID = "book_id";
    private int bookId;
    private BookEntity bookEntity;

    private String bookTitle;
    private int bookScore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_detail);
        bookId = getIntent().getIntExtra(EXTRA_BOOK_ID, 0);
        // Turns on the base class's isEvent flag; the @Subscribe handler onEvent at the end relies
        // on events reaching this activity.
        isEvent = true;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
        ll_bottom = getView(R.id.ll_bottom);
        btn_load = getView(R.id.btn_load);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "图书详情", false);
        showDetails();
    }

    /**
     * A successful response with no body still replaces bookEntity with null, while bookTitle and
     * bookScore keep their earlier values; a failed call changes nothing.
     */
    private void showDetails() {
        RequestServer.showChapterDirectory(bookId, new SimpleHttpCallBack<BookEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String serverMsg, BookEntity response) {
                super.onCallBackEntity(isSuccess, serverMsg, response);
                if (isSuccess) {
                    if (response != null) {
                        bookTitle = response.getBookTitle();
                        bookScore = response.getNeedScore();
                        //更新购买按钮的价格
                        btn_load.setText("支付购买(" + bookScore + "大城币)");
                    }
                    bookEntity = response;
                    // Redraws the rows so the fixed header picks up the new bookEntity and its
                    // purchase state.
                    recyclerView.notifyDataChanged();
                }
            }
        });
    }

    private void initListener() {
        // Reserves one fixed row at the top of the list, which reaches getItemViewLayout and
        // onRenderView with the FinalTopView view type.
        recyclerView.setTopFinalCount(1);
        recyclerView.setOnCrosheRecyclerDataListener(this);
        btn_load.setOnClickListener(this);
    }

    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_load:
                // Passes what the payment screen needs: the book title and id, the price taken
                // from needScore, and the fixed pay type 11.
                getActivity(PaydcxjScoreActivity.class)
                        .putExtra("pay_title", bookTitle)
                        .putExtra("pay_id", bookId)
                        .putExtra("pay_score", bookScore)
                        .putExtra("pay_type", 11)
                        .startActivity();
                break;
        }
    }

    /**
     * The response is handed to the list as-is for the requested page, also when the call failed.
     */
    public void getData(final int page, final PageDataCallBack<BookChapterEntity> callBack) {
        RequestServer.showBookChapter(page, bookId, new SimpleHttpCallBack<List<BookChapterEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String serverMsg, List<BookChapterEntity> response) {
                super.onCallBackEntity(isSuccess, serverMsg, response);
                callBack.loadData(page, response);
            }
        });
    }

    public int getItemViewLayout(BookChapterEntity companyEntity, int position, int viewType) {
        if (viewType == CrosheViewTypeEnum.FinalTopView.ordinal()) {
            return R.layout.item_book_details_top;
        }
        return R.layout.item_book_chapter;
    }

    public void onRenderView(final BookChapterEntity obj, int position, int viewType, CrosheViewHolder holder) {
        if (viewType == CrosheViewTypeEnum.FinalTopView.ordinal()) {
            // Until showDetails returns, bookEntity is null and the header row is left unfilled.
            if (bookEntity != null) {
                holder.displayImage(R.id.img_cover, bookEntity.getBookImageUrl(), R.mipmap.logo);
                holder.setTextView(R.id.tv_book_title, bookEntity.getBookTitle());
                holder.setTextView(R.id.tv_author, bookEntity.getAuthor());
                holder.setTextView(R.id.tv_read_count, bookEntity.getReading() + "人阅读");
                holder.setTextView(R.id.tv_describe, bookEntity.getBookDetails());
                // Counts the chapters currently loaded into the list, so the number grows as more
                // pages arrive.
                holder.setTextView(R.id.tv_all_chapters, "共" + recyclerView.getData().size() + "章");
                holder.setTextView(R.id.tv_time, bookEntity.getBookDateTime());

                TextView feiyongView = (TextView) holder.getView(R.id.tv_feiyong);
                feiyongView.setText(bookEntity.getBookFreeStr());
                // Only the exact label "收费" counts as charged; any other label is drawn in green
                // with the free background and hides the buy bar.
                if (bookEntity.getBookFreeStr().equals("收费")) {
                    feiyongView.setTextColor(getResourceColor(R.color.logout));
                    feiyongView.setBackground(getResources().getDrawable(R.drawable.shoufei_bg));
                    //收费图标 && 未购买
                    if (bookEntity.getIsPay() == 0) {
                        // An isPay of 0 means the book is not bought, so the buy bar shows; any
                        // other value hides it.
                        ll_bottom.setVisibility(View.VISIBLE);
                    } else {
                        ll_bottom.setVisibility(View.GONE);
                    }
                } else {
                    feiyongView.setTextColor(Color.parseColor("#25B989"));
                    feiyongView.setBackground(getResources().getDrawable(R.drawable.mianfei_bg));
                    ll_bottom.setVisibility(View.GONE);
                }

                LinearLayout labelsView = (LinearLayout) holder.getView(R.id.ll_labels);
                TagUtils.getInstance(context).showCompanyLibraryLabels(labelsView, bookEntity.getLabel());
            }
        } else {
            holder.setTextView(R.id.tv_chapter_number, obj.getChapterNumber());
            holder.setTextView(R.id.tv_chapter_name, obj.getChapterTitle());
            // Uses the same charge check as the header, so a chapter opens only for a free book or
            // one already bought.
            holder.onClick(R.id.ll_chapter, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //收费 && 未购买,则不可查看
                    if (bookEntity.getBookFreeStr().equals("收费") && bookEntity.getIsPay() == 0) {
                        alert("本书需要购买后，才能阅读，请先购买本书籍。");
                        return;
                    }
                    // The chapter entity is sent whole, and BookContentActivity reads its book id
                    // and chapter id from it.
                    getActivity(BookContentActivity.class)
                            .putExtra(BookContentActivity.EXTRA_CHAPTER_DATA, obj)
                            .startActivity();
                }
            });
        }
    }

    @Subscribe
    public void onEvent(String event) {
        // Reloads the details only for this exact event string; other strings are ignored.
        if ("success11".equals(event)) {
            showDetails();
        }
    }
}
