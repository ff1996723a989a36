/*
 * Holds the absolute address of each server endpoint as a string constant, built by joining a
 * relative path onto SERVER_URL. There are no methods and no shared state. Every field except
 * MAIN_URL is static final, and SERVER_URL is set from a literal, so all the joined values are
 * fixed when the class is compiled. SERVER_URL ends in a slash and every path omits its leading
 * one, so SERVER_URL + "interface/company/user/login" gives a well-formed URL. MAIN_URL names a
 * second host that no constant here is built from. Six fields are public; every other field has
 * package access.
 */
package com.garsabex.decoration_company.server;

/**
 * The class declares only static fields and no constructor, so Java supplies a public no-argument
 * one. An instance carries no data. Each URL is read through the class name, for example
 * ServerUrl.login from inside this package.
 */
public class ServerUrl {
    /**
     * This is the base of every derived field in the class. It is final and set from a literal, so
     * it and each SERVER_URL + "..." field are constant expressions. Java copies such values into
     * the classes that use them when those classes are compiled, so after changing this host,
     * rebuild every class that reads these fields. The trailing slash is required: without it,
     * "...example" + "interface/..." would run together as "...exampleinterface/...".
     */
    public static final String SERVER_URL = "https://back.company.example/";
    /**
     * This field is not final, so any code with access may reassign it while the program runs, and
     * later reads see the new value, unlike the constants. No field in this class is built from
     * it, so changing it leaves every SERVER_URL path as it was. It also ends in a slash, so a
     * relative path joined to it needs no leading one.
     */
    public static String MAIN_URL = "https://files.company.example/";
    /**
     * This is the only constant here that ends in an open query parameter, and callers append the
     * key directly. For example, getSummaryInfo + 3 gives
     * ".../interface/common/getSummaryInfo?keyOrdinal=3". Any further parameter must then start
     * with "&", not "?". This field and the three after it are public, so code outside
     * com.garsabex.decoration_company.server can read them.
     */
    public static final String getSummaryInfo = SERVER_URL + "interface/common/getSummaryInfo?keyOrdinal=";
    /**
     * This field is public like getSummaryInfo, but it ends at a plain path with no query string,
     * so the value is a complete URL as it stands. It shares the interface/send/single folder with
     * showSendSketch, uploadSendSketch and sketchSubmitConfirmation.
     */
    public static final String getSendSketchStyle = SERVER_URL + "interface/send/single/getSendSketchStyle";
    /**
     * This is the design counterpart of getSendSketchStyle in the same folder. The design paths
     * beside it there, showSendDesign, showSendDesignDetails, uploadSendDesign and
     * designSubmitConfirmation, all have package access, so this is the only one of them readable
     * from other packages.
     */
    public static final String getSendDesignStyle = SERVER_URL + "interface/send/single/getSendDesignStyle";
    /**
     * This field is public, while the other interface/user/case constants, addUserCase,
     * userCaseList and userCaseDetails, have package access. Code outside this package can read
     * this delete path through ServerUrl but cannot read those three from here.
     */
    public static final String deleteUserCase = SERVER_URL + "interface/user/case/deleteUserCase";

    //********************************
    //*          用户模块             *
    //*********************************
    //用户注册
    static final String userRegister = SERVER_URL + "interface/company/user/register";
    //用户登录
    static final String login = SERVER_URL + "interface/company/user/login";
    //显示个人档案分享列表
    static final String pageWorkShare = SERVER_URL + "interface/company/user/pageWorkShare";
    //个人档案信息分享
    static final String infoWorkShare = SERVER_URL + "interface/company/user/infoWorkShare";
    //新增个人档案
    static final String addWorkShare = SERVER_URL + "interface/company/user/addWorkShare";
    //修改个人档案
    static final String updateWorkShare = SERVER_URL + "interface/company/user/updateWorkShare";
    //删除个人档案
    static final String deleteWorkShare = SERVER_URL + "interface/company/user/deleteWorkShare";
    /**
     * This field and every other one declared without an access modifier have package access, so
     * only classes in com.garsabex.decoration_company.server can read them.
     */
    static final String showCompanyFile = SERVER_URL + "interface/company/user/showCompanyFile";
    /**
     * It shares the interface/company/user folder with showCompanyFile, and the two requests
     * differ only in the last path segment.
     */
    static final String companyFileInfo = SERVER_URL + "interface/company/user/companyFileInfo";
    //自定义首页按钮显示
    static final String customHomeBtn = SERVER_URL + "interface/company/user/customHomeBtn";
    //新增分享首页培训课程
    static final String addCompanyCourse = SERVER_URL + "interface/company/user/addCompanyCourse";
    //显示分享首页培训课程列表
    static final String showCompanyCourse = SERVER_URL + "interface/company/user/showCompanyCourse";
    //分享首页培训课程信息
    static final String showCompanyCourseInfo = SERVER_URL + "interface/company/user/showCompanyCourseInfo";
    //删除分享首页培训课程
    static final String deleteCompanyCourse = SERVER_URL + "interface/company/user/deleteCompanyCourse";
    /**
     * The literal's last segment is spelled exactly like the field name. Only the string reaches
     * the server, so renaming the field changes no request, while editing the literal changes
     * which endpoint is called. The same holds for every constant in this class.
     */
    static final String showMoreAapplications = SERVER_URL + "interface/company/user/showMoreAapplications";
    /**
     * This path sits under interface/company/user, not under interface/company/activity where
     * createCompanyActivity, showCompanyActivity and deleteCompanyActivity are. Moving the field
     * into that group of declarations would not change its folder.
     */
    static final String applyCompanyActivity = SERVER_URL + "interface/company/user/applyCompanyActivity";
    //修改用户信息
    static final String updateCompanyUser = SERVER_URL + "interface/company/user/updateCompanyUser";
    //用户信息详情
    static final String userInfo = SERVER_URL + "interface/company/user/userInfo";
    /**
     * This listing path pairs with outCompany in the same folder. The two strings differ only by
     * the List suffix, so dropping or adding that suffix targets the other endpoint without any
     * error.
     */
    static final String outCompanyList = SERVER_URL + "interface/company/user/outCompanyList";
    //用户退出公司
    static final String outCompany = SERVER_URL + "interface/company/user/outCompany";
    //用户找回密码
    static final String companyUserFindPassword = SERVER_URL + "interface/company/user/companyUserFindPassword";
    //用户手机更新
    static final String companyUserUpdatePhone = SERVER_URL + "interface/company/user/companyUserUpdatePhone";
    static final String getMyStaging = SERVER_URL + "interface/company/user/getMyStaging";
    static final String setInfo = SERVER_URL + "interface/company/user/setInfo";
    //用户所在的部门列表
    static final String myDepartments = SERVER_URL + "interface/company/user/myDepartments";


