/*
 * Shows one exam paper and collects the user's answers to five kinds of questions: true/false,
 * single choice, multiple choice, fill-in-the-blank and essay. onCreate reads the exam passed in
 * the intent, fills the header and registers this activity as the list's data source. getData
 * fetches the paper's question groups, rebuilds the type tabs and hands the group matching
 * titleType to the list; getItemViewLayout and onRenderView then branch on that same titleType.
 * Answers go into five field maps keyed by question id, so they survive scrolling and tab
 * switches. The save and hand-in buttons pack those maps into one JSON list and send it to the
 * server.
 */
package com.garsabex.decoration_company.ui.tab1.mystudy;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.croshe.android.base.AIntent;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.ExamAnswerEntity;
import com.garsabex.decoration_company.entity.ExamEntity;
import com.garsabex.decoration_company.entity.ExamQuestionEntity;
import com.garsabex.decoration_company.entity.ExamTestpaperEntity;
import com.garsabex.decoration_company.entity.TestpaperProblemEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 试卷
 */
public class ExamTestPaperActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<TestpaperProblemEntity> {

    /**
     * Intent extra key under which the caller passes the Serializable ExamEntity that onCreate
     * reads.
     */
    public static final String EXTRA_EXAM_DATA = "exam_data";
    private TextView tv_exampaper_title;
    private TextView tv_exam_object;
    private TextView tv_exam_time;
    private TextView tv_exam_content;
    private TextView tv_exam_score;
    private TextView tv_answer_count;
    private LinearLayout ll_title;
    private LinearLayout ll_exam_score;
    private CrosheRecyclerView<TestpaperProblemEntity> recyclerView;
    private ExamEntity examEntity;
    /**
     * Type code of the question group now on screen; it starts at 0, the true/false tab. Codes 0
     * to 4 select the layout and render branch and match the ExamAnswerEntity types used in
     * submit.
     */
    private int titleType;
    /**
     * Stays 0 when no exam extra was passed, and is then used as is for fetching and submitting.
     */
    private int examId;
    /****判断题*****/
    private Map<Integer, String> titleTypeMap1 = new HashMap<>();
    /****单选题*****/
    private Map<Integer, String> titleTypeMap2 = new HashMap<>();
    /****多选题*****/
    private Map<Integer, List<String>> titleTypeMap3 = new HashMap<>();
    //******填空题********
    private Map<Integer, Map<Integer, String>> titleTypeMap4 = new HashMap<>();
    //******问答题********
    private Map<Integer, String> titleTypeMap5 = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_test_paper);
        // May be null, in which case initData leaves the header empty and examId at 0.
        examEntity = (ExamEntity) getIntent().getSerializableExtra(EXTRA_EXAM_DATA);
        // initView must run before initData, because initData writes into the views found here.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_exampaper_title = getView(R.id.tv_exampaper_title);
        tv_exam_object = getView(R.id.tv_exam_object);
        tv_exam_time = getView(R.id.tv_exam_time);
        tv_exam_content = getView(R.id.tv_exam_content);
        tv_answer_count = getView(R.id.tv_answer_count);
        tv_exam_score = getView(R.id.tv_exam_score);
        ll_title = getView(R.id.ll_title);
        ll_exam_score = getView(R.id.ll_exam_score);
        recyclerView = (CrosheRecyclerView) getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "考试", false);
        if (examEntity != null) {
            examId = examEntity.getId();
            tv_exampaper_title.setText("试卷名称：" + examEntity.getName());
            tv_exam_object.setText("考试对象：" + examEntity.getDepartmentName());
            tv_exam_time.setText("考试时间：" + examEntity.getBeginTime() + " - " + examEntity.getEndTime());
            tv_exam_content.setText("考试题目：共" + examEntity.getItemNumber() + "题");
        }
    }

    private void initListener() {
        // From here the list calls back into getData, getItemViewLayout and onRenderView of this
        // activity.
        recyclerView.setOnCrosheRecyclerDataListener(this);
        // Both buttons route through this activity's onClick.
        findViewById(R.id.btn_save).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class still gets the click first, and then the two buttons are handled here.
        super.onClick(v);
        switch (v.getId()) {
            // Flag 0 saves a draft through addExam, and flag 1 hands the paper in through
            // submitExam; both build the same payload.
            case R.id.btn_save:
                //保存
                submit(0);
                break;
            case R.id.btn_confirm:
                //提交
                submit(1);
                break;
            default:
                break;
        }
    }

    /**
     * 保存或交卷
     */
    private void submit(int flag) {
        // The progress message follows the flag, and the shared callback below hides it again.
        showProgress(flag == 0 ? "保存中……" : "交卷中……");
        // Holds one ExamAnswerEntity per question type that has at least one stored answer; types
        // with no answers are left out, so an untouched paper sends an empty JSON array.
        List list = new ArrayList();
        if (titleTypeMap1.size() > 0) {
            ExamAnswerEntity answerEntity = new ExamAnswerEntity();
            List<Map<String, String>> list1 = new ArrayList<>();
            Map<String, String> map = null;
            // Each answered question becomes a map with its id as a string and its reply under
            // replyAnswer.
            for (Map.Entry<Integer, String> entry : titleTypeMap1.entrySet()) {
                map = new HashMap<>();
                map.put("id", String.valueOf(entry.getKey()));
                map.put("replyAnswer", entry.getValue());
                list1.add(map);
            }
            // Type 0 is true/false, where the reply is "A" for true and "B" for false.
            answerEntity.setType(0);
            answerEntity.setList(list1);
            list.add(answerEntity);
        }

        if (titleTypeMap2.size() > 0) {
            ExamAnswerEntity answerEntity = new ExamAnswerEntity();
            List<Map<String, String>> list1 = new ArrayList<>();
            Map<String, String> map = null;
            for (Map.Entry<Integer, String> entry : titleTypeMap2.entrySet()) {
                map = new HashMap<>();
                map.put("id", String.valueOf(entry.getKey()));
                map.put("replyAnswer", entry.getValue());
                list1.add(map);
            }
            answerEntity.setType(1);
            answerEntity.setList(list1);
            list.add(answerEntity);
        }

        // Multiple choice: the selected keys are joined in the order they were tapped, not in
        // option order.
        if (titleTypeMap3.size() > 0) {
            ExamAnswerEntity answerEntity = new ExamAnswerEntity();
            List<Map<String, String>> list1 = new ArrayList<>();
            Map<String, String> map = null;
            for (Map.Entry<Integer, List<String>> entry : titleTypeMap3.entrySet()) {
                map = new HashMap<>();
                map.put("id", String.valueOf(entry.getKey()));
                // Example: tapping C and then A stores ["C","A"], which becomes "C,A".
                String join = StringUtils.join(entry.getValue(), ",");
                map.put("replyAnswer", join);
                list1.add(map);
            }
            answerEntity.setType(2);
            answerEntity.setList(list1);
            list.add(answerEntity);
        }

        // Every fill-in question that has been rendered has a seeded entry, so it is sent even if
        // no blank was typed in. Empty blanks stay in the join: {0:"x",1:""} becomes "x,".
        if (titleTypeMap4.size() > 0) {
            ExamAnswerEntity answerEntity = new ExamAnswerEntity();
            List<Map<String, String>> list1 = new ArrayList<>();
            Map<String, String> map = null;
            for (Map.Entry<Integer, Map<Integer, String>> entry : titleTypeMap4.entrySet()) {
                map = new HashMap<>();
                map.put("id", String.valueOf(entry.getKey()));
                Map<Integer, String> value = entry.getValue();
                // Blank texts are joined in the iteration order of the HashMap values.
                String join = StringUtils.join(value.values(), ",");
                map.put("replyAnswer", join);
                list1.add(map);
            }
            answerEntity.setType(3);
            answerEntity.setList(list1);
            list.add(answerEntity);
        }

        // Essay answers are sent as typed; the map is updated on every text change.
        if (titleTypeMap5.size() > 0) {
            ExamAnswerEntity answerEntity = new ExamAnswerEntity();
            List<Map<String, String>> list1 = new ArrayList<>();
            Map<String, String> map = null;
            for (Map.Entry<Integer, String> entry : titleTypeMap5.entrySet()) {
                map = new HashMap<>();
                map.put("id", String.valueOf(entry.getKey()));
                map.put("replyAnswer", entry.getValue());
                list1.add(map);
            }
            answerEntity.setType(4);
            answerEntity.setList(list1);
            list.add(answerEntity);
        }

        // Shared by both requests. On success the screen closes and the string "ExamSuccessAction"
        // is posted on the default EventBus for subscribers elsewhere. On failure only the
        // progress is hidden and the message shown, and the answer maps stay intact, so the user
        // can try again.
        SimpleHttpCallBack callBack = new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String msg, Object o) {
                super.onCallBack(success, msg, o);
                hideProgress();
                toast(msg);
                if (success) {
                    finish();
                    EventBus.getDefault().post("ExamSuccessAction");
                }
            }
        };
        // The list is serialized with fastjson, so each ExamAnswerEntity becomes an object with
        // its type and its list of id/replyAnswer maps.
        if (flag == 0) {
            //保存
            RequestServer.addExam(examId, JSON.toJSONString(list), callBack);
        } else {
            //交卷
            RequestServer.submitExam(examId, JSON.toJSONString(list), callBack);
        }
    }

    @Override
    public void getData(int index, PageDataCallBack<TestpaperProblemEntity> callBack) {
        RequestServer.examDetails(0, examId, new SimpleHttpCallBack<List<ExamTestpaperEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, final List<ExamTestpaperEntity> list) {
                super.onCallBackEntity(success, msg, list);
                if (success) {
                    // The tabs are rebuilt on every load, so the highlight always follows the
                    // current titleType.
                    showTitleType(list);
                    if (list != null && list.size() > 0) {
                        for (ExamTestpaperEntity datum : list) {
                            if (titleType == datum.getType()) {
                                // The return skips the loadDone below once a matching group has
                                // been delivered.
                                callBack.loadData(1, datum.getProblem(), true);
                                return;
                            }
                        }
                    }
                    // Reached when no group matches titleType, for example a paper with no
                    // true/false questions while titleType is still 0; the list then ends without
                    // items.
                    callBack.loadDone();
                } else {
                    callBack.loadDone();
                }
            }
        });
    }

    /**
     * 显示类型
     */
    private void showTitleType(final List<ExamTestpaperEntity> list) {
        // Cleared first so that each reload does not append a second row of tabs.
        ll_title.removeAllViews();
        if (list != null && list.size() > 0) {
            for (final ExamTestpaperEntity datum : list) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_title_type, null);
                TextView tv_exam_title = (TextView) view.findViewById(R.id.tv_exam_title);
                View view_line = view.findViewById(R.id.view_line);
                LinearLayout ll_type_detail = (LinearLayout) view.findViewById(R.id.ll_type_detail);
                tv_exam_title.setText(datum.getTypeStr());
                // The current tab gets a visible underline and the primary color. Other tabs use
                // INVISIBLE rather than GONE, so the underline space stays and every tab keeps the
                // same height.
                if (titleType == datum.getType()) {
                    view_line.setVisibility(View.VISIBLE);
                    tv_exam_title.setTextColor(getColorPrimary());
                } else {
                    view_line.setVisibility(View.INVISIBLE);
                    tv_exam_title.setTextColor(getResourceColor(R.color.black));
                }
                ll_type_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a tab switches the type and reloads page 1, which runs getData
                        // again; the answer maps are kept.
                        titleType = datum.getType();
                        recyclerView.loadData(1);
                    }
                });
                // Zero width with weight 1 makes the tabs share the row equally, for example five
                // tabs at one fifth each.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                view.setLayoutParams(params);
                ll_title.addView(view);
            }
        }
    }

    @Override
    public int getItemViewLayout(TestpaperProblemEntity testpaperProblemEntity, int viewType, int position) {
        // The layout depends on the screen-wide titleType, not on the item, because every item in
        // the list belongs to one type. Single and multiple choice share a layout, and an unknown
        // type returns 0.
        if (titleType == 0) {
            //判断
            return R.layout.item_exam_problem1;
        } else if (titleType == 1) {
            //选择
            return R.layout.item_exam_problem2;
        } else if (titleType == 2) {
            //多选
            return R.layout.item_exam_problem2;
        } else if (titleType == 3) {
            //填空
            return R.layout.item_exam_problem3;
        } else if (titleType == 4) {
            //问答
            return R.layout.item_exam_problem4;
        }
        return 0;
    }

    @Override
    public void onRenderView(final TestpaperProblemEntity obj, int position, int viewType, CrosheViewHolder holder) {
        // Numbering restarts within each type: the third item shows "3、" followed by its title.
        holder.setTextView(R.id.tv_problem_title, (position + 1) + "、" + obj.getTitle());
        // The image is loaded from getImagesUrl with the logo as placeholder, while its visibility
        // is decided by getImages.
        holder.displayImage(R.id.img_provlem, obj.getImagesUrl(), R.mipmap.logo);
        if (StringUtils.isNotEmpty(obj.getImages())) {
            holder.setVisibility(R.id.img_provlem, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.img_provlem, View.GONE);
        }
        holder.onClick(R.id.img_provlem, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AIntent.startShowImage(context, obj.getImagesUrl());
            }
        });

        if (titleType == 0) {
            //判断
            final ImageView img_check_true = (ImageView) holder.getView(R.id.img_check_true);
            final ImageView img_check_false = (ImageView) holder.getView(R.id.img_check_false);
            // The stored choice is restored on every bind, so a recycled row shows this question's
            // state; with no stored choice, both icons are unselected.
            String checked = titleTypeMap1.get(obj.getQuestionId());
            img_check_true.setImageResource("A".equals(checked) ? R.mipmap.icon_exam_select : R.mipmap.icon_exam_unselect);
            img_check_false.setImageResource("B".equals(checked) ? R.mipmap.icon_exam_select : R.mipmap.icon_exam_unselect);
            img_check_true.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //对
                    img_check_true.setImageResource(R.mipmap.icon_exam_select);
                    img_check_false.setImageResource(R.mipmap.icon_exam_unselect);
                    // Keyed by question id, so the choice survives scrolling and tab switches
                    // until submit reads it.
                    titleTypeMap1.put(obj.getQuestionId(), "A");
                }
            });
            img_check_false.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //错
                    img_check_false.setImageResource(R.mipmap.icon_exam_select);
                    img_check_true.setImageResource(R.mipmap.icon_exam_unselect);
                    titleTypeMap1.put(obj.getQuestionId(), "B");
                }
            });
        } else if (titleType == 1) {
            //选择
            LinearLayout ll_problem_container = (LinearLayout) holder.getView(R.id.ll_problem_container);
            // Single choice: the option rows are rebuilt for this question from its option list.
            showProblemOption(ll_problem_container, obj.getSelectedList(), obj.getQuestionId());
        } else if (titleType == 2) {
            //多选
            LinearLayout ll_problem_container = (LinearLayout) holder.getView(R.id.ll_problem_container);
            showProblemOption1(ll_problem_container, obj.getSelectedList(), obj.getQuestionId());
        } else if (titleType == 3) {
            //填空
            LinearLayout ll_problem2_container = (LinearLayout) holder.getView(R.id.ll_problem2_container);
            // Fill-in: the first bind of a question seeds a map of answerNum empty blanks keyed
            // from 0, stores it and renders it. Later binds reuse the stored map, so the typed
            // text reappears. For example, answerNum 3 seeds {0:"",1:"",2:""}.
            if (titleTypeMap4.size() > 0) {
                //不为空
                if (titleTypeMap4.containsKey(obj.getQuestionId())) {
                    //包含这个key
                    Map<Integer, String> map = titleTypeMap4.get(obj.getQuestionId());
                    // The same map object is passed on, so edits in showProblemOption2 land
                    // directly in titleTypeMap4.
                    showProblemOption2(ll_problem2_container, obj.getQuestionId(), map);
                } else {
                    //不包含这个问题
                    Map<Integer, String> inputMap = new HashMap<>();
                    // With answerNum 0 the seeded map is empty and no input rows appear, but the
                    // question id is still sent with an empty reply.
                    for (int i = 0; i < obj.getAnswerNum(); i++) {
                        inputMap.put(i, "");
                    }
                    titleTypeMap4.put(obj.getQuestionId(), inputMap);
                    showProblemOption2(ll_problem2_container, obj.getQuestionId(), inputMap);
                }
            } else {
                //为空
                Map<Integer, String> inputMap = new HashMap<>();
                for (int i = 0; i < obj.getAnswerNum(); i++) {
                    inputMap.put(i, "");
                }
                titleTypeMap4.put(obj.getQuestionId(), inputMap);
                showProblemOption2(ll_problem2_container, obj.getQuestionId(), inputMap);
            }
        } else if (titleType == 4) {
            //问答
            EditText et_answer = (EditText) holder.getView(R.id.et_answer);
            // The previous watcher is kept in a tag on the EditText. Because rows are recycled, it
            // must be removed before adding a new one; otherwise typing would also write into the
            // question this view showed before.
            Object oldWatcher = et_answer.getTag(R.id.et_answer);
            if (oldWatcher instanceof TextWatcher) {
                et_answer.removeTextChangedListener((TextWatcher) oldWatcher);
            }
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    titleTypeMap5.put(obj.getQuestionId(), editable.toString());
                }
            };
            // The watcher is attached before setText below, so that setText fires afterTextChanged
            // and stores the restored text under this question id, or an empty string when none
            // was stored.
            et_answer.addTextChangedListener(watcher);
            et_answer.setTag(R.id.et_answer, watcher);
            if (titleTypeMap5.size() > 0) {
                et_answer.setText(titleTypeMap5.get(obj.getQuestionId()));
            }
        }
    }

    /**
     * 显示选择
     */
    private void showProblemOption(LinearLayout ll_problem_container, final List<ExamQuestionEntity> list, final int id) {
        // Rebuilds every option row on each call. A tap records that option's key as the single
        // answer and then calls this method again, so only the chosen row shows the selected icon.
        ll_problem_container.removeAllViews();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                final ExamQuestionEntity entity = list.get(i);
                View view = LayoutInflater.from(context).inflate(R.layout.item_problem_option_view, null);
                TextView tv_problem_name = (TextView) view.findViewById(R.id.tv_problem_name);
                ImageView img_check = (ImageView) view.findViewById(R.id.img_check);
                // Label is key and value, for example "A. " followed by the option text.
                tv_problem_name.setText(entity.getKey() + ". " + entity.getValue());
                img_check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        titleTypeMap2.put(id, entity.getKey());
                        showProblemOption(ll_problem_container, list, id);
                    }
                });
                // Icons are set only once this question has an answer; before that, each row keeps
                // the icon from its inflated layout.
                if (titleTypeMap2.size() > 0) {
                    if (titleTypeMap2.containsKey(id)) {
                        if (titleTypeMap2.get(id).equals(entity.getKey())) {
                            img_check.setImageResource(R.mipmap.icon_exam_select);
                        } else {
                            img_check.setImageResource(R.mipmap.icon_exam_unselect);
                        }
                    }
                }
                ll_problem_container.addView(view);
            }
        }
    }

    /**
     * 显示多选
     */
    private void showProblemOption1(LinearLayout ll_problem_container, final List<ExamQuestionEntity> list, final int id) {
        // Multiple choice: a tap toggles the option's key in this question's list and then redraws
        // the rows through a recursive call.
        ll_problem_container.removeAllViews();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                final ExamQuestionEntity entity = list.get(i);
                View view = LayoutInflater.from(context).inflate(R.layout.item_problem_option_view, null);
                TextView tv_problem_name = (TextView) view.findViewById(R.id.tv_problem_name);
                ImageView img_check = (ImageView) view.findViewById(R.id.img_check);
                tv_problem_name.setText(entity.getKey() + ". " + entity.getValue());
                img_check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (titleTypeMap3.containsKey(id)) {
                            List<String> list3 = titleTypeMap3.get(id);
                            if (list3 != null && list3.size() > 0) {
                                // Example: with ["A"] stored, tapping A removes it; the list is
                                // then empty, so the whole entry is dropped and submit skips the
                                // question. Tapping C instead gives ["A","C"].
                                if (list3.contains(entity.getKey())) {
                                    list3.remove(entity.getKey());
                                    if (list3.size() == 0) {
                                        titleTypeMap3.remove(id);
                                    }
                                } else {
                                    list3.add(entity.getKey());
                                }
                            }
                        } else {
                            // The first pick for a question creates its list.
                            List<String> list2 = new ArrayList<>();
                            list2.add(entity.getKey());
                            titleTypeMap3.put(id, list2);
                        }
                        showProblemOption1(ll_problem_container, list, id);
                    }
                });
                if (titleTypeMap3.size() > 0) {
                    if (titleTypeMap3.containsKey(id)) {
                        List<String> list1 = titleTypeMap3.get(id);
                        if (list1 != null && list1.size() > 0) {
                            // Each row is marked by membership in the stored list, so several rows
                            // can show as selected.
                            if (list1.contains(entity.getKey())) {
                                img_check.setImageResource(R.mipmap.icon_exam_select);
                            } else {
                                img_check.setImageResource(R.mipmap.icon_exam_unselect);
                            }
                        }
                    }
                }
                ll_problem_container.addView(view);
            }
        }
    }

    /**
     * 填空
     */
    private void showProblemOption2(LinearLayout ll_problem_container, final int id, final Map<Integer, String> map) {
        // One input row is built per blank in the map. Each watcher writes into its own map entry,
        // which changes the map object already held in titleTypeMap4; the put then stores that
        // same object again.
        ll_problem_container.removeAllViews();
        if (map != null && map.size() > 0) {
            for (final Map.Entry<Integer, String> entry : map.entrySet()) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_problem_option_view2, null);
                TextView tv_tips = (TextView) view.findViewById(R.id.tv_tips);
                EditText et_input = (EditText) view.findViewById(R.id.et_input);
                // Blank labels start at 1: key 0 shows "1.".
                tv_tips.setText((entry.getKey() + 1) + ".");
                // The text is set before the watcher is added, so filling in the stored text does
                // not trigger a write.
                et_input.setText(entry.getValue());
                et_input.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // setValue changes the HashMap entry in place, so the blank's key and
                        // position in the map stay the same.
                        entry.setValue(editable.toString());
                        titleTypeMap4.put(id, map);
                    }
                });
                ll_problem_container.addView(view);
            }
        }
    }

}
