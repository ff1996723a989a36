/*
 * Shows one article or news item with its comments in a single list. The first fixed top row
 * renders the article: title, vote counts, web content and current vote. The rows below are
 * comments, each with its nested replies. Automatic loading stays off until showData has fetched
 * the article, stored it with the share fields, and then enabled loading of comment page 1, so the
 * top row has its data. Tapping a comment or reply stores its id and name in commentId and
 * replyName, and sendComment sends them and resets them. Voting on the article fetches it again.
 * Likes on a comment are toggled in place through likeMap.
 */
package com.garsabex.decoration_company.ui.tab1.mystudy;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.ViewUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheRecyclerView;
import com.croshe.android.base.views.list.CrosheViewTypeEnum;
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.ArticleCommentEntity;
import com.garsabex.decoration_company.entity.ArticleEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.view.ShareView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 文章详情/新闻详情
 */
public class ArticleDetailActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<ArticleCommentEntity> {
    public static final String EXTRA_ARTICLE_ID = "article_code";
    /**
     * articleCode, read from this key as a String, is the identifier every request in this class
     * uses.
     */
    public static final String EXTRA_ARTICLE_CODE = "article_code";
    /**
     * 0 gives the article title in the header; any other value gives the news title.
     */
    public static final String EXTRA_TYPE = "type";

