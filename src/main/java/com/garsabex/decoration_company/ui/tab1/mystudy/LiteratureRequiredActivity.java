/*
 * Shows one required course item, either literature or video, as a four-tab screen with a header
 * "more" button that opens a popup of note and share actions. onCreate reads a serialized
 * CollegeEntity and a target type from the intent. initData then copies the ids, reference files
 * and share fields out of the entity before it builds the tab fragments. Each tab gets its input
 * through its getExtras bundle. The target type picks the header title and the popup's contents:
 * type 1 gets only write-share and write-note, and any other value also gets a share item built
 * from the copied share fields.
 */
package com.garsabex.decoration_company.ui.tab1.mystudy;

import android.os.Bundle;
import android.view.View;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.fragment.CrosheHeadTabFragment;
import com.croshe.android.base.listener.OnCrosheMenuClick;
import com.croshe.android.base.views.menu.CrosheMenuItem;
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CollegeEntity;
import com.garsabex.decoration_company.fragment.CourseStudyFragment;
import com.garsabex.decoration_company.fragment.PPTFragment;
import com.garsabex.decoration_company.fragment.StudyIntroduceFragment;
import com.garsabex.decoration_company.fragment.TeacherIntroduceFragment;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.view.ShareView;
import com.garsabex.decoration_company.view.TakeNotesView;

/**
 * 文学必修课
 */
public class LiteratureRequiredActivity extends CrosheBaseSlidingActivity {

    /**
     * Intent key for the serialized CollegeEntity. If the caller omits it, the entity stays null,
     * the int ids stay 0 and the strings stay null.
     */
    public static final String EXTRA_LITERATURE_VIDEO_DATA = "literature_video";
    /**
     * Intent key for the content type. It reads as 0 (literature) when missing.
     */
    public static final String EXTRA_TARGET_TYPE = "target_type";

    private CollegeEntity collegeEntity;
    private int teacherId; //讲师id
    private int classId; //课程id
    private String files;//参考资料
    /**
     * Holds the content type read in onCreate. It picks the header title and the popup items, and
     * it is passed into TakeNotesView.
     */
    private int targetType;

