/*
 * Shows one work summary fetched from the server by its code and lets the user open the edit
 * screen, full-text views of the content and self-evaluation, and the comment screen. onCreate
 * reads the extras, binds the views, sets up the header and calls showDetail. showDetail's async
 * callback stores the entity, the content and the self-evaluation that onClick later reads, then
 * fills the fields and calls the four helpers that build the image, visible-people, copy-people
 * and comment rows. The two people helpers also save their full lists as JSON under two preference
 * keys, which onDestroy removes. String messages received through onEvent trigger the same reload.
 */
package com.garsabex.decoration_company.ui.tab1.releaseplan;

import android.os.Bundle;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.croshe.android.base.AIntent;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.DensityUtils;
import com.croshe.android.base.utils.ImageUtils;
import com.croshe.android.base.utils.SharedPrefenUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CopyEntity;
import com.garsabex.decoration_company.entity.DepartmentUserEntity;
import com.garsabex.decoration_company.entity.EvaluateEntity;
import com.garsabex.decoration_company.entity.FileEntity;
import com.garsabex.decoration_company.entity.SummaryEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab1.jobapply.LookallActivity;
import com.garsabex.decoration_company.ui.tab1.worktask.GuideCommentActivity;
import com.garsabex.decoration_company.util.HeadUntils;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Describe：总结详情
 */
public class SummaryDetailActivity extends CrosheBaseSlidingActivity {

    /**
     * Intent extra keys read in onCreate; the two flags default to false when absent, so a caller
     * that passes only the code gets a read-only screen without the comment area.
     */
    public static final String EXTRA_WORK_SUMMARY_CODE = "code";
    public static final String EXTRA_IS_MODIFY = "is_modify";//是否可以修改
    public static final String EXTRA_IS_GUIDE = "is_guide";//是否可以点评

    private String summaryCode;//总结code
    private boolean isModify;//是否可以修改

    private boolean isGuide;//是否展示点评按钮

    private LinearLayout ll_department;//部门布局
    private TextView tv_summary_type;//总结类型
    private TextView tv_timeType;//时间类型
    private TextView tv_department;//部门
    private TextView tv_summary_timetips;//总结时间type
    private TextView tv_summary_time;//总结时间
    private TextView tv_summary_title;//总结标题
    private LinearLayout ll_audit_container;//可见人容器
    private TextView tv_audit_count;//可见人数量
    private LinearLayout ll_audit;//可见人总布局
    private LinearLayout ll_copy_container;//抄送可见人容器
    private TextView tv_copy_count;//可见抄送人数量
    private TextView tv_summary_content;//总结内容
    private FlexboxLayout flexbox_path;// 工作总结附件
    private LinearLayout ll_summary_type;//总结类型布局
    private LinearLayout ll_own_evaluate;//自我评价布局
    private LinearLayout ll_comment;//点评布局
    private LinearLayout ll_comment_container;//点评容器

    private String conclusionContent;//工作总结内容
    private String selfEvaluate;//自我评价

