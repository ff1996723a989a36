/*
 * Shared constants for the app: string keys for actions and saved values, and integer codes for
 * record types, states, query conditions and payment targets. Almost every field is static final
 * with a literal value, so the compiler copies the value into each class that reads it. Changing a
 * number here only reaches a caller once that caller is recompiled too. The four TION_TYPE_
 * strings are the exception: they are plain mutable statics, read at run time, and any assignment
 * to them changes the value for every reader.
 */
package com.garsabex.decoration_company.util;

/**
 * 常量类
 */
public class Constant {
    public static final String UPDATE_USER_HEAD_ACTION = "update_head";
    /**
     * UNREADACTION, UNREADCOUNT and UNREADCOUNT_PAGE_INDEX share one comment but hold three
     * different strings, so they cannot stand in for each other.
     */
    public static final String UNREADACTION = "unReadAction";//未读数
    public static final String UNREADCOUNT = "unReadCount";//未读数
    public static final String UNREADCOUNT_PAGE_INDEX = "unReadCount_page_index";//未读数
    public static final String CLOSE_NOTIFICATION = "closeNotifications";//关闭系统消息通知

    /**
     * The look_plan values are the strings "0", "1" and "2". The work_plan_sumup_ fields below use
     * the same company, department, person order as ints, so convert with String.valueOf or
     * Integer.parseInt when moving between the two sets instead of comparing them directly.
     */
    public static final String look_plan1 = "0";//查看状态（0-公司；1-部门；2-个人）
    public static final String look_plan2 = "1";//查看状态（0-公司；1-部门；2-个人）
    public static final String look_plan3 = "2";//查看状态（0-公司；1-部门；2-个人）

    /**
     * The notice_type_ values are not consecutive: the chat type is 4, not 2, so a range check
     * such as value <= 2 would not match it.
     */
    public static final int notice_type_system = 0; //消息通知类型 0：系统消息 1：咨询消息 2：工商经费
    public static final int notice_type_zixun = 1; //消息通知类型 0：系统消息 1：咨询消息 2：工商经费
    public static final int notice_type_msg = 4; //消息通知类型 3：信息提醒，4：聊天消息

    public static final String KEY_COMPANY_PLAN_RELEASE = "release_company_plan";//发布公司计划成功
    public static final String KEY_DEPARTMENT_PLAN_RELEASE = "release_department_plan";//发布部门计划成功
    public static final String KEY_WORK_SUMMARY = "work_summary";//工作总结成功
    public static final String KEY_WORK_SUMMARY_RELEASE = "release_work_summary";//发布工作总结成功

    /**
     * XIEYI_USER is 2, the third of the 0/1/2 choices in its comment.
     * XIEYI_COMPANY_LIBRARY_RELEASE (20), EXPLAIN_COMPANY_LIBRARY_RELEASE (21) and xieyi_recharge
     * (19) below are all distinct values.
     */
    public static final int XIEYI_USER = 2; //获取当前登录用户拥有的协议版本（0:备案用户 1:维保用户 2:普通用户）
    public static final int XIEYI_COMPANY_LIBRARY_RELEASE = 20; //公司库信息发布
    public static final int EXPLAIN_COMPANY_LIBRARY_RELEASE = 21; //发布公司库的信息时，要拥有的校易币

    /**
     * 0 is also the default of an int field that was never set, so an unset int reads as
     * type_normal; the same holds for every group here whose first value is 0.
     */
    public static final int type_normal = 0;
    public static final int type_defect = 1;

    public static final int work_plan_sumup_company = 0;//工作计划总结类型 0：公司级别 1：部门级别 2：个人级别
    public static final int work_plan_sumup_department = 1;//工作计划总结类型 0：公司级别 1：部门级别 2：个人级别
    public static final int work_plan_sumup_person = 2;//工作计划总结类型 0：公司级别 1：部门级别 2：个人级别

    /**
     * The work_task_ codes reuse 0, 1 and 2, the same numbers as work_plan_sumup_, so a value
     * alone does not tell which set it belongs to.
     */
    public static final int work_task_day = 0;//（工作计划类型 0：个人日常 1：任务指派 2、任务协作）
    public static final int work_task_assign = 1;//（工作计划类型 0：个人日常 1：任务指派 2、任务协作）
    public static final int work_task_cooperation = 2;//（工作计划类型 0：个人日常 1：任务指派 2、任务协作）

    /**
     * The site_type values start at 1, unlike most groups here, and equal their name suffix:
     * site_type2 is 2.
     */
    public static final int site_type1 = 1;              //加工地点类型第一步骤
    public static final int site_type2 = 2;              //加工地点类型第二步骤
    public static final int site_type3 = 3;              //加工地点类型第三步骤