    private String shareId;//分享id
    private String shareTitle;//标题
    private String shareImg;//图片
    private String shareContetn;//内容

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_literature_required);

        collegeEntity = (CollegeEntity) getIntent().getSerializableExtra(EXTRA_LITERATURE_VIDEO_DATA);
        // Must be read before initView, because the header title depends on it.
        targetType = getIntent().getIntExtra(EXTRA_TARGET_TYPE, 0); //只有文学或者视频 所以0是文学  1是视频

        initView();
        initData();
        initListener();
    }

    private void initView() {
        // Only 0 gives the literature title; any other value, such as 1, shows "视频必修".
        HeadUntils.setHeadAndBack(this, targetType == 0 ? "文学必修" : "视频必修", false);
        HeadUntils.setImgRight(this, R.mipmap.icon_measure_more, false);
    }

    private void initData() {
        if (collegeEntity != null) {
            teacherId = collegeEntity.getTeacherId();
            // Falls back to 0 when the entity has no catalog, so the course-study tab then
            // receives class_id 0.
            classId = collegeEntity.getCata() != null ? collegeEntity.getCata().getClassId() : 0;
            files = collegeEntity.getFiles();

            // The share id is the teacher id with a fixed prefix, so teacherId 12 gives
            // "article_12".
            shareId = "article_" + collegeEntity.getTeacherId();
            shareTitle = collegeEntity.getTitle();
            shareImg = collegeEntity.getCoverUrl();
            shareContetn = collegeEntity.getSummary();
        }

        // Tabs appear in the order the addItem calls run below: study, teacher, introduction,
        // references.
        CrosheHeadTabFragment crosheHeadTabFragment = new CrosheHeadTabFragment();
        crosheHeadTabFragment.setIndicatorColor(getColorPrimary());
        crosheHeadTabFragment.setTextSelectColor(getColorPrimary());
        crosheHeadTabFragment.setTabSpaceEqual(true);

        //课程学习
        CourseStudyFragment courseStudyFragment = new CourseStudyFragment();
        // With no entity or no catalog, this passes 0.
        courseStudyFragment.getExtras().putInt("class_id", classId);
        crosheHeadTabFragment.addItem("课程学习", courseStudyFragment);

        //老师简介
        TeacherIntroduceFragment teacherIntroduceFragment = new TeacherIntroduceFragment();
        teacherIntroduceFragment.getExtras().putInt("id", teacherId);
        crosheHeadTabFragment.addItem("老师简介", teacherIntroduceFragment);

        //学习简介
        StudyIntroduceFragment studyIntroduceFragment = new StudyIntroduceFragment();
        // Passes the whole entity, which is null if the intent carried none.
        studyIntroduceFragment.getExtras().putSerializable("data", collegeEntity);
        crosheHeadTabFragment.addItem("学习简介", studyIntroduceFragment);

        //参考资料
        PPTFragment pptFragment = new PPTFragment();
        // Passes the reference files string, which is null when there is no entity.
        pptFragment.getExtras().putString("ppt_data", files);
        crosheHeadTabFragment.addItem("参考资料", pptFragment);

        // Adds the tab host to ll_container once per onCreate.
        getSupportFragmentManager().beginTransaction().add(R.id.ll_container, crosheHeadTabFragment).commit();
    }

    private void initListener() {
        // Clicks on the header's right area are routed to this activity's onClick.
        HeadUntils.ll_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the header's right area opens the popup; other ids are left to the base class.
        if (v.getId() == R.id.ll_right) {
            //记笔记和写分享
            CroshePopupMenu croshePopupMenu = CroshePopupMenu.newInstance(context);
            // Type 1 builds a two-item menu without the share entry; every other type builds three
            // items.
            if (targetType == 1) {
                //视频里面没有分享
                croshePopupMenu.addItem("写分享", new OnCrosheMenuClick() {
                    @Override
                    public void onClick(CrosheMenuItem menuItem, View view) {
                        getActivity(ReleaseShareActivity.class).startActivity();
                    }
                })
                        .addItem("写笔记", new OnCrosheMenuClick() {
                            @Override
                            public void onClick(CrosheMenuItem menuItem, View view) {
                                CroshePopupMenu croshePopupMenu1 = CroshePopupMenu.newInstance(context);
                                // The note view receives its own popup instance together with the
                                // content type and classId.
                                croshePopupMenu1.addItem(new TakeNotesView(context, croshePopupMenu1, targetType, classId))
                                        .showFromBottomMask();
                            }
                        })
                        .showAnchorRight(v);
            } else {
                croshePopupMenu.addItem("分享", new OnCrosheMenuClick() {
                    @Override
                    public void onClick(CrosheMenuItem menuItem, View view) {
                        CroshePopupMenu croshePopupMenu12 = CroshePopupMenu.newInstance(context);
                        // ShareView receives a fixed 0 and the title, cover, summary and id copied
                        // in initData; these are all null if no entity was passed.
                        croshePopupMenu12.addItem(new ShareView(context, croshePopupMenu12, 0, shareTitle, shareImg, shareContetn,shareId)).showFromBottomMask();
                    }
                })
                        .addItem("写分享", new OnCrosheMenuClick() {
                            @Override
                            public void onClick(CrosheMenuItem menuItem, View view) {
                                getActivity(ReleaseShareActivity.class).startActivity();
                            }
                        })
                        .addItem("写笔记", new OnCrosheMenuClick() {
                            @Override
                            public void onClick(CrosheMenuItem menuItem, View view) {
                                CroshePopupMenu croshePopupMenu13 = CroshePopupMenu.newInstance(context);
                                croshePopupMenu13.addItem(new TakeNotesView(context, croshePopupMenu13, targetType, classId)).showFromBottomMask();
                            }
                        })
                        .showAnchorRight(v);
            }
        }
    }
}