    /**
     * Stays null until a request succeeds, so tapping edit before the response arrives passes a
     * null details_data extra.
     */
    private SummaryEntity entity;//总结实体

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary_detail);
        isEvent = true;
        // A missing code extra leaves summaryCode null, and that null is passed straight to the
        // detail request and the comment screen.
        summaryCode = getIntent().getStringExtra(EXTRA_WORK_SUMMARY_CODE);
        isModify = getIntent().getBooleanExtra(EXTRA_IS_MODIFY, false);
        isGuide = getIntent().getBooleanExtra(EXTRA_IS_GUIDE, false);
        // initView has to run first, because initListener attaches a listener to ll_own_evaluate
        // and showDetail's callback writes into the views bound there.
        initView();
        initData();
        initListener();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        tv_summary_type = getView(R.id.tv_summary_type);
        tv_department = getView(R.id.tv_department);
        tv_timeType = getView(R.id.tv_timeType);
        tv_summary_timetips = getView(R.id.tv_summary_timetips);
        tv_summary_time = getView(R.id.tv_summary_time);
        tv_summary_title = getView(R.id.tv_summary_title);
        tv_audit_count = getView(R.id.tv_audit_count);
        tv_copy_count = getView(R.id.tv_copy_count);
        tv_summary_content = getView(R.id.tv_summary_content);
        ll_department = getView(R.id.ll_department);
        ll_audit_container = getView(R.id.ll_audit_container);
        ll_copy_container = getView(R.id.ll_copy_container);
        ll_audit = getView(R.id.ll_audit);
        ll_summary_type = getView(R.id.ll_summary_type);
        ll_comment = getView(R.id.ll_comment);
        ll_comment_container = getView(R.id.ll_comment_container);
        ll_own_evaluate = getView(R.id.ll_own_evaluate);
        flexbox_path = getView(R.id.flexbox_path);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        HeadUntils.setHeadAndBack(this, "总结详情", false);
        // When the summary cannot be modified the right header text is empty, but initListener
        // still attaches the click listener, so onClick checks isModify itself.
        HeadUntils.setTextRight(this, isModify ? "编辑" : "", false);
        // The comment entry area is inflated with the layout and only hidden, not removed, when
        // isGuide is false.
        findViewById(R.id.ll_guide).setVisibility(isGuide ? View.VISIBLE : View.GONE);
        showDetail();
    }

    /**
     * 初始化控件监听事件
     */
    private void initListener() {
        // ll_right is a static field on HeadUntils, and its clicks are routed to this activity's
        // onClick like the other three views.
        HeadUntils.ll_right.setOnClickListener(this);
        findViewById(R.id.ll_work_summary).setOnClickListener(this);
        ll_own_evaluate.setOnClickListener(this);
        findViewById(R.id.btn_guide).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The base class handles the click first, and then the switch dispatches on the clicked
        // view's id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_right:
                if (!isModify) break;
                // Passes whatever entity the last successful load stored, so the edit screen
                // receives the same object that the fields were filled from.
                getActivity(ReleaseWorkSummaryActivity.class).putExtra("details_data", entity).startActivity();
                break;
            case R.id.ll_work_summary:
                // conclusionContent is null until the detail request succeeds, so the explain
                // screen can be opened before any text is available.
                getActivity(ExplainActivity.class).putExtra("type", 1).putExtra("page_title", "工作总结内容").
                        putExtra("explain", conclusionContent).startActivity();
                break;
            case R.id.ll_own_evaluate:
                getActivity(ExplainActivity.class).putExtra("type", 1).putExtra("page_title", "自我评价").
                        putExtra("explain", selfEvaluate).startActivity();
                break;
            case R.id.btn_guide:
                // Only the summary code is handed over, and onEvent reloads this screen when an
                // evaluateSuccessAction message arrives.
                getActivity(GuideCommentActivity.class).putExtra("code", summaryCode).startActivity();
                break;
        }
    }

    /**
     * 获取总结详情
     */
    private void showDetail() {
        // The request is asynchronous, and on failure or a null entity nothing is changed, so the
        // previous contents and stored fields stay in place.
        RequestServer.showConclusionDetails(summaryCode, new SimpleHttpCallBack<SummaryEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String msg, SummaryEntity entity) {
                super.onCallBackEntity(isSuccess, msg, entity);
                if (isSuccess && entity != null) {
                    // The qualified this is needed because the callback parameter has the same
                    // name as the field.
                    SummaryDetailActivity.this.entity = entity;
                    conclusionContent = entity.getConclusionContent();
                    selfEvaluate = entity.getSelfEvaluation();
                    tv_department.setText(entity.getDepartmentName());
                    // Both the time label and the time type show the same conclusionTypeStr value.
                    tv_summary_timetips.setText(entity.getConclusionTypeStr());
                    tv_timeType.setText(entity.getConclusionTypeStr());
                    tv_summary_time.setText(entity.getConclusionTime());
                    tv_summary_title.setText(entity.getConclusionTitle());
                    tv_summary_content.setText(conclusionContent);

                    // planObjType 2 hides the audit, summary type and department rows and shows
                    // self-evaluation. Any other value shows audit and type, and the department
                    // row appears only when the value is not 0; for example 1 shows all three
                    // rows.
                    if (entity.getPlanObjType() == 2) {//自我评价
                        ll_audit.setVisibility(View.GONE);
                        ll_summary_type.setVisibility(View.GONE);
                        ll_department.setVisibility(View.GONE);
                        ll_own_evaluate.setVisibility(View.VISIBLE);

                    } else {
                        ll_own_evaluate.setVisibility(View.GONE);
                        ll_audit.setVisibility(View.VISIBLE);
                        ll_summary_type.setVisibility(View.VISIBLE);
                        tv_summary_type.setText(entity.getSummarizeTypeStr());
                        ll_department.setVisibility(entity.getPlanObjType() == 0 ? View.GONE : View.VISIBLE);
                    }
                    // Each helper clears its container before adding rows, so reloads triggered
                    // from onEvent do not duplicate images, people or comments.
                    showImg(entity.getConclusionImgs());

                    showVisibleData(entity.getVisible());

                    showCopyData(entity.getCopy());

                    showComment(entity.getReview());

                }
            }
        });
    }

    /**
     * 展示图片
     */
    private void showImg(List<FileEntity> list) {
        // Collects one URL per file, and a null or empty list gives an empty array, leaving the
        // flexbox cleared with no children.
        List<String> path = new ArrayList<String>();
        String[] pathStr;
        if (list != null && list.size() > 0) {
            for (FileEntity entity : list) {
                path.add(entity.getFilePathUrl());
            }
        }
        // Every thumbnail's click handler gets the clicked URL together with this full array, so
        // the image viewer receives the whole set.
        pathStr = path.toArray(new String[path.size()]);
        flexbox_path.removeAllViews();
        if (path.size() > 0) {
            for (final String img_url : path) {
                // Inflated without a parent, so the item gets no layout params from its XML root,
                // and they are set explicitly below.
                View view = LayoutInflater.from(context).inflate(R.layout.item_default_img, null);
                ImageView image_path = (ImageView) view.findViewById(R.id.img_upload);
                ImageUtils.displayImage(image_path, img_url, R.mipmap.logo);
                image_path.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AIntent.startShowImage(context, img_url, pathStr);
                    }
                });
                FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT,
                        FlexboxLayout.LayoutParams.WRAP_CONTENT);
                // Adds 10dp on the left, top and bottom and none on the right, spacing the
                // thumbnails as they wrap.
                params.setMargins(DensityUtils.dip2px(10), DensityUtils.dip2px(10), 0, DensityUtils.dip2px(10));
                view.setLayoutParams(params);
                flexbox_path.addView(view);
            }
        }
    }

    /**
     * @param visible 可见人
     */
    private void showVisibleData(List<CopyEntity> visible) {
        // With a null or empty list the container ends up empty, and neither the count text nor
        // the stored preference is written.
        ll_audit_container.removeAllViews();
        if (visible != null && visible.size() > 0) {
            // userList receives every person, even though at most four rows are added to the
            // container below.
            List<DepartmentUserEntity> userList = new ArrayList<>();
            tv_audit_count.setText(visible.size() + "人审批");
            for (int i = 0; i < visible.size(); i++) {
                CopyEntity copyEntity = visible.get(i);
                DepartmentUserEntity userEntity = new DepartmentUserEntity();
                userEntity.setCompanyUserName(copyEntity.getCompanyUserName());
                userEntity.setCompanyUserImg(copyEntity.getCompanyUserImg());
                userList.add(userEntity);
                View view = LayoutInflater.from(context).inflate(R.layout.item_user, null);
                ImageView cir_head = (ImageView) view.findViewById(R.id.cir_head);
                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                LinearLayout ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
                // The first three people get an avatar and a name, while the fourth view is added
                // with neither set. Views for index 4 and above are inflated but never added; for
                // example 6 people give 4 rows, the text "6人审批" and 6 entries saved.
                if (i < 3) {
                    ImageUtils.displayImage(cir_head, copyEntity.getCompanyUserImgUrl(), R.mipmap.icon_headdefault_me);
                    tv_name.setText(copyEntity.getCompanyUserName());
                    ll_audit_container.addView(view);
                } else if (i == 3) {
                    ll_audit_container.addView(view);
                }
                // The index is copied into a final local so the anonymous listener can capture it.
                // Only the fourth row opens LookallActivity, and the listeners set on views that
                // are never added have no effect.
                final int finalI = i;
                ll_item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (finalI == 3) {
                            getActivity(LookallActivity.class).putExtra("title", "可见人员").putExtra("is_delete", false).startActivity();
                        }
                    }
                });
            }
            // Saves the full list as a JSON string under visibleKey, overwriting any earlier
            // value, and onDestroy clears it.
            SharedPrefenUtils.saveStringPreferences(context, "visibleKey", JSON.toJSONString(userList));
        }
    }

    /**
     * @param copy 抄送可见人
     */
    private void showCopyData(List<CopyEntity> copy) {
        // Works the same way as showVisibleData, with the same three-plus-one row cap, but for
        // copied people, using a different title and the chaosongKey preference.
        ll_copy_container.removeAllViews();
        if (copy != null && copy.size() > 0) {
            List<DepartmentUserEntity> userList = new ArrayList<>();
            tv_copy_count.setText(copy.size() + "人审批");
            for (int i = 0; i < copy.size(); i++) {
                CopyEntity copyEntity = copy.get(i);
                DepartmentUserEntity userEntity = new DepartmentUserEntity();
                userEntity.setCompanyUserName(copyEntity.getCompanyUserName());
                userEntity.setCompanyUserImg(copyEntity.getCompanyUserImg());
                userList.add(userEntity);
                View view = LayoutInflater.from(context).inflate(R.layout.item_user, null);
                ImageView cir_head = (ImageView) view.findViewById(R.id.cir_head);
                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                LinearLayout ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
                if (i < 3) {
                    ImageUtils.displayImage(cir_head, copyEntity.getCompanyUserImgUrl(), R.mipmap.icon_headdefault_me);
                    tv_name.setText(copyEntity.getCompanyUserName());
                    ll_copy_container.addView(view);
                } else if (i == 3) {
                    ll_copy_container.addView(view);
                }
                final int finalI = i;
                ll_item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (finalI == 3) {
                            getActivity(LookallActivity.class).putExtra("title", "抄送人").putExtra("is_delete", false).startActivity();
                        }
                    }
                });
            }
            // Saves every copied person, not only the displayed rows, and onDestroy clears the
            // key.
            SharedPrefenUtils.saveStringPreferences(context, "chaosongKey", JSON.toJSONString(userList));
        }
    }

    /**
     * 点评显示
     *
     * @param review 点评
     */
    private void showComment(List<EvaluateEntity> review) {
        // Old rows are removed first, and the whole section is hidden when there are no reviews.
        ll_comment_container.removeAllViews();
        if (review != null && review.size() > 0) {
            ll_comment.setVisibility(View.VISIBLE);
            for (EvaluateEntity evaluateEntity : review) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_evaluate_view, null);
                TextView tv_comment_name = (TextView) view.findViewById(R.id.tv_comment_name);
                TextView tv_comment = (TextView) view.findViewById(R.id.tv_comment);
                AppCompatRatingBar ratingBar = (AppCompatRatingBar) view.findViewById(R.id.ratingbar);
                // One inflated row is added per review, in list order, showing the reviewer name
                // with its prefix, the text and the score as the bar's rating.
                tv_comment_name.setText("点评人：" + evaluateEntity.getEvaluationName());
                tv_comment.setText(evaluateEntity.getEvaluationContent());
                ratingBar.setRating(evaluateEntity.getEvaluationScore());
                ratingBar.setClickable(false);
                ll_comment_container.addView(view);
            }
        } else {
            ll_comment.setVisibility(View.GONE);
        }
    }

    /**
     * 监听事件
     */
    @Subscribe
    public void onEvent(String msg) {
        // Both messages lead to the same full reload through showDetail, and any other string is
        // ignored.
        if ("refreWorkSummaryList".equals(msg)) {
            showDetail();
        } else if ("evaluateSuccessAction".equals(msg)) {//点评成功
            showDetail();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the two people lists that the helpers saved, so they are not left in preferences
        // after this screen is destroyed.
        super.onDestroy();
        SharedPrefenUtils.clearForKeyData(context, "visibleKey");
        SharedPrefenUtils.clearForKeyData(context, "chaosongKey");
    }
}