    /**
     * Each work_state value is its name suffix minus one: work_state1 is 0 and work_state6 is 5.
     * The same offset holds for bill_type, apply_type, classify_type, cultureType and JUMP_TYPE;
     * for example, JUMP_TYPE14 is 13.
     */
    public static final int work_state1 = 0;             //施工状态
    public static final int work_state2 = 1;
    public static final int work_state3 = 2;
    public static final int work_state4 = 3;
    public static final int work_state5 = 4;
    public static final int work_state6 = 5;

    public static final int bill_type1 = 0;             //凭证类型
    public static final int bill_type2 = 1;

    public static final int apply_type1 = 0;            //请假申请类型
    public static final int apply_type2 = 1;
    public static final int apply_type3 = 2;

    public static final int classify_type1 = 0;
    public static final int classify_type2 = 1;
    public static final int classify_type3 = 2;
    public static final int classify_type4 = 3;

    public static final int article_study_type = 0;            //文章的新手类型
    public static final int article_work_type = 1;

    public static final int spec_attribute_color_propertyId = 1;    //规格、属性颜色参数
    public static final int spec_attribute_valume_propertyId = 2;   //规格、属性容量参数
    public static final int spec_attribute_weight_propertyId = 3;   //规格、属性重量参数

    /**
     * out_library is 1 and into_library is 0, the reverse of their declaration order.
     */
    public static final int out_library = 1;            //出库
    public static final int into_library = 0;           //入库

    public static final int BUILDING_INVENTORY_MANUFACTURER = 0;            //建材商库存
    public static final int BUILDING_INVENTORY_SUPPLIER = 1;           //供应商库存

    /**
     * pick_state1 to pick_state3 map to 0, 1 and 2 in the order given by the comment.
     */
    public static final int pick_state1 = 0;            //领料状态（0：待领取 1：领取中 2：已领取）
    public static final int pick_state2 = 1;            //领料状态（0：待领取 1：领取中 2：已领取）
    public static final int pick_state3 = 2;            //领料状态（0：待领取 1：领取中 2：已领取）

    /**
     * Here the suffix equals the value: customer_state is 0 and customer_state11 is 11.
     * customer_select_type below follows the same rule up to 15.
     */
    public static final int customer_state = 0;         //顾客状态
    public static final int customer_state1 = 1;
    public static final int customer_state2 = 2;
    public static final int customer_state3 = 3;
    public static final int customer_state4 = 4;
    public static final int customer_state5 = 5;
    public static final int customer_state6 = 6;
    public static final int customer_state7 = 7;
    public static final int customer_state8 = 8;
    public static final int customer_state9 = 9;
    public static final int customer_state10 = 10;
    public static final int customer_state11 = 11;

    public static final int customer_select_type = 0;  //客户查询条件
    public static final int customer_select_type1 = 1;
    public static final int customer_select_type2 = 2;
    public static final int customer_select_type3 = 3;
    public static final int customer_select_type4 = 4;
    public static final int customer_select_type5 = 5;
    public static final int customer_select_type6 = 6;
    public static final int customer_select_type7 = 7;
    public static final int customer_select_type8 = 8;
    public static final int customer_select_type9 = 9;
    public static final int customer_select_type10 = 10;
    public static final int customer_select_type11 = 11;
    public static final int customer_select_type12 = 12;
    public static final int customer_select_type13 = 13;
    public static final int customer_select_type14 = 14;
    public static final int customer_select_type15 = 15;

    public static final int xieyi_recharge = 19;   //充值
    public static final int xieyi_or_remark_info_look_owner = 4;   //备案信息拥有者查看（立即查看）


    //目标类型
    public static final int  target_type = 0;  //企业微信
    /**
     * target_type to target_type5 run from 0 to 5, and the suffix equals the value.
     */
    public static final int  target_type1 = 1;  //顾客
    public static final int  target_type2 = 2;  //工地
    public static final int  target_type3 = 3;  //施工进度
    public static final int  target_type4 = 4;  //质检
    public static final int  target_type5 = 5;  //投诉

    public static final int  INTERFACE_ADVERT_TYPE = 0;  //选择信息维护 选择框类型   0:效果展示 1：现场视频 2：大号banner' 3:设计参考 4：建材礼品

