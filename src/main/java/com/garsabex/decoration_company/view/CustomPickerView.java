/*
 * Builds and shows wheel pickers from the pickerview library for dates, server-loaded categories
 * and asset-loaded region and house-type trees, then hands the chosen labels and ids to
 * caller-supplied listeners. Pickers whose data comes from RequestServer are built inside the
 * request callback, so they appear only once the response is handled. Date and asset-backed
 * pickers are built directly in the calling method. Multi-level pickers take a first-level list, a
 * child list per first-level row and a grandchild list per child, all index-aligned, so the
 * selected indices can read back the matching entries. The region and house-type data are reparsed
 * from assets into instance fields of the shared singleton each time their picker is shown.
 */
package com.garsabex.decoration_company.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.croshe.android.base.AIntent;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.BillTypeEntity;
import com.garsabex.decoration_company.entity.CityJsonEntity;
import com.garsabex.decoration_company.entity.ClassifyEntity;
import com.garsabex.decoration_company.entity.CompanyActivityPackageEntity;
import com.garsabex.decoration_company.entity.CompanyJobEntity;
import com.garsabex.decoration_company.entity.EnumEntity;
import com.garsabex.decoration_company.entity.LibraryManaParentEntity;
import com.garsabex.decoration_company.entity.LocalHouseTypeBean;
import com.garsabex.decoration_company.entity.TargetTypeEntity;
import com.garsabex.decoration_company.entity.WeeksEntity;
import com.garsabex.decoration_company.listener.OnBillTypeSelectedListener;
import com.garsabex.decoration_company.listener.OnClassifySelectedListener;
import com.garsabex.decoration_company.listener.OnClickSelectedListener;
import com.garsabex.decoration_company.listener.OnHouseTypeSelectedListener;
import com.garsabex.decoration_company.listener.OnLibraryTypeSelectedListener;
import com.garsabex.decoration_company.listener.onSelectListener;
import com.garsabex.decoration_company.listener.onStyleSelectedListener;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.ToastUtils;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps mutable picker data in instance fields, so every caller of getInstance shares them. A
 * later show call reassigns the data that the listener of an already open region or house-type
 * picker reads at selection time.
 */
public class CustomPickerView {
    /**
     * The single shared instance, created lazily by getInstance.
     */
    private static CustomPickerView customPickerView;
    /**
     * First level of the region picker: the parsed province entities. options2Items holds the city
     * names per province and options3Items the area names per city, at matching indices. All three
     * are reassigned by initJsonData.
     */
    private ArrayList<CityJsonEntity> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Second-level labels copied into every year row of the month picker; index 0 is the first
     * month.
     */
    private String[] months = new String[]{"1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月"};
    /**
     * Second-level labels for the quarter picker; the index passed to the listener runs from 0 to
     * 3.
     */
    private String[] seasons = new String[]{"第1季度", "第2季度", "第3季度", "第4季度"};
    /**
     * House-type tree from the HouseType.json asset: rooms here, hall names per room in hallItems,
     * and toilet names per hall in toiletItems. All are index-aligned and rebuilt by
     * initJsonHouseTypeData.
     */
    private ArrayList<LocalHouseTypeBean> houseTypeBeans = new ArrayList<>();
    private ArrayList<ArrayList<String>> hallItems = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> toiletItems = new ArrayList<>();
    /**
     * Flat lists of hall and toilet ids, appended in build order across all rooms, so they are not
     * indexed by picker position.
     */
    private List<String> hallIds = new ArrayList<>();
    private List<String> toiletIds = new ArrayList<>();
    /**
     * Holds the week picker built in the showWeekDate callback; each successful response replaces
     * it.
     */
    private OptionsPickerView optionsPickerView;

    /**
     * Double-checked creation: the unsynchronized null test skips locking once the instance
     * exists. The second test inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static CustomPickerView getInstance() {
        if (customPickerView == null) {
            synchronized (CustomPickerView.class) {
                if (customPickerView == null) {
                    customPickerView = new CustomPickerView();
                }
            }
        }
        return customPickerView;
    }

    /**
     * Shows a time picker of the given type with white title, confirm and cancel text on a
     * primary-color title bar. It returns the picker so the caller keeps a handle to it.
     */
    public TimePickerView showTime(Context context, String title, TimePickerView.Type type, TimePickerView.OnTimeSelectListener timeSelectListener) {
        TimePickerView build = new TimePickerView.Builder(context, timeSelectListener)
                .setTitleText(title)
                .setTitleColor(Color.WHITE)
                .setSubmitColor(context.getResources().getColor(R.color.white))
                .setCancelColor(context.getResources().getColor(R.color.white))
                .setTitleBgColor(context.getResources().getColor(R.color.colorPrimary))
                .setType(type)
                .build();
        build.show();
        return build;
    }

