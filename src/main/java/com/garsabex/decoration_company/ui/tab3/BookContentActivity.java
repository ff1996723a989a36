/*
 * Displays one chapter of a book and lets the reader step to the previous or next chapter. The
 * chapter passed in the intent supplies the book id and the first chapter id. showDetails asks the
 * server for that chapter, fills the chapter line, header and body, and stores the neighbouring
 * chapter ids the response carries. The two nav buttons then call showDetails again with those
 * stored ids, so bookId stays fixed while only the chapter id changes.
 */
package com.garsabex.decoration_company.ui.tab3;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.BookChapterEntity;
import com.garsabex.decoration_company.entity.ChapterEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;

import org.apache.commons.lang3.StringUtils;

public class BookContentActivity extends CrosheBaseActivity {
    private TextView tv_chapter, tv_chapter_content;
    private TextView tv_last_chapter, tv_next_chapter;

    public static final String EXTRA_CHAPTER_DATA = "chapter";
    private BookChapterEntity chapterEntity;//接收的参数

    private int bookId;
    private String currentChapterId;//要显示的ChaptersId
    /**
     * Set from each successful response, like downChapterId below; both are null until the first
     * one arrives.
     */
    private String upChapterId;//上一章id
    private String downChapterId;//下一章id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_content);
        // Expected to be the Serializable chapter entity that the book detail list puts in when a
        // chapter row is tapped.
        chapterEntity = (BookChapterEntity) getIntent().getSerializableExtra(EXTRA_CHAPTER_DATA);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_chapter = getView(R.id.tv_chapter);
        tv_chapter_content = getView(R.id.tv_chapter_content);
        tv_last_chapter = getView(R.id.tv_last_chapter);
        tv_next_chapter = getView(R.id.tv_next_chapter);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "", false);
        // Without the extra, bookId stays 0 and the chapter id stays null, yet the request below
        // is still sent with those values.
        if (chapterEntity != null) {
            bookId = chapterEntity.getBookId();
            currentChapterId = chapterEntity.getChapterId();
        }
        showDetails(currentChapterId);
    }

    private void initListener() {
        tv_last_chapter.setOnClickListener(this);
        tv_next_chapter.setOnClickListener(this);
    }

    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // 上一章
            case R.id.tv_last_chapter:
                showDetails(upChapterId);
                break;
            // 下一章
            case R.id.tv_next_chapter:
                showDetails(downChapterId);
                break;
        }

    }

    /**
     * On a failed call or a null response nothing is touched, so the previous chapter's text,
     * header and neighbour ids all stay as they were.
     */
    private void showDetails(String chapterId) {
        RequestServer.showChapterBookDetails(bookId, chapterId, new SimpleHttpCallBack<ChapterEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String serverMsg, ChapterEntity response) {
                super.onCallBackEntity(isSuccess, serverMsg, response);
                if (isSuccess && response != null) {
                    tv_chapter.setText(response.getChapterNumber() + "\t\t\t" + response.getChapterTitle());
                    HeadUntils.setHeadAndBack(BookContentActivity.this, response.getChaptersStr() + "\t\t" + response.getChapterTitle(), false);
                    tv_chapter_content.setText(response.getChapterContent());
                    upChapterId = response.getUpChapterId();
                    downChapterId = response.getDownChapterId();
                    // StringUtils.isEmpty treats null and "" alike, so after a response a button
                    // is hidden on the first or last chapter, and a visible button holds an id
                    // taken from the latest response.
                    tv_last_chapter.setVisibility(StringUtils.isEmpty(upChapterId) ? View.GONE : View.VISIBLE);
                    tv_next_chapter.setVisibility(StringUtils.isEmpty(downChapterId) ? View.GONE : View.VISIBLE);
                }
            }
        });
    }
}
