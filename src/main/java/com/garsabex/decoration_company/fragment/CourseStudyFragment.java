/*
 * Shows one course's study page as a single list. A fixed header presents the current lesson
 * (video, image gallery or article), and below it one of two tabs: the chapter catalogue or the
 * paged comments. The list pulls its rows through getData, which builds the catalogue as chapters
 * followed by their lessons and keeps the lesson marked as read in entity; onRenderView then draws
 * that lesson in the header. The tab row exists twice, once inside the header and once as a
 * floating copy that a scroll listener shows only after the header has scrolled away. Both copies
 * route to onClick, which sets type and reloads page 1. Tapping a lesson records it on the server
 * and reloads, so the header moves to that lesson; sending a comment posts it and reloads.
 */
package com.garsabex.decoration_company.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.croshe.android.base.AIntent;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.fragment.CrosheBaseFragment;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheRecyclerView;
import com.croshe.android.base.views.list.CrosheViewTypeEnum;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CourseDirectoryEntity;
import com.garsabex.decoration_company.fragment.CourseListEntity;
import com.garsabex.decoration_company.fragment.CouserCommentEntity;
import com.garsabex.decoration_company.entity.FileEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.server.ServerUrl;
import com.garsabex.decoration_company.ui.tab3.PlayVideoWebviewActivity;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.view.MyAdvertView;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CourseStudyFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<Object> {
    /**
     * Argument key for the course id; getInt returns 0 when the key is absent.
     */
    public static final String EXTRA_CLASS_ID = "class_id";

    /**
     * ll_tab is the floating copy of the tab row; ll_bottom holds the comment input and is visible
     * only on the comment tab.
     */
    private LinearLayout ll_tab,ll_bottom;
    private TextView tv_tab1,tv_tab2;
    private View view_tab1,view_tab2;
    private int type;//0:课程目录  1：评论

    /**
     * Typed as Object because one list mixes CourseListEntity chapters, CourseDirectoryEntity
     * lessons and CouserCommentEntity comments, plus the fixed header row.
     */
    private CrosheRecyclerView<Object> recyclerView;
    private CourseDirectoryEntity entity;//记住当前的阅读位置
    private EditText et_content;
    private int classId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course_study, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read before initView, because initView already starts the first load and that request
        // needs classId.
        classId = getArguments().getInt(EXTRA_CLASS_ID);
        initView();
        initData();
        initListener();
    }

    private void initView(){
        ll_tab = (LinearLayout) getView(R.id.ll_tab);
        ll_bottom = (LinearLayout) getView(R.id.ll_bottom);
        tv_tab1 = (TextView) getView(R.id.tv_tab1);
        tv_tab2 = (TextView) getView(R.id.tv_tab2);
        view_tab1 = getView(R.id.view_tab1);
        view_tab2 = getView(R.id.view_tab2);

        et_content = (EditText) getView(R.id.et_content);

        recyclerView = (CrosheRecyclerView<Object>) getView(R.id.recyclerView);
        // Reserves one fixed header row at position 0; getItemViewLayout and onRenderView
        // recognise it by the FinalTopView view type.
        recyclerView.setTopFinalCount(1);
        recyclerView.setOnCrosheRecyclerDataListener(this);
        // type is still 0 at this point, so the first load fetches the catalogue.
        recyclerView.loadData(1);
    }

    private void initData(){
        recyclerView.getSuperRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Position 0 has a view only while part of the header is on screen. Its own tab
                // row is visible then, so the floating copy is hidden to avoid showing two tab
                // rows.
                if(recyclerView.getLayoutManager().findViewByPosition(0)!=null){
                    ll_tab.setAlpha(0);
                    ll_tab.setVisibility(View.GONE);
                }else {
                    ll_tab.setVisibility(View.VISIBLE);
                    ll_tab.setAlpha(1);
                }
            }
        });

    }

    private void initListener(){
        findViewById(R.id.rl_tab1).setOnClickListener(this);
        findViewById(R.id.rl_tab2).setOnClickListener(this);
        findViewById(R.id.tv_send).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Handles the floating tabs, the header's tabs (registered in onRenderView with the same
        // ids) and the send button.
        switch (v.getId()){
            case R.id.rl_tab1:
                type = 0;
                ll_bottom.setVisibility(View.GONE);
                tv_tab1.setTextColor(getResources().getColor(R.color.colorPrimary));
                tv_tab2.setTextColor(getResources().getColor(R.color.black));
                view_tab1.setVisibility(View.VISIBLE);
                view_tab2.setVisibility(View.GONE);
                // Hidden on each switch; the scroll listener shows it again once the header
                // scrolls out of view.
                ll_tab.setVisibility(View.GONE);
                recyclerView.loadData(1);
                break;
            case R.id.rl_tab2:
                type = 1;
                ll_bottom.setVisibility(View.VISIBLE);
                tv_tab1.setTextColor(getResources().getColor(R.color.black));
                tv_tab2.setTextColor(getResources().getColor(R.color.colorPrimary));
                view_tab1.setVisibility(View.GONE);
                view_tab2.setVisibility(View.VISIBLE);
                ll_tab.setVisibility(View.GONE);
                recyclerView.loadData(1);
                break;
            case R.id.tv_send:
                uploadComment();
                break;
        }
    }

    private void uploadComment(){
        showProgress("提价评价……");
        String content = et_content.getText().toString();
        // On success the input is cleared and page 1 of the list chosen by type is reloaded, so
        // the posted comment can appear.
        RequestServer.addComment(classId, 0, content, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String hintMessage, Object object) {
                super.onCallBack(success, hintMessage, object);
                hideProgress();
                toast(hintMessage);
                if(success){
                    et_content.setText("");
                    recyclerView.loadData(1);
                }
            }
        });
    }

    @Override
    public void getData(final int page, final PageDataCallBack<Object> callBack) {
        // Only types 0 and 1 fetch anything. The catalogue comes back whole in one request, while
        // comments are fetched page by page.
        if(type==0){
            RequestServer.cataList(classId, new SimpleHttpCallBack<List<CourseListEntity>>() {
                @Override
                public void onCallBackEntity(boolean success, String hintMessage, List<CourseListEntity> courseListEntities) {
                    super.onCallBackEntity(success, hintMessage, courseListEntities);
                    if(success){
                        // Flattens chapters and lessons into one list, each chapter followed by
                        // its lessons. Example: chapter A with lessons a1 and a2, and chapter B
                        // with b1, give A, a1, a2, B, b1. The last lesson whose readTag is 1
                        // becomes entity, the lesson the header shows. If no lesson has readTag 1,
                        // entity keeps its previous value.
                        List<Object> list = new ArrayList<>();
                        if(courseListEntities!=null && courseListEntities.size()>0){
                            for(CourseListEntity entity:courseListEntities){
                                list.add(entity);
                                List<CourseDirectoryEntity> list1 = entity.getDirectory();
                                if(list1!=null && list1.size()>0){
                                    for(CourseDirectoryEntity directoryEntity:list1){
                                        list.add(directoryEntity);
                                        if(directoryEntity.getReadTag()==1){
                                            CourseStudyFragment.this.entity = directoryEntity;
                                        }
                                    }
                                }
                            }
                        }
                        // The full catalogue is always reported as page 1, whatever page was asked
                        // for. On failure an empty page 1 is reported.
                        callBack.loadData(1,list,true);
                    }else{
                        toast(hintMessage);
                        callBack.loadData(1,new ArrayList<Object>(),true);
                    }
                }
            });
        }else if(type==1){
            // Comments are requested for the page asked for and returned under that same page
            // number; after a failure toast an empty page is reported.
            RequestServer.classComments(page, classId, 0, new SimpleHttpCallBack<List<CouserCommentEntity>>() {
                @Override
                public void onCallBackEntity(boolean success, String hintMessage, List<CouserCommentEntity> couserCommentEntities) {
                    super.onCallBackEntity(success, hintMessage, couserCommentEntities);
                    if(success){
                        List<Object> list = new ArrayList<>();
                        list.addAll(couserCommentEntities);
                        callBack.loadData(page,list);
                    }else{
                        toast(hintMessage);
                        callBack.loadData(page,new ArrayList<Object>());
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewLayout(Object bean, int position, int viewType) {
        // The header is matched first by view type. Other rows are told apart by class, and any
        // row that is neither a comment nor a chapter gets the lesson layout.
        if(viewType==CrosheViewTypeEnum.FinalTopView.ordinal()){
            //顶部视图
            return R.layout.item_study_view;
        }else if(bean instanceof CouserCommentEntity){
            //评论
            return R.layout.item_class_study_comment;
        }else if(bean instanceof CourseListEntity){
            return R.layout.item_course_top_view;
        }else {
            return R.layout.item_course_content_view;
        }
    }

    @Override
    public void onRenderView(final Object obj, int position, int viewType, CrosheViewHolder holder) {
        if(viewType==CrosheViewTypeEnum.FinalTopView.ordinal()){
            // With no current lesson, the lesson part of the header is left unbound.
            if(entity!=null){
                holder.setTextView(R.id.tv_literature_title,entity.getTitle());
                LinearLayout ll_video = (LinearLayout) holder.getView(R.id.ll_video);
                LinearLayout ll_advert = (LinearLayout) holder.getView(R.id.ll_advert);
                WebView webView = (WebView) holder.getView(R.id.webview);
                // Any fileType other than 0 or 1 falls to the article branch. Each branch makes
                // its own container visible and hides the other two.
                if(entity.getFileType()==0){
                    //视频
                    ll_video.setVisibility(View.VISIBLE);
                    ll_advert.setVisibility(View.GONE);
                    webView.setVisibility(View.GONE);
                    ll_video.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The video address is MAIN_URL followed by fileContent, passed to the
                            // player as video_path.
                            getActivity(PlayVideoWebviewActivity.class)
                                    .putExtra("video_path", ServerUrl.MAIN_URL+entity.getFileContent())
                                    .startActivity();
                        }
                    });
                }else if(entity.getFileType()==1){
                    //图集
                    ll_video.setVisibility(View.GONE);
                    ll_advert.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                    // Cleared first because the header is rebound on every reload, and each
                    // showAlert call adds a new banner.
                    ll_advert.removeAllViews();
                    showAlert(entity.getFileContent(),ll_advert);
                }else {
                    //文章
                    ll_video.setVisibility(View.GONE);
                    ll_advert.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    AppUserInfo.loadWebviewUrl(webView, entity.getFileContent());
                }
            }
            // The header's tab row follows the current type. onClick restyles the floating tab
            // views found in initView.
            ((TextView) holder.getView(R.id.tv_tab1)).setTextColor(getResources().getColor(type==0?R.color.colorPrimary:R.color.black));
            ((TextView) holder.getView(R.id.tv_tab2)).setTextColor(getResources().getColor(type==1?R.color.colorPrimary:R.color.black));
            holder.setVisibility(R.id.view_tab1,type==0?View.VISIBLE:View.GONE);
            holder.setVisibility(R.id.view_tab2,type==1?View.VISIBLE:View.GONE);

            holder.onClick(R.id.rl_tab1, this);
            holder.onClick(R.id.rl_tab2, this);
        }else if(obj instanceof CouserCommentEntity){
            CouserCommentEntity couserCommentEntity = (CouserCommentEntity) obj;
            holder.displayImage(R.id.cir_head,couserCommentEntity.getIconUrl(),R.mipmap.icon_headdefault_me);
            holder.setTextView(R.id.tv_user_name,couserCommentEntity.getName());
            holder.setTextView(R.id.tv_comment_time,couserCommentEntity.getCreateTime());
            holder.setTextView(R.id.tv_comment_content,couserCommentEntity.getContent());
        }else if(obj instanceof CourseListEntity){
            holder.setTextView(R.id.tv_course_title,((CourseListEntity)obj).getChapterTitle());
        }else if(obj instanceof CourseDirectoryEntity){
            CourseDirectoryEntity entity = (CourseDirectoryEntity) obj;
            holder.setTextView(R.id.tv_time,entity.getNum());
            // Only the current lesson (readTag 1) shows the marker and gets colorPrimary for its
            // title; every other lesson uses textColor9.
            holder.setVisibility(R.id.tv_read_current,entity.getReadTag()==1?View.VISIBLE:View.GONE);
            holder.setTextView(R.id.tv_title,entity.getTitle());
            TextView tv_title = (TextView) holder.getView(R.id.tv_title);
            tv_title.setTextColor(entity.getReadTag()==1?getResources().getColor(R.color.colorPrimary):getResources().getColor(R.color.textColor9));
            // Tapping a lesson makes it the current one through recordReadPosition rather than
            // opening it here.
            holder.onClick(R.id.ll_detail, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recordReadPosition(((CourseDirectoryEntity)obj).getId());
                }
            });
        }

    }

    /**
     * Saves the chosen lesson as the reading position for this course. On success the list scrolls
     * to the top so the header is in view, then reloads page 1. getData takes whichever lesson the
     * server marks with readTag 1 as the new entity, and the header renders that lesson. On
     * failure nothing changes.
     */
    private void recordReadPosition(int directoryId){
        RequestServer.cataRecord(classId, directoryId, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String hintMessage, Object object) {
                super.onCallBack(success, hintMessage, object);
                if(success){
                    recyclerView.getSuperRecyclerView().scrollToPosition(0);
                    recyclerView.loadData(1);
                }
            }
        });
    }

    /**
     * Builds the header's image gallery. fileContent is parsed as a JSON array of FileEntity; a
     * null or empty string, or an empty array, adds nothing. The URLs are collected in order into
     * list1, which feeds both the banner and, on a tap, the image viewer.
     */
    private void showAlert(String fileContent,LinearLayout advertView){
        if(StringUtils.isNotEmpty(fileContent)){
            List<FileEntity> list = JSON.parseArray(fileContent,FileEntity.class);
            if(list!=null && list.size()>0){
                final List<String> list1 = new ArrayList<>();
                for(FileEntity fileEntity:list){
                    list1.add(fileEntity.getUrl());
                }
                final MyAdvertView myAdvertView = new MyAdvertView(context, list1);
                myAdvertView.getBanner().setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int index) {
                        // The viewer gets the tapped URL together with the full array, so it opens
                        // on that image with all gallery images available.
                        String[] images = list1.toArray(new String[list1.size()]);
                        AIntent.startShowImage(context,list1.get(index), images);
                    }
                });
                advertView.addView(myAdvertView);
            }
        }
    }
}