    /**
     * The verification code values used here are 0, 1, 2, 5 and 6; no field in this group takes 3
     * or 4.
     */
    public static final int  INTERFACE_VERIFICATIONCODE_REGISTER = 0;  //获取验证码：接口（注册）
    public static final int  INTERFACE_VERIFICATIONCODE_FIND_PASSWORD = 1;  //获取验证码：接口（找回密码）
    public static final int  INTERFACE_VERIFICATIONCODE_MODIFY_PHONE = 2;  //获取验证码：接口（修改手机号）
    public static final int  INTERFACE_MODIFY_LOGIN_PASSWORD = 5;  //获取验证码：接口（修改密码）
    public static final int  INTERFACE_COMPANY_SIGNUP_ACTIVITY = 6;  //公司信息备案:注册公司活动时

    public static final int cultureType1 = 0;
    public static final int cultureType2 = 1;
    public static final int cultureType3 = 2;
    public static final int cultureType4 = 3;
    public static final int cultureType5 = 4;
    public static final int cultureType6 = 5;
    public static final int cultureType7 = 6;
    public static final int cultureType8 = 7;
    public static final int cultureType9 = 8;
    public static final int cultureType10 = 9;
    public static final int JUMP_TYPE1 = 0;
    public static final int JUMP_TYPE2 = 1;
    public static final int JUMP_TYPE3 = 2;
    public static final int JUMP_TYPE4 = 3;
    public static final int JUMP_TYPE5 = 4;
    public static final int JUMP_TYPE6 = 5;
    public static final int JUMP_TYPE7 = 6;
    public static final int JUMP_TYPE8 = 7;
    public static final int JUMP_TYPE9 = 8;
    public static final int JUMP_TYPE10 = 9;
    public static final int JUMP_TYPE11 = 10;
    public static final int JUMP_TYPE12 = 11;
    public static final int JUMP_TYPE13 = 12;
    public static final int JUMP_TYPE14 = 13;
    /**
     * TYPE_BOOK is 1 and TYPE_LITERATURE is 0, but LABEL_BOOK is 0 and LABEL_LITERATURE is 1.
     * Video and design gallery are 2 and 3 in both sets. A book's TYPE_ value therefore equals the
     * LABEL_ value for literature, so the two sets must not be used in place of each other.
     */
    public static final int TYPE_BOOK = 1; // 书籍
    public static final int TYPE_LITERATURE = 0; //文献
    public static final int TYPE_VIDEO = 2; //视频
    public static final int TYPE_DESIGN_GALLERY = 3; //效果展示图

    public static final int LABEL_BOOK = 0; //标签页面：书籍
    public static final int LABEL_LITERATURE = 1; //标签页面：文献
    public static final int LABEL_VIDEO = 2; //标签页面：视频
    public static final int LABEL_DESIGN_GALLERY = 3; //标签页面：效果展示图

    public static final int LABEL_DECORATE_PROCESS = 4; //标签页面：装修流程涵盖部分内容
    /**
     * These four strings name the same kinds as TYPE_ and LABEL_, but as text, with no numeric
     * link to either set.
     */
    public static String TION_TYPE_BOOK = "book"; //书籍
    public static String TION_TYPE_LITERATURE = "literature"; //文献
    public static String TION_TYPE_VIDEO = "video"; //视频
    public static String TION_TYPE_DESIGN_GALLERY = "design_gallery"; //效果展示图
    /**
     * The EFFECT_ values 0, 1 and 2 follow the order in their comments.
     */
    public static final int EFFECT_PICTURE = 0; // 效果展示图形式 0:图文 1:视频 2:VR图
    public static final int EFFECT_VIDEO = 1; // 效果展示图形式 0:图文 1:视频 2:VR图
    public static final int EFFECT_VR = 2; // 效果展示图形式 0:图文 1:视频 2:VR图
    public static final int INTERFACE_ADVERT_TYPE9 = 9; //信息维护地址取代表类型9
    public static final int ARTICLE_TYPE_NEWHAND_GUIDE = 2; //文章类型：新手必读

    /**
     * No fixed offset maps a TYPE_ value to its pay_type_ value. Book goes from 1 to 11, but video
     * goes from 2 to 14 and literature from 0 to 13, so convert case by case.
     */
    public static final int pay_type_book = 11; //支付跳转类型：书籍 ，跳转支付界面
    public static final int pay_type_literature = 13; //支付跳转类型：文献 跳转支付界面
    public static final int pay_type_video = 14; //支付跳转类型：视频 跳转支付界面
    public static final int pay_type_design_gallery = 12; //支付跳转类型：效果展示图 跳转支付界面

    /**
     * pay_remarks is 9, the same number as INTERFACE_ADVERT_TYPE9, cultureType10 and JUMP_TYPE10,
     * so a code is only unique within its own group.
     */
    public static final int pay_remarks = 9; //支付跳转类型：购物 ，，支付界面传值：支付订单详情号，，支付备注，，购物车跳过来的
}