    //********************************
    //*          公司模块             *
    //*********************************
    static final String showWeeks = SERVER_URL + "interface/week/showYearWeeks";//周次
    /**
     * The path is interface/company/register, one level above userRegister's
     * interface/company/user/register, so the two fields name different endpoints despite their
     * similar names.
     */
    static final String register = SERVER_URL + "interface/company/register";
    static final String searchCompany = SERVER_URL + "interface/company/searchCompany";
    static final String findReleaseNum = SERVER_URL + "interface/company/findReleaseNum";
    static final String updateCompanyInfo = SERVER_URL + "interface/company/updateCompanyInfo";
    /**
     * This field and the next two are the only ones whose path runs through
     * interface/company/activity. applyCompanyActivity, declared in the user block, points into
     * the user folder instead.
     */
    static final String createCompanyActivity = SERVER_URL + "interface/company/activity/createCompanyActivity";
    static final String showCompanyActivity = SERVER_URL + "interface/company/activity/showCompanyActivity";
    static final String deleteCompanyActivity = SERVER_URL + "interface/company/activity/deleteCompanyActivity";
    static final String companyUserList = SERVER_URL + "interface/company/companyUserList";
    static final String showBuildingActivitylList = SERVER_URL + "interface/company/showBuildingActivitylList";
    //轮播图
    static final String showAdvert = SERVER_URL + "interface/advert/showAdvert";
    static final String showGoods = SERVER_URL + "interface/company/showGoods";
    static final String createPictorial = SERVER_URL + "interface/company/createPictorial";
    static final String customPictorial = SERVER_URL + "interface/company/customPictorial";
    static final String delPictorial = SERVER_URL + "interface/company/delPictorial";
    static final String countCompanyUser = SERVER_URL + "interface/company/countCompanyUser";
    static final String showCaseList = SERVER_URL + "interface/company/showCaseList";
    static final String findValue = SERVER_URL + "interface/company/findValue";
    static final String updateDepartment = SERVER_URL + "interface/company/updateDepartment";
    /**
     * delUser, addUserDept and create are the only fields under interface/company/department.
     * addUserDept's path ends in addUser and create's ends in create, so a field name and its
     * final segment do not always match.
     */
    static final String delUser = SERVER_URL + "interface/company/department/delUser";
    /**
     * This path lives directly under interface/company, not in the department subfolder. The same
     * is true of updateDepartment, moveDept, showChildDepartment and showAllCompanyDept.
     */
    static final String updateDepartmentRelationIsRole = SERVER_URL + "interface/company/updateDepartmentRelationIsRole";
    static final String addUserDept = SERVER_URL + "interface/company/department/addUser";
    static final String moveDept = SERVER_URL + "interface/company/moveDept";
    static final String showChildDepartment = SERVER_URL + "interface/company/showChildDepartment";
    static final String showAllCompanyDept = SERVER_URL + "interface/company/showAllCompanyDept";
    /**
     * The bare name create is visible to every class in this package. Its full path is
     * interface/company/department/create, so only the literal shows which folder the request goes
     * to.
     */
    static final String create = SERVER_URL + "interface/company/department/create";
    static final String showCompanyStaffList = SERVER_URL + "interface/company/showCompanyStaffList";
    /**
     * This field is declared in the company block, but its path runs through
     * interface/company/user, the same folder as the user fields above. Where a field appears in
     * the file does not decide its folder.
     */
    static final String companyHome = SERVER_URL + "interface/company/user/companyHome";
    static final String auditNewUser = SERVER_URL + "interface/company/auditNewUser";
    static final String isExistenceOrIsJoined = SERVER_URL + "interface/company/isExistenceOrIsJoined";
    static final String addCompanySupervision = SERVER_URL + "interface/company/addCompanySupervision";
    static final String showCheckInspectList = SERVER_URL + "interface/company/showCheckInspectList";
    static final String addCheckInspect = SERVER_URL + "interface/company/addCheckInspect";
    static final String showWorkmanCaseList = SERVER_URL + "interface/company/showWorkmanCaseList";
    static final String showWorkmanInfo = SERVER_URL + "interface/company/showWorkmanInfo";
    static final String showWorkmanList = SERVER_URL + "interface/company/showWorkmanList";
    static final String addCompanyWorkman = SERVER_URL + "interface/company/addCompanyWorkman";
    static final String showSupplierList = SERVER_URL + "interface/company/showSupplierList";
    static final String addManufactor = SERVER_URL + "interface/company/addManufactor";
    static final String showManufactor = SERVER_URL + "interface/company/showManufactor";
    static final String updateInspectProblem = SERVER_URL + "interface/company/updateInspectProblem";
    static final String showMaterialPackagelList = SERVER_URL + "interface/company/showMaterialPackagelList";
    static final String addGoods = SERVER_URL + "interface/company/addGoods";
    static final String deleteGoods = SERVER_URL + "interface/company/deleteGoods";
    static final String showGoodsInfo = SERVER_URL + "interface/company/showGoodsInfo";
    //工地
    static final String finishedConstructSite = SERVER_URL + "interface/company/finishedConstructSite";//完成工地
    /**
     * These site and plan fields all stay in interface/company. Their plan paths are separate from
     * the interface/work/plan folder used by showPlanDetails and the job plan fields further down.
     */
    static final String updateConstructSite = SERVER_URL + "interface/company/updateConstructSite";//修改工地
    static final String deleteConstructPlan = SERVER_URL + "interface/company/deleteConstructPlan";//删除施工计划
    static final String constructSiteInfo = SERVER_URL + "interface/company/constructSiteInfo";//工地的详细信息
    static final String updateConstructPlan = SERVER_URL + "interface/company/updateConstructPlan";
    static final String constructCheckInfo = SERVER_URL + "interface/company/constructCheckInfo";

