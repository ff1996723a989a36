/*
 * Renders stored lists of people picked for a form into a LinearLayout, with one SharedPreferences
 * key per role list: approvers, copy recipients, higher-level persons, cooperators, visible
 * persons and executors. Each show method reads a JSON array from its key, fills the caller's
 * codeList with every person's user code, sets an optional count label and inflates a row for at
 * most the first two people. Tapping a row asks for confirmation, deletes that person from the
 * parsed list, writes the list back under the same key and calls the same show method again, which
 * rebuilds the container and codeList from storage. Callers must keep the codeList they pass and
 * read it after each redraw, since it is filled in place and never returned.
 */
package com.garsabex.decoration_company.util;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.croshe.android.base.utils.DialogUtils;
import com.croshe.android.base.utils.ImageUtils;
import com.croshe.android.base.utils.SharedPrefenUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.DepartmentUserEntity;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ApplyUtils {
    /**
     * Approver list under "shenpiKey"; type 0 picks the sequential-approval label wording and any
     * other value the plain total. Only this method checks tv_tips for null, so callers without a
     * label can pass null here.
     */
    public static void showShenpi(final Context context, final LinearLayout ll_container, TextView tv_tips, final List<String> codeList, final int type) {
        // Clearing both the container and codeList first is what lets the delete callback call
        // this method again without doubling rows or codes.
        ll_container.removeAllViews();
        codeList.clear();
        // An absent key reads as the empty string, which takes the early return with a zero count.
        String shenpiStr = SharedPrefenUtils.getStringPreferences(context, "shenpiKey", "");
        if (StringUtils.isEmpty(shenpiStr)) {
            if (tv_tips != null) {
                tv_tips.setText(type == 0 ? "0人依次审批" : "共0人");
            }
            return;
        }
        final List<DepartmentUserEntity> shenpiList = JSON.parseArray(shenpiStr, DepartmentUserEntity.class);
        if (tv_tips != null) {
            tv_tips.setText(type == 0 ? shenpiList.size() + "人依次审批" : "共" + shenpiList.size() + "人");
        }
        if (shenpiList.size() > 0) {
            int count = 0;
            for (DepartmentUserEntity shenpiPerson : shenpiList) {
                // Every code is added before the row limit is checked, so codeList holds all
                // stored people while the container shows two. Example: with four stored
                // approvers, codeList gets four codes, rows are built for the first two, count
                // reaches 2 and the last two iterations only add codes.
                codeList.add(shenpiPerson.getCompanyUserCode());
                if (count > 1) {
                    continue;
                }
                View item = LayoutInflater.from(context).inflate(R.layout.item_leave, null);
                ImageView img_header = (ImageView) item.findViewById(R.id.img_header);
                TextView tv_name = (TextView) item.findViewById(R.id.tv_name);
                ImageUtils.displayImage(img_header, shenpiPerson.getCompanyUserImgUrl(), R.mipmap.icon_headdefault_me);
                tv_name.setText(shenpiPerson.getCompanyUserName());
                // The listener closes over shenpiList and this row's person, so a delete edits the
                // same parsed list that produced the row.
                item.findViewById(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogUtils.confirm(context, "温馨提示", "确定删除该人员", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Confirming removes only the tapped person from the list stored
                                // under this key.
                                shenpiList.remove(shenpiPerson);
                                // An emptied list is stored as the empty string rather than "[]",
                                // so the next read takes the empty-key branch and shows a zero
                                // count.
                                SharedPrefenUtils.saveStringPreferences(context, "shenpiKey", shenpiList.isEmpty() ? "" : JSON.toJSONString(shenpiList));
                                // Redrawing rebuilds from storage, so after deleting the first of
                                // three people the former third one moves into a visible row.
                                showShenpi(context, ll_container, tv_tips, codeList, type);
                            }
                        });
                    }
                });
                count++;
                ll_container.addView(item);
            }
        }
    }

    /**
     * Same flow as showShenpi over "chaosongKey"; here type 1, not 0, selects the copy-recipient
     * wording, and tv_tips is used without a null check, so it must be non-null.
     */
    public static void showChaosong(final Context context, final LinearLayout ll_container, TextView tv_tips, final List<String> codeList, final int type) {
        ll_container.removeAllViews();
        codeList.clear();
        String chaosongStr = SharedPrefenUtils.getStringPreferences(context, "chaosongKey", "");
        if (StringUtils.isEmpty(chaosongStr)) {
            tv_tips.setText(type == 1 ? "0人抄送" : "共0人");
            return;
        }
        final List<DepartmentUserEntity> chaosongList = JSON.parseArray(chaosongStr, DepartmentUserEntity.class);
        tv_tips.setText(type == 1 ? chaosongList.size() + "人抄送" : "共" + chaosongList.size() + "人");
        if (chaosongList.size() > 0) {
            int count = 0;
            for (DepartmentUserEntity chaosongPerson : chaosongList) {
                // As with approvers, codes for people beyond the two shown rows still land in
                // codeList.
                codeList.add(chaosongPerson.getCompanyUserCode());
                if (count > 1) {
                    continue;
                }
                View item = LayoutInflater.from(context).inflate(R.layout.item_leave, null);
                ImageView img_header = (ImageView) item.findViewById(R.id.img_header);
                TextView tv_name = (TextView) item.findViewById(R.id.tv_name);
                ImageUtils.displayImage(img_header, chaosongPerson.getCompanyUserImgUrl(), R.mipmap.icon_headdefault_me);
                tv_name.setText(chaosongPerson.getCompanyUserName());
                item.findViewById(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogUtils.confirm(context, "温馨提示", "确定删除该人员", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Removes only the tapped copy recipient.
                                chaosongList.remove(chaosongPerson);
                                // Emptied list is saved as the empty string, matching the approver
                                // list's rule.
                                SharedPrefenUtils.saveStringPreferences(context, "chaosongKey", chaosongList.isEmpty() ? "" : JSON.toJSONString(chaosongList));
                                showChaosong(context, ll_container, tv_tips, codeList, type);
                            }
                        });
                    }
                });
                count++;
                ll_container.addView(item);
            }
        }
    }

    /**
     * Overload without type: reads the same "chaosongKey" list but always writes the label in one
     * fixed wording with no type choice. Its delete callback redraws through this overload, so the
     * label keeps that wording after each deletion.
     */
    public static void showChaosong(final Context context, final LinearLayout ll_container, TextView tv_tips, final List<String> codeList) {
        ll_container.removeAllViews();
        codeList.clear();
        String chaosongStr = SharedPrefenUtils.getStringPreferences(context, "chaosongKey", "");
        if (StringUtils.isEmpty(chaosongStr)) {
            tv_tips.setText("0人依次审批");
            return;
        }
        final List<DepartmentUserEntity> chaosongList = JSON.parseArray(chaosongStr, DepartmentUserEntity.class);
        tv_tips.setText(chaosongList.size() + "人依次审批");
        if (chaosongList.size() > 0) {
            int count = 0;
            for (DepartmentUserEntity chaosongPerson : chaosongList) {
                codeList.add(chaosongPerson.getCompanyUserCode());
                if (count > 1) {
                    continue;
                }
                View item = LayoutInflater.from(context).inflate(R.layout.item_leave, null);
                ImageView img_header = (ImageView) item.findViewById(R.id.img_header);
                TextView tv_name = (TextView) item.findViewById(R.id.tv_name);
                ImageUtils.displayImage(img_header, chaosongPerson.getCompanyUserImgUrl(), R.mipmap.icon_headdefault_me);
                tv_name.setText(chaosongPerson.getCompanyUserName());
                item.findViewById(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogUtils.confirm(context, "温馨提示", "确定删除该人员", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                chaosongList.remove(chaosongPerson);
                                SharedPrefenUtils.saveStringPreferences(context, "chaosongKey", chaosongList.isEmpty() ? "" : JSON.toJSONString(chaosongList));
                                // Recursing into this same overload, not the typed one, keeps the
                                // label format unchanged across deletions.
                                showChaosong(context, ll_container, tv_tips, codeList);
                            }
                        });
                    }
                });
                count++;
                ll_container.addView(item);
            }
        }
    }

    /**
     * Label-free variant for "higherLevelKey"; an empty stored value just leaves the container and
     * codeList empty with nothing else changed.
     */
    public static void showHighLevelPerson(final Context context, final LinearLayout ll_container, final List<String> codeList) {
        ll_container.removeAllViews();
        codeList.clear();
        String highPersonStr = SharedPrefenUtils.getStringPreferences(context, "higherLevelKey", "");
        if (StringUtils.isEmpty(highPersonStr)) {
            return;
        }
        final List<DepartmentUserEntity> highPerson = JSON.parseArray(highPersonStr, DepartmentUserEntity.class);
        if (highPerson.size() > 0) {
            int count = 0;
            for (final DepartmentUserEntity departmentUserEntity : highPerson) {
                // Codes for all stored people are collected even though only the first two get
                // rows.
                codeList.add(departmentUserEntity.getCompanyUserCode());
                if (count > 1) {
                    continue;
                }
                View item = LayoutInflater.from(context).inflate(R.layout.item_leave, null);
                ImageView img_header = (ImageView) item.findViewById(R.id.img_header);
                TextView tv_name = (TextView) item.findViewById(R.id.tv_name);
                ImageUtils.displayImage(img_header, departmentUserEntity.getCompanyUserImgUrl(), R.mipmap.icon_headdefault_me);
                tv_name.setText(departmentUserEntity.getCompanyUserName());
                item.findViewById(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogUtils.confirm(context, "温馨提示", "确定删除该人员", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Deletes by user code through remove, so every entry sharing the
                                // tapped code is dropped, not only this row's object.
                                remove(highPerson, departmentUserEntity.getCompanyUserCode());
                                // Unlike the approver and copy lists, an emptied list is saved as
                                // "[]"; the next read parses it to an empty list, so no rows are
                                // built and no codes are added.
                                String highPerStr = JSON.toJSONString(highPerson);
                                SharedPrefenUtils.saveStringPreferences(context, "higherLevelKey", highPerStr);
                                showHighLevelPerson(context, ll_container, codeList);
                            }
                        });
                    }
                });
                count++;
                ll_container.addView(item);
            }
        }
    }

    //协作人员
    public static void showCooperationPerson(final Context context, final LinearLayout ll_container, TextView tv_tips, final List<String> codeList, String type) {
        // Cooperator list under "cooperationKey"; type is a String here, and null or empty selects
        // the plain total wording while any other text selects the cooperation wording. Example:
        // two stored people with type null give the total label with 2, and with type "1" give the
        // cooperation label with 2.
        ll_container.removeAllViews();
        codeList.clear();
        String highPersonStr = SharedPrefenUtils.getStringPreferences(context, "cooperationKey", "");
        if (StringUtils.isEmpty(highPersonStr)) {
            tv_tips.setText(StringUtils.isEmpty(type) ? "共0人" : "0人协作");
            return;
        }
        final List<DepartmentUserEntity> highPerson = JSON.parseArray(highPersonStr, DepartmentUserEntity.class);
        // The label counts all parsed people, including any beyond the two rendered rows.
        tv_tips.setText(StringUtils.isEmpty(type) ? "共" + highPerson.size() + "人" : highPerson.size() + "人协作");
        if (highPerson.size() > 0) {
            int count = 0;
            for (final DepartmentUserEntity departmentUserEntity : highPerson) {
                codeList.add(departmentUserEntity.getCompanyUserCode());
                if (count > 1) {
                    continue;
                }
                View item = LayoutInflater.from(context).inflate(R.layout.item_leave, null);
                ImageView img_header = (ImageView) item.findViewById(R.id.img_header);
                TextView tv_name = (TextView) item.findViewById(R.id.tv_name);
                ImageUtils.displayImage(img_header, departmentUserEntity.getCompanyUserImgUrl(), R.mipmap.icon_headdefault_me);
                tv_name.setText(departmentUserEntity.getCompanyUserName());
                item.findViewById(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogUtils.confirm(context, "温馨提示", "确定删除该人员", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Removal by code, then saving the whole remaining list, which may
                                // be "[]".
                                remove(highPerson, departmentUserEntity.getCompanyUserCode());
                                String highPerStr = JSON.toJSONString(highPerson);
                                SharedPrefenUtils.saveStringPreferences(context, "cooperationKey", highPerStr);
                                // The same type string is passed back in so the redrawn label
                                // keeps the wording chosen by the caller.
                                showCooperationPerson(context, ll_container, tv_tips, codeList,type);
                            }
                        });
                    }
                });
                count++;
                ll_container.addView(item);
            }
        }
    }

    //可见人员
    public static void showVisiblePerson(final Context context, final LinearLayout ll_container, TextView tv_tips, final List<String> codeList, int type) {
        // Visible-person list under "visibleKey"; type 0 selects the visible wording and any other
        // value the plain total.
        ll_container.removeAllViews();
        codeList.clear();
        String highPersonStr = SharedPrefenUtils.getStringPreferences(context, "visibleKey", "");
        if (StringUtils.isEmpty(highPersonStr)) {
            tv_tips.setText(type == 0 ? "0人可见" : "共0人");
            return;
        }
        final List<DepartmentUserEntity> highPerson = JSON.parseArray(highPersonStr, DepartmentUserEntity.class);
        // An empty list stored as "[]" reaches this line with size 0, so the label shows zero
        // through this branch rather than the early return.
        tv_tips.setText(type == 0 ? highPerson.size() + "人可见" : "共" + highPerson.size() + "人");
        if (highPerson.size() > 0) {
            int count = 0;
            for (final DepartmentUserEntity departmentUserEntity : highPerson) {
                codeList.add(departmentUserEntity.getCompanyUserCode());
                if (count > 1) {
                    continue;
                }
                View item = LayoutInflater.from(context).inflate(R.layout.item_leave, null);
                ImageView img_header = (ImageView) item.findViewById(R.id.img_header);
                TextView tv_name = (TextView) item.findViewById(R.id.tv_name);
                ImageUtils.displayImage(img_header, departmentUserEntity.getCompanyUserImgUrl(), R.mipmap.icon_headdefault_me);
                tv_name.setText(departmentUserEntity.getCompanyUserName());
                item.findViewById(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogUtils.confirm(context, "温馨提示", "确定删除该人员", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Deleting writes "[]" when the last person goes, which the redraw
                                // parses to an empty list.
                                remove(highPerson, departmentUserEntity.getCompanyUserCode());
                                String highPerStr = JSON.toJSONString(highPerson);
                                SharedPrefenUtils.saveStringPreferences(context, "visibleKey", highPerStr);
                                // type is captured unchanged, so the label wording stays stable
                                // across deletions.
                                showVisiblePerson(context, ll_container, tv_tips, codeList, type);
                            }
                        });
                    }
                });
                count++;
                ll_container.addView(item);
            }
        }
    }

    //执行人
    public static void showexecutePerson(final Context context, final LinearLayout ll_container, TextView tv_tips, final List<String> codeList) {
        // Executor list under "executeKey" with a single fixed label wording and no type
        // parameter.
        ll_container.removeAllViews();
        codeList.clear();
        String highPersonStr = SharedPrefenUtils.getStringPreferences(context, "executeKey", "");
        if (StringUtils.isEmpty(highPersonStr)) {
            tv_tips.setText("0人执行");
            return;
        }
        final List<DepartmentUserEntity> highPerson = JSON.parseArray(highPersonStr, DepartmentUserEntity.class);
        // Count comes from the full parsed list, not from the number of rows shown.
        tv_tips.setText(highPerson.size() + "人执行");
        if (highPerson.size() > 0) {
            int count = 0;
            for (final DepartmentUserEntity departmentUserEntity : highPerson) {
                codeList.add(departmentUserEntity.getCompanyUserCode());
                if (count > 1) {
                    continue;
                }
                View item = LayoutInflater.from(context).inflate(R.layout.item_leave, null);
                ImageView img_header = (ImageView) item.findViewById(R.id.img_header);
                TextView tv_name = (TextView) item.findViewById(R.id.tv_name);
                ImageUtils.displayImage(img_header, departmentUserEntity.getCompanyUserImgUrl(), R.mipmap.icon_headdefault_me);
                tv_name.setText(departmentUserEntity.getCompanyUserName());
                item.findViewById(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogUtils.confirm(context, "温馨提示", "确定删除该人员", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Removal by code keeps codeList, rebuilt by the redraw below,
                                // consistent with the stored list.
                                remove(highPerson, departmentUserEntity.getCompanyUserCode());
                                String highPerStr = JSON.toJSONString(highPerson);
                                SharedPrefenUtils.saveStringPreferences(context, "executeKey", highPerStr);
                                showexecutePerson(context, ll_container, tv_tips, codeList);
                            }
                        });
                    }
                });
                count++;
                ll_container.addView(item);
            }
        }
    }

    /**
     * Walks with an explicit Iterator and deletes through it, which avoids the
     * ConcurrentModificationException a for-each loop calling list.remove would throw. It keeps
     * going after a match, so all entries with userCode are dropped; a code not present leaves the
     * list unchanged.
     */
    private static void remove(List<DepartmentUserEntity> list,String userCode){
        for (Iterator<DepartmentUserEntity> it = list.iterator(); it.hasNext();) {
            if (it.next().getCompanyUserCode().equals(userCode)) {
                it.remove();
            }
        }
    }
}