    /**
     * Same styling as the overload above, but preselects the given date and does not return the
     * picker.
     */
    public void showTime(Context context, String title, TimePickerView.Type type, Date date, TimePickerView.OnTimeSelectListener timeSelectListener) {
        new TimePickerView.Builder(context, timeSelectListener)
                .setTitleText(title)
                .setTitleColor(Color.WHITE)
                .setSubmitColor(context.getResources().getColor(R.color.white))
                .setCancelColor(context.getResources().getColor(R.color.white))
                .setTitleBgColor(context.getResources().getColor(R.color.colorPrimary))
                .setDate(date)
                .setType(type)
                .build().show();
    }

    /**
     * Requests the two-level commodity classification and, on a non-empty success, shows a
     * parent/child picker. The listener gets the parent text and code and the child text and code.
     * A failed request or an empty list shows an alert instead of a picker.
     */
    public void showClassify(Context context, String title, final OnClassifySelectedListener onClassifySelectedListener) {
        RequestServer.classfiy(new SimpleHttpCallBack<List<ClassifyEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, List<ClassifyEntity> classifyEntities) {
                super.onCallBackEntity(isSuccess, message, classifyEntities);
                if (isSuccess) {
                    if (classifyEntities != null && classifyEntities.size() > 0) {
                        final ArrayList<ClassifyEntity> list = new ArrayList<>();
                        list.addAll(classifyEntities);
                        // One child list per parent, in parent order, so childLists.get(i) holds
                        // the children of list.get(i) and the second wheel follows the first.
                        final ArrayList<ArrayList<ClassifyEntity>> childLists = new ArrayList<>();
                        for (ClassifyEntity classifyEntity : classifyEntities) {
                            final ArrayList<ClassifyEntity> childList = new ArrayList<>();
                            childList.addAll(classifyEntity.getChildren());
                            childLists.add(childList);
                        }
                        OptionsPickerView builder = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                // A parent without children gives an empty second wheel, so the
                                // listener is skipped rather than calling get(options2) on an
                                // empty list.
                                if (onClassifySelectedListener != null && childLists.get(options1).size() > 0) {
                                    onClassifySelectedListener.onSelected(list.get(options1).getText(), list.get(options1).getCommodityClassifyCode(), childLists.get(options1).get(options2).getText(), childLists.get(options1).get(options2).getCommodityClassifyCode());
                                }
                            }
                        })
                                .setTitleText(title)
                                .setContentTextSize(20)
                                .setSelectOptions(0)
                                .setTitleColor(context.getResources().getColor(R.color.white))
                                .setCancelColor(context.getResources().getColor(R.color.white))
                                .setSubmitColor(context.getResources().getColor(R.color.white))
                                .setTextColorCenter(context.getResources().getColor(R.color.colorPrimary))
                                .setTitleBgColor(context.getResources().getColor(R.color.colorPrimary))
                                .build();
                        // Passing both lists lets the second wheel show the children of whichever
                        // parent is selected.
                        builder.setPicker(list, childLists);
                        builder.show();
                    } else {
                        // An empty success gets the same alert as a failed request, so the user
                        // sees no difference between the two.
                        AIntent.doAlert("暂无数据");
                    }
                } else {
                    AIntent.doAlert("暂无数据");
                }
            }
        });

    }


    /**
     * 获取年份
     *
     * @param context
     * @param title
     * @param onSelectListener
     */
    public OptionsPickerView showYearsDate(Context context, String title, final onSelectListener onSelectListener) {
        // Offers the 201 years from 1900 through 2100 as suffixed labels and starts the wheel on
        // the current year. The listener gets the chosen index and its label.
        final ArrayList<String> list = new ArrayList<>();
        int num = 0;
        for (int i = 1900; i <= 2100; i++) {
            list.add(i + "年");
            // num counts the years below the current one, which equals the current year's index.
            // For a current year Y, years 1900 through Y − 1 are counted, so num is Y − 1900 and
            // list.get(num) is the label for Y. If Y were 1900, num would be 0.
            if (i <= Calendar.getInstance().get(Calendar.YEAR) - 1) {
                num = num + 1;
            }
        }
        OptionsPickerView builder = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the offset from 1900, so options1 + 1900 is the chosen year.
                onSelectListener.onSelect(options1, list.get(options1));
            }
        })
                .setTitleText(title)
                .setTitleColor(Color.WHITE)
                .setCancelColor(context.getResources().getColor(R.color.white))
                .setSubmitColor(context.getResources().getColor(R.color.white))
                .setTitleBgColor(context.getResources().getColor(R.color.colorPrimary))
                .setSelectOptions(num)
                .build();
        builder.setPicker(list);
        builder.show();
        return builder;
    }

    /**
     * Builds the same year wheel as showYearsDate, preselected on the current year, with a second
     * wheel of the twelve month labels under every year. The listener gets the year label and
     * index and the month label and index.
     */
    public OptionsPickerView showMonthsDate(Context context, String title, final OnBillTypeSelectedListener onBillTypeSelectedListener) {
        final ArrayList<String> list = new ArrayList<>();
        int num = 0;
        for (int i = 1900; i <= 2100; i++) {
            list.add(i + "年");
            if (i <= Calendar.getInstance().get(Calendar.YEAR) - 1) {
                num = num + 1;
            }
        }
        // The picker expects one child list per first-level row, so every year gets its own copy
        // of the months: 201 years give 201 lists of 12.
        final ArrayList<ArrayList<String>> childList = new ArrayList<>();
        for (String s : list) {
            final ArrayList<String> strings = new ArrayList<>();
            for (String mont : months) {
                strings.add(mont);
            }
            childList.add(strings);
        }
        OptionsPickerView builder = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // option2 runs from 0 to 11, so the calendar month number is option2 + 1.
                onBillTypeSelectedListener.onSelected(list.get(options1), options1, childList.get(options1).get(option2), option2);
            }
        })
                .setTitleText(title)
                .setTitleColor(Color.WHITE)
                .setCancelColor(context.getResources().getColor(R.color.white))
                .setSubmitColor(context.getResources().getColor(R.color.white))
                .setTitleBgColor(context.getResources().getColor(R.color.colorPrimary))
                .setSelectOptions(num)
                .build();
        builder.setPicker(list, childList);
        builder.show();
        return builder;
    }

    /**
     * Same as showMonthsDate, but the second wheel holds the four quarter labels, so option2 is 0
     * to 3 for quarters one to four.
     */
    public OptionsPickerView showSeasonsDate(Context context, String title, final OnBillTypeSelectedListener onBillTypeSelectedListener) {
        final ArrayList<String> list = new ArrayList<>();
        int num = 0;
        for (int i = 1900; i <= 2100; i++) {
            list.add(i + "年");
            if (i <= Calendar.getInstance().get(Calendar.YEAR) - 1) {
                num = num + 1;
            }
        }
        // One list of the four quarter labels per year row, keeping both wheels aligned.
        final ArrayList<ArrayList<String>> childList = new ArrayList<>();
        for (String s : list) {
            final ArrayList<String> strings = new ArrayList<>();
            for (String season : seasons) {
                strings.add(season);
            }
            childList.add(strings);
        }
        OptionsPickerView builder = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                onBillTypeSelectedListener.onSelected(list.get(options1), options1, childList.get(options1).get(option2), option2);
            }
        })
                .setTitleText(title)
                .setTitleColor(Color.WHITE)
                .setCancelColor(context.getResources().getColor(R.color.white))
                .setSubmitColor(context.getResources().getColor(R.color.white))
                .setTitleBgColor(context.getResources().getColor(R.color.colorPrimary))
                .setSelectOptions(num)
                .build();
        builder.setPicker(list, childList);
        builder.show();
        return builder;
    }

    /**
     * 显示周事件
     *
     * @param context
     * @param title
     * @param onBillTypeSelectedListener
     */
    public OptionsPickerView showWeekDate(Context context, String title, final OnBillTypeSelectedListener onBillTypeSelectedListener) {
        // Fetches year/week data from the server and, in the callback, builds a two-level picker
        // of year labels over their week values. The picker preselects the second year row. A
        // failure or a null entity shows an alert instead.
        RequestServer.showWeeks(new SimpleHttpCallBack<WeeksEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, WeeksEntity weeksEntity) {
                super.onCallBackEntity(isSuccess, message, weeksEntity);
                if (isSuccess) {
                    if (weeksEntity != null) {
                        List<WeeksEntity.DataBean> data = weeksEntity.getData();
                        final ArrayList<String> list = new ArrayList<>();
                        final ArrayList<ArrayList<String>> childList = new ArrayList<>();
                        // With null or empty data, both lists stay empty and the picker is still
                        // shown with no rows. The listener's size checks then skip the callback.
                        if (data != null && data.size() > 0) {
                            for (WeeksEntity.DataBean dataBean : data) {
                                final ArrayList<String> childStrings = new ArrayList<>();
                                list.add(dataBean.getYear());
                                childStrings.addAll(dataBean.getValue());
                                childList.add(childStrings);
                            }
                        }

                        // The built picker is stored in the shared field, replacing any earlier
                        // one.
                        optionsPickerView = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                // A year with no week values yields an empty second wheel, so the
                                // listener is skipped instead of indexing into it.
                                if (list.size() > 0 && childList.get(options1).size() > 0) {
                                    onBillTypeSelectedListener.onSelected(list.get(options1), options1, childList.get(options1).get(option2), option2);
                                }
                            }
                        })
                                .setTitleText(title)
                                .setTitleColor(Color.WHITE)
                                .setCancelColor(context.getResources().getColor(R.color.white))
                                .setSubmitColor(context.getResources().getColor(R.color.white))
                                .setTitleBgColor(context.getResources().getColor(R.color.colorPrimary))
                                .setSelectOptions(1)
                                .setContentTextSize(14)
                                .build();
                        optionsPickerView.setPicker(list, childList);
                        optionsPickerView.show();
                    } else {
                        AIntent.doAlert("暂无数据");
                    }
                } else {
                    AIntent.doAlert("暂无数据");
                }

            }
        });
        // Returns the field's value at this point; the callback assigns the field only when it
        // handles the response.
        return optionsPickerView;
    }


    /**
     * 显示地区列表
     *
     * @param context
     * @param onClickSelectedListener
     */
    public void showCityPickerView(Context context, final OnClickSelectedListener onClickSelectedListener) {
        // Reparses city.json into the shared region fields, then shows a three-level province,
        // city and area picker. The listener gets the province id and name, the city id and name,
        // and the area id and name.
        initJsonData(context);// 初始化jsonArray解析数据
        // Ids are read from the entity tree, while city and area names come from options2Items and
        // options3Items at the same indices. This relies on initJsonData building those lists in
        // the same order as the entities.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(context,
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // 返回的分别是三个级别的选中位置
                        onClickSelectedListener.cityInfo(options1Items.get(options1).getProvinceId(), options1Items.get(options1).getProvince(),
                                options1Items.get(options1).getCity().get(option2).getCityId(),
                                options2Items.get(options1).get(option2),
                                options1Items.get(options1)
                                        .getCity()
                                        .get(option2)
                                        .getAreas()
                                        .get(options3).getAreaId(),
                                options3Items.get(options1).get(option2).get(options3));
                    }
                }).setTitleText("地区选择").setDividerColor(Color.BLACK)
                .setTitleColor(context.getResources().getColor(R.color.white))
                .setCancelColor(context.getResources().getColor(R.color.white))
                .setSubmitColor(context.getResources().getColor(R.color.white))
                .setTextColorCenter(context.getResources().getColor(R.color.colorPrimary))
                .setContentTextSize(20)
                .setTitleBgColor(context.getResources().getColor(R.color.colorPrimary))
                .setOutSideCancelable(false)
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    /**
     * 风格
     *
     * @param context
     * @param categoryId
     * @param onStyleSelectedListener
     */
    public void showStyle(Context context, int categoryId, final onStyleSelectedListener onStyleSelectedListener) {
        // Loads the screening options of the given category and shows them in a one-level picker
        // via showStyleData. A success with an empty or null list shows nothing and gives no
        // message. A failure shows the server message as a long toast.
        RequestServer.showCategory(categoryId, new SimpleHttpCallBack<List<TargetTypeEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, List<TargetTypeEntity> list) {
                super.onCallBackEntity(isSuccess, message, list);
                if (isSuccess) {
                    if (list != null && list.size() > 0) {
                        showStyleData(context, list, onStyleSelectedListener);
                    }
                } else {
                    ToastUtils.showToastLong(context, message);
                }

            }
        });
    }


    /**
     * 显示套餐
     *
     * @param context
     * @param onStyleSelectedListener
     */
    public void showRenovationSetmeal(Context context, final onStyleSelectedListener onStyleSelectedListener) {
        // Loads material packages and shows them via showSetmealData, but only for a non-empty
        // success. Failures and empty lists give no feedback.
        RequestServer.showMaterialPackagelList("", new SimpleHttpCallBack<List<CompanyActivityPackageEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, List<CompanyActivityPackageEntity> companyActivityPackageEntities) {
                super.onCallBackEntity(isSuccess, message, companyActivityPackageEntities);
                if (isSuccess && companyActivityPackageEntities != null && companyActivityPackageEntities.size() > 0) {
                    showSetmealData(context, companyActivityPackageEntities, onStyleSelectedListener);
                }
            }
        });
    }

    /**
     * One-level picker over the packages, preselecting the first row. The listener gets the
     * package name, code and id of the chosen row.
     */
    private void showSetmealData(Context context, List<CompanyActivityPackageEntity> companyActivityPackageEntities, final onStyleSelectedListener onStyleSelectedListener) {
        final ArrayList<CompanyActivityPackageEntity> optionsList1 = new ArrayList<>();
        // The listener indexes this list with options1, so it must hold the rows in the order the
        // picker shows them.
        optionsList1.addAll(companyActivityPackageEntities);
        OptionsPickerView builder = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (onStyleSelectedListener != null) {
                    onStyleSelectedListener.onResult(optionsList1.get(options1).getPackageName(), optionsList1.get(options1).getPackageCode(), optionsList1.get(options1).getPackageId());
                }
            }
        })
                .setTitleText("")
                .setContentTextSize(20)
                .setSelectOptions(0)
                .setTitleColor(context.getResources().getColor(R.color.white))
                .setCancelColor(context.getResources().getColor(R.color.white))
                .setSubmitColor(context.getResources().getColor(R.color.white))
                .setTextColorCenter(context.getResources().getColor(R.color.colorPrimary))
                .setTitleBgColor(context.getResources().getColor(R.color.colorPrimary))
                .build();
        builder.setPicker(optionsList1);
        builder.show();
    }

    /**
     * One-level picker over screening entries; the chosen entry's screen id is cast to int before
     * it reaches the listener.
     */
    private void showStyleData(Context context, List<TargetTypeEntity> list, final onStyleSelectedListener onStyleSelectedListener) {
        final ArrayList<TargetTypeEntity> optionsList1 = new ArrayList<>();
        optionsList1.addAll(list);
        OptionsPickerView builder = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (onStyleSelectedListener != null) {
                    onStyleSelectedListener.onResult(optionsList1.get(options1).getScreenName(), optionsList1.get(options1).getScreenCode(), (int) optionsList1.get(options1).getScreenId());
                }
            }
        })
                .setTitleText("")
                .setContentTextSize(20)
                .setSelectOptions(0)
                .setTitleColor(context.getResources().getColor(R.color.white))
                .setCancelColor(context.getResources().getColor(R.color.white))
                .setSubmitColor(context.getResources().getColor(R.color.white))
                .setTextColorCenter(context.getResources().getColor(R.color.colorPrimary))
                .setTitleBgColor(context.getResources().getColor(R.color.colorPrimary))
                .build();
        builder.setPicker(optionsList1);
        builder.show();
    }

    /**
     * Loads the user's bill types and shows them via showData. An empty success and a failure both
     * show the same alert.
     */
    public void showBillType(Context context, final OnBillTypeSelectedListener onBillTypeSelectedListener) {
        RequestServer.showUserBillType(new SimpleHttpCallBack<List<BillTypeEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, List<BillTypeEntity> list) {
                super.onCallBackEntity(isSuccess, message, list);
                if (isSuccess) {
                    if (list != null && list.size() > 0) {
                        showData(context, list, onBillTypeSelectedListener);
                    } else {
                        AIntent.doAlert("没有数据");
                    }
                } else {
                    AIntent.doAlert("没有数据");
                }
            }
        });
    }

    /**
     * Builds a two-level picker of parent bill types over their sub-type names. The listener gets
     * the parent name and id and the sub-type name and id.
     */
    private void showData(Context context, List<BillTypeEntity> list, final OnBillTypeSelectedListener onBillTypeSelectedListener) {
        final ArrayList<BillTypeEntity> optionsList1 = new ArrayList<>();
        optionsList1.addAll(list);
        final ArrayList<ArrayList<String>> optionsList2 = new ArrayList<>();
        // Every parent gets a list, left empty when it has no sub-types, so optionsList2 stays
        // index-aligned with optionsList1.
        for (BillTypeEntity paymentType : list) {
            final ArrayList<String> arrayList = new ArrayList<>();
            List<BillTypeEntity> billTypes = paymentType.getBillTypes();
            if (billTypes != null && billTypes.size() > 0) {
                for (BillTypeEntity billType : billTypes) {
                    arrayList.add(billType.getTypeName());
                }
            }
            optionsList2.add(arrayList);
        }
        OptionsPickerView builder = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // An empty sub-type wheel has no entry at option2, so the selection is refused
                // with an alert and the listener is not called.
                if (optionsList2.size() == 0 || optionsList2.get(options1).size() == 0) {
                    AIntent.doAlert("二级分类不能为空！");
                } else {
                    if (onBillTypeSelectedListener != null) {
                        // The sub-type id is read from the parent's own getBillTypes list at
                        // option2. This matches the name in optionsList2 because that list was
                        // filled from the same sub-types in the same order.
                        onBillTypeSelectedListener.onSelected(optionsList1.get(options1).getTypeName(), optionsList1.get(options1).getTypeId(), optionsList2.get(options1).get(option2), optionsList1.get(options1).getBillTypes().get(option2).getTypeId());
                    }
                }
            }
        })
                .setTitleText("账单分类")
                .setContentTextSize(20)
                .setSelectOptions(0)
                .setTitleColor(context.getResources().getColor(R.color.white))
                .setCancelColor(context.getResources().getColor(R.color.white))
                .setSubmitColor(context.getResources().getColor(R.color.white))
                .setTextColorCenter(context.getResources().getColor(R.color.colorPrimary))
                .setTitleBgColor(context.getResources().getColor(R.color.colorPrimary))
                .build();
        builder.setPicker(optionsList1, optionsList2);
        builder.show();
    }


    /**
     * 显示枚举
     *
     * @param context
     * @param enumType
     * @param onStyleSelectedListener
     */
    public void showEnmu(Context context, String enumType, final onStyleSelectedListener onStyleSelectedListener) {
        // Loads the enum values for enumType and shows them via showEnumData. An empty success and
        // a failure both show the same alert.
        RequestServer.showEnums(enumType, new SimpleHttpCallBack<List<EnumEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, List<EnumEntity> enumEntities) {
                super.onCallBackEntity(isSuccess, message, enumEntities);
                if (isSuccess) {
                    if (enumEntities != null && enumEntities.size() > 0) {
                        showEnumData(context, enumEntities, onStyleSelectedListener);
                    } else {
                        AIntent.doAlert("没有数据");
                    }
                } else {
                    AIntent.doAlert("没有数据");
                }
            }
        });

    }

    /**
     * One-level enum picker. The listener gets the chosen value's text and id, with an empty
     * string in the code position.
     */
    private void showEnumData(Context context, List<EnumEntity> list, final onStyleSelectedListener onStyleSelectedListener) {
        final ArrayList<EnumEntity> optionsList1 = new ArrayList<>();
        optionsList1.addAll(list);
        OptionsPickerView builder = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (onStyleSelectedListener != null) {
                    onStyleSelectedListener.onResult(optionsList1.get(options1).getText(), "", optionsList1.get(options1).getId());
                }
            }
        })
                .setTitleText("")
                .setContentTextSize(20)
                .setSelectOptions(0)
                .setTitleColor(context.getResources().getColor(R.color.white))
                .setCancelColor(context.getResources().getColor(R.color.white))
                .setSubmitColor(context.getResources().getColor(R.color.white))
                .setTextColorCenter(context.getResources().getColor(R.color.colorPrimary))
                .setTitleBgColor(context.getResources().getColor(R.color.colorPrimary))
                .build();
        builder.setPicker(optionsList1);
        builder.show();
    }

    /**
     * 获取岗位列表
     */
    public void showJobs(Context context, final onStyleSelectedListener onStyleSelectedListener) {
        // A progress dialog is shown before the request and hidden at the start of the callback,
        // whatever the outcome.
        AIntent.doShowProgress("加载中……");
        RequestServer.companyJob(new SimpleHttpCallBack<List<CompanyJobEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, List<CompanyJobEntity> companyJobEntities) {
                super.onCallBackEntity(isSuccess, message, companyJobEntities);
                AIntent.doHideProgress();
                // On failure nothing else is shown once the progress is hidden.
                if (isSuccess) {
                    final ArrayList<CompanyJobEntity> optionsList1 = new ArrayList<>();
                    // There is no size check here, so an empty success still shows a picker with
                    // no rows.
                    optionsList1.addAll(companyJobEntities);
                    OptionsPickerView builder = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            if (onStyleSelectedListener != null) {
                                onStyleSelectedListener.onResult(optionsList1.get(options1).getJobName(), optionsList1.get(options1).getJobCode(), optionsList1.get(options1).getJobId());
                            }
                        }
                    })
                            .setTitleText("")
                            .setContentTextSize(20)
                            .setSelectOptions(0)
                            .setTitleColor(context.getResources().getColor(R.color.white))
                            .setCancelColor(context.getResources().getColor(R.color.white))
                            .setSubmitColor(context.getResources().getColor(R.color.white))
                            .setTextColorCenter(context.getResources().getColor(R.color.colorPrimary))
                            .setTitleBgColor(context.getResources().getColor(R.color.colorPrimary))
                            .build();
                    builder.setPicker(optionsList1);
                    builder.show();
                }
            }
        });
    }

    /**
     * 显示户型
     *
     * @param context
     * @param onHouseTypeSelectedListener
     */
    public void showHouseType(Context context, final OnHouseTypeSelectedListener onHouseTypeSelectedListener) {
        // Reparses HouseType.json into the shared house-type fields on each call, then shows a
        // room, hall and toilet picker. The listener gets the room, hall and toilet ids as
        // strings, each with its name.
        initJsonHouseTypeData(context);// 初始化jsonArray解析数据
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(context,
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // 返回的分别是三个级别的选中位置
                        LocalHouseTypeBean.HallBean hall = houseTypeBeans.get(options1).getHalls().get(option2);
                        // A hall with no toilets has one empty toilet label in toiletItems, so
                        // options3 is 0 there. An empty id string is passed instead of reading
                        // from the empty toilet list.
                        List<LocalHouseTypeBean.ToiletBean> toilets = hall.getToilets();
                        onHouseTypeSelectedListener.selected(String.valueOf(houseTypeBeans.get(options1).getRoomId()), houseTypeBeans.get(options1).getRoomName(), String.valueOf(hall.getHallId()), hallItems.get(options1).get(option2),
                                (toilets != null && toilets.size() > 0) ? String.valueOf(toilets.get(options3).getToiletId()) : "", toiletItems.get(options1).get(option2).get(options3));
                    }
                }).setTitleText("户型").setDividerColor(Color.BLACK)
                .setTitleColor(Color.WHITE)
                .setCancelColor(Color.WHITE)
                .setSubmitColor(Color.WHITE)
                .setTextColorCenter(context.getResources().getColor(R.color.colorPrimary))
                .setContentTextSize(20)
                .setTitleBgColor(context.getResources().getColor(R.color.colorPrimary))
                .setOutSideCancelable(true)
                .build();
        pvOptions.setPicker(houseTypeBeans, hallItems, toiletItems);
        pvOptions.show();
    }

    /**
     * 图库分区类型
     *
     * @param context
     * @param onLibraryTypeSelectedListener
     */
    public void showLibraryManRelese(Context context, int type, String title, final OnLibraryTypeSelectedListener onLibraryTypeSelectedListener) {
        // Shows progress, loads up to three levels of library classification for the given type,
        // and builds a three-level picker in the callback. On failure the progress is hidden and
        // the server message is toasted.
        AIntent.doShowProgress("加载中……");
        RequestServer.classifySelect(type, new SimpleHttpCallBack<List<LibraryManaParentEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, List<LibraryManaParentEntity> libraryManaParentEntities) {
                super.onCallBackEntity(isSuccess, message, libraryManaParentEntities);
                AIntent.doHideProgress();
                if (isSuccess) {
                    // These locals shadow the region fields of the same names, so this picker
                    // leaves the shared city data untouched.
                    final ArrayList<LibraryManaParentEntity> options1Items = new ArrayList<>();
                    final ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
                    final ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
                    final List<Integer> options2Ids = new ArrayList<>();
                    final List<Integer> options3Ids = new ArrayList<>();
                    // A null response leaves all three lists empty, and the picker is still shown
                    // with no rows.
                    if (libraryManaParentEntities != null) {
                        for (LibraryManaParentEntity libraryManaParentEntity : libraryManaParentEntities) {
                            options1Items.add(libraryManaParentEntity);
                            ArrayList<String> childOptions2Items = new ArrayList<>();
                            ArrayList<ArrayList<String>> childOptions3Items = new ArrayList<>();
                            final List<LibraryManaParentEntity> children = libraryManaParentEntity.getChildren();
                            // Example: a parent with child A, which has grandchildren a1 and a2,
                            // and child B, which has none, gives second level [A, B] and third
                            // level [[a1, a2], [""]]. Every second-level entry thus has a matching
                            // third-level list.
                            if (children != null && children.size() > 0) {
                                for (LibraryManaParentEntity child : children) {
                                    options2Ids.add(child.getId());
                                    childOptions2Items.add(child.getName());
                                    ArrayList<String> childOptions3ChildItems = new ArrayList<>();
                                    List<LibraryManaParentEntity> childChildren = child.getChildren();
                                    if (childChildren != null && childChildren.size() > 0) {
                                        for (LibraryManaParentEntity childChild : childChildren) {
                                            childOptions3ChildItems.add(childChild.getName());
                                            options3Ids.add(childChild.getId());
                                        }
                                    } else {
                                        childOptions3ChildItems.add("");
                                    }
                                    childOptions3Items.add(childOptions3ChildItems);
                                }
                            } else {
                                // A parent with no children gets one empty second-level label over
                                // one empty third-level label. This keeps all three levels the
                                // same depth for the picker.
                                childOptions2Items.add("");
                                ArrayList<String> childOptions3ChildItems = new ArrayList<>();
                                childOptions3ChildItems.add("");
                                childOptions3Items.add(childOptions3ChildItems);
                            }
                            options2Items.add(childOptions2Items);
                            options3Items.add(childOptions3Items);
                        }
                    }
                    OptionsPickerView pvOptions = new OptionsPickerView.Builder(context,
                            new OptionsPickerView.OnOptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                    if (onLibraryTypeSelectedListener != null) {
                                        // When the chosen row has no entry at a level, -1 is
                                        // reported in place of an id.
                                        int option2Id = -1;
                                        int option3Id = -1;
                                        // Placeholder rows have no entity behind them, so ids are
                                        // looked up in the entity tree and read only where
                                        // children exist.
                                        List<LibraryManaParentEntity> selChildren = options1Items.get(options1).getChildren();
                                        if (selChildren != null && selChildren.size() > 0) {
                                            option2Id = selChildren.get(option2).getId();
                                            List<LibraryManaParentEntity> selChildChildren = selChildren.get(option2).getChildren();
                                            if (selChildChildren != null && selChildChildren.size() > 0) {
                                                option3Id = selChildChildren.get(options3).getId();
                                            }
                                        }
                                        // Second- and third-level names come from the label lists,
                                        // so a placeholder row reports an empty name together with
                                        // -1.
                                        onLibraryTypeSelectedListener.onSelected(options1Items.get(options1).getName(), options1Items.get(options1).getId(), options2Items.get(options1).get(option2), option2Id,
                                                options3Items.get(options1).get(option2).get(options3), option3Id);
                                    }
                                }
                            }).setTitleText(title).setDividerColor(Color.BLACK)
                            .setTitleColor(context.getResources().getColor(R.color.white))
                            .setCancelColor(context.getResources().getColor(R.color.white))
                            .setSubmitColor(context.getResources().getColor(R.color.white))
                            .setTextColorCenter(context.getResources().getColor(R.color.colorPrimary))
                            .setContentTextSize(20)
                            .setTitleBgColor(context.getResources().getColor(R.color.colorPrimary))
                            .setOutSideCancelable(false)
                            .build();
                    pvOptions.setPicker(options1Items, options2Items, options3Items);
                    pvOptions.show();
                } else {
                    ToastUtils.showToastLong(context, message);
                }
            }
        });

    }

    /**
     * 初始化户型
     *
     * @param context
     */
    private void initJsonHouseTypeData(Context context) {

        // Reads and parses the asset, then rebuilds every derived list from new instances so an
        // earlier call's data is not appended to.
        String houseTypeJson = getJson(context, "HouseType.json");
        ArrayList<LocalHouseTypeBean> _HouseTypeBeans = parseHouseTypeData(houseTypeJson);
        houseTypeBeans = _HouseTypeBeans;
        hallItems = new ArrayList<>();
        toiletItems = new ArrayList<>();
        hallIds = new ArrayList<>();
        toiletIds = new ArrayList<>();

        // For room i, hallItems.get(i) lists its hall names and toiletItems.get(i).get(j) the
        // toilet names of hall j. This mirrors the indices the house-type listener reads from
        // houseTypeBeans.
        for (int i = 0; i < _HouseTypeBeans.size(); i++) {
            ArrayList<String> _HallItems = new ArrayList<>();
            ArrayList<ArrayList<String>> tempToiletItems = new ArrayList<>();
            List<LocalHouseTypeBean.HallBean> halls = _HouseTypeBeans.get(i).getHalls();
            // getHalls is indexed without a null check, so every room in the asset needs a halls
            // array.
            for (int j = 0; j < halls.size(); j++) {
                String hallName = halls.get(j).getHallName();
                hallIds.add(String.valueOf(halls.get(j).getHallId()));
                _HallItems.add(hallName);
                ArrayList<String> _ToiletItems = new ArrayList<>();
                List<LocalHouseTypeBean.ToiletBean> toiletBeans = halls.get(j).getToilets();
                if (toiletBeans != null && toiletBeans.size() != 0) {
                    for (int k = 0; k < toiletBeans.size(); k++) {
                        String ToiletItemValue = toiletBeans.get(k).getToiletName();
                        toiletIds.add(String.valueOf(toiletBeans.get(k).getToiletId()));
                        _ToiletItems.add(ToiletItemValue);
                    }
                } else {
                    // One empty toilet label per toilet-less hall gives the third wheel a row to
                    // select, which the listener relies on when it reads toiletItems at options3.
                    _ToiletItems.add("");
                }
                tempToiletItems.add(_ToiletItems);
            }
            hallItems.add(_HallItems);
            toiletItems.add(tempToiletItems);
        }
    }

    /**
     * Parses a JSON array text into house-type beans with Gson, one element at a time. Any failure
     * is logged and the beans parsed so far are returned, so bad asset text gives an empty or
     * shorter list rather than an exception.
     */
    public ArrayList<LocalHouseTypeBean> parseHouseTypeData(String result) {
        ArrayList<LocalHouseTypeBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JSONObject jsonObject = data.optJSONObject(i);
                // Each element is reserialized and handed to Gson. optJSONObject returns null for
                // a non-object element, which throws here and ends the loop through the catch.
                LocalHouseTypeBean entity = gson.fromJson(jsonObject.toString(), LocalHouseTypeBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    /**
     * 初始化地址数据
     */
    private void initJsonData(Context context) {//解析数据

        // If reading the asset fails, the text is partial or empty. parseData then returns fewer
        // provinces or none, and the picker shows correspondingly fewer rows.
        String JsonData = getJson(context, "city.json");//获取assets目录下的json文件数据

        ArrayList<CityJsonEntity> jsonBean = parseData(JsonData);//用Gson 转成实体

        // The fields are reassigned to new lists rather than appended to, so repeated calls do not
        // duplicate rows.
        options1Items = jsonBean;
        options2Items = new ArrayList<>();
        options3Items = new ArrayList<>();

        // For province i, options2Items.get(i) holds its city names and
        // options3Items.get(i).get(c) the area names of city c. These match the entity indices the
        // region listener reads ids from.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）
            List<CityJsonEntity.CityBean> city = jsonBean.get(i).getCity();
            // getCity is indexed without a null check, so each province entry needs a city array.
            for (int c = 0; c < city.size(); c++) {//遍历该省份的所有城市
                String CityName = city.get(c).getCity();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>(); //该城市的所有地区列表
                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                List<CityJsonEntity.AreaBean> areas = city.get(c).getAreas();
                if (areas == null || areas.size() == 0) {
                    City_AreaList.add("");
                } else {
                    for (int j = 0; j < areas.size(); j++) {
                        String AreaName = areas.get(j).getArea();
                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            options2Items.add(CityList);
            options3Items.add(Province_AreaList);
        }

    }

    /**
     * Reads a whole asset file as text. Lines are joined with no separator, which suits JSON
     * because line breaks only separate tokens. On an IOException the error is logged and whatever
     * was read so far is returned.
     */
    public String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bf = null;
        try {
            AssetManager assetManager = context.getAssets();
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    // Closing in finally releases the asset stream whether reading succeeded or
                    // failed; a failure to close is only logged.
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Uses the same array-then-Gson parsing as parseHouseTypeData, here for the region entities.
     * Any failure returns the provinces parsed before it.
     */
    public ArrayList<CityJsonEntity> parseData(String result) {//Gson 解析
        ArrayList<CityJsonEntity> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JSONObject jsonObject = data.optJSONObject(i);
                CityJsonEntity entity = gson.fromJson(jsonObject.toString(), CityJsonEntity.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }
}