    static final String updatePlanState = SERVER_URL + "interface/company/updatePlanState";
    static final String showAllInspectProblem = SERVER_URL + "interface/company/showAllInspectProblem";
    static final String updateIsAdopt = SERVER_URL + "interface/company/updateIsAdopt";
    /**
     * showInventoryList, inventoryList, showInventoryInfo, showInventoryInfoList and
     * showInventoryListByUserCode are five separate company paths with overlapping names. Each
     * literal names its own endpoint, so choose by the string rather than by a similar-looking
     * field.
     */
    static final String showInventoryList = SERVER_URL + "interface/company/showInventoryList";

    static final String showInventoryInfo = SERVER_URL + "interface/company/showInventoryInfo";
    static final String inventoryList = SERVER_URL + "interface/company/inventoryList";
    static final String updateFinishedTime = SERVER_URL + "interface/company/updateFinishedTime";
    static final String addInventoryInfo = SERVER_URL + "interface/company/addInventoryInfo";//添加我的盘点
    /**
     * The classify and property-value paths come as add, show and delete triples, all in
     * interface/company: addClassify, showClassify and deleteClassify, and addPropertyValue,
     * showPropertyValue and deletePropertyValue.
     */
    static final String addClassify = SERVER_URL + "interface/company/addClassify";//添加分类
    static final String deleteClassify = SERVER_URL + "interface/company/deleteClassify";//删除分类
    static final String addPropertyValue = SERVER_URL + "interface/company/addPropertyValue";//添加参数值
    static final String showPropertyValue = SERVER_URL + "interface/company/showPropertyValue";//获取参数值列表
    static final String deletePropertyValue = SERVER_URL + "interface/company/deletePropertyValue";//删除参数值
    /**
     * addConstructSite, showMyConstructSite, showConstructSiteList, constructSiteInfo,
     * updateConstructSite and finishedConstructSite all share interface/company. Only SERVER_URL
     * is factored out, so a change to that folder means editing each literal by hand.
     */
    static final String addConstructSite = SERVER_URL + "interface/company/addConstructSite";//新增工地
    static final String showMyConstructSite = SERVER_URL + "interface/company/showMyConstructSite";//工地
    static final String addCheckInfo = SERVER_URL + "interface/company/addCheckInfo";
    static final String addCaseCompany = SERVER_URL + "interface/company/addCaseCompany";
    static final String showClassify = SERVER_URL + "interface/company/showClassify";
    static final String showIndustrys = SERVER_URL + "interface/company/showIndustrys";
    static final String showInspectProblemList = SERVER_URL + "interface/company/showInspectProblemList";
    static final String showInventoryInfoList = SERVER_URL + "interface/company/showInventoryInfoList";
    static final String addCompanyWeb = SERVER_URL + "interface/company/addCompanyWeb";
    static final String upCompanyWeb = SERVER_URL + "interface/company/upCompanyWeb";
    static final String companyWebList = SERVER_URL + "interface/company/companyWebList";
    static final String companyWebDetail = SERVER_URL + "interface/company/companyWebDetail";
    static final String companyWebSiteDetail = SERVER_URL + "interface/company/companyWebSiteDetail";
    static final String deleteCompanyWeb = SERVER_URL + "interface/company/deleteCompanyWeb";
    static final String pictorialList = SERVER_URL + "interface/company/pictorialList";
    static final String showMaterialInfo = SERVER_URL + "interface/company/showMaterialInfo";
    static final String deleteCaseCompany = SERVER_URL + "interface/company/deleteCaseCompany";
    static final String showInspectProblemInfo = SERVER_URL + "interface/company/showInspectProblemInfo";
    static final String deleteManufactor = SERVER_URL + "interface/company/deleteManufactor";
    static final String showInventoryListByUserCode = SERVER_URL + "interface/company/showInventoryListByUserCode";
    static final String showCheckOptionList = SERVER_URL + "interface/company/showCheckOptionList";
    static final String showSupervisionList = SERVER_URL + "interface/company/showSupervisionList";
    static final String showMaterialList = SERVER_URL + "interface/company/showMaterialList";
    static final String showConstructSiteList = SERVER_URL + "interface/company/showConstructSiteList";
    static final String addProblemFeedback = SERVER_URL + "interface/company/addProblemFeedback";
    static final String companyCase = SERVER_URL + "interface/company/companyCase";
    static final String addCaseDesign = SERVER_URL + "interface/company/addCaseDesign";
    static final String deleteCaseDesign = SERVER_URL + "interface/company/deleteCaseDesign";
    static final String findGoods = SERVER_URL + "interface/company/findGoods";
    static final String showProperty = SERVER_URL + "interface/company/showProperty";
    /**
     * From here on, the block mixes many top-level folders, among them decorate, customer,
     * send/single, common, library, culture/wall, work/plan, college, apply and audit. The module
     * heading above does not describe where these paths point.
     */
    static final String similarCaseDecorate = SERVER_URL + "interface/decorate/similarCaseDecorate";
    static final String customerComments = SERVER_URL + "interface/customer/customerComments";
    static final String releaseComment = SERVER_URL + "interface/customer/releaseComment";
    static final String designSubmitConfirmation = SERVER_URL + "interface/send/single/designSubmitConfirmation";
    static final String showDecorateDetails = SERVER_URL + "interface/decorate/showDecorateDetails";
    static final String customVillage = SERVER_URL + "interface/common/customVillage";
    static final String selectVillage = SERVER_URL + "interface/common/selectVillage";
    static final String showUploadFile = SERVER_URL + "interface/commodity/showUploadFile";
    static final String caseDesignList = SERVER_URL + "interface/company/caseDesignList";
    static final String updateWish = SERVER_URL + "interface/culture/wall/updateWish";
    static final String deleteProject = SERVER_URL + "interface/send/single/deleteProject";
    static final String deleteTemplate = SERVER_URL + "interface/send/single/deleteTemplate";
    static final String cancellations = SERVER_URL + "interface/send/single/cancellations";
    static final String showBuildingActivityInfo = SERVER_URL + "interface/company/showBuildingActivityInfo";
    /**
     * Payment paths sit in two folders: this one under interface/shopCar, and paySuccess,
     * rechargeInit and rechargePanel under interface/pay.
     */
    static final String payCommoditySuccess = SERVER_URL + "interface/shopCar/payCommoditySuccess";
    static final String showPlanDetails = SERVER_URL + "interface/work/plan/showPlanDetails";
    static final String getSystemDetails = SERVER_URL + "interface/culture/wall/getSystemDetails";
    /**
     * getSummaryInfo ends in "?keyOrdinal=" and is completed by a key. This common-folder path has
     * no query string and is a full URL on its own.
     */
    static final String getSummaryData = SERVER_URL + "interface/common/getSummaryData";
    static final String showSendContractDetails = SERVER_URL + "interface/send/single/showSendContractDetails";
    static final String companyJob = SERVER_URL + "interface/company/companyJob";
    static final String showJobPlanDetails = SERVER_URL + "interface/work/plan/showJobPlanDetails";
    static final String showBookChapter = SERVER_URL + "interface/library/showBookChapter";
    static final String myDesire = SERVER_URL + "interface/culture/wall/myDesire";
    static final String showChapterDirectory = SERVER_URL + "interface/library/showChapterDirectory";
    static final String showDesignImgsDetails = SERVER_URL + "interface/library/showDesignImgsDetails";
    static final String addCustomer = SERVER_URL + "interface/customer/addCustomer";
    static final String editContentDetails = SERVER_URL + "interface/send/single/editContentDetails";
    static final String showAssignDetails = SERVER_URL + "interface/work/plan/showAssignDetails";
    static final String showSendRoomDetails = SERVER_URL + "interface/send/single/showSendRoomDetails";
    static final String uploadRoomInfo = SERVER_URL + "interface/send/single/uploadRoomInfo";
    static final String deleteContent = SERVER_URL + "interface/send/single/deleteContent";
    /**
     * collectionSign, signCardDetails and signCardList open the interface/company/sign group.
     * addSign, addSignOutside, checkSign, showSignRecord, showMonthSignRecord and
     * showMonthSignOutsideRecord share that folder but are declared far apart. auditSignCard is
     * under interface/audit instead.
     */
    static final String collectionSign = SERVER_URL + "interface/company/sign/collectionSign";
    static final String signCardDetails = SERVER_URL + "interface/company/sign/signCardDetails";
    static final String signCardList = SERVER_URL + "interface/company/sign/signCardList";
    /**
     * The application paths for leave, money, contracts and other requests live under
     * interface/apply. That folder also holds addApplyOther, deleteApplyLeave, deleteApplyMoney,
     * addContract and the showApply fields declared later.
     */
    static final String applyAskForLeave = SERVER_URL + "interface/apply/applyAskForLeave";
    static final String releaseGallery = SERVER_URL + "interface/library/releaseGallery";
    static final String showBoots = SERVER_URL + "interface/library/showBoots";
    static final String showCulture = SERVER_URL + "interface/library/showCulture";
    static final String showCultureDetails = SERVER_URL + "interface/library/showCultureDetails";
    static final String showDesignImgs = SERVER_URL + "interface/library/showDesignImgs";
    static final String buyVideo = SERVER_URL + "interface/library/buyVideo";
    static final String buyDesign = SERVER_URL + "interface/library/buyDesign";
    static final String payBookScore = SERVER_URL + "interface/library/payBookScore";
    static final String addStockRecord = SERVER_URL + "interface/company/addStockRecord";
    static final String showSendSketchDetails = SERVER_URL + "interface/send/single/showSendSketchDetails";
    static final String showSendSketch = SERVER_URL + "interface/send/single/showSendSketch";
    /**
     * showOrders and showMoreOrders hold the same text. Both are constant expressions, which Java
     * interns, so the two fields refer to one String and == between them is true. Editing either
     * literal alone makes them point at different endpoints.
     */
    static final String showOrders = SERVER_URL + "interface/single/showOrders";
    static final String getQuestionsInfo = SERVER_URL + "interface/worker/getQuestionsInfo";
    static final String showProject = SERVER_URL + "interface/send/single/showProject";
    static final String showInitiate = SERVER_URL + "interface/work/plan/showInitiate";
    static final String showConstructLog = SERVER_URL + "interface/company/showConstructLog";
    static final String siteRecordList = SERVER_URL + "interface/company/siteRecordList";
    static final String showCategory = SERVER_URL + "interface/category/showCategory";
    static final String createLiterature = SERVER_URL + "interface/library/createLiterature";
    static final String getQuestionsList = SERVER_URL + "interface/worker/getQuestionsList";
    static final String setWelcomeCover = SERVER_URL + "interface/company/setWelcomeCover";
    static final String noticeList = SERVER_URL + "interface/notice/noticeList";
    static final String pictorialFontList = SERVER_URL + "interface/company/pictorialFontList";
    static final String sketchSubmitConfirmation = SERVER_URL + "interface/send/single/sketchSubmitConfirmation";
    static final String batchDeleteDepartmentAndUser = SERVER_URL + "interface/company/batchDeleteDepartmentAndUser";
    static final String updateUserJob = SERVER_URL + "interface/company/updateUserJob";
    static final String showConstructCheckList = SERVER_URL + "interface/company/showConstructCheckList";
    static final String showMyApplyOther = SERVER_URL + "interface/apply/showMyApplyOther";
    static final String companyStudy = SERVER_URL + "interface/college/companyStudy";
    static final String examineRecord = SERVER_URL + "interface/company/examineRecord";
    /**
     * getCitySet, showCity and showProvince are the interface/address paths. They are declared
     * apart, so only a search by folder finds all three.
     */
    static final String getCitySet = SERVER_URL + "interface/address/getCitySet";
    static final String sendAudit = SERVER_URL + "interface/send/single/sendAudit";
    static final String addExam = SERVER_URL + "interface/college/addExam";
    static final String batchAddDepartmentUser = SERVER_URL + "interface/company/batchAddDepartmentUser";
    static final String viewUserList = SERVER_URL + "interface/demand/viewUserList";
    static final String addSign = SERVER_URL + "interface/company/sign/addSign";
    static final String showConstructSiteRelation = SERVER_URL + "interface/company/showConstructSiteRelation";
    static final String updateDesignInfo = SERVER_URL + "interface/customer/updateDesignInfo";
    static final String cataList = SERVER_URL + "interface/college/cataList";
    static final String paySuccess = SERVER_URL + "interface/pay/paySuccess";
    static final String payContactScore = SERVER_URL + "interface/demand/payContactScore";
    /**
     * This holds the same string as showOrders, not a path of its own.
     */
    static final String showMoreOrders = SERVER_URL + "interface/single/showOrders";
    static final String showGoodStaff = SERVER_URL + "interface/culture/wall/showGoodStaff";
    static final String uploadSendDesign = SERVER_URL + "interface/send/single/uploadSendDesign";
    static final String showDecorationimg = SERVER_URL + "interface/decorate/showDecorationimg";
    static final String cataRecord = SERVER_URL + "interface/college/cataRecord";
    /**
     * The record/bill folder holds addUserBillType, showUserBillType, deleteUserBillType,
     * showUserTypeBill, showUserDayBill and addBill.
     */
    static final String addUserBillType = SERVER_URL + "interface/record/bill/addUserBillType";
    static final String showUserBillType = SERVER_URL + "interface/record/bill/showUserBillType";
    static final String addUserCase = SERVER_URL + "interface/user/case/addUserCase";
    /**
     * auditPlan, auditSignCard, auditLeave and auditAssign use interface/audit. auditContract is
     * the exception: its path is under interface/send/single.
     */
    static final String auditPlan = SERVER_URL + "interface/audit/auditPlan";
    static final String addCustomerFollowUp = SERVER_URL + "interface/customer/addCustomerFollowUp";
    static final String showNewNotice = SERVER_URL + "interface/notice/showNewNotice";
    static final String applyContractDetails = SERVER_URL + "interface/send/single/applyContractDetails";
    static final String contractDetails = SERVER_URL + "interface/send/single/contractDetails";
    static final String showRecordInfo = SERVER_URL + "interface/company/showRecordInfo";
    static final String addCustomerComment = SERVER_URL + "interface/customer/addCustomerComment";
    static final String scoreExamList = SERVER_URL + "interface/college/scoreExamList";
    static final String addSignOutside = SERVER_URL + "interface/company/sign/addSignOutside";
    static final String addCustomerFamily = SERVER_URL + "interface/customer/addCustomerFamily";
    static final String auditSignCard = SERVER_URL + "interface/audit/auditSignCard";
    static final String createProject = SERVER_URL + "interface/send/single/createProject";
    static final String checkCode = SERVER_URL + "interface/send/single/checkCode";
    static final String buyLiterature = SERVER_URL + "interface/library/buyLiterature";
    static final String poolCustomer = SERVER_URL + "interface/customer/poolCustomer";
    static final String showConstructCheckInfoList = SERVER_URL + "interface/company/showConstructCheckInfoList";
    static final String checkPlan = SERVER_URL + "interface/company/checkPlan";
    static final String studIntroduce = SERVER_URL + "interface/college/studIntroduce";
    static final String showLearning = SERVER_URL + "interface/culture/wall/showLearning";
    static final String showRecord = SERVER_URL + "interface/company/showRecord";
    static final String deleteWorkman = SERVER_URL + "interface/company/deleteWorkman";
    static final String cataDetails = SERVER_URL + "interface/college/cataDetails";
    static final String updateCustomerHouse = SERVER_URL + "interface/customer/updateCustomerHouse";
    static final String updateCustomerFamily = SERVER_URL + "interface/customer/updateCustomerFamily";
    static final String updateCustomer = SERVER_URL + "interface/customer/updateCustomer";
    static final String deleteCustomerFamily = SERVER_URL + "interface/customer/deleteCustomerFamily";
    static final String addCustomerHouse = SERVER_URL + "interface/customer/addCustomerHouse";
    /**
     * showUserBillType and showUserTypeBill differ only in word order and are two distinct paths
     * in the same folder.
     */
    static final String showUserTypeBill = SERVER_URL + "interface/record/bill/showUserTypeBill";
    static final String showTemplate = SERVER_URL + "interface/send/single/showTemplate";
    static final String showChooseTemplate = SERVER_URL + "interface/send/single/showChooseTemplate";
    /**
     * This is the only field under interface/case/design. The case folder also has case/comment
     * (showCaseCommentList, addCaseWorkComment) and case/like (addCaseLike), while addCaseDesign,
     * deleteCaseDesign and caseDesignList stay in interface/company.
     */
    static final String showDesignDetails = SERVER_URL + "interface/case/design/showDesignDetails";
    static final String assignDetail = SERVER_URL + "interface/work/plan/assignDetail";
    /**
     * showCompanyUnit, deleteCompanyUnit and createUnit make up the interface/unit folder.
     */
    static final String showCompanyUnit = SERVER_URL + "interface/unit/showCompanyUnit";
    static final String showContent = SERVER_URL + "interface/send/single/showContent";
    static final String showUserDemandDetails = SERVER_URL + "interface/demand/showUserDemandDetails";
    static final String createContentDetails = SERVER_URL + "interface/send/single/createContentDetails";
    static final String applyContractList = SERVER_URL + "interface/send/single/applyContractList";
    static final String releaseWishComment = SERVER_URL + "interface/culture/wall/releaseWishComment";
    /**
     * articleComment and articleComments differ only by the final s and are two paths. Both sit in
     * interface/article with articleLike, articleInfo and showArticle.
     */
    static final String articleLike = SERVER_URL + "interface/article/articleLike";
    static final String showSendSingle = SERVER_URL + "interface/send/single/showSendSingle";
    static final String deleteCompanyUnit = SERVER_URL + "interface/unit/deleteCompanyUnit";
    static final String selectPlan = SERVER_URL + "interface/work/plan/selectPlan";
    static final String viContentList = SERVER_URL + "interface/culture/wall/viContentList";
    static final String showCaseCommentList = SERVER_URL + "interface/case/comment/showCaseCommentList";
    /**
     * This field shares interface/advert with showAdvert, declared in the company block.
     */
    static final String showAdvertInfo = SERVER_URL + "interface/advert/showAdvertInfo";
    static final String checkPlanOver = SERVER_URL + "interface/company/checkPlanOver";
    static final String uploadSendSketch = SERVER_URL + "interface/send/single/uploadSendSketch";
    static final String createUnit = SERVER_URL + "interface/unit/createUnit";
    static final String showConstructPlanInfo = SERVER_URL + "interface/company/showConstructPlanInfo";
    static final String showSelectConclusion = SERVER_URL + "interface/work/plan/showSelectConclusion";
    static final String deleteConclusion = SERVER_URL + "interface/work/plan/deleteConclusion";
    static final String auditLeave = SERVER_URL + "interface/audit/auditLeave";
    static final String showSendSingleDetails = SERVER_URL + "interface/send/single/showSendSingleDetails";
    static final String releaseWish = SERVER_URL + "interface/culture/wall/releaseWish";
    static final String createVideo = SERVER_URL + "interface/library/createVideo";
    static final String createGallery = SERVER_URL + "interface/library/createGallery";
    static final String showInspectProblem = SERVER_URL + "interface/company/showInspectProblem";
    static final String contractList = SERVER_URL + "interface/send/single/contractList";
    static final String addApplyOther = SERVER_URL + "interface/apply/addApplyOther";
    static final String showUserDayBill = SERVER_URL + "interface/record/bill/showUserDayBill";
    static final String deleteUserBillType = SERVER_URL + "interface/record/bill/deleteUserBillType";
    static final String createSendSingle = SERVER_URL + "interface/send/single/createSendSingle";
    static final String createAssign = SERVER_URL + "interface/work/plan/createAssign";
    static final String deleteApplyLeave = SERVER_URL + "interface/apply/deleteApplyLeave";
    static final String labelList = SERVER_URL + "interface/library/labelList";
    /**
     * The ordering paths buyOeders, showOrders and showMoreOrders sit in interface/single, a
     * different folder from interface/send/single. This literal keeps its own spelling, and that
     * spelling is what the request uses.
     */
    static final String buyOeders = SERVER_URL + "interface/single/buyOeders";
    static final String articleComment = SERVER_URL + "interface/article/articleComment";
    static final String addCaseWorkComment = SERVER_URL + "interface/case/comment/addCaseWorkComment";
    static final String designInfo = SERVER_URL + "interface/customer/designInfo";
    static final String buyBook = SERVER_URL + "interface/library/buyBook";
    /**
     * This is the only field under interface/score.
     */
    static final String myInviteInfo = SERVER_URL + "interface/score/myInviteInfo";