    private int articleId;//文章或新闻详情id
    private String articleCode;//文章或新闻详情id
    private int type;//文章详情或新闻详情
    private CrosheRecyclerView<ArticleCommentEntity> recyclerView;
    private ArticleEntity articleEntity;//文章或新闻详情
    private EditText et_content;//输入框
    private TextView tv_article_content;
    /**
     * The four share fields stay null until showData succeeds, so a share opened before that
     * passes nulls to ShareView.
     */
    private String shareTitle;//分享标题
    private String shareContetn;//分享内容
    private String shareId;//分享id
    private String shareImg;//分享图片
    private String url;
    /**
     * Maps a list position to the like state of the comment there: 0 not liked, 1 liked. Filled on
     * render and flipped after each successful like request.
     */
    private Map<Integer, Integer> likeMap = new HashMap<>();
    /**
     * Together with replyName, this is the reply target for sendComment; 0 and null mean a plain
     * top-level comment.
     */
    private int commentId;//回复的id
    private String replyName;//回复的名字
    private Drawable drawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        articleId = getIntent().getIntExtra(EXTRA_ARTICLE_ID, 0);
        articleCode = getIntent().getStringExtra(EXTRA_ARTICLE_CODE);
        type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        et_content = getView(R.id.et_content);
        recyclerView = getView(R.id.recyclerView);
        // One fixed row above the comments holds the article itself.
        recyclerView.setTopFinalCount(1);
        // Loading is held back until showData has the article; showData turns it back on.
        recyclerView.setAutoLoad(false);
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, type == 0 ? "文章详情" : "新闻详情", false);
        HeadUntils.setTextRight(this, "分享", false);

        showData();
    }

    private void initListener() {
        // The article vote buttons get this same listener later, in onRenderView.
        findViewById(R.id.tv_send).setOnClickListener(this);
        HeadUntils.ll_right.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_right://分享
                CroshePopupMenu menu = CroshePopupMenu.newInstance(context);
                menu.addItem(new ShareView(context, menu, 0, shareTitle, shareImg, shareContetn, shareId))
                        .showFromBottomMask();
                break;
            case R.id.tv_send://发送
                // With no logged-in user, sending opens login instead.
                if (AppUserInfo.getUser() == null) {
                    AppUserInfo.goLogin(context);
                } else {
                    sendComment();
                }
                break;
            case R.id.tv_article_zan://文章或新闻 点赞
                showLikeArticle(0);
                break;
            case R.id.tv_article_cai://文章或新闻 点踩
                showLikeArticle(1);
                break;
        }
    }

    /**
     * 发表评论
     */
    private void sendComment() {
        String content = et_content.getText().toString();
        // Sends the current reply target along with the text. On success the input, hint and reply
        // target are reset, the keyboard closes and the comments reload from page 1.
        RequestServer.articleComment(articleCode, commentId, replyName, content, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String msg, Object object) {
                super.onCallBack(isSuccess, msg, object);
                toast(msg);
                if (isSuccess) {
                    et_content.setText("");
                    et_content.setHint("我来说两句");
                    commentId = 0;
                    replyName = null;
                    ViewUtils.closeKeyboard(et_content);
                    recyclerView.loadData(1);
                }
            }
        });
    }

    /**
     * 文章点赞和点踩
     *
     * @param isAgree 0：赞同；1：反对
     */
    private void showLikeArticle(final int isAgree) {
        // The second argument 0 marks a vote on the article; comment likes pass 1. On success the
        // whole article is fetched again so its counts and highlight refresh, and that also
        // reloads the comments.
        RequestServer.articleLike(articleCode, 0, isAgree, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String msg, Object object) {
                super.onCallBack(isSuccess, msg, object);
                if (isSuccess) {
                    showData();
                }
            }
        });
    }


    /**
     * 显示文章/新闻详情
     */
    private void showData() {
        // The progress dialog is hidden in the callback whatever the outcome.
        showProgress("加载中……");
        RequestServer.articleInfo(articleCode, new SimpleHttpCallBack<ArticleEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String msg, ArticleEntity articleEntity) {
                super.onCallBackEntity(isSuccess, msg, articleEntity);
                hideProgress();
                // On failure the previous article is kept, or none on the first load, in which
                // case the top row stays empty.
                if (isSuccess && articleEntity != null) {
                    ArticleDetailActivity.this.articleEntity = articleEntity;
                    //分享内容
                    shareTitle = articleEntity.getTitle();
                    shareContetn = articleEntity.getSummary();
                    shareImg = articleEntity.getCoverUrl();
                    // For example, the code "A12" gives the share id "article_A12".
                    shareId = "article_" + articleCode;

                }
                // Runs even when the article failed to load, so the comments still appear.
                recyclerView.setAutoLoad(true);
                recyclerView.loadData(1);
            }
        });

    }

    @Override
    public void getData(final int page, final PageDataCallBack<ArticleCommentEntity> callBack) {
        // Comments are paged; the page number is passed to the server and back to the list
        // unchanged.
        RequestServer.articleComments(articleCode, page, new SimpleHttpCallBack<List<ArticleCommentEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String msg, List<ArticleCommentEntity> articleComment) {
                super.onCallBackEntity(isSuccess, msg, articleComment);
                callBack.loadData(page, articleComment);
            }
        });
    }

    @Override
    public int getItemViewLayout(ArticleCommentEntity articleComment, int position, int viewType) {
        // The fixed top row uses the article layout; all other rows are comments.
        if (viewType == CrosheViewTypeEnum.FinalTopView.ordinal()) {
            return R.layout.item_article_top;
        }
        return R.layout.item_all_comment;
    }

    @Override
    public void onRenderView(final ArticleCommentEntity obj, final int position, int viewType, CrosheViewHolder holder) {
        if (viewType == CrosheViewTypeEnum.FinalTopView.ordinal()) {//顶部
            if (articleEntity != null) {
                final TextView tv_article_zan = (TextView) holder.getView(R.id.tv_article_zan);
                final TextView tv_article_cai = (TextView) holder.getView(R.id.tv_article_cai);
                tv_article_content = (TextView) holder.getView(R.id.tv_article_content);
                WebView webView = (WebView) holder.getView(R.id.webview);
                // The count is the number of rows the list currently holds, not a figure from the
                // article.
                holder.setTextView(R.id.tv_comment_title, "最新评论(" + recyclerView.getData().size() + ")");
                holder.setTextView(R.id.tv_article_title, articleEntity.getTitle());
                tv_article_zan.setText("点赞(" + articleEntity.getAgreeNum() + ")");
                tv_article_cai.setText("没用(" + articleEntity.getOpposeNum() + ")");
                holder.setTextView(R.id.tv_article_time, articleEntity.getPublishDatetime() + "\t\t来源：" + articleEntity.getSource());
                if (StringUtils.isNotEmpty(articleEntity.getContent())) {
                    url = articleEntity.getContent();
                    // The article's content field holds a URL loaded into the WebView, not text.
                    AppUserInfo.loadWebviewUrl(webView, url);
                }
                // isLike is read as text followed by "_" and a vote, and the part after the first
                // "_" is parsed. For example, "x_0" highlights the agree button and "x_1"
                // highlights the oppose button. Any other number leaves both buttons as they are,
                // and text that is not a number throws NumberFormatException.
                if (StringUtils.isNotEmpty(articleEntity.getIsLike())) {//已经点了赞 变色
                    String substring = articleEntity.getIsLike().substring(articleEntity.getIsLike().indexOf("_") + 1, articleEntity.getIsLike().length());
                    if (Integer.valueOf(substring) == 0) {
                        tv_article_zan.setTextColor(Color.parseColor("#0B740F"));
                        tv_article_zan.setBackground(context.getResources().getDrawable(R.drawable.article_zan_click_bg));
                        tv_article_cai.setTextColor(Color.GRAY);
                        tv_article_cai.setBackground(context.getResources().getDrawable(R.drawable.article_zan_or_cai_unclick_bg));
                    } else if (Integer.valueOf(substring) == 1) {
                        tv_article_cai.setTextColor(context.getResources().getColor(R.color.orange));
                        tv_article_cai.setBackground(context.getResources().getDrawable(R.drawable.article_cai_click_bg));
                        tv_article_zan.setTextColor(Color.GRAY);
                        tv_article_zan.setBackground(context.getResources().getDrawable(R.drawable.article_zan_or_cai_unclick_bg));
                    }
                }
                // Routed to the activity's onClick, which calls showLikeArticle with 0 or 1.
                tv_article_zan.setOnClickListener(this);
                tv_article_cai.setOnClickListener(this);

            }

        } else {
            if (obj != null) {
                holder.displayImage(R.id.img_header, obj.getMemberIconUrl(), R.mipmap.icon_comment_header);
                holder.setTextView(R.id.tv_name, obj.getMemberName());
                holder.setTextView(R.id.tv_comment, obj.getCommentContent());//评论
                // Drops the seconds, e.g. "12:30:45" becomes "12:30". A time without ":" is shown
                // whole.
                holder.setTextView(R.id.tv_time, obj.getPublishDatetime().contains(":") ? obj.getPublishDatetime().substring(0, obj.getPublishDatetime().lastIndexOf(":")) : obj.getPublishDatetime());//评论时间
                // Tapping the comment text or the reply icon does the same thing: it makes this
                // comment the reply target and opens the keyboard with a matching hint.
                holder.onClick(R.id.tv_comment, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        replyName = obj.getMemberName();
                        commentId = obj.getArticleCommId();
                        ViewUtils.openKeyboard(et_content);
                        et_content.setHint("回复 " + obj.getMemberName() + "：");
                    }
                });
                holder.onClick(R.id.img_reply, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        replyName = obj.getMemberName();
                        commentId = obj.getArticleCommId();
                        ViewUtils.openKeyboard(et_content);
                        et_content.setHint("回复 " + obj.getMemberName() + "：");
                    }
                });
                final ImageView img_zan = (ImageView) holder.getView(R.id.img_zan);
                final TextView tv_zan_count = (TextView) holder.getView(R.id.tv_zan_count);
                // An empty isLike means the user has not liked this comment, and likeMap records 0
                // for this position.
                if (StringUtils.isEmpty(obj.getIsLike())) {//未点过赞
                    likeMap.put(position, 0);
                    img_zan.setBackgroundResource(R.mipmap.icon_hand_zan);

                } else {
                    likeMap.put(position, 1);
                    img_zan.setBackgroundResource(R.mipmap.icon_hand_click_zan);
                }
                // The like count is hidden when it is zero.
                if (obj.getAgreeNum() > 0) {
                    tv_zan_count.setVisibility(View.VISIBLE);
                    tv_zan_count.setText(String.valueOf(obj.getAgreeNum()));
                } else {
                    tv_zan_count.setVisibility(View.GONE);
                }
                //点赞
                img_zan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The state is read at tap time, so repeated taps alternate between like
                        // and cancel. The count shown is then updated in place without reloading.
                        // For example, 3 likes not yet liked becomes 4 and state 1, and tapping
                        // again returns it to 3 and state 0.
                        final Integer likeType = likeMap.get(position);
                        RequestServer.articleLike(obj.getArticleCommCode(), 1, likeType, new SimpleHttpCallBack() {
                            @Override
                            public void onCallBack(boolean isSuccess, String msg, Object object) {
                                super.onCallBack(isSuccess, msg, object);
                                if (isSuccess) {
                                    if (likeType == 0) {//之前没点赞
                                        img_zan.setBackgroundResource(R.mipmap.icon_hand_click_zan);
                                        tv_zan_count.setVisibility(View.VISIBLE);
                                        tv_zan_count.setTextColor(Color.parseColor("#ff0000"));
                                        tv_zan_count.setText(String.valueOf(obj.getAgreeNum() + 1));
                                        obj.setAgreeNum(obj.getAgreeNum() + 1);
                                        likeMap.put(position, 1);
                                    } else {//之前点过赞 再次点击=取消赞同
                                        img_zan.setBackgroundResource(R.mipmap.icon_hand_zan);
                                        tv_zan_count.setTextColor(Color.parseColor("#cdcdcd"));
                                        tv_zan_count.setText(String.valueOf(obj.getAgreeNum() - 1));
                                        obj.setAgreeNum(obj.getAgreeNum() - 1);
                                        // When a cancel drops the count to zero, it is hidden
                                        // again.
                                        if (obj.getAgreeNum() == 0) {
                                            tv_zan_count.setVisibility(View.GONE);
                                        } else {
                                            tv_zan_count.setVisibility(View.VISIBLE);
                                        }
                                        likeMap.put(position, 0);
                                    }
                                }
                            }
                        });
                    }
                });

                //回复
                final List<ArticleCommentEntity> comments = obj.getComments();
                // The container is cleared before filling because a reused holder would otherwise
                // keep the replies of the row it showed before.
                LinearLayout ll_reply_container = (LinearLayout) holder.getView(R.id.ll_reply_container);
                if (comments != null && comments.size() > 0) {
                    ll_reply_container.setVisibility(View.VISIBLE);
                    ll_reply_container.removeAllViews();
                    for (int i = 0; i < comments.size(); i++) {
                        final ArticleCommentEntity commentEntity = comments.get(i);
                        View inflate = LayoutInflater.from(context).inflate(R.layout.item_reply_view, null);
                        TextView tv_reply_content = (TextView) inflate.findViewById(R.id.tv_reply_content);
                        // With no member name a reply reads "name：content", otherwise
                        // "member回复name：content". The content is wrapped in a black font tag that
                        // Html.fromHtml turns into styled text.
                        if (StringUtils.isEmpty(commentEntity.getMemberName())) {
                            tv_reply_content.setText(Html.fromHtml(commentEntity.getReplyName() + "："
                                    + "<font color='#000000'>" + commentEntity.getCommentContent() + "</font>"));
                        } else {
                            tv_reply_content.setText(Html.fromHtml(commentEntity.getMemberName() + "回复" + commentEntity.getReplyName() + "："
                                    + "<font color='#000000'>" + commentEntity.getCommentContent() + "</font>"));
                        }

                        // Tapping a nested reply makes it the reply target, using its replyName
                        // and its getCommId value.
                        tv_reply_content.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ViewUtils.openKeyboard(et_content);
                                et_content.setHint("回复 " + commentEntity.getReplyName());
                                replyName = commentEntity.getReplyName();
                                commentId = commentEntity.getCommId();
                            }
                        });
                        ll_reply_container.addView(inflate);
                    }

                } else {
                    ll_reply_container.setVisibility(View.GONE);
                }

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages and callbacks on the base class handler so none run after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
