/*
 * Lists books the user has bought, paged from RequestServer.buyBook and filtered by search words
 * from the default EventBus. onActivityCreated registers for events, finds the recycler view and
 * makes this fragment its data listener. The list then calls getData for each page and
 * onRenderView for each row. onEvent stores the words from messages addressed to tab position 1,
 * the book tab in LibraryMybuyFragment, and reloads from page 1. onDestroy unregisters.
 */
package com.garsabex.decoration_company.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.fragment.CrosheBaseFragment;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.BookEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab3.BookDetailActivity;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LibraryMybuyBookFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<BookEntity> {

    private CrosheSwipeRefreshRecyclerView<BookEntity> recyclerView;

    /**
     * Sent with every buyBook request. It is null until the first search event for this tab and ""
     * after an empty search.
     */
    private String searchResult;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_library_my_buy_book, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Checked so that a repeated onActivityCreated does not register the same subscriber
        // twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (CrosheSwipeRefreshRecyclerView) getView(R.id.recyclerView);
    }

    private void initData() {
    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }


    @Override
    public int getItemViewLayout(BookEntity simpleEntity, int position, int viewType) {
        return R.layout.item_books;
    }

    @Override
    public void getData(final int page, final PageDataCallBack<BookEntity> callBack) {
        // The search words go out with the page, so after onEvent calls loadData(1) the first page
        // comes back filtered.
        RequestServer.buyBook(page, searchResult, new SimpleHttpCallBack<List<BookEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, List<BookEntity> bookEntities) {
                super.onCallBackEntity(isSuccess, message, bookEntities);
                // Passes the requested page back with the rows so they are placed as that page.
                callBack.loadData(page, bookEntities);
            }
        });
    }

    @Override
    public void onRenderView(final BookEntity obj, int position, int viewType, CrosheViewHolder holder) {
        holder.displayImage(R.id.img_cover, obj.getBookImageUrl(), R.mipmap.logo);
        holder.setTextView(R.id.tv_title, obj.getBookTitle());
        holder.setTextView(R.id.tv_author, obj.getAuthor());
        holder.setTextView(R.id.tv_describe, obj.getBookDetails());
        // Purchase time is shown and read count hidden, since item_books has both fields and this
        // list uses only the purchase time.
        holder.setVisibility(R.id.tv_buy_time,View.VISIBLE);
        holder.setTextView(R.id.tv_buy_time, "购买时间：" + obj.getScoreDateTime());
        holder.setVisibility(R.id.tv_read_count,View.GONE);
        TextView tv_feiyong =  (TextView)holder.getView(R.id.tv_feiyong);
        tv_feiyong.setText(obj.getBookFreeStr());
        // The label text 收费 ("charged") selects the paid colour and background. Any other text
        // gets the free style.
        if(obj.getBookFreeStr().equals("收费")){
            tv_feiyong.setTextColor(getResources().getColor(R.color.logout));
            tv_feiyong.setBackground(getResources().getDrawable(R.drawable.shoufei_bg));
        }else{
            tv_feiyong.setTextColor(Color.parseColor("#25B989"));
            tv_feiyong.setBackground(getResources().getDrawable(R.drawable.mianfei_bg));
        }
        // Tapping the book area opens BookDetailActivity with the book's id under book_id.
        holder.onClick(R.id.ll_book_detail, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity(BookDetailActivity.class).putExtra("book_id",obj.getBookId()).startActivity();
            }
        });
    }
    @Subscribe
    public void onEvent(String string) {
        if (StringUtils.isNotEmpty(string)) {
            // "action_1_abc" splits into ["action", "1", "abc"]. "action_1_" gives an empty third
            // element, so searchResult becomes "". 1 is the book tab's position.
            String[] strings = string.split("_", 3);
            if (strings[0].equals("action") && strings[1].equals("1")) {
                if (strings.length > 2) {
                    searchResult = strings[2];
                } else {
                    searchResult = "";
                }
                recyclerView.loadData(1);
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onActivityCreated, so the destroyed fragment stops
        // receiving events.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