    static final String addContract = SERVER_URL + "interface/apply/addContract";
    static final String contractSubmitConfirmation = SERVER_URL + "interface/send/single/contractSubmitConfirmation";
    static final String showArticle = SERVER_URL + "interface/article/showArticle";
    static final String auditContract = SERVER_URL + "interface/send/single/auditContract";
    static final String articleComments = SERVER_URL + "interface/article/articleComments";
    /**
     * againAssigned and confirmAssigned are under interface/send/single. createAssign, showAssign,
     * assignDetail, showAssignDetails and showAssignSingleDetails are under interface/work/plan,
     * and auditAssign is under interface/audit.
     */
    static final String againAssigned = SERVER_URL + "interface/send/single/againAssigned";
    static final String feedback = SERVER_URL + "interface/common/feedback";
    static final String createJobPlan = SERVER_URL + "interface/work/plan/createJobPlan";
    static final String showSelectConclusionDetails = SERVER_URL + "interface/work/plan/showSelectConclusionDetails";
    static final String offerSubmitConfirmation = SERVER_URL + "interface/send/single/offerSubmitConfirmation";
    static final String uploadAdditional = SERVER_URL + "interface/send/single/uploadAdditional";
    static final String showJobGuide = SERVER_URL + "interface/work/plan/showJobGuide";
    static final String articleInfo = SERVER_URL + "interface/article/articleInfo";
    static final String userCaseDetails = SERVER_URL + "interface/user/case/userCaseDetails";
    static final String releaseVideo = SERVER_URL + "interface/library/releaseVideo";
    static final String wishList = SERVER_URL + "interface/culture/wall/wishList";
    static final String deleteApplyMoney = SERVER_URL + "interface/apply/deleteApplyMoney";
    static final String auditAssign = SERVER_URL + "interface/audit/auditAssign";
    static final String deleteJobPlan = SERVER_URL + "interface/work/plan/deleteJobPlan";
    /**
     * The path ends in userInfo, but under interface/easemob, so this is a different endpoint from
     * the userInfo field, whose path is interface/company/user/userInfo.
     */
    static final String forEaseUserInfo = SERVER_URL + "interface/easemob/userInfo";
    static final String showAssign = SERVER_URL + "interface/work/plan/showAssign";
    static final String showApplyMoney = SERVER_URL + "interface/apply/showApplyMoney";
    static final String userCaseList = SERVER_URL + "interface/user/case/userCaseList";
    static final String showPersonJobPlan = SERVER_URL + "interface/work/plan/showPersonJobPlan";
    static final String showApplyMoneyDetails = SERVER_URL + "interface/apply/showApplyMoneyDetails";
    static final String editJobPlan = SERVER_URL + "interface/work/plan/editJobPlan";
    /**
     * updateNotes, addNotes, notesList and notesDetails all use interface/college, together with
     * the exam and cata fields.
     */
    static final String updateNotes = SERVER_URL + "interface/college/updateNotes";
    static final String addNotes = SERVER_URL + "interface/college/addNotes";
    static final String createConclusion = SERVER_URL + "interface/work/plan/createConclusion";
    static final String addPlanPostpone = SERVER_URL + "interface/company/addPlanPostpone";
    static final String showConclusionDetails = SERVER_URL + "interface/work/plan/showConclusionDetails";
    static final String addBill = SERVER_URL + "interface/record/bill/addBill";
    static final String addApplyMoney = SERVER_URL + "interface/apply/addApplyMoney";
    static final String addPraise = SERVER_URL + "interface/culture/wall/addPraise";
    static final String showApplyLeave = SERVER_URL + "interface/apply/showApplyLeave";
    static final String showApplyContract = SERVER_URL + "interface/apply/showApplyContract";
    static final String showMonthSignRecord = SERVER_URL + "interface/company/sign/showMonthSignRecord";
    static final String showSendRoom = SERVER_URL + "interface/send/single/showSendRoom";
    static final String editConclusion = SERVER_URL + "interface/work/plan/editConclusion";

    static final String addDesignFollowUp = SERVER_URL + "interface/customer/addDesignFollowUp";
    static final String showDeptCustomer = SERVER_URL + "interface/customer/showDeptCustomer";
    static final String showDesignList = SERVER_URL + "interface/customer/showDesignList";
    /**
     * The field name and the path differ: the request goes to interface/customer/grabSingle. A
     * text search for robCustomer will not find that segment, and a search for grabSingle will not
     * find this name.
     */
    static final String robCustomer = SERVER_URL + "interface/customer/grabSingle";
    static final String showCustomerFollowUp = SERVER_URL + "interface/customer/showCustomerFollowUp";
    static final String showCustomerFamily = SERVER_URL + "interface/customer/showCustomerFamily";
    static final String showCustomer = SERVER_URL + "interface/customer/showCustomer";
    static final String showDesignerInfo = SERVER_URL + "interface/company/showDesignerInfo";
    static final String showCity = SERVER_URL + "interface/address/showCity";
    static final String showProvince = SERVER_URL + "interface/address/showProvince";
    /**
     * Other interface/common paths include sendCode, feedback, classifySelect, customVillage,
     * selectVillage and getSummaryData, all declared in different places.
     */
    static final String showEnums = SERVER_URL + "interface/common/showEnums";

    /**
     * From here to the end, the fields run in alphabetical order by name, which makes a name clash
     * easy to spot. Java rejects two fields with the same name in one class anyway.
     */
    static final String addCaseLike = SERVER_URL + "interface/case/like/addCaseLike";
    static final String addComment = SERVER_URL + "interface/college/addComment";
    static final String addCommoditySpec = SERVER_URL + "interface/company/addCommoditySpec";
    static final String addFocusOn = SERVER_URL + "interface/focus/on/addFocusOn";
    static final String addVIContent = SERVER_URL + "interface/culture/wall/addVIContent";
    static final String checkSign = SERVER_URL + "interface/company/sign/checkSign";
    static final String classComments = SERVER_URL + "interface/college/classComments";
    /**
     * The classify paths span three folders: this one is under interface/commodity, classifySelect
     * under interface/common and showClassify under interface/company.
     */
    static final String classfiy = SERVER_URL + "interface/commodity/classfiy";
    static final String classifySelect = SERVER_URL + "interface/common/classifySelect";
    static final String collegeTeacher = SERVER_URL + "interface/college/collegeTeacher";
    static final String confirmAssigned = SERVER_URL + "interface/send/single/confirmAssigned";
    static final String createContent = SERVER_URL + "interface/send/single/createContent";
    static final String createEvaluation = SERVER_URL + "interface/work/plan/createEvaluation";
    static final String createPersonJobPlan = SERVER_URL + "interface/work/plan/createPersonJobPlan";
    static final String createSendContract = SERVER_URL + "interface/send/single/createSendContract";
    static final String createTemplate = SERVER_URL + "interface/send/single/createTemplate";
    static final String deleteDesigner = SERVER_URL + "interface/company/deleteDesigner";
    static final String examDetails = SERVER_URL + "interface/college/examDetails";
    static final String examList = SERVER_URL + "interface/college/examList";
    /**
     * The SubmitConfirmation paths are all in interface/send/single: design, sketch, contract,
     * offer and this house one.
     */
    static final String houseSubmitConfirmation = SERVER_URL + "interface/send/single/houseSubmitConfirmation";
    static final String notesDetails = SERVER_URL + "interface/college/notesDetails";
    static final String notesList = SERVER_URL + "interface/college/notesList";
    static final String quitUser = SERVER_URL + "interface/company/quitUser";
    static final String rechargeInit = SERVER_URL + "interface/pay/rechargeInit";
    static final String rechargePanel = SERVER_URL + "interface/pay/rechargePanel";
    static final String releaseLiterature = SERVER_URL + "interface/library/releaseLiterature";
    static final String selectConclusion = SERVER_URL + "interface/work/plan/selectConclusion";
    static final String sendCode = SERVER_URL + "interface/common/sendCode";
    static final String showApplyContractDetails = SERVER_URL + "interface/apply/showApplyContractDetails";
    static final String showApplyLeaveDetails = SERVER_URL + "interface/apply/showApplyLeaveDetails";
    static final String showApplyOtherDetails = SERVER_URL + "interface/apply/showApplyOtherDetails";
    static final String showAssignSingleDetails = SERVER_URL + "interface/work/plan/showAssignSingleDetails";
    static final String showChapterBookDetails = SERVER_URL + "interface/library/showChapterBookDetails";
    /**
     * showCompanyDept, showAllCompanyDept and showChildDepartment are three separate company
     * paths. The first is declared here in the sorted block, and the other two beside the
     * department fields.
     */
    static final String showCompanyDept = SERVER_URL + "interface/company/showCompanyDept";
    /**
     * The conclusion paths are all in interface/work/plan. selectConclusion, showSelectConclusion,
     * showSelectConclusionDetails, showConclusionDetails, showInitiateConclusion and
     * showVisibleConclusion are each distinct endpoints.
     */
    static final String showConclusion = SERVER_URL + "interface/work/plan/showConclusion";
    static final String showCultureWall = SERVER_URL + "interface/culture/wall/showCultureWall";
    static final String showCustomerDetails = SERVER_URL + "interface/customer/showCustomerDetails";
    static final String showInitiateConclusion = SERVER_URL + "interface/work/plan/showInitiateConclusion";
    static final String showJobGuideDetails = SERVER_URL + "interface/work/plan/showJobGuideDetails";
    static final String showLiterature = SERVER_URL + "interface/library/showLiterature";
    static final String showLiteratureDetails = SERVER_URL + "interface/library/showLiteratureDetails";
    static final String showMaterialPackageInfo = SERVER_URL + "interface/company/showMaterialPackageInfo";
    static final String showMonthSignOutsideRecord = SERVER_URL + "interface/company/sign/showMonthSignOutsideRecord";
    static final String showSendContract = SERVER_URL + "interface/send/single/showSendContract";
    static final String showSendDesign = SERVER_URL + "interface/send/single/showSendDesign";
    static final String showSendDesignDetails = SERVER_URL + "interface/send/single/showSendDesignDetails";
    static final String showSendOffer = SERVER_URL + "interface/send/single/showSendOffer";
    static final String showSendOfferDetails = SERVER_URL + "interface/send/single/showSendOfferDetails";
    static final String showSignRecord = SERVER_URL + "interface/company/sign/showSignRecord";
    static final String showVisibleConclusion = SERVER_URL + "interface/work/plan/showVisibleConclusion";
    static final String showVisiblePlan = SERVER_URL + "interface/work/plan/showVisiblePlan";
    static final String submitExam = SERVER_URL + "interface/college/submitExam";
    static final String uploadOffer = SERVER_URL + "interface/send/single/uploadOffer";
    /**
     * This is the last constant. A new field built from SERVER_URL must be declared after
     * SERVER_URL, because Java rejects a simple-name forward reference in a static initializer.
     * Adding one here needs no other change.
     */
    static final String uploadSendContract = SERVER_URL + "interface/send/single/uploadSendContract";

}
