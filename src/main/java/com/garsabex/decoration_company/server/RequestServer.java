/*
 * Exposes the app's server calls as static methods. Each method either builds a parameter map or
 * takes one from the caller, appends one endpoint path to the shared HTTP_URL prefix, and hands
 * the map and callback to the OKHttpUtils singleton's post method. No method returns data: each
 * result, typed by the generic argument of SimpleHttpCallBack, arrives later through the callback
 * the caller passes in. The class keeps no mutable state. Besides HTTP_URL, several methods read
 * the signed-in user from AppUserInfo to fill name, code or phone fields, so those calls need a
 * user already stored there. Upload methods put File or File[] values into the same map as the
 * plain fields, and many list queries add a filter key only when its value is in range.
 */
package com.garsabex.decoration_company.server;

import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.OKHttpUtils;
import com.garsabex.decoration_company.entity.AcceptanceEntity;
import com.garsabex.decoration_company.entity.AcceptanceResultEntity;
import com.garsabex.decoration_company.entity.ActivityEntity;
import com.garsabex.decoration_company.entity.AdoptPlanEntity;
import com.garsabex.decoration_company.entity.AdvertEntity;
import com.garsabex.decoration_company.entity.AnswerEntity;
import com.garsabex.decoration_company.entity.ApplyEntity;
import com.garsabex.decoration_company.entity.ArticleCommentEntity;
import com.garsabex.decoration_company.entity.ArticleEntity;
import com.garsabex.decoration_company.entity.BillEntity;
import com.garsabex.decoration_company.entity.BillTypeEntity;
import com.garsabex.decoration_company.entity.BookChapterEntity;
import com.garsabex.decoration_company.entity.BookEntity;
import com.garsabex.decoration_company.entity.BrandEntity;
import com.garsabex.decoration_company.entity.BuildMaterialEntity;
import com.garsabex.decoration_company.entity.ChapterEntity;
import com.garsabex.decoration_company.entity.ChildDepartmentEntity;
import com.garsabex.decoration_company.entity.CityEntity;
import com.garsabex.decoration_company.entity.CitySetEntity;
import com.garsabex.decoration_company.entity.ClassifyEntity;
import com.garsabex.decoration_company.entity.CollegeEntity;
import com.garsabex.decoration_company.entity.ComPlanSelDepEntity;
import com.garsabex.decoration_company.entity.CommentEntity;
import com.garsabex.decoration_company.entity.CompanyActivityNoticeEntity;
import com.garsabex.decoration_company.entity.CompanyActivityPackageEntity;
import com.garsabex.decoration_company.entity.CompanyCaseDetailsEntity;
import com.garsabex.decoration_company.entity.CompanyCaseEntity;
import com.garsabex.decoration_company.entity.CompanyDepartmentEntity;
import com.garsabex.decoration_company.entity.CompanyEntity;
import com.garsabex.decoration_company.entity.CompanyHonorEntity;
import com.garsabex.decoration_company.entity.CompanyInfoEntity;
import com.garsabex.decoration_company.entity.CompanyJobEntity;
import com.garsabex.decoration_company.entity.CompanyUserEntity;
import com.garsabex.decoration_company.entity.ConEntity;
import com.garsabex.decoration_company.entity.ConSiteEntity;
import com.garsabex.decoration_company.entity.ConsLogEntity;
import com.garsabex.decoration_company.entity.ConstructionEntity;
import com.garsabex.decoration_company.entity.ConstructionMasterEntity;
import com.garsabex.decoration_company.entity.ContractEntity;
import com.garsabex.decoration_company.entity.CreateCoverEntity;
import com.garsabex.decoration_company.entity.CultureEntity;
import com.garsabex.decoration_company.entity.CustomerEntity;
import com.garsabex.decoration_company.entity.CustomerFamilyEntity;
import com.garsabex.decoration_company.entity.DecoraRequEntity;
import com.garsabex.decoration_company.entity.DesignSketchEntity;
import com.garsabex.decoration_company.entity.DesignerEntity;
import com.garsabex.decoration_company.entity.DispatchEntity;
import com.garsabex.decoration_company.entity.EnumEntity;
import com.garsabex.decoration_company.entity.EvaluationEntity;
import com.garsabex.decoration_company.entity.ExamEntity;
import com.garsabex.decoration_company.entity.ExamTestpaperEntity;
import com.garsabex.decoration_company.entity.FileEntity;
import com.garsabex.decoration_company.entity.FollowupEntity;
import com.garsabex.decoration_company.entity.GoodDetailsEntity;
import com.garsabex.decoration_company.entity.GoodEntity;
import com.garsabex.decoration_company.entity.HomeEntity;
import com.garsabex.decoration_company.entity.HousePatterEntity;
import com.garsabex.decoration_company.entity.IndustryEntity;
import com.garsabex.decoration_company.entity.InspectDetailEntity;
import com.garsabex.decoration_company.entity.InspectTypeEntity;
import com.garsabex.decoration_company.entity.LabelEntity;
import com.garsabex.decoration_company.entity.LibraryDetailsEntity;
import com.garsabex.decoration_company.entity.LibraryEntity;
import com.garsabex.decoration_company.entity.LibraryManaParentEntity;
import com.garsabex.decoration_company.entity.LibraryVideoParentEntity;
import com.garsabex.decoration_company.entity.LiteratureEntity;
import com.garsabex.decoration_company.entity.LiteratureParentEntity;
import com.garsabex.decoration_company.entity.ManufactorEntity;
import com.garsabex.decoration_company.entity.MeasureHouseDetailsEntity;
import com.garsabex.decoration_company.entity.MeasureHouseEntity;
import com.garsabex.decoration_company.entity.MoreAppEntity;
import com.garsabex.decoration_company.entity.NoteEntity;
import com.garsabex.decoration_company.entity.NoticeContentEntity;
import com.garsabex.decoration_company.entity.NoticeEntity;
import com.garsabex.decoration_company.entity.OfferEntity;
import com.garsabex.decoration_company.entity.PDesignEntity;
import com.garsabex.decoration_company.entity.PersonMangerEntity;
import com.garsabex.decoration_company.entity.PickEntity;
import com.garsabex.decoration_company.entity.ProjectEntity;
import com.garsabex.decoration_company.entity.ProvinceEntity;
import com.garsabex.decoration_company.entity.PublicCustomerInfoEntity;
import com.garsabex.decoration_company.entity.RechargeEntity;
import com.garsabex.decoration_company.entity.RemarksEntity;
import com.garsabex.decoration_company.entity.ScoreEntity;
import com.garsabex.decoration_company.entity.SecondRegimeEntity;
import com.garsabex.decoration_company.entity.SignContractDetailsEntity;
import com.garsabex.decoration_company.entity.SignContractEntity;
import com.garsabex.decoration_company.entity.SignEntity;
import com.garsabex.decoration_company.entity.SimilarCaseEntity;
import com.garsabex.decoration_company.entity.SitePlanEntity;
import com.garsabex.decoration_company.entity.SiteProblemEntity;
import com.garsabex.decoration_company.entity.SpecAttributeEntity;
import com.garsabex.decoration_company.entity.SpecEntity;
import com.garsabex.decoration_company.entity.StudyIntroduceEntity;
import com.garsabex.decoration_company.entity.SummaryEntity;
import com.garsabex.decoration_company.entity.SupervisorCaseEntity;
import com.garsabex.decoration_company.entity.TargetTypeEntity;
import com.garsabex.decoration_company.entity.TeacherIntroduceEntity;
import com.garsabex.decoration_company.entity.TemplateContentEntity;
import com.garsabex.decoration_company.entity.TemplateEntity;
import com.garsabex.decoration_company.entity.TemplateInfoEntity;
import com.garsabex.decoration_company.entity.TreeBranchEntity;
import com.garsabex.decoration_company.entity.UnitEntity;
import com.garsabex.decoration_company.entity.UserEntity;
import com.garsabex.decoration_company.entity.VICommentEntity;
import com.garsabex.decoration_company.entity.VillageEntity;
import com.garsabex.decoration_company.entity.WeeksEntity;
import com.garsabex.decoration_company.entity.WishEntity;
import com.garsabex.decoration_company.entity.WishListEntiy;
import com.garsabex.decoration_company.entity.WorkPlanEntity;
import com.garsabex.decoration_company.entity.WorkbenchEntity;
import com.garsabex.decoration_company.entity.WorkuserEntity;
import com.garsabex.decoration_company.fragment.CourseListEntity;
import com.garsabex.decoration_company.fragment.CouserCommentEntity;
import com.garsabex.decoration_company.util.AppUserInfo;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class RequestServer {
    /**
     * Base prefix for every endpoint. It ends in a slash, so each method appends a path with no
     * leading slash, such as the prefix plus common/showEnums. Changing this one constant
     * redirects every call in the class at once.
     */
    private static final String HTTP_URL = "https://api.decoration.example/interface/";

    /**
     * Sends enumName as the only parameter and uses the three-argument post. showEnumsCache
     * targets the same endpoint but passes two extra true flags. Both deliver the parsed list of
     * EnumEntity to back.
     */
    public static void showEnums(String enumName, SimpleHttpCallBack<List<EnumEntity>> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("enumName", enumName);
        OKHttpUtils.getInstance().post(HTTP_URL + "common/showEnums", map, back);
    }
    /**
     * Same endpoint and same single parameter as showEnums; the only difference is the trailing
     * true, true passed to post. Callers choose between the two methods by which post overload
     * they want applied to the enum list.
     */
    public static void showEnumsCache(String enumName,SimpleHttpCallBack<List<EnumEntity>> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("enumName", enumName);
        OKHttpUtils.getInstance().post(HTTP_URL + "common/showEnums", map, back,true,true);
    }

    /**
     * 轮播图
     * @param advertType
     * @param back
     */
    public static void showAdvert( int advertType, SimpleHttpCallBack<List<AdvertEntity>> back) {
        // advertType is boxed into an Integer under its own key. The reply is parsed into a list
        // of AdvertEntity and passed to back, using the same two true flags as many of the list
        // queries here.
        Map<String, Object> map = new HashMap<>();
        map.put("advertType", advertType);
        OKHttpUtils.getInstance().post(HTTP_URL + "advert/showAdvert", map, back,true,true);
    }

    /**
     * Looks up one advert by its string id but declares ArticleEntity as the result type, so the
     * callback receives the advert detail parsed in the article entity's shape.
     */
    public static void showAdvertInfo(String id, SimpleHttpCallBack<ArticleEntity> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        OKHttpUtils.getInstance().post(HTTP_URL + "advert/showAdvertInfo", map, back,true,true);
    }

    /**
     * 发送验证码
     * @param phone
     * @param type
     * @param back
     */
    public static void sendCode(String phone, int type, SimpleHttpCallBack back) {
        // Both phone and the int type are always put. The callback is raw, so the server's reply
        // is not parsed into any entity here and the caller reads the outcome itself.
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("type", type);
        OKHttpUtils.getInstance().post(HTTP_URL + "common/sendCode", map, back);
    }

    /**
     * 企业注册
     * @param map
     * @param back
     */
    public static void register(Map<String, Object> map, SimpleHttpCallBack<CompanyUserEntity> back) {
        // Posts the caller-built map unchanged, so every registration field and its key name is
        // decided by the caller. A successful reply is parsed into CompanyUserEntity.
        OKHttpUtils.getInstance().post(HTTP_URL + "company/register", map, back);
    }

    /**
     * 获取主行业
     * @param back
     */
    public static void showIndustrys( SimpleHttpCallBack<List<IndustryEntity>> back) {
        // Passes null instead of a map because nothing is sent. By contrast, companyJob sends an
        // empty HashMap and uses the three-argument post.
        OKHttpUtils.getInstance().post(HTTP_URL + "company/showIndustrys", null, back,true,true);
    }

    /**
     * 获取职位
     * @param back
     */
    public static void companyJob( SimpleHttpCallBack<List<CompanyJobEntity>> back) {
        // Sends an empty map rather than null and uses the three-argument post. The reply is a
        // list of CompanyJobEntity.
        OKHttpUtils.getInstance().post(HTTP_URL + "company/companyJob", new HashMap<>(), back);
    }

    /**
     * 请求组织架构
     * @param back
     */
    public static void showCompanyDept(SimpleHttpCallBack<ComPlanSelDepEntity> back) {
        // No parameters are sent. The whole department structure comes back as a single
        // ComPlanSelDepEntity rather than a list.
        OKHttpUtils.getInstance().post(HTTP_URL + "company/showCompanyDept", null, back,true,true);
    }

    /**
     * 创建部门
     * @param departmentName
     * @param departmentPCode
     * @param back
     */
    public static void create(String departmentName, String departmentPCode, SimpleHttpCallBack back) {
        // Both department fields go out as strings exactly as given. Nothing is trimmed or
        // validated before the post, so an empty name reaches the server unchanged.
        Map<String, Object> map = new HashMap<>();
        map.put("departmentName", departmentName);
        map.put("departmentPCode", departmentPCode);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/department/create", map, back);
    }

    /**
     * 添加部门人员
     * @param phone
     * @param departmentCode
     * @param back
     */
    public static void addUserDept(String phone, String departmentCode, SimpleHttpCallBack back) {
        // Adds one member, identified by phone, to a single department. For several members at
        // once, addbatchAddDepartmentUserUser posts to a separate batch endpoint.
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("departmentCode", departmentCode);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/department/addUser", map, back);
    }

    /**
     * 多个部门添加用户
     * @param departmentCode
     * @param userPhone
     * @param back
     */
    public static void addbatchAddDepartmentUserUser(String departmentCode, String userPhone, SimpleHttpCallBack back) {
        // userPhone is a single string, so several phones must already be combined by the caller
        // in whatever format the batch endpoint reads; nothing is split or joined here.
        Map<String, Object> map = new HashMap<>();
        map.put("departmentCode", departmentCode);
        map.put("userPhone", userPhone);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/batchAddDepartmentUser", map, back);
    }

    /**
     * 批量删除部门和人员
     * @param departmentJSON
     * @param back
     */
    public static void batchDeleteDepartmentAndUser(String departmentJSON, SimpleHttpCallBack back) {
        // departmentJSON is sent as one string field, so the caller must serialise the departments
        // and members to delete before calling.
        Map<String, Object> map = new HashMap<>();
        map.put("departmentJSON", departmentJSON);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/batchDeleteDepartmentAndUser", map, back);
    }

    /**
     * 将组织下的人员设置为主管  1 为主管 普通成员为0
     * @param departmentCode
     * @param companyUserCode
     * @param isRole
     * @param back
     */
    public static void updateDepartmentRelationIsRole(String departmentCode, String companyUserCode, int isRole, SimpleHttpCallBack back) {
        // isRole is sent unchanged with no range check, so a value other than the 1 and 0 in the
        // Javadoc still reaches the server.
        Map<String, Object> map = new HashMap<>();
        map.put("departmentCode", departmentCode);
        map.put("companyUserCode", companyUserCode);
        map.put("isRole", isRole);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/updateDepartmentRelationIsRole", map, back);
    }

    /**
     * 获取子部门
     * @param departmentCode
     * @param back
     */
    public static void showChildDepartment(String departmentCode,String searchKey, SimpleHttpCallBack<ChildDepartmentEntity> back) {
        // searchKey is put even when null, so the map always carries both keys. The reply is one
        // ChildDepartmentEntity rather than a list.
        Map<String, Object> map = new HashMap<>();
        map.put("departmentCode", departmentCode);
        map.put("searchKey", searchKey);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/showChildDepartment", map, back,true,true);
    }

    /**
     * 修改
     * @param departmentCode
     * @param departmentName
     * @param back
     */
    public static void updateDepartment(String departmentCode, String departmentName, SimpleHttpCallBack back) {
        // Identifies the department by departmentCode and sends only the new name; no other
        // department field can be changed through this call.
        Map<String, Object> map = new HashMap<>();
        map.put("departmentCode", departmentCode);
        map.put("departmentName", departmentName);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/updateDepartment", map, back);
    }

    /**
     * 请求欢迎画册
     * @param fromCode
     * @param pictorialType
     * @param back
     */
    public static void pictorialList(String fromCode,int pictorialType, SimpleHttpCallBack back) {
        // The callback is raw, so callers parse the album list themselves. pictorialType and
        // fromCode are both always put and together select which albums come back.
        Map<String, Object> map = new HashMap<>();
        map.put("pictorialType", pictorialType);
        map.put("fromCode", fromCode);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/pictorialList", map, back,true,true);
    }

    /**
     * 上传画册
     * @param fromCode
     * @param fileImg
     * @param back
     */
    public static void customPictorial(String fromCode, File fileImg, SimpleHttpCallBack back) {
        // fileImg is stored in the map as a File value next to the plain fromCode field, so the
        // post carries an upload part. A null File is still put under the key, since nothing
        // checks it.
        Map<String, Object> map = new HashMap<>();
        map.put("fromCode", fromCode);
        map.put("fileImg", fileImg);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/customPictorial", map, back);
    }

    /**
     * 设置默认封面
     * @param pictorialId
     * @param back
     */
    public static void setWelcomeCover(int pictorialId, SimpleHttpCallBack back) {
        // Identifies the album only by its int pictorialId, the same id that delPictorial and
        // pictorialFontList take. The reply is untyped.
        Map<String, Object> map = new HashMap<>();
        map.put("pictorialId", pictorialId);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/setWelcomeCover", map, back);
    }

    /**
     * 删除画册
     * @param pictorialId
     * @param back
     */
    public static void delPictorial(int pictorialId, SimpleHttpCallBack back) {
        Map<String, Object> map = new HashMap<>();
        map.put("pictorialId", pictorialId);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/delPictorial", map, back);
    }

    /**
     * 画册字体
     * @param pictorialId
     * @param back
     */
    public static void pictorialFontList(int pictorialId, SimpleHttpCallBack<List<CreateCoverEntity>> back) {
        // Returns the album's font entries as CreateCoverEntity items for the given pictorialId.
        Map<String, Object> map = new HashMap<>();
        map.put("pictorialId", pictorialId);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/pictorialFontList", map, back,true,true);
    }

    /***
     * 创建画册
     * @param map
     * @param back
     */
    public static void createPictorial(Map<String, Object> map, SimpleHttpCallBack back) {
        // The caller supplies the whole map, including any File values for images, so its keys
        // must match what the createPictorial endpoint reads.
        OKHttpUtils.getInstance().post(HTTP_URL + "company/createPictorial", map, back);
    }

    /**
     * 查询企业 加入企业时使用
     * @param page
     * @param searchKey
     * @param back
     */
    public static void searchCompany(int page,String searchKey, SimpleHttpCallBack<List<CompanyInfoEntity>> back) {
        // page and searchKey are both always put, even when searchKey is null or empty. The
        // matching companies come back as CompanyInfoEntity items.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("searchKey", searchKey);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/searchCompany", map, back,true,true);
    }

    /**
     * Posts the caller's registration map as is. The callback is typed as a list of
     * CompanyInfoEntity, not as a user entity.
     */
    public static void userRegister(Map<String, Object> map, SimpleHttpCallBack<List<CompanyInfoEntity>> back) {
        OKHttpUtils.getInstance().post(HTTP_URL + "company/user/register", map, back);
    }

    /**
     * type, phone, the received code and the new password are all put unconditionally. There is no
     * client-side check of password length or code format before the request.
     */
    public static void companyUserFindPassword(int type, String phone, String code, String newPassword, SimpleHttpCallBack back) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("phone", phone);
        map.put("code", code);
        map.put("newPassword", newPassword);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/user/companyUserFindPassword", map, back);
    }

    /**
     * Sends phone and password as plain form fields. The parsed UserEntity arrives through back on
     * success, the same type that userInfo returns.
     */
    public static void login(String phone, String password, SimpleHttpCallBack<UserEntity> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", password);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/user/login", map, back);
    }

    /**
     * 客户列表
     * @param page
     * @param demandType
     * @param customerState
     * @param searchKey
     * @param back
     */
    public static void showCustomer(int page, int demandType,int customerState, String searchKey, SimpleHttpCallBack<List<CustomerEntity>> back) {
        // type is fixed at 1 on every call, so this query always asks the customer endpoint for
        // the same list kind. demandType, customerState and searchKey narrow that list, and page
        // selects the slice.
        Map<String, Object> map = new HashMap<>();
        map.put("type", 1);
        map.put("page", page);
        map.put("demandType", demandType);
        map.put("customerState", customerState);
        map.put("searchKey", searchKey);
        OKHttpUtils.getInstance().post(HTTP_URL + "customer/showCustomer", map, back,true,true);
    }

    /**
     * 公共客户列表
     * @param page
     * @param back
     */
    public static void poolCustomer(int page, SimpleHttpCallBack<List<PublicCustomerInfoEntity>> back) {
        // Only page is sent, so the public pool list cannot be filtered from this method.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        OKHttpUtils.getInstance().post(HTTP_URL + "customer/poolCustomer", map, back,true,true);
    }

    /**
     * 添加客户信息
     * @param map
     * @param back
     */
    public static void addCustomer(Map<String, Object> map, SimpleHttpCallBack back) {
        // Map content comes entirely from the caller. updateCustomer, addCustomerFamily and
        // addCustomerHouse follow the same pass-through pattern on their own endpoints.
        OKHttpUtils.getInstance().post(HTTP_URL + "customer/addCustomer", map, back);
    }

    /**
     * 修改客户根据客户编号
     * @param map
     * @param back
     */
    public static void updateCustomer(Map<String, Object> map, SimpleHttpCallBack back) {
        // The map is sent untouched, and this method inserts no customer code, so the caller's map
        // has to carry the code that identifies the customer to update.
        OKHttpUtils.getInstance().post(HTTP_URL + "customer/updateCustomer", map, back);
    }

    /**
     * 客户详情
     * @param customerCode
     * @param back
     */
    public static void showCustomerDetails(String customerCode, SimpleHttpCallBack<CustomerEntity> back) {
        // Fetches one customer by customerCode and parses the reply into CustomerEntity.
        Map<String, Object> map = new HashMap<>();
        map.put("customerCode", customerCode);
        OKHttpUtils.getInstance().post(HTTP_URL + "customer/showCustomerDetails", map, back,true,true);
    }

    /**
     * 添加客户家庭信息
     * @param map
     * @param back
     */
    public static void addCustomerFamily(Map<String, Object> map, SimpleHttpCallBack back) {
        // Caller-built map. Family rows are read back with showCustomerFamily and removed one at a
        // time by int familyId with deleteCustomerFamily.
        OKHttpUtils.getInstance().post(HTTP_URL + "customer/addCustomerFamily", map, back);
    }

    /**
     * 查询家庭信息
     * @param customerCode
     * @param back
     */
    public static void showCustomerFamily(String customerCode, SimpleHttpCallBack<List<CustomerFamilyEntity>> back) {
        // The family members come back as a list of CustomerFamilyEntity, keyed by the same
        // customerCode that is used for the customer details.
        Map<String, Object> map = new HashMap<>();
        map.put("customerCode", customerCode);
        OKHttpUtils.getInstance().post(HTTP_URL + "customer/showCustomerFamily", map, back,true,true);
    }

    /**
     * 删除家庭成员
     * @param familyId
     * @param back
     */
    public static void deleteCustomerFamily(int familyId, SimpleHttpCallBack back) {
        // Removes one family member by its int familyId alone; the customer code is not sent.
        Map<String, Object> map = new HashMap<>();
        map.put("familyId", familyId);
        OKHttpUtils.getInstance().post(HTTP_URL + "customer/deleteCustomerFamily", map, back);
    }

    /**
     * 修改家庭成员
     * @param map
     * @param back
     */
    public static void updateCustomerFamily(Map<String, Object> map, SimpleHttpCallBack back) {
        OKHttpUtils.getInstance().post(HTTP_URL + "customer/updateCustomerFamily", map, back);
    }

    /**
     * 添加房屋信息
     * @param map
     * @param back
     */
    public static void addCustomerHouse(Map<String, Object> map, SimpleHttpCallBack back) {
        // House data is posted from the caller's map. updateCustomerHouse uses the same pattern
        // for edits on its own endpoint.
        OKHttpUtils.getInstance().post(HTTP_URL + "customer/addCustomerHouse", map, back);
    }

    /**
     * 修改房屋信息
     * @param map
     * @param back
     */
    public static void updateCustomerHouse(Map<String, Object> map, SimpleHttpCallBack back) {
        OKHttpUtils.getInstance().post(HTTP_URL + "customer/updateCustomerHouse", map, back);
    }

    /**
     * 请求标签
     * @param screenType
     * @param back
     */
    public static void showCategory(int screenType,SimpleHttpCallBack<List<TargetTypeEntity>> back) {
        // Uses the three-argument post, unlike showCustomerFollowUp and the other customer lists
        // nearby. It returns TargetTypeEntity items for the given screenType.
        Map<String, Object> map = new HashMap<>();
        map.put("screenType", screenType);
        OKHttpUtils.getInstance().post(HTTP_URL + "category/showCategory", map, back);
    }

    /**
     * 客户跟进信息
     * @param customerCode
     * @param back
     */
    public static void showCustomerFollowUp(String customerCode, SimpleHttpCallBack<List<FollowupEntity>> back) {
        // The follow-up history for one customer comes back as a list of FollowupEntity.
        // addCustomerFollowUp writes entries against the same customer code.
        Map<String, Object> map = new HashMap<>();
        map.put("customerCode", customerCode);
        OKHttpUtils.getInstance().post(HTTP_URL + "customer/showCustomerFollowUp", map, back,true,true);
    }

    /**
     * 添加客户跟进信息
     * @param customerCode
     * @param followUpName
     * @param followUpType
     * @param followUpPhone
     * @param note
     * @param imagePaths
     * @param back
     */
    public static void addCustomerFollowUp(String customerCode, String followUpName, int followUpType, String followUpPhone, String note, List<String> imagePaths, SimpleHttpCallBack back) {
        // followUpType goes as an int, while the name, phone and note go as strings. Every one of
        // these is put even when null.
        Map<String, Object> map = new HashMap<>();
        map.put("customerCode", customerCode);
        map.put("followUpName", followUpName);
        map.put("followUpType", followUpType);
        map.put("followUpPhone", followUpPhone);
        map.put("note", note);
        // Images are optional. A null or empty list skips the whole block, so no followUpImgs key
        // is sent at all, rather than an empty array.
        if (imagePaths != null && imagePaths.size() > 0) {
            // The array is sized to the list; for example, two paths give File[2], with files[0]
            // and files[1] built from the paths in order. new File only wraps a path, so a missing
            // file is not noticed at this point.
            File[] files = new File[imagePaths.size()];
            for (int i = 0; i < imagePaths.size(); i++) {
                files[i] = new File(imagePaths.get(i));
            }
            map.put("followUpImgs", files);
        }
        OKHttpUtils.getInstance().post(HTTP_URL + "customer/addCustomerFollowUp", map, back);
    }

    /**
     * 抢单
     * @param customerCode
     * @param back
     */
    public static void robCustomer(String customerCode, SimpleHttpCallBack back) {
        // The method name differs from the endpoint path, grabSingle. Only the customer code is
        // sent.
        Map<String, Object> map = new HashMap<>();
        map.put("customerCode", customerCode);
        OKHttpUtils.getInstance().post(HTTP_URL + "customer/grabSingle", map, back);
    }

    /**
     * 添加请假空
     * @param leaveType
     * @param startLeaveTime
     * @param endLeaveTime
     * @param leaveDays
     * @param leaveContent
     * @param auditCompanyUserCodes
     * @param copyCompanyUserCodes
     * @param back
     */
    public static void applyAskForLeave(int leaveType, String startLeaveTime, String endLeaveTime, String leaveDays, String leaveContent,
                                        String auditCompanyUserCodes, String copyCompanyUserCodes, SimpleHttpCallBack back) {
        // The leave dates and leaveDays are all strings, so their formats and any day count come
        // from the caller. Nothing here checks that endLeaveTime follows startLeaveTime.
        Map<String, Object> map = new HashMap<>();
        map.put("leaveType", leaveType);
        map.put("startLeaveTime", startLeaveTime);
        map.put("endLeaveTime", endLeaveTime);
        map.put("leaveDays", leaveDays);
        map.put("leaveContent", leaveContent);
        // Auditors and copy recipients are each one string of user codes, combined by the caller.
        // addApplyMoney, addContract and addApplyOther use the same two keys.
        map.put("auditCompanyUserCodes", auditCompanyUserCodes);
        map.put("copyCompanyUserCodes", copyCompanyUserCodes);
        OKHttpUtils.getInstance().post(HTTP_URL + "apply/applyAskForLeave", map, back);
    }

    /**
     * 添加打款申请
     * @param applyUseType
     * @param applyMoney
     * @param depositBank
     * @param depositBankNumber
     * @param collectionBranch
     * @param useYourTime
     * @param applyWhy
     * @param auditCompanyUserCodes
     * @param copyCompanyUserCodes
     * @param back
     */
    public static void addApplyMoney(int applyUseType, String applyMoney, String depositBank, String depositBankNumber, String collectionBranch,
                                        String useYourTime, String applyWhy, String auditCompanyUserCodes, String copyCompanyUserCodes, SimpleHttpCallBack back) {
        // applyMoney is a string, so the amount keeps whatever decimal form the caller typed. No
        // parsing or rounding happens before sending.
        Map<String, Object> map = new HashMap<>();
        map.put("applyUseType", applyUseType);
        map.put("applyMoney", applyMoney);
        map.put("depositBank", depositBank);
        map.put("depositBankNumber", depositBankNumber);
        map.put("collectionBranch", collectionBranch);
        map.put("useYourTime", useYourTime);
        map.put("applyWhy", applyWhy);
        map.put("auditCompanyUserCodes", auditCompanyUserCodes);
        map.put("copyCompanyUserCodes", copyCompanyUserCodes);
        OKHttpUtils.getInstance().post(HTTP_URL + "apply/addApplyMoney", map, back);
    }

    /**
     * 保存合同申请
     * @param contractNo
     * @param contractSubjects
     * @param contractSignedTime
     * @param contractContent
     * @param files
     * @param auditCompanyUserCodes
     * @param copyCompanyUserCodes
     * @param back
     */
    public static void addContract(String contractNo, String contractSubjects, String contractSignedTime, String contractContent, File[] files,
                                     String auditCompanyUserCodes, String copyCompanyUserCodes, SimpleHttpCallBack back) {
        Map<String, Object> map = new HashMap<>();
        map.put("contractNo", contractNo);
        map.put("contractSubjects", contractSubjects);
        map.put("contractSignedTime", contractSignedTime);
        map.put("contractContent", contractContent);
        // Attachments are optional. The contractImgs key is added only for a non-null, non-empty
        // array, so a zero-length array sends the same request as null.
        if (files != null && files.length > 0) {
            map.put("contractImgs", files);
        }
        map.put("auditCompanyUserCodes", auditCompanyUserCodes);
        map.put("copyCompanyUserCodes", copyCompanyUserCodes);
        OKHttpUtils.getInstance().post(HTTP_URL + "apply/addContract", map, back);
    }

    /**
     * 其他申请
     * @param otherTitle
     * @param otherContent
     * @param files
     * @param auditCompanyUserCodes
     * @param copyCompanyUserCodes
     * @param back
     */
    public static void addApplyOther(String otherTitle, String otherContent, File[] files,
                                     String auditCompanyUserCodes, String copyCompanyUserCodes, SimpleHttpCallBack back) {
        Map<String, Object> map = new HashMap<>();
        map.put("otherTitle", otherTitle);
        map.put("otherContent", otherContent);
        // Same optional-attachment rule as addContract, with the files under the key otherImgs.
        if (files != null && files.length > 0) {
            map.put("otherImgs", files);
        }
        map.put("auditCompanyUserCodes", auditCompanyUserCodes);
        map.put("copyCompanyUserCodes", copyCompanyUserCodes);
        OKHttpUtils.getInstance().post(HTTP_URL + "apply/addApplyOther", map, back);
    }

    /**
     * 请假申请列表
     * @param page
     * @param searchKey
     * @param type    0全部  1待审核 2审核成功 3审核失败
     * @param back
     */
    public static void showApplyLeave(int page, String searchKey,int type, SimpleHttpCallBack<List<ApplyEntity>> back) {
        // type takes the codes 0 to 3 from the Javadoc and is sent with no check. showApplyMoney
        // and showMyApplyOther reuse this three-field layout of page, searchKey and type on their
        // own endpoints.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("searchKey", searchKey);
        map.put("type", type);
        OKHttpUtils.getInstance().post(HTTP_URL + "apply/showApplyLeave", map, back,true,true);
    }

    /**
     * 查询请假记录详情
     * @param leaveCode
     * @param back
     */
    public static void showApplyLeaveDetails(String leaveCode, SimpleHttpCallBack<ApplyEntity> back) {
        // Detail lookup for one leave application by its string leaveCode. The result type
        // ApplyEntity is shared with the money, contract and other application details.
        Map<String, Object> map = new HashMap<>();
        map.put("leaveCode", leaveCode);
        OKHttpUtils.getInstance().post(HTTP_URL + "apply/showApplyLeaveDetails", map, back,true,true);
    }

    /**
     * 删除请假申请
     * @param leaveCode
     * @param back
     */
    public static void deleteApplyLeave(String leaveCode, SimpleHttpCallBack back) {
        // Deletes by the same string leaveCode that the detail lookup uses.
        Map<String, Object> map = new HashMap<>();
        map.put("leaveCode", leaveCode);
        OKHttpUtils.getInstance().post(HTTP_URL + "apply/deleteApplyLeave", map, back);
    }

    /**
     * 请求打款申请列表
     * @param page
     * @param searchKey
     * @param type 0全部  1待审核 2审核成功 3审核失败
     * @param back
     */
    public static void showApplyMoney(int page, String searchKey, int type, SimpleHttpCallBack<List<ApplyEntity>> back) {
        // Same page, searchKey and type layout as showApplyLeave, sent to the money application
        // list endpoint.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("searchKey", searchKey);
        map.put("type", type);
        OKHttpUtils.getInstance().post(HTTP_URL + "apply/showApplyMoney", map, back,true,true);
    }

    /**
     * 打款申请详情
     * @param moneyCode
     * @param back
     */
    public static void showApplyMoneyDetails(String moneyCode, SimpleHttpCallBack<ApplyEntity> back) {
        // Money applications are keyed by a string moneyCode, whereas contract applications use an
        // int contractId.
        Map<String, Object> map = new HashMap<>();
        map.put("moneyCode", moneyCode);
        OKHttpUtils.getInstance().post(HTTP_URL + "apply/showApplyMoneyDetails", map, back,true,true);
    }

    /**
     * 删除打款申请
     * @param moneyCode
     * @param back
     */
    public static void deleteApplyMoney(String moneyCode, SimpleHttpCallBack back) {
        Map<String, Object> map = new HashMap<>();
        map.put("moneyCode", moneyCode);
        OKHttpUtils.getInstance().post(HTTP_URL + "apply/deleteApplyMoney", map, back);
    }

    /**
     * 合同申请列表
     * @param page
     * @param searchKey
     * @param type 0全部  1待审核 2审核成功 3审核失败
     * @param isView 主管0 审核 1查看
     * @param back
     */
    public static void showApplyContract(int page, String searchKey, int type,int isView, SimpleHttpCallBack<List<ApplyEntity>> back) {
        // Adds isView to the common list fields. Any int is passed through, including values
        // outside the 0 and 1 listed in the Javadoc.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("searchKey", searchKey);
        map.put("type", type);
        map.put("isView", isView);
        OKHttpUtils.getInstance().post(HTTP_URL + "apply/showApplyContract", map, back,true,true);
    }

    /**
     * 合同申请详情
     * @param contractId
     * @param back
     */
    public static void showApplyContractDetails(int contractId, SimpleHttpCallBack<ApplyEntity> back) {
        // Unlike the leave, money and other application details, the key here is an int
        // contractId.
        Map<String, Object> map = new HashMap<>();
        map.put("contractId", contractId);
        OKHttpUtils.getInstance().post(HTTP_URL + "apply/showApplyContractDetails", map, back,true,true);
    }

    /**
     * 查询申请其他
     * @param page
     * @param searchKey
     * @param type 0全部  1待审核 2审核成功 3审核失败
     * @param back
     */
    public static void showMyApplyOther(int page, String searchKey, int type, SimpleHttpCallBack<List<ApplyEntity>> back) {
        // Same page, searchKey and type layout as showApplyLeave, sent to the other-applications
        // list endpoint.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("searchKey", searchKey);
        map.put("type", type);
        OKHttpUtils.getInstance().post(HTTP_URL + "apply/showMyApplyOther", map, back,true,true);
    }

    /**
     * 其他申请详情
     * @param otherCode
     * @param back
     */
    public static void showApplyOtherDetails(String otherCode, SimpleHttpCallBack<ApplyEntity> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("otherCode", otherCode);
        OKHttpUtils.getInstance().post(HTTP_URL + "apply/showApplyOtherDetails", map, back,true,true);
    }

    /**
     * 审核
     * @param auditId
     * @param auditState
     * @param auditContent
     * @param companyUserCodes
     * @param back
     */
    public static void auditLeave(int auditId, int auditState, String auditContent, String companyUserCodes, SimpleHttpCallBack back) {
        // auditId selects the audit record to decide, and auditState and auditContent carry the
        // decision and its text. companyUserCodes is one pre-joined string. All four fields are
        // always sent.
        Map<String, Object> map = new HashMap<>();
        map.put("auditId", auditId);
        map.put("auditState", auditState);
        map.put("auditContent", auditContent);
        map.put("companyUserCodes", companyUserCodes);
        OKHttpUtils.getInstance().post(HTTP_URL + "audit/auditLeave", map, back);
    }

    /**
     * 签到
     * @param signRemark
     * @param signImgPath
     * @param signAddress
     * @param back
     */
    public static void addSign(String signRemark, String signImgPath, String signAddress,double signLat,double signLng,String signDetailedAddress,int signType,int planLabelType,SimpleHttpCallBack back){
        // Builds the attendance record. The photo is attached only when signImgPath is neither
        // null nor empty, so a sign-in without a photo sends no signImg key.
        Map<String,Object> map = new HashMap<>();
        if (StringUtils.isNotEmpty(signImgPath)){
            map.put("signImg",new File(signImgPath));
        }
        map.put("signAddress",signAddress);
        map.put("signRemark",signRemark);
        // The coordinates are boxed Doubles in the map. signType is what separates this call from
        // addSignOutside, which has no signType field and posts to its own endpoint.
        map.put("signLat",signLat);
        map.put("signLng",signLng);
        map.put("signType",signType);
        map.put("signDetailedAddress",signDetailedAddress);
        map.put("planLabelType",planLabelType);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/sign/addSign",map,back);
    }

    /**
     * 外出签到
     * @param signRemark
     * @param signImgPath
     * @param signAddress
     * @param signLat
     * @param signLng
     * @param signDetailedAddress
     * @param planLabelType
     * @param back
     */
    public static void addSignOutside(String signRemark, String signImgPath, String signAddress,double signLat,double signLng,String signDetailedAddress,int planLabelType,SimpleHttpCallBack back){
        // Same fields as addSign without signType, posted to addSignOutside. The photo rule is
        // identical: an empty or null path leaves out signImg.
        Map<String,Object> map = new HashMap<>();
        if (StringUtils.isNotEmpty(signImgPath)){
            map.put("signImg",new File(signImgPath));
        }
        map.put("signAddress",signAddress);
        map.put("signRemark",signRemark);
        map.put("signLat",signLat);
        map.put("signLng",signLng);
        map.put("signDetailedAddress",signDetailedAddress);
        map.put("planLabelType",planLabelType);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/sign/addSignOutside",map,back);
    }

    /**
     * 本月签到记录
     * @param page
     * @param back
     */
    public static void showSignRecord(int page,SimpleHttpCallBack<List<SignEntity>> back) {
        // No month is sent here, only page. showMonthSignRecord passes a month explicitly instead.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/sign/showSignRecord", map, back,true,true);
    }

    /**
     * 搜索本月记录
     * @param month
     * @param back
     */
    public static void showMonthSignRecord(String month,SimpleHttpCallBack back) {
        // month is a string formatted by the caller. The raw callback leaves parsing to the
        // caller, as in showMonthSignOutsideRecord for outside sign-ins.
        Map<String, Object> map = new HashMap<>();
        map.put("month", month);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/sign/showMonthSignRecord", map, back,true,true);
    }

    public static void showMonthSignOutsideRecord(String month,SimpleHttpCallBack back) {
        Map<String, Object> map = new HashMap<>();
        map.put("month", month);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/sign/showMonthSignOutsideRecord", map, back,true,true);
    }

    /**
     * 检查是否签到
     * @param back
     */
    public static void checkSign(SimpleHttpCallBack<List<SignEntity>> back) {
        // An empty map is sent. The reply list of SignEntity is what the caller inspects to tell
        // whether a sign-in already exists.
        HashMap<String, Object> map = new HashMap<>();
        OKHttpUtils.getInstance().post(HTTP_URL + "company/sign/checkSign", map, back);
    }


    /**
     * 新增工作分享
     * @param title
     * @param filePaths
     * @param content
     * @param state
     * @param back
     */
    public static void addWorkShare( String title, List<String> filePaths, String content,int state,SimpleHttpCallBack back) {
        // companyUserName is read from AppUserInfo.getUser(), so a user must be stored before
        // calling.
        Map<String, Object> map = new HashMap<>();
        map.put("companyUserName", AppUserInfo.getUser().getCompanyUserName());
        map.put("title", title);
        // filePaths must not be null, because size() is called on it directly. An empty list skips
        // the file key, while three paths, for example, become File[3] under file.
        if (filePaths.size() > 0) {
            File[] file = new File[filePaths.size()];
            for (int i = 0; i < filePaths.size(); i++) {
                file[i] = new File(filePaths.get(i));
            }
            map.put("file", file);
        }
        map.put("content", content);
        map.put("state", state);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/user/addWorkShare", map, back);
    }

    /**
     * 修改工作分享
     * @param id
     * @param title
     * @param content
     * @param state
     * @param imagePaths
     * @param imageUrls
     * @param back
     */
    public static void updateWorkShare(int id,String title,String content,int state, List<String> imagePaths, List<String> imageUrls,SimpleHttpCallBack back){
        // The author name again comes from the stored user, and id selects the share being edited.
        // title, content and state are always sent.
        Map<String,Object> map = new HashMap<>();
        map.put("companyUserName",AppUserInfo.getUser().getCompanyUserName());
        map.put("id",id);
        map.put("title",title);
        map.put("content",content);
        map.put("state",state);
        // AppUserInfo.modifyImgStringList fills the map from both lists, using images and file as
        // the two key names. How each list is mapped is decided inside that helper, so keep the
        // argument order of imagePaths then imageUrls.
        AppUserInfo.modifyImgStringList(map,"images","file",imagePaths,imageUrls);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/user/updateWorkShare",map,back);
    }

    /**
     * All three filters are always sent, so an articleType of 0 is a real value and never an
     * omitted one. By contrast, showLiterature drops filters that are out of range.
     */
    public static void showArticle(int page, int articleType,String searchKey, SimpleHttpCallBack<List<ArticleEntity>> back) {
        Map<String,Object> map=new HashMap<>();
        map.put("page",page);
        map.put("articleType",articleType);
        map.put("searchKey",searchKey);
        OKHttpUtils.getInstance().post(HTTP_URL + "article/showArticle",map,back,true,true);
    }

    /**
     * userType is fixed at 0 here, while articleComment sends 3 together with the user's code.
     * Only the article code and that fixed type are posted.
     */
    public static void articleInfo(String articleCode, SimpleHttpCallBack<ArticleEntity> back) {
        Map<String,Object> map=new HashMap<>();
        map.put("articleCode",articleCode);
        map.put("userType",0);
        OKHttpUtils.getInstance().post(HTTP_URL + "article/articleInfo",map,back);
    }

    /**
     * 文章点赞或收藏
     * @param likeCode
     * @param likeObject
     * @param likeType
     * @param back
     */
    public static void articleLike(String likeCode, int likeObject, int likeType, SimpleHttpCallBack back) {
        // userType is fixed at 0, and no user code is added, unlike articleComment.
        Map<String,Object> map=new HashMap<>();
        map.put("userType",0);
        map.put("likeCode",likeCode);//点赞编号
        map.put("likeObject",likeObject);//点赞对象类型 0文章 1设计文章 2文献   3课程相关   4视频文件
        map.put("likeType",likeType);//点赞类型 0点赞、喜欢 1收藏
        OKHttpUtils.getInstance().post(HTTP_URL + "article/articleLike",map,back);
    }

    /**
     * 文章评论
     * @param articleCode
     * @param commId
     * @param replyName
     * @param commentContent
     * @param back
     */
    public static void articleComment(String articleCode, int commId, String replyName, String commentContent,SimpleHttpCallBack back){
        // commId and replyName are always sent, so a top-level comment still carries whatever
        // values the caller passes for them.
        Map<String,Object> map=new HashMap<>();
        map.put("articleCode",articleCode);
        map.put("commId",commId);
        map.put("replyName",replyName);
        map.put("commentContent",commentContent);
        // userType 3 is paired with the current user's companyUserCode, both filled in here rather
        // than by the caller. This differs from the 0 sent by articleInfo, articleLike and
        // articleComments.
        map.put("userType",3);
        map.put("userCode", AppUserInfo.getUser().getCompanyUserCode());
        OKHttpUtils.getInstance().post(HTTP_URL + "article/articleComment",map,back);
    }

    /**
     * 文章评论列表
     * @param articleCode
     * @param page
     * @param back
     */
    public static void articleComments(String articleCode, int page, SimpleHttpCallBack<List<ArticleCommentEntity>> back) {
        // Pages through one article's comments. userType is again fixed at 0.
        Map<String,Object> map=new HashMap<>();
        map.put("articleCode",articleCode);
        map.put("page",page);
        map.put("userType",0);
        OKHttpUtils.getInstance().post(HTTP_URL + "article/articleComments",map,back,true,true);
    }

    /**
     * 企业文件列表
     * @param map
     * @param back
     */
    public static void companyFileInfo(Map<String,Object> map,SimpleHttpCallBack<List<FileEntity>> back){
        // The filters come entirely from the caller's map. The reply is a list of FileEntity.
        OKHttpUtils.getInstance().post(HTTP_URL + "company/user/companyFileInfo",map,back,true,true);
    }

    /**
     * 企业文件详情
     * @param fileCode
     * @param pay
     * @param back
     */
    public static void showCompanyFile(String fileCode, int pay,SimpleHttpCallBack<FileEntity> back){
        // pay is sent as an int alongside fileCode. The reply is one FileEntity, the same type as
        // the list items from companyFileInfo.
        Map<String,Object> map=new HashMap<>();
        map.put("fileCode",fileCode);
        map.put("pay",pay);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/user/showCompanyFile",map,back,true,true);
    }

    /**
     * Nothing is sent, so null is passed as the map. The home page data comes back as one
     * HomeEntity.
     */
    public static void companyHome(SimpleHttpCallBack<HomeEntity> back) {
        OKHttpUtils.getInstance().post(HTTP_URL + "company/user/companyHome",null,back,true,true);
    }

    /**
     * companyCode is passed explicitly rather than read from AppUserInfo, and the three-argument
     * post is used.
     */
    public static void getMyStaging(String companyCode, SimpleHttpCallBack<List<WorkbenchEntity>> back) {
        Map<String,Object> map=new HashMap<>();
        map.put("companyCode",companyCode);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/user/getMyStaging",map,back);
    }

    /**
     * 企业用户信息
     * @param back
     */
    public static void userInfo(SimpleHttpCallBack<UserEntity> back){
        // Sends an empty map. The result is a UserEntity, the same type that login and
        // modifyUserInfo return.
        OKHttpUtils.getInstance().post(HTTP_URL+"company/user/userInfo",new HashMap<>(),back);
    }


    /**
     * 个人计划列表
     * @param page
     * @param planTime
     * @param planLabelType
     * @param back
     */
    public static void showPersonJobPlan(int page, String planTime, int planLabelType,int type, SimpleHttpCallBack<List<WorkPlanEntity>> back) {
        // planTime and planLabelType are always put, so an empty planTime string is still sent.
        // type carries the meaning noted beside it.
        Map<String,Object> map = new HashMap<>();
        map.put("page",page);
        map.put("planTime",planTime);
        map.put("planLabelType",planLabelType);
        map.put("type",type);//0新增 1审核
        OKHttpUtils.getInstance().post(HTTP_URL + "work/plan/showPersonJobPlan",map,back,true,true);
    }

    /**
     * 新增个人工作计划
     * @param map
     * @param back
     */
    public static void createPersonJobPlan(Map<String,Object> map,SimpleHttpCallBack back){
        OKHttpUtils.getInstance().post(HTTP_URL +"work/plan/createPersonJobPlan",map,back);
    }

    /**
     * 审核计划
     * @param workAuditIds
     * @param auditContent
     * @param auditState
     * @param back
     */
    public static void auditPlan(String workAuditIds,String auditContent,int auditState,SimpleHttpCallBack back){
        // workAuditIds is a single string, so several plans can be audited in one call if the
        // caller joins their ids. auditAssign sends the same three fields to its own endpoint.
        Map<String,Object> map = new HashMap<>();
        map.put("workAuditIds",workAuditIds);
        map.put("auditContent",auditContent);
        map.put("auditState",auditState);
        OKHttpUtils.getInstance().post(HTTP_URL+"audit/auditPlan",map,back);
    }

    /**
     * 审核总结
     * @param workAuditIds
     * @param auditContent
     * @param auditState
     * @param back
     */
    public static void auditAssign(String workAuditIds,String auditContent,int auditState,SimpleHttpCallBack back){
        Map<String,Object> map = new HashMap<>();
        map.put("workAuditIds",workAuditIds);
        map.put("auditContent",auditContent);
        map.put("auditState",auditState);
        OKHttpUtils.getInstance().post(HTTP_URL+"audit/auditAssign",map,back);
    }

    /**
     * Takes no parameters and passes null as the map. The extra applications come back as
     * MoreAppEntity items.
     */
    public static void showMoreAapplications(SimpleHttpCallBack<List<MoreAppEntity>> back) {
        OKHttpUtils.getInstance().post(HTTP_URL +"company/user/showMoreAapplications",null,back,true,true);
    }

    /**
     * 查询总结
     * @param page 分页
     * @param searchKey 查询关键字
     * @param planObjType  计划类型 0 个人 1服务对象  3 设计   4监理
     * @param conclusionType 总结类型  0 日总结 1周总结  2 月总结  3 年总结
     * @param back
     */
    public static void showConclusion(int page,String searchKey,int planObjType,int conclusionType, SimpleHttpCallBack<List<SummaryEntity>> back){
        // All four fields are always sent, using the code tables in the Javadoc. No value is
        // validated, so an unknown conclusionType still reaches the server.
        Map<String,Object> map = new HashMap<>();
        map.put("page",page);
        map.put("searchKey",searchKey);
        map.put("planObjType",planObjType);
        map.put("conclusionType",conclusionType);
        OKHttpUtils.getInstance().post(HTTP_URL +"work/plan/showConclusion",map,back,true,true);
    }

    /**
     * 创建总结
     * @param map
     * @param back
     */
    public static void createConclusion(Map<String,Object> map,SimpleHttpCallBack back){
        OKHttpUtils.getInstance().post(HTTP_URL +"work/plan/createConclusion",map,back);
    }
    /**
     * 修改总结
     * @param map
     * @param back
     */
    public static void editConclusion(Map<String,Object> map,SimpleHttpCallBack back){
        OKHttpUtils.getInstance().post(HTTP_URL +"work/plan/editConclusion",map,back);
    }
    /**
     * 文化墙文化建设
     * @param page
     * @param searchKey
     * @param back
     */
    public static void showCulture(int page,String searchKey, SimpleHttpCallBack<List<CultureEntity>> back){
        // page and searchKey are sent together. The reply is a list of CultureEntity, the same
        // type of which showCultureDetails returns one.
        Map<String,Object> map = new HashMap<>();
        map.put("page",page);
        map.put("searchKey",searchKey);
        OKHttpUtils.getInstance().post(HTTP_URL +"library/showCulture",map,back,true,true);
    }

    /**
     * 文化简介
     * @param companyCultureId
     * @param back
     */
    public static void showCultureDetails(int companyCultureId, SimpleHttpCallBack<CultureEntity> back){
        // Looks up one culture entry by its int companyCultureId.
        Map<String,Object> map = new HashMap<>();
        map.put("companyCultureId",companyCultureId);
        OKHttpUtils.getInstance().post(HTTP_URL +"library/showCultureDetails",map,back,true,true);
    }

    /**
     * Filters are made optional by value, not by null. classifyIds is sent only when above 0, and
     * literatureFree only when above -1. So 0 for classifyIds means no category filter, while 0
     * for literatureFree is a real filter.
     */
    public static void showLiterature(int page, String searchKey, int classifyIds, int literatureFree, String labels,SimpleHttpCallBack<List<LiteratureEntity>> back) {
        Map<String,Object> map = new HashMap<>();
        map.put("page",page);
        map.put("searchKey",searchKey);
        // For example, classifyIds 0 leaves out the key, while classifyIds 7 sends 7.
        if (classifyIds>0){
            map.put("classifyIds",classifyIds);
        }
        map.put("labels",labels);
        // For example, literatureFree -1 leaves out the key, while 0 or 1 is sent. labels, just
        // above, is always put, even when null.
        if (literatureFree>-1){
            map.put("literatureFree",literatureFree);
        }
        OKHttpUtils.getInstance().post(HTTP_URL +"library/showLiterature",map,back,true,true);
    }

    /**
     * Looks up one literature item by its int literatureId.
     */
    public static void showLiteratureDetails(int literatureId, SimpleHttpCallBack<LiteratureEntity> back) {
        Map<String,Object> map = new HashMap<>();
        map.put("literatureId",literatureId);
        OKHttpUtils.getInstance().post(HTTP_URL +"library/showLiteratureDetails",map,back,true,true);
    }

    /**
     * Same optional rules as showLiterature, with bookFree in place of literatureFree: bookFree is
     * sent only above -1 and classifyIds only above 0. Note that here bookFree comes before
     * classifyIds in the parameter list.
     */
    public static void showBoots(int page, String searchKey,int bookFree,int classifyIds, String labels,SimpleHttpCallBack<List<BookEntity>> back) {
        Map<String,Object> map = new HashMap<>();
        map.put("page",page);
        map.put("searchKey",searchKey);
        if (bookFree>-1){
            map.put("bookFree",bookFree);
        }
        if (classifyIds>0){
            map.put("classifyIds",classifyIds);
        }
        map.put("labels",labels);
        OKHttpUtils.getInstance().post(HTTP_URL +"library/showBoots",map,back,true,true);
    }

    /**
     * The chapter directory comes back inside a single BookEntity for the given bookId.
     */
    public static void showChapterDirectory(int bookId, SimpleHttpCallBack<BookEntity> back) {
        Map<String,Object> map = new HashMap<>();
        map.put("bookId",bookId);
        OKHttpUtils.getInstance().post(HTTP_URL +"library/showChapterDirectory",map,back,true,true);
    }

    /**
     * Pages through the chapters of one book. page and bookId are both always sent.
     */
    public static void showBookChapter(int page,int bookId, SimpleHttpCallBack<List<BookChapterEntity>> back) {
        Map<String,Object> map = new HashMap<>();
        map.put("page",page);
        map.put("bookId",bookId);
        OKHttpUtils.getInstance().post(HTTP_URL +"library/showBookChapter",map,back,true,true);
    }

    /**
     * chapterId is a String while bookId is an int. Both are needed to pick one chapter's content.
     */
    public static void showChapterBookDetails(int bookId,String chapterId, SimpleHttpCallBack<ChapterEntity> back) {
        Map<String,Object> map = new HashMap<>();
        map.put("bookId",bookId);
        map.put("chapterId",chapterId);
        OKHttpUtils.getInstance().post(HTTP_URL +"library/showChapterBookDetails",map,back,true,true);
    }

    /**
     * 积分购买
     * @param targetId 购买对象
     * @param scoreType 购买类型   0 图书  1文章 2视频 3 设计
     * @param back
     */
    public static void payBookScore(int targetId, int scoreType, SimpleHttpCallBack back) {
        // Spends points on one item: targetId and scoreType together pick it, with scoreType
        // following the Javadoc table. This call uses the two true flags like the queries do, and
        // the raw callback leaves the reply unparsed.
        Map<String,Object> map = new HashMap<>();
        map.put("targetId",targetId);
        map.put("scoreType",scoreType);
        OKHttpUtils.getInstance().post(HTTP_URL +"library/payBookScore",map,back,true,true);
    }

    /**
     * 修改企业用户信息
     * @param map
     * @param back
     */
    public static void modifyUserInfo(Map<String,Object> map, SimpleHttpCallBack<UserEntity> back) {
        // Posts the map to the setInfo path, whose name differs from the method's. The updated
        // user arrives as a UserEntity.
        OKHttpUtils.getInstance().post(HTTP_URL+"company/user/setInfo",map,back);
    }

    /**
     * 修改签名
     * @param companyUserIntroduce
     * @param back
     */
    public static void updateCompanyUser(String companyUserIntroduce, SimpleHttpCallBack<UserEntity> back) {
        // Only the introduction text is sent. The reply is the updated UserEntity.
        Map<String,Object> map = new HashMap<>();
        map.put("companyUserIntroduce",companyUserIntroduce);
        OKHttpUtils.getInstance().post(HTTP_URL+"company/user/updateCompanyUser",map,back);
    }

    /**
     * 退出企业
     * @param back
     */
    public static void outCompany(SimpleHttpCallBack<UserEntity> back) {
        // An empty map is sent, so no field from this method tells the server which user leaves.
        HashMap<String,Object> map = new HashMap<>();
        OKHttpUtils.getInstance().post(HTTP_URL + "company/user/outCompany",map,back);
    }

    /**
     *  修改手机
     * @param phone
     * @param newPhone
     * @param code
     * @param back
     */
    public static void companyUserUpdatePhone(String phone,String newPhone,String code, SimpleHttpCallBack back) {
        // The old phone, the new phone and the verification code are all sent. Nothing here checks
        // that the two phones differ.
        Map<String,Object> map = new HashMap<>();
        map.put("phone",phone);
        map.put("newPhone",newPhone);
        map.put("code",code);
        OKHttpUtils.getInstance().post(HTTP_URL+"company/user/companyUserUpdatePhone",map,back);
    }

    /**
     * libraryType is fixed at 1. designFree and classifyIds follow the same omit rules as
     * showBoots: designFree is sent only above -1, and classifyIds only above 0.
     */
    public static void showDesignImgs(int page, String searchKey, int designFree, int classifyIds, String labels, SimpleHttpCallBack<List<PDesignEntity>> back) {
        Map<String,Object> map = new HashMap<>();
        map.put("page",page);
        map.put("searchKey",searchKey);
        map.put("libraryType",1);
        if (designFree>-1){
            map.put("designFree",designFree);
        }
        if (classifyIds>0){
            map.put("classifyIds",classifyIds);
        }
        map.put("labels",labels);
        OKHttpUtils.getInstance().post(HTTP_URL +"library/showDesignImgs",map,back,true,true);
    }

    /**
     * 设计灵感 详情
     * @param designId
     * @param back
     */
    public static void showDesignImgsDetails(int designId,SimpleHttpCallBack<PDesignEntity> back) {
        // libraryType 1 is sent here as well, matching showDesignImgs, so the list and the detail
        // address the same library kind.
        Map<String,Object> map = new HashMap<>();
        map.put("designId",designId);
        map.put("libraryType",1);
        OKHttpUtils.getInstance().post(HTTP_URL +"library/showDesignImgsDetails",map,back,true,true);
    }

    /**
     * 意见反馈
     * @param contact
     * @param feedbackType
     * @param content
     * @param back
     */
    public static void comfirmFeedback(String contact, int feedbackType, String content,SimpleHttpCallBack back){
        // userType 0 and the current user's code are added to the caller's contact, type and
        // content. AppUserInfo.getUser() must return a user, or reading the code fails before any
        // request is sent.
        Map<String,Object> map=new HashMap<>();
        map.put("userType",0);
        map.put("contact",contact);
        map.put("feedbackType",feedbackType);
        map.put("content",content);
        map.put("userCode", AppUserInfo.getUser().getCompanyUserCode());
        OKHttpUtils.getInstance().post(HTTP_URL + "common/feedback",map,back);
    }

    /**
     * 账单日期查询
     * @param billDateTime
     * @param billType
     * @param back
     */
    public static void showUserDayBill(String billDateTime, int billType, SimpleHttpCallBack<BillEntity> back) {
        // targetCode is always the current user's companyUserCode, so bills are only ever queried
        // for the signed-in user. billDateTime is a string formatted by the caller.
        Map<String,Object> map = new HashMap<>();
        map.put("billDateTime",billDateTime);
        map.put("billType",billType);
        map.put("targetCode",AppUserInfo.getUser().getCompanyUserCode());
        OKHttpUtils.getInstance().post(HTTP_URL + "record/bill/showUserDayBill",map,back);

    }

    /**
     * 收支展示
     * @param billDateTime
     * @param billType
     * @param back
     */
    public static void showUserTypeBill(String billDateTime, int billType, SimpleHttpCallBack<BillEntity> back) {
        // Same three fields as showUserDayBill, including the current user's targetCode, posted to
        // showUserTypeBill.
        Map<String,Object> map = new HashMap<>();
        map.put("billDateTime", billDateTime);
        map.put("billType", billType);
        map.put("targetCode", AppUserInfo.getUser().getCompanyUserCode());
        OKHttpUtils.getInstance().post(HTTP_URL + "record/bill/showUserTypeBill", map, back);
    }


    /**
     * 收支展示
     * @param back
     */
    public static void showUserBillType( SimpleHttpCallBack<List<BillTypeEntity>> back) {
        // Only targetCode is sent, so the bill categories returned belong to the current user.
        Map<String,Object> map = new HashMap<>();
        map.put("targetCode", AppUserInfo.getUser().getCompanyUserCode());
        OKHttpUtils.getInstance().post(HTTP_URL + "record/bill/showUserBillType", map, back);
    }


    /**
     * 添加记录
     * @param billMoney
     * @param typeId
     * @param billType
     * @param billImgPath
     * @param billContent
     * @param billDateTime
     * @param back
     */
    public static void addBill(String billMoney, int typeId, int billType, String billImgPath, String billContent,String billDateTime,SimpleHttpCallBack back){
        // billMoney is a string, passed exactly as typed. typeId names a category such as those
        // listed by showUserBillType, and the bill is tied to the current user through targetCode.
        Map<String,Object> map = new HashMap<>();
        map.put("billMoney",billMoney);
        map.put("typeId",typeId);
        map.put("targetCode", AppUserInfo.getUser().getCompanyUserCode());
        map.put("billType",billType);
        map.put("billContent",billContent);
        map.put("billDateTime",billDateTime);
        // The receipt image is optional and is attached as billImg only when the path is
        // non-empty.
        if (StringUtils.isNotEmpty(billImgPath)){
            map.put("billImg",new File(billImgPath));
        }
        OKHttpUtils.getInstance().post(HTTP_URL + "record/bill/addBill", map, back);
    }

    /**
     *  删除记录类型
     * @param typeId
     * @param back
     */
    public static void deleteUserBillType(int typeId,SimpleHttpCallBack back){
        // Deletes by typeId alone. No targetCode is sent, unlike the add and list calls for bill
        // types.
        Map<String,Object> map = new HashMap<>();
        map.put("typeId",typeId);
        OKHttpUtils.getInstance().post(HTTP_URL + "record/bill/deleteUserBillType", map, back);
    }


    /**
     * 添加记录类型
     * @param parentId
     * @param typeName
     * @param back
     */
    public static void addUserBillType(int parentId,String typeName,SimpleHttpCallBack back){
        // parentId, the current user's code and typeName are all sent. The user code is read from
        // AppUserInfo, so a stored user is required.
        Map<String,Object> map = new HashMap<>();
        map.put("parentId",parentId);
        map.put("targetCode", AppUserInfo.getUser().getCompanyUserCode());
        map.put("typeName",typeName);
        OKHttpUtils.getInstance().post(HTTP_URL + "record/bill/addUserBillType", map, back);
    }

    /**
     * 充值面板
     * @param companyCity
     * @param back
     */
    public static void rechargePanel(String companyCity,SimpleHttpCallBack<List<RechargeEntity>> back) {
        // The recharge options depend on companyCity, which is sent as given. Each option comes
        // back as a RechargeEntity, and recharge takes a rechargePanelId to pick one.
        Map<String, Object> map = new HashMap<>();
        map.put("companyCity", companyCity);
        OKHttpUtils.getInstance().post(HTTP_URL + "pay/rechargePanel", map, back,true,true);
    }

    /**
     * 充值初始化 下单
     * rechargePanelId 充值面板 ID
     * userType 充值用户类型   0 雇主 1 工长 2 监理 3 企业成员 4 设计 5雇工 6 材料商
     * userCode  充值用户编号
     * userName  充值用户姓名
     * userPhone  充值用户手机号码
     * payType  支付类型
     * rechargeType 充值类型    充值 0   充值并付款    2    购买商品  3
     * deviceInfo
     * @param back
     */
    public static void recharge(int rechargePanelId,int payType,String deviceInfo, SimpleHttpCallBack back){
        // userType is fixed at 3 and rechargeType at 0, which by the Javadoc tables means a
        // company member topping up. The name, code and phone all come from AppUserInfo, so a
        // stored user is required.
        Map<String,Object> map = new HashMap<>();
        map.put("rechargePanelId",rechargePanelId);
        map.put("userType",3);
        map.put("userCode", AppUserInfo.getUser().getCompanyUserCode());
        map.put("userName",AppUserInfo.getUser().getCompanyUserName());
        map.put("userPhone",AppUserInfo.getUser().getCompanyUserPhone());
        map.put("payType",payType);
        map.put("rechargeType",0);
        map.put("deviceInfo",deviceInfo);
        // deviceInfo and payType pass through unchanged. The order result reaches back untyped.
        OKHttpUtils.getInstance().post(HTTP_URL + "pay/rechargeInit", map, back);
    }

    /**
     * Reports one order number to pay/paySuccess. payCommoditySuccess sends the same single field
     * to a shopCar endpoint.
     */
    public static void paySuccess(String no,SimpleHttpCallBack back){
        Map<String,Object> map = new HashMap<>();
        map.put("no",no);
        OKHttpUtils.getInstance().post(HTTP_URL + "pay/paySuccess", map, back);
    }

    public static void payCommoditySuccess(String no,SimpleHttpCallBack back){
        Map<String,Object> map = new HashMap<>();
        map.put("no",no);
        OKHttpUtils.getInstance().post(HTTP_URL + "shopCar/payCommoditySuccess", map, back);
    }

    /**
     * 可见计划
     * @param page
     * @param searchKey
     * @param planObjType
     * @param manageType
     * @param back
     */
    public static void showVisiblePlan(int page,String searchKey,int planObjType,int manageType,SimpleHttpCallBack<List<WorkPlanEntity>> back) {
        // All four filters go out on every call. showInitiate sends the identical set of fields to
        // its own endpoint.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("searchKey", searchKey);
        map.put("planObjType", planObjType);
        map.put("manageType",manageType);
        OKHttpUtils.getInstance().post(HTTP_URL + "work/plan/showVisiblePlan", map, back,true,true);
    }

    /**
     * 请求自己发起的计划
     * @param page
     * @param searchKey
     * @param planObjType
     * @param manageType
     * @param back
     */
    public static void showInitiate(int page, String searchKey,int planObjType,int manageType, SimpleHttpCallBack<List<WorkPlanEntity>> back) {
        // Same four fields as showVisiblePlan, posted to showInitiate.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("searchKey", searchKey);
        map.put("planObjType", planObjType);
        map.put("manageType",manageType);
        OKHttpUtils.getInstance().post(HTTP_URL + "work/plan/showInitiate", map, back,true,true);
    }

    /**
     * jobPlanCodes 可多选 用 "," 隔开
     * @param jobPlanCodes
     * @param back
     */
    public static void deleteJobPlan(String jobPlanCodes,SimpleHttpCallBack back) {
        // For example, passing A1,A2 names two plans in one request. The string is sent without
        // any splitting or trimming.
        Map<String, Object> map = new HashMap<>();
        map.put("jobPlanCodes", jobPlanCodes);
        OKHttpUtils.getInstance().post(HTTP_URL + "work/plan/deleteJobPlan", map, back);
    }

    /**
     * 请求自己发起的总结
     * @param page
     * @param searchKey
     * @param conclusionType
     * @param back
     */
    public static void showInitiateConclusion(int page,String searchKey,int conclusionType, SimpleHttpCallBack<List<SummaryEntity>> back) {
        // Sends only page, searchKey and conclusionType, with no planObjType, unlike
        // showConclusion.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("searchKey", searchKey);
        map.put("conclusionType", conclusionType);
        OKHttpUtils.getInstance().post(HTTP_URL + "work/plan/showInitiateConclusion", map, back,true,true);
    }

    /**
     * 可见总结
     * @param page
     * @param searchKey
     * @param conclusionType
     */
    public static void showVisibleConclusion(int page,String searchKey,int conclusionType, SimpleHttpCallBack<List<SummaryEntity>> back) {
        // Mirrors showInitiateConclusion field for field on the visible-conclusion endpoint.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("searchKey", searchKey);
        map.put("conclusionType", conclusionType);
        OKHttpUtils.getInstance().post(HTTP_URL + "work/plan/showVisibleConclusion", map, back,true,true);
    }

    /**
     * 删除总结
     * @param conclusionIds 可多选
     * @param back
     */
    public static void deleteConclusion(String conclusionIds,SimpleHttpCallBack back) {
        // conclusionIds is one string that may hold several ids joined by the caller, like
        // jobPlanCodes in deleteJobPlan.
        Map<String, Object> map = new HashMap<>();
        map.put("conclusionIds", conclusionIds);
        OKHttpUtils.getInstance().post(HTTP_URL + "work/plan/deleteConclusion", map, back);
    }

    /**
     * 创建工作计划
     * @param map
     * @param back
     */
    public static void createJobPlan(Map<String,Object> map,SimpleHttpCallBack back) {
        OKHttpUtils.getInstance().post(HTTP_URL + "work/plan/createJobPlan", map, back);
    }

    /**
     * 修改工作计划
     * @param map
     * @param back
     */
    public static void editJobPlan(Map<String,Object> map, SimpleHttpCallBack back) {
        OKHttpUtils.getInstance().post(HTTP_URL + "work/plan/editJobPlan", map, back);
    }

    /**
     * 查询任务卡
     * @param page
     * @param type    0查询全部   1查询客户公开    2查询供应商公开  3查询其它人公开
     * @param manageType 0 默认 1灰色    2 违章    3已认证  4未公开
     * @param planType    日期查询   0默认    1 日查询  年查询   2    周查询  3    月查询
     * @param planTime "" 默认为空     查询日期 2019-02-15
     * @param back
     */
    public static void selectPlan( int page,int type,int manageType,int planType,String planTime, SimpleHttpCallBack<List<WorkPlanEntity>> back) {
        // All five fields are always sent, and planTime is put even when empty, so the server sees
        // the key every time. The type, manageType and planType codes go out without any check.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("type", type);
        map.put("manageType",manageType);
        map.put("planType",planType);
        map.put("planTime",planTime);
        OKHttpUtils.getInstance().post(HTTP_URL + "work/plan/selectPlan", map, back,true,true);
    }

    /**
     * 总结详情
     * @param conclusionCode
     * @param back
     */
    public static void showConclusionDetails(String conclusionCode, SimpleHttpCallBack<SummaryEntity> back) {
        // Looks up a conclusion by its string conclusionCode. showSelectConclusionDetails looks
        // one up by workPlanCode instead.
        Map<String, Object> map = new HashMap<>();
        map.put("conclusionCode", conclusionCode);
        OKHttpUtils.getInstance().post(HTTP_URL + "work/plan/showConclusionDetails", map, back,true,true);
    }

    /**
     * 查询主管和分派
     * @param assignCode
     * @param type  type 1 查看  0操作审核
     * @param back
     */
    public static void showAssignDetails(String assignCode, int type, SimpleHttpCallBack<DispatchEntity> back) {
        // type is sent with assignCode to pick the mode listed in the Javadoc.
        // showAssignSingleDetails takes the same two fields, but in the opposite argument order.
        Map<String, Object> map = new HashMap<>();
        map.put("assignCode", assignCode);
        map.put("type",type);
        OKHttpUtils.getInstance().post(HTTP_URL + "work/plan/showAssignDetails", map, back,true,true);
    }

    /**
     * 企业首页分派信息
     * @param type
     * @param assignCode
     * @param back
     */
    public static void showAssignSingleDetails(int type,String assignCode, SimpleHttpCallBack<DispatchEntity> back) {
        // The arguments come as type then assignCode, reversed from showAssignDetails, but the map
        // keys have the same names, so only the call site order differs.
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("assignCode", assignCode);
        OKHttpUtils.getInstance().post(HTTP_URL + "work/plan/showAssignSingleDetails", map, back,true,true);
    }

    /**
     * 分派详情
     * @param assignCode
     * @param back
     */
    public static void assignDetail(String assignCode,SimpleHttpCallBack<DispatchEntity> back){
        // A third detail lookup for an assignment, sending only assignCode. Like the other two, it
        // returns DispatchEntity.
        Map<String, Object> map = new HashMap<>();
        map.put("assignCode",assignCode);
        OKHttpUtils.getInstance().post(HTTP_URL + "work/plan/assignDetail", map, back,true,true);
    }

    /**
     * 计划详情
     * @param jobPlanCode
     * @param back
     */
    public static void showJobPlanDetails(String jobPlanCode, SimpleHttpCallBack<WorkPlanEntity> back){
        // showPlanDetails sends the same jobPlanCode key to a different endpoint. Both return
        // WorkPlanEntity.
        Map<String, Object> map = new HashMap<>();
        map.put("jobPlanCode",jobPlanCode);
        OKHttpUtils.getInstance().post(HTTP_URL + "work/plan/showJobPlanDetails", map, back,true,true);
    }

    /**
     * Same single key as showJobPlanDetails but posted to showPlanDetails.
     */
    public static void showPlanDetails(String jobPlanCode, SimpleHttpCallBack<WorkPlanEntity> back){
        Map<String, Object> map = new HashMap<>();
        map.put("jobPlanCode",jobPlanCode);
        OKHttpUtils.getInstance().post(HTTP_URL + "work/plan/showPlanDetails", map, back,true,true);
    }


    /**
     * 公共上传
     * @param files
     * @param type
     * @param back
     */
    public static void showUploadFile(File[] files,int type,SimpleHttpCallBack<List<FileEntity>> back){
        // Files go under commentImgs only when the array is non-null and non-empty. type is always
        // sent, and the uploaded files are described back as a list of FileEntity.
        Map<String,Object> map=new HashMap<>();
        if (files!=null && files.length>0){
            map.put("commentImgs",files);
        }
        map.put("type",type);
        OKHttpUtils.getInstance().post(HTTP_URL + "commodity/showUploadFile",map,back);
    }

    /**
     * Passes true, false to post, as selectConclusion and showChooseTemplate do, instead of the
     * true, true used by most queries. The empty map means no filter is sent.
     */
    public static void showWeeks( SimpleHttpCallBack<WeeksEntity> back) {
        HashMap<String,Object> map = new HashMap<>();
        OKHttpUtils.getInstance().post(HTTP_URL + "week/showYearWeeks",map,back,true,false);
    }

    /**
     * 周月年 总结
     * @param page
     * @param planObjType
     * @param conclusionType
     * @param planTime
     * @param back
     */
    public static void selectConclusion(int page,int planObjType,int conclusionType,String planTime, SimpleHttpCallBack<List<SummaryEntity>> back) {
        // Also passes true, false to post. planTime is a string in a format the caller chooses,
        // and all four fields are always put.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("planObjType", planObjType);
        map.put("conclusionType", conclusionType);
        map.put("planTime", planTime);
        OKHttpUtils.getInstance().post(HTTP_URL +"work/plan/selectConclusion", map, back,true,false);
    }

    /**
     * 指南请示
     * @param page         分页
     * @param searchKey    查询关键字
     * @param planType     计划类型 1 计划 0 总结
     * @param planObjType  计划类型 0 个人 1服务对象  3 设计   4监理
     * @param manageType  0可见指南    1 发起指南  2 查看人
     * @param back
     */
    public static void showJobGuide(int page, String searchKey,int planType,int planObjType,int manageType, SimpleHttpCallBack back) {
        // The callback is raw, so the caller parses the list. All five filters are always sent,
        // using the Javadoc codes.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("searchKey", searchKey);
        map.put("planType", planType);
        map.put("planObjType", planObjType);
        map.put("manageType", manageType);
        OKHttpUtils.getInstance().post(HTTP_URL +"work/plan/showJobGuide", map, back,true,true);
    }

    /**
     * evaluationName is taken from the stored user rather than from a parameter. evaluationScore
     * is sent without any range check.
     */
    public static void createEvaluation(String planCode, int evaluationScore, String evaluationContent,SimpleHttpCallBack back) {
        Map<String, Object> map = new HashMap<>();
        map.put("planCode", planCode);
        map.put("evaluationScore", evaluationScore);
        map.put("evaluationContent", evaluationContent);
        map.put("evaluationName", AppUserInfo.getUser().getCompanyUserName());
        OKHttpUtils.getInstance().post(HTTP_URL +"work/plan/createEvaluation", map, back);
    }

    /**
     * 指南请示详情
     * @param jobPlanCode
     * @param back
     */
    public static void showJobGuideDetails(String jobPlanCode,SimpleHttpCallBack<WorkPlanEntity> back){
        // Keyed by jobPlanCode, like the plan detail calls, and parsed into WorkPlanEntity.
        Map<String,Object> map = new HashMap<>();
        map.put("jobPlanCode",jobPlanCode);
        OKHttpUtils.getInstance().post(HTTP_URL + "work/plan/showJobGuideDetails", map, back,true,true);
    }

    /**
     * 请求到发起的总结
     * @param page
     * @param searchKey
     * @param conclusionType
     * @param planObjType  计划类型 0 个人 1服务对象  3 设计   4监理
     * @param back
     */
    public static void showSelectConclusion(int page,String searchKey,int conclusionType,int planObjType, SimpleHttpCallBack back) {
        // Same fields as showConclusion, but conclusionType comes before planObjType in the
        // argument list. The callback is raw.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("searchKey", searchKey);
        map.put("conclusionType", conclusionType);
        map.put("planObjType",planObjType);
        OKHttpUtils.getInstance().post(HTTP_URL + "work/plan/showSelectConclusion", map, back,true,true);
    }

    /**
     * 全部总结详情
     * @param workPlanCode
     * @param back
     */
    public static void showSelectConclusionDetails(String workPlanCode, SimpleHttpCallBack<SummaryEntity> back) {
        // Keyed by workPlanCode rather than conclusionCode, and parsed into SummaryEntity.
        Map<String, Object> map = new HashMap<>();
        map.put("workPlanCode", workPlanCode);
        OKHttpUtils.getInstance().post(HTTP_URL + "work/plan/showSelectConclusionDetails", map, back,true,true);
    }

    /**
     * A paged assignment list filtered only by searchKey, with a raw callback.
     */
    public static void showAssign(int page,String searchKey, SimpleHttpCallBack back) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("searchKey", searchKey);
        OKHttpUtils.getInstance().post(HTTP_URL + "work/plan/showAssign", map, back,true,true);
    }

    /**
     * 创建分派
     * @param map
     * @param back
     */
    public static void createAssign(Map<String, Object> map,SimpleHttpCallBack back) {
        OKHttpUtils.getInstance().post(HTTP_URL + "work/plan/createAssign", map, back);
    }

    /**
     * 创建企业网站
     * @param webId
     * @param companyAddress
     * @param companyPhone
     * @param isUp 1启用 0 停用
     * @param imagePaths
     * @param imageUrls
     * @param activityCode
     * @param caseCode
     * @param siteCode
     * @param workmanCode
     * @param supervisionCode
     * @param back
     */
    public static void addCompanyWeb(int webId,String companyAddress,String companyPhone,int isUp, List<String> imagePaths, List<String> imageUrls,String activityCode,String caseCode,String siteCode,String workmanCode,String supervisionCode,SimpleHttpCallBack back){
        // webId is sent only when it is positive. Passing 0 posts the same request without any
        // webId key.
        Map<String, Object> map = new HashMap<>();
        if (webId>0){
            map.put("webId",webId);
        }
        map.put("companyAddress", companyAddress);
        map.put("companyPhone", companyPhone);
        // The five content codes are always put, even when null, so the map carries every key on
        // each call.
        map.put("activityCode", activityCode);
        map.put("caseCode", caseCode);
        map.put("siteCode", siteCode);
        map.put("workmanCode", workmanCode);
        map.put("supervisionCode", supervisionCode);
        map.put("isUp",isUp);
        // modifyImgStringList adds the banner images under webImages and webImagesFile, taken from
        // the path and URL lists. The lists must be passed in the order the helper expects: paths
        // first, then URLs.
        AppUserInfo.modifyImgStringList(map,"webImages","webImagesFile", imagePaths, imageUrls);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/addCompanyWeb", map, back);
    }
    /**
     * Sends only webId and isUp to the upCompanyWeb endpoint. isUp uses the 1 and 0 codes from
     * addCompanyWeb's Javadoc.
     */
    public static void startUsing(int webId,int isUp,SimpleHttpCallBack back){
        Map<String, Object> map = new HashMap<>();
        map.put("webId",webId);
        map.put("isUp",isUp);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/upCompanyWeb", map, back);
    }

    /**
     * Pages through the company's sites as CompanyEntity items. companyWebDetail returns one of
     * them by webId.
     */
    public static void companyWebList(int page, SimpleHttpCallBack<List<CompanyEntity>> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/companyWebList", map, back,true,true);
    }

    public static void companyWebDetail(int webId, SimpleHttpCallBack<CompanyEntity> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("webId", webId);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/companyWebDetail", map, back,true,true);
    }

    public static void deleteCompanyWeb( int webId, SimpleHttpCallBack back) {
        Map<String, Object> map = new HashMap<>();
        map.put("webId", webId);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/deleteCompanyWeb", map, back);
    }


    /**
     * 企业荣誉
     * @param companyCode
     * @param back
     */
    public static void showCompanyCourse(String companyCode, SimpleHttpCallBack<List<CompanyHonorEntity>> back) {
        // companyCode is passed by the caller. The honors come back as CompanyHonorEntity items,
        // and showCompanyCourseInfo fetches one of them by courseId.
        Map<String, Object> map = new HashMap<>();
        map.put("companyCode", companyCode);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/user/showCompanyCourse", map, back,true,true);
    }
    public static void showCompanyCourseInfo(int courseId, SimpleHttpCallBack<CompanyHonorEntity> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("courseId", courseId);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/user/showCompanyCourseInfo", map, back,true,true);
    }

    /**
     * 申请企业活动
     * @param activityCode
     * @param applyName
     * @param sex
     * @param applyPhone
     * @param type
     * @param code
     * @param back
     */
    public static void applyCompanyActivity(String activityCode, String applyName, int sex, String applyPhone,int type,String code,SimpleHttpCallBack back) {
        // sex is an int code, and type and code are sent as given. The applicant's identity comes
        // entirely from parameters, not from AppUserInfo.
        Map<String, Object> map = new HashMap<>();
        map.put("activityCode", activityCode);
        map.put("applyName", applyName);
        map.put("sex", sex);
        map.put("applyPhone", applyPhone);
        map.put("type",type);
        map.put("code",code);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/user/applyCompanyActivity", map, back);
    }

    /**
     * 请求企业发起的案例
     * @param page
     * @param back
     */
    public static void companyCase(int page, SimpleHttpCallBack<List<CompanyCaseEntity>> back) {
        // A paged list of the company's cases; only page is sent.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/companyCase", map, back,true,true);
    }

    /**
     * 取消发表
     * @param caseCode
     * @param back
     */
    public static void deleteCaseCompany(String caseCode, SimpleHttpCallBack back) {
        Map<String, Object> map = new HashMap<>();
        map.put("caseCode", caseCode);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/deleteCaseCompany", map, back);
    }

    /**
     * 获取监理列表
     * @param page
     * @param back
     */
    public static void showSupervisionList(int page,int targetType,SimpleHttpCallBack<ConstructionMasterEntity> back) {
        // targetType is added only when above 0, so 0 lists without that filter, while 2, for
        // example, sends the key with 2. The whole page comes back as one
        // ConstructionMasterEntity.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        if (targetType>0){
            map.put("targetType",targetType);
        }
        OKHttpUtils.getInstance().post(HTTP_URL + "company/showSupervisionList", map, back,true,true);
    }

    /**
     * 监理详情
     * @param supervisionCode 监理编号
     * @param back
     */
    public static void showDesignerInfo(String supervisionCode, SimpleHttpCallBack<DesignerEntity> back) {
        // Fetches by supervisionCode but parses the reply into DesignerEntity, the same type that
        // showWorkmanInfo uses.
        Map<String, Object> map = new HashMap<>();
        map.put("supervisionCode", supervisionCode);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/showDesignerInfo", map, back,true,true);
    }

    /**
     * 删除监理
     * @param supervisionCode
     * @param back
     */
    public static void deleteDesigner( String supervisionCode, SimpleHttpCallBack back) {
        Map<String, Object> map = new HashMap<>();
        map.put("supervisionCode", supervisionCode);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/deleteDesigner", map, back);
    }

    /**
     * 请求自己的案例列表
     * @param page
     * @param companyUserCode
     * @param back
     */
    public static void showCaseList(int page, String companyUserCode, SimpleHttpCallBack<DesignerEntity> back){
        // The reply is a single DesignerEntity for the requested page, not a list. companyUserCode
        // chooses whose cases are returned.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("companyUserCode", companyUserCode);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/showCaseList", map, back,true,true);
    }

    /**
     * 案例详情
     * @param caseCode
     * @param back
     */
    public static void showDecorateDetails(String caseCode,SimpleHttpCallBack<CompanyCaseDetailsEntity> back){
        // userCode is filled from AppUserInfo, so a user must be stored. The result is a
        // CompanyCaseDetailsEntity, the same type that showDesignDetails returns.
        Map<String, Object> map = new HashMap<>();
        map.put("caseCode", caseCode);
        map.put("userCode", AppUserInfo.getUser().getCompanyUserCode());
        OKHttpUtils.getInstance().post(HTTP_URL + "decorate/showDecorateDetails", map, back,true,true);
    }

    /**
     * 请求户型图
     * @param caseCode
     * @param caseType
     * @param siteType
     * @param back
     */
    public static void showDecorationimg(String caseCode, int caseType,int siteType, SimpleHttpCallBack<List<HousePatterEntity>> back) {
        // All three identifiers are always sent. The floor plans come back as HousePatterEntity
        // items.
        Map<String, Object> map = new HashMap<>();
        map.put("caseCode", caseCode);
        map.put("caseType", caseType);
        map.put("siteType", siteType);
        OKHttpUtils.getInstance().post(HTTP_URL + "decorate/showDecorationimg", map, back,true,true);
    }

    /**
     * 查询同地区样板间
     * @param page
     * @param caseCode
     * @param back
     */
    public static void similarCaseDecorate(int page, String caseCode,SimpleHttpCallBack<List<SimilarCaseEntity>> back) {
        // caseCity is not a parameter. It is read from OKHttpUtils.getFinalParams under the key
        // city, so whatever value was registered there decides which area is compared.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("caseCode", caseCode);
        map.put("caseCity", OKHttpUtils.getFinalParams("city"));
        OKHttpUtils.getInstance().post(HTTP_URL + "decorate/similarCaseDecorate", map, back,true,true);
    }

    /**
     * 请求环信用户信息
     * @param code
     * @param back
     */
    public static void forEaseUserInfo(String code,SimpleHttpCallBack back){
        // A single code is sent, and the raw reply is left to the caller.
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        OKHttpUtils.getInstance().post(HTTP_URL + "easemob/userInfo", map, back,true,true);
    }

    /**
     * 雇主信息详情
     * @param demandCode
     * @param back
     */
    public static void showUserDemandDetails(String demandCode,SimpleHttpCallBack<ConstructionEntity> back){
        // Looks up one demand by its string demandCode and parses the reply into
        // ConstructionEntity.
        Map<String, Object> map = new HashMap<>();
        map.put("demandCode", demandCode);
        OKHttpUtils.getInstance().post(HTTP_URL + "demand/showUserDemandDetails", map, back,true,true);
    }

    public static void addFocusOn(String targetCode,int targetType,SimpleHttpCallBack back){
        // clientCode comes from the stored user and the target from the parameters, so one call
        // links the current user to targetCode of the given targetType.
        Map<String, Object> map = new HashMap<>();
        map.put("clientCode", AppUserInfo.getUser().getCompanyUserCode());
        map.put("targetCode", targetCode);
        map.put("targetType", targetType);
        OKHttpUtils.getInstance().post(HTTP_URL + "focus/on/addFocusOn", map, back);
    }

    public static void getCitySet(SimpleHttpCallBack<CitySetEntity> back) {
        // Passes null as the map. The city settings come back as one CitySetEntity.
        OKHttpUtils.getInstance().post(HTTP_URL + "address/getCitySet",null, back,true,true);
    }

    public static void getSummaryData(int keyOrdinal,SimpleHttpCallBack<RemarksEntity> back) {
        // keyOrdinal picks which summary entry comes back as a RemarksEntity. This call uses the
        // three-argument post.
        Map<String, Object> map = new HashMap<>();
        map.put("keyOrdinal", keyOrdinal);
        OKHttpUtils.getInstance().post(HTTP_URL + "common/getSummaryData", map, back);
    }
    /**
     * 查看派单详情、客户信息已读状态
     * @param demandCode
     * @param back
     */
    public static void buyOeders(String demandCode, SimpleHttpCallBack back) {
        // Sends only the demandCode, and the reply is raw.
        Map<String, Object> map = new HashMap<>();
        map.put("demandCode", demandCode);
        OKHttpUtils.getInstance().post(HTTP_URL + "single/buyOeders", map, back);
    }

    /**
     * 添加视频接口
     * @param fileTitle
     * @param fileTV
     * @param classifyIds
     * @param openScope
     * @param freeModel
     * @param needScore
     * @param fileContent
     * @param back
     */
    public static void createVideo(String fileTitle, File fileTV, int classifyIds, int openScope, int freeModel, String needScore, String fileContent,  SimpleHttpCallBack back) {
        // fileTV, the video itself, is put as a File beside the text fields. The current user's
        // code is filled in from AppUserInfo, so a stored user is required.
        Map<String, Object> map = new HashMap<>();
        map.put("fileTitle", fileTitle);
        map.put("fileTV", fileTV);
        map.put("classifyIds", classifyIds);
        map.put("releasePeoeleCode",AppUserInfo.getUser().getCompanyUserCode());
        map.put("openScope", openScope);
        map.put("freeModel", freeModel);
        map.put("needScore", needScore);
        map.put("fileContent", fileContent);
        OKHttpUtils.getInstance().post(HTTP_URL  + "library/createVideo", map, back);
    }

    /**
     * 我发布的视频
     * @param page
     * @param searchKey
     * @param state   1 草稿
     * @param back
     */
    public static void releaseVideo( int page,String searchKey,int state,SimpleHttpCallBack<LibraryVideoParentEntity> back){
        // state is forwarded only when it equals 1. Any other value, such as 0, leaves out the
        // key, so this method can ask only for drafts or for the unfiltered list.
        Map<String,Object> map=new HashMap<>();
        map.put("page",page);
        map.put("searchKey",searchKey);
        if (state==1){
            map.put("state",state);
        }
        OKHttpUtils.getInstance().post(HTTP_URL+"library/releaseVideo",map,back,true,true);
    }


    /**
     * 创建图册
     * @param designTitle 主题
     * @param files 图册
     * @param classifyIds 分类id
     * @param openScope 权限
     * @param freeModel 收费模式
     * @param needScore 收费积分
     * @param libraryContent 内容
     * @param back
     */
    public static void  createGallery(String designTitle, File[] files, int classifyIds, int openScope, int freeModel, String needScore, String libraryContent, SimpleHttpCallBack back) {
        // files is attached whenever it is non-null, so even an empty array adds designImgs. The
        // author name and publisher code both come from the stored user.
        Map<String, Object> map = new HashMap<>();
        map.put("designTitle", designTitle);
        if (files != null) {
            map.put("designImgs", files);
        }
        map.put("releasePeopleCode",AppUserInfo.getUser().getCompanyUserCode());
        map.put("author", AppUserInfo.getUser().getCompanyUserName());
        map.put("classifyIds", classifyIds);
        map.put("openScope", openScope);
        map.put("freeModel", freeModel);
        map.put("needScore", needScore);
        map.put("libraryContent", libraryContent);
        OKHttpUtils.getInstance().post(HTTP_URL + "library/createGallery", map, back);
    }

    /**
     * 我发布的图册
     * @param page
     * @param searchKey
     * @param state 0发表 1草稿
     * @param back
     */
    public static void releaseGallery( int page,String searchKey,int state,SimpleHttpCallBack<PDesignEntity> back){
        // Here state is always sent, so both 0 and 1 filter. releaseVideo and releaseLiterature
        // forward only state 1.
        Map<String,Object> map=new HashMap<>();
        map.put("page",page);
        map.put("searchKey",searchKey);
        map.put("state",state);
        OKHttpUtils.getInstance().post(HTTP_URL+"library/releaseGallery",map,back,true,true);
    }

    /**
     * 我发布的文献
     * @param page
     * @param searchKey
     * @param state
     * @param back
     */
    public static void releaseLiterature( int page,String searchKey,int state,SimpleHttpCallBack<LiteratureParentEntity> back){
        // Same rule as releaseVideo: only state 1 is forwarded, and any other value leaves out the
        // key.
        Map<String,Object> map=new HashMap<>();
        map.put("page",page);
        map.put("searchKey",searchKey);
        if (state==1){
            map.put("state",state);
        }
        OKHttpUtils.getInstance().post(HTTP_URL+"library/releaseLiterature",map,back,true,true);
    }
    /**
     * 购买文献查询
     * @param page
     * @param searchKey
     * @param back
     */
    public static void buyLiterature(int page,String searchKey,SimpleHttpCallBack<List<LiteratureEntity>> back){
        // buyLiterature, buyBook, buyVideo and buyDesign all send only page and searchKey. They
        // differ only in endpoint and element type.
        Map<String,Object> map=new HashMap<>();
        map.put("page",page);
        map.put("searchKey",searchKey);
        OKHttpUtils.getInstance().post(HTTP_URL+"library/buyLiterature",map,back,true,true);
    }
    /**
     * 购买书籍查询
     * @param page
     * @param searchKey
     * @param back
     */
    public static void buyBook(int page,String searchKey,SimpleHttpCallBack<List<BookEntity>> back){
        Map<String,Object> map=new HashMap<>();
        map.put("page",page);
        map.put("searchKey",searchKey);
        OKHttpUtils.getInstance().post(HTTP_URL+"library/buyBook",map,back,true,true);
    }

    /**
     * 购买视频
     * @param page
     * @param searchKey
     * @param back
     */
    public static void buyVideo(int page,String searchKey,SimpleHttpCallBack<List<FileEntity>> back){
        Map<String,Object> map=new HashMap<>();
        map.put("page",page);
        map.put("searchKey",searchKey);
        OKHttpUtils.getInstance().post(HTTP_URL+"library/buyVideo",map,back,true,true);
    }

    /**
     * 购买设计
     * @param page
     * @param searchKey
     * @param back
     */
    public static void buyDesign(int page,String searchKey,SimpleHttpCallBack<List<PDesignEntity>> back){
        Map<String,Object> map=new HashMap<>();
        map.put("page",page);
        map.put("searchKey",searchKey);
        OKHttpUtils.getInstance().post(HTTP_URL+"library/buyDesign",map,back,true,true);
    }
    /**
     * classifyType picks the category family, and the raw callback leaves parsing to the caller.
     * addClassify, by contrast, always sends classifyType 0.
     */
    public static void showClassify(int classifyType,SimpleHttpCallBack back) {
        Map<String,Object> map=new HashMap<>();
        map.put("classifyType",classifyType);
        OKHttpUtils.getInstance().post(HTTP_URL+"company/showClassify",map,back,true,true);
    }

    /**
     * 获取分类管理
     * @param back
     */
    public static void classfiy(SimpleHttpCallBack<List<ClassifyEntity>> back) {
        // An empty map is posted to the commodity path. The reply is a list of ClassifyEntity.
        HashMap<String, Object> map = new HashMap<>();
        OKHttpUtils.getInstance().post(HTTP_URL + "commodity/classfiy", map, back);
    }

    /**
     * 供应商列表
     * @param page
     * @param searchKey
     * @param goodsClassifyCode
     * @param back
     */
    public static void showSupplierList(int page, String searchKey, String goodsClassifyCode,SimpleHttpCallBack<List<BuildMaterialEntity>> back) {
        // goodsClassifyCode is put even when null, together with page and searchKey.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("searchKey", searchKey);
        map.put("goodsClassifyCode", goodsClassifyCode);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/showSupplierList", map, back,true,true);
    }

    /**
     * 补充企业信息
     * @param map
     * @param back
     */
    public static void updateCompanyInfo(Map<String,Object> map,SimpleHttpCallBack<CompanyInfoEntity> back){
        // The caller's map is posted as is, and the resulting company data returns as a
        // CompanyInfoEntity.
        OKHttpUtils.getInstance().post(HTTP_URL + "company/updateCompanyInfo", map, back);
    }

    /**
     * 添加荣誉
     * @param title
     * @param happenTime
     * @param content
     * @param issueUnit
     * @param imgPath
     * @param back
     */
    public static void addCompanyCourse(String title, String happenTime, String content, String issueUnit,String imgPath, SimpleHttpCallBack back) {
        // The four text fields are always sent, and imgFile is added only when imgPath is
        // non-empty.
        Map<String, Object> map = new HashMap<>();
        map.put("title", title);
        map.put("happenTime", happenTime);
        map.put("content", content);
        map.put("issueUnit", issueUnit);
        if (StringUtils.isNotEmpty(imgPath)){
            map.put("imgFile",new File(imgPath));
        }
        OKHttpUtils.getInstance().post(HTTP_URL + "company/user/addCompanyCourse", map, back);
    }
    /**
     * Deletes an honor by the int courseId, the same id that showCompanyCourseInfo takes.
     */
    public static void deleteCompanyCourse(int courseId, SimpleHttpCallBack back) {
        Map<String, Object> map = new HashMap<>();
        map.put("courseId",courseId);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/user/deleteCompanyCourse", map, back);
    }

    /**
     * 企业活动列表
     * @param page
     * @param back
     */
    public static void showCompanyActivity(int page, SimpleHttpCallBack<List<ActivityEntity>> back) {
        // A paged list of company activities as ActivityEntity items; only page is sent.
        Map<String, Object> map = new HashMap<>();
        map.put("page",page);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/activity/showCompanyActivity", map, back,true,true);
    }
    public static void deleteCompanyActivity(String activityCode, SimpleHttpCallBack back) {
        Map<String, Object> map = new HashMap<>();
        map.put("activityCode",activityCode);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/activity/deleteCompanyActivity", map, back);
    }

    /**
     * 创建活动
     * @param activityCode 编号
     * @param activityTitle 标题
     * @param activityContent 内容
     * @param activityStartTime 开始时间
     * @param activityEndTime 截止时间
     * @param activityMaxNum  最大报名
     * @param imgPath  图片
     * @param back
     */
    public static void createCompanyActivity(String activityCode, String activityTitle, String activityContent, String activityStartTime, String activityEndTime, String activityMaxNum, String imgPath, SimpleHttpCallBack back) {
        // An empty activityCode leaves out the key, while a non-empty one is sent with the other
        // fields. The image is attached only when imgPath is non-empty.
        Map<String, Object> map = new HashMap<>();
        if (StringUtils.isNotEmpty(activityCode)){
            map.put("activityCode",activityCode);
        }
        map.put("activityTitle",activityTitle);
        if (StringUtils.isNotEmpty(imgPath)){
            map.put("imgFile",new File(imgPath));
        }
        map.put("activityContent",activityContent);
        map.put("activityStartTime",activityStartTime);
        map.put("activityEndTime",activityEndTime);
        // activityMaxNum is put first and then replaced by a null value when it is null or empty.
        // An empty string, for example, ends up as a null entry rather than an empty string.
        map.put("activityMaxNum",activityMaxNum);
        if (StringUtils.isEmpty(activityMaxNum)){
            map.put("activityMaxNum",null);
        }
        OKHttpUtils.getInstance().post(HTTP_URL + "company/activity/createCompanyActivity", map, back);
    }

    public static void findReleaseNum(String city, int roleSetType,SimpleHttpCallBack back) {
        // city and roleSetType are sent as given, and the reply is raw.
        Map<String, Object> map = new HashMap<>();
        map.put("city", city);
        map.put("roleSetType", roleSetType);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/findReleaseNum", map, back);
    }

    /**
     * 发表案例
     * @param map
     * @param back
     */
    public static void addCaseCompany(Map<String, Object> map, SimpleHttpCallBack back) {
        OKHttpUtils.getInstance().post(HTTP_URL + "company/addCaseCompany", map, back);
    }

    /**
     * Two overloads share this endpoint. This one sends only page and searchKey, while the
     * four-argument form adds optional state and department filters.
     */
    public static void companyUserList(int page, String searchKey, SimpleHttpCallBack<PersonMangerEntity> back){
        Map<String, Object> map = new HashMap<>();
        map.put("page",page);
        map.put("searchKey",searchKey);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/companyUserList", map, back,true,true);
    }

    /**
     * 企业用户列表
     * @param page
     * @param searchKey
     * @param departmentCode  可为空，不为空时为查询某部门下的人员
     * @param companyUserState   审核状态查询  审核通过  0  审核中  1   2 不通过    为空时为 全部状态
     * @param back
     */
    public static void companyUserList(int page, String searchKey, String departmentCode,int companyUserState, SimpleHttpCallBack<PersonMangerEntity> back){
        // companyUserState is sent only when above -1, so -1 means all states, while 0 or 2, for
        // example, is sent. departmentCode is added only when non-empty.
        Map<String, Object> map = new HashMap<>();
        map.put("page",page);
        map.put("searchKey",searchKey);
        if (companyUserState>-1){
            map.put("companyUserState",companyUserState);
        }
        if (StringUtils.isNotEmpty(departmentCode)){
            map.put("departmentCode",departmentCode);
        }
        OKHttpUtils.getInstance().post(HTTP_URL + "company/companyUserList", map, back,true,true);
    }

    /**
     * 工匠列表
     * @param page
     * @param back
     */
    public static void showWorkmanList(int page, SimpleHttpCallBack<ConstructionMasterEntity> back) {
        // Only page is sent. Unlike showSupervisionList, there is no optional target filter.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        OKHttpUtils.getInstance().post(HTTP_URL +"company/showWorkmanList", map, back,true,true);
    }

    /**
     * 工长详情
     * @param workmanCode
     * @param back
     */
    public static void showWorkmanInfo(String workmanCode,SimpleHttpCallBack<DesignerEntity> back) {
        // Details by workmanCode, parsed into the same DesignerEntity that showDesignerInfo uses.
        Map<String, Object> map = new HashMap<>();
        map.put("workmanCode", workmanCode);
        OKHttpUtils.getInstance().post(HTTP_URL +"company/showWorkmanInfo", map, back,true,true);
    }
    /**
     * 请求工匠
     * @param page
     * @param workmanCode
     * @param back
     */
    public static void showWorkmanCaseList(int page, String workmanCode, SimpleHttpCallBack<DesignerEntity> back){
        // page and workmanCode pick one page of a craftsman's cases, returned inside one
        // DesignerEntity, as in showCaseList.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("workmanCode", workmanCode);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/showWorkmanCaseList", map, back,true,true);
    }

    /**
     * 删除工匠
     * @param workmanCode
     * @param back
     */
    public static void deleteWorkman( String workmanCode,SimpleHttpCallBack back) {
        Map<String, Object> map = new HashMap<>();
        map.put("workmanCode", workmanCode);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/deleteWorkman", map, back);
    }

    /**
     * 添加监理
     * @param map
     * @param back
     */
    public static void addCompanySupervision(Map<String,Object> map,SimpleHttpCallBack back){
        OKHttpUtils.getInstance().post(HTTP_URL+"company/addCompanySupervision",map,back);
    }

    /**
     * 添加工匠
     *
     * @param map
     * @param back
     */
    public static void addCompanyWorkman(Map<String, Object> map, SimpleHttpCallBack back) {
        OKHttpUtils.getInstance().post(HTTP_URL + "company/addCompanyWorkman", map, back);
    }

    /**
     * 产品列表
     * @param map
     * @param back
     */
    public static void showGoods(Map<String,Object> map,SimpleHttpCallBack<List<GoodEntity>> back){
        // The filters come from the caller's map. The reply is a list of GoodEntity.
        OKHttpUtils.getInstance().post(HTTP_URL + "company/showGoods", map, back,true,true);
    }

    /**
     * 产品详情
     * @param goodsCode
     * @param back
     */
    public static void showGoodsInfo(String goodsCode,SimpleHttpCallBack<GoodDetailsEntity> back){
        // The detail uses GoodDetailsEntity, a different type from the GoodEntity list items.
        Map<String,Object> map = new HashMap<>();
        map.put("goodsCode",goodsCode);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/showGoodsInfo", map, back,true,true);
    }

    /**
     * 删除产品
     * @param goodsCode
     * @param back
     */
    public static void deleteGoods(String goodsCode,SimpleHttpCallBack back){
        Map<String,Object> map = new HashMap<>();
        map.put("goodsCode",goodsCode);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/deleteGoods", map, back);
    }

    /**
     * 添加生产商 or供应商 or品牌商
     * @param map
     * @param back
     */
    public static void addManufactor(Map<String,Object> map,SimpleHttpCallBack back){
        // One endpoint serves every manufacturer kind and this method adds no kind field itself,
        // so the caller's map has to carry it, using the codes listed for showManufactor.
        OKHttpUtils.getInstance().post(HTTP_URL + "company/addManufactor", map, back);
    }

    /**
     * 获取生产商 or供应商 or品牌商
     * @param page
     * @param manufactorType   0 生产商 1供应商 2品牌商  3所属厂家
     * @param back
     */
    public static void showManufactor(int page,int manufactorType,SimpleHttpCallBack<List<ManufactorEntity>> back){
        // manufactorType is always sent, following the 0 to 3 table in the Javadoc.
        Map<String,Object> map = new HashMap<>();
        map.put("page",page);
        map.put("manufactorType",manufactorType);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/showManufactor", map, back,true,true);
    }

    /**
     * 删除 生产商 or供应商 or品牌商
     * @param manufactorCode
     * @param back
     */
    public static void deleteManufactor(String manufactorCode,SimpleHttpCallBack back){
        Map<String,Object> map = new HashMap<>();
        map.put("manufactorCode",manufactorCode);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/deleteManufactor", map, back);
    }


    /**
     * 添加产品
     * @param map
     * @param back
     */
    public static void addGoods(Map<String,Object> map,SimpleHttpCallBack back){
        OKHttpUtils.getInstance().post(HTTP_URL + "company/addGoods", map, back);
    }
    /**
     * classifyType is fixed at 0 while type is chosen by the caller. The new category is named by
     * typeName.
     */
    public static void addClassify(String typeName,int type,SimpleHttpCallBack back) {
        Map<String,Object> map = new HashMap<>();
        map.put("typeName",typeName);
        map.put("type",type);
        map.put("classifyType",0);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/addClassify", map, back);
    }
    public static void deleteClassify(String classifyCode,SimpleHttpCallBack back) {
        Map<String,Object> map = new HashMap<>();
        map.put("classifyCode",classifyCode);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/deleteClassify", map, back);
    }

    /**
     * 添加规格属性数值
     * @param propertyId
     * @param propertyValue
     * @param back
     */
    public static void addPropertyValue(int propertyId,String propertyValue,SimpleHttpCallBack back){
        // Adds one value string under propertyId. showPropertyValue lists the values for the same
        // id, and deletePropertyValue removes one by its own propertyValueId.
        Map<String,Object> map = new HashMap<>();
        map.put("propertyId",propertyId);
        map.put("propertyValue",propertyValue);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/addPropertyValue", map, back);
    }

    /**
     * 请求属性值
     * @param propertyId
     * @param back
     */
    public static void showPropertyValue(int propertyId,SimpleHttpCallBack<List<SpecAttributeEntity>> back){
        Map<String,Object> map = new HashMap<>();
        map.put("propertyId",propertyId);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/showPropertyValue", map, back,true,true);
    }

    /**
     * Sends an empty map with the three-argument post. The properties come back as
     * SpecAttributeEntity items, the same type as the values.
     */
    public static void showProperty(SimpleHttpCallBack<List<SpecAttributeEntity>> back){
        HashMap<String,Object> map = new HashMap<>();
        OKHttpUtils.getInstance().post(HTTP_URL + "company/showProperty", map, back);
    }
    /**
     * 删除属性值
     * @param propertyValueId
     * @param back
     */
    public static void deletePropertyValue(int propertyValueId,SimpleHttpCallBack back){
        Map<String,Object> map = new HashMap<>();
        map.put("propertyValueId",propertyValueId);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/deletePropertyValue", map, back);
    }

    /**
     * 请求总记录单列表
     * @param page
     * @param searchKey
     * @param type 0:出库记录 1：入库记录
     * @param classifyCode
     * @param back
     */
    public static void showRecord(int page,String searchKey, int type, String classifyCode,String time,SimpleHttpCallBack<List<LibraryEntity>> back){
        // All five keys, including classifyCode and time, are put even when null. type uses the 0
        // and 1 codes from the Javadoc.
        Map<String,Object> map = new HashMap<>();
        map.put("page",page);
        map.put("searchKey",searchKey);
        map.put("type",type);
        map.put("classifyCode",classifyCode);
        map.put("time",time);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/showRecord", map, back,true,true);
    }

    /**
     * 库存详情
     * @param recordCode
     * @param back
     */
    public static void showRecordInfo(String recordCode,SimpleHttpCallBack<LibraryDetailsEntity> back){
        // Looks up one stock record by recordCode and parses it into LibraryDetailsEntity.
        Map<String,Object> map = new HashMap<>();
        map.put("recordCode",recordCode);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/showRecordInfo", map, back,true,true);
    }

    /**
     * 库存添加
     * @param title
     * @param consignee
     * @param remarks
     * @param files
     * @param recordType
     * @param goodsCode
     * @param commoditySpecId
     * @param classifyCode
     * @param warehouseNum
     * @param back
     */
    public static void addStockRecord(String title, String consignee, String remarks, File[] files, int recordType, String goodsCode, String commoditySpecId, String classifyCode, String warehouseNum, SimpleHttpCallBack back){
        // warehouseNum and commoditySpecId are strings, so the quantity and id are sent exactly as
        // typed. The files go under file only when the array is non-empty.
        Map<String,Object> map = new HashMap<>();
        map.put("title",title);
        map.put("consignee",consignee);
        map.put("remarks",remarks);
        if (files!=null && files.length>0){
            map.put("file",files);
        }
        map.put("recordType",recordType);//记录类型 0出库 1入库
        map.put("goodsCode",goodsCode);
        map.put("commoditySpecId",commoditySpecId);
        map.put("classifyCode",classifyCode);
        map.put("warehouseNum",warehouseNum);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/addStockRecord", map, back);
    }

    /**
     * 新增商品新增成功后调用
     * @param goodsCode
     * @param salePrice
     * @param purchasePrice
     * @param tradePrice
     * @param propertyValueId
     * @param back
     */
    public static void addCommoditySpec(String goodsCode,String salePrice,String purchasePrice,String tradePrice,String propertyValueId,SimpleHttpCallBack back){
        // The three prices are strings, so they keep the caller's formatting. propertyValueId is a
        // string here, even though propertyId and propertyValueId are ints in the property calls.
        Map<String,Object> map = new HashMap<>();
        map.put("goodsCode",goodsCode);
        map.put("salePrice",salePrice);
        map.put("purchasePrice",purchasePrice);
        map.put("tradePrice",tradePrice);
        map.put("propertyValueId",propertyValueId);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/addCommoditySpec", map, back);
    }

    /**
     * The whole dispatch order is built by the caller and posted unchanged.
     */
    public static void createSendSingle( Map<String,Object> map,SimpleHttpCallBack back){
        OKHttpUtils.getInstance().post(HTTP_URL + "send/single/createSendSingle", map, back);
    }

    /**
     * 取消派单
     * @param singleId
     * @param back
     */
    public static void cancellations(int singleId,SimpleHttpCallBack back){
        // Cancels by the int singleId, the same id that showSendSingleDetails takes.
        Map<String,Object> map = new HashMap<>();
        map.put("singleId",singleId);
        OKHttpUtils.getInstance().post(HTTP_URL + "send/single/cancellations", map, back);
    }

    /**
     * 请求派单列表
     * @param page
     * @param sendType
     * @param searchKey
     * @param customerState
     * @param back
     */
    public static void showSendSingle(int page,int sendType,String searchKey,int customerState,SimpleHttpCallBack<List<DispatchEntity>> back){
        // sendType, searchKey and customerState are always put, and page pages the resulting list
        // of DispatchEntity.
        Map<String,Object> map = new HashMap<>();
        map.put("page",page);
        map.put("sendType",sendType);
        map.put("searchKey",searchKey);
        map.put("customerState",customerState);
        OKHttpUtils.getInstance().post(HTTP_URL + "send/single/showSendSingle", map, back,true,true);
    }
    public static void showSendSingleDetails(int singleId,SimpleHttpCallBack<DispatchEntity> back){
        Map<String,Object> map = new HashMap<>();
        map.put("singleId",singleId);
        OKHttpUtils.getInstance().post(HTTP_URL + "send/single/showSendSingleDetails", map, back,true,true);
    }

    /**
     * 重新下发
     * @param assignCode
     * @param back
     */
    public static void againAssigned(String assignCode,SimpleHttpCallBack<DispatchEntity> back){
        // Posts with the two true flags, as a query does, and returns the assignment as a
        // DispatchEntity.
        Map<String,Object> map = new HashMap<>();
        map.put("assignCode",assignCode);
        OKHttpUtils.getInstance().post(HTTP_URL + "send/single/againAssigned", map, back,true,true);
    }

    /**
     * 下发
     * @param assignId
     * @param jobMatter
     * @param startTime
     * @param endTime
     * @param jobPlace
     * @param assignContent
     * @param performCompanyCodes
     * @param helpCompanyUserCodes
     * @param back
     */
    public static void confirmAssigned(int assignId,String jobMatter,String startTime,String endTime,String jobPlace,String assignContent,String performCompanyCodes,String helpCompanyUserCodes,SimpleHttpCallBack back){
        // Every field is put even when null. performCompanyCodes and helpCompanyUserCodes are each
        // a single pre-joined string.
        Map<String,Object> map = new HashMap<>();
        map.put("assignId",assignId);
        map.put("jobMatter",jobMatter);
        map.put("startTime",startTime);
        map.put("endTime",endTime);
        map.put("jobPlace",jobPlace);
        map.put("assignContent",assignContent);
        map.put("performCompanyCodes",performCompanyCodes);
        map.put("helpCompanyUserCodes",helpCompanyUserCodes);
        OKHttpUtils.getInstance().post(HTTP_URL + "send/single/confirmAssigned", map, back);
    }

    /**
     * 派单-量房单列表
     * @param page
     * @param isComplete    1:待提交 2:待审核 3:通过
     * @param searchKey   搜索
     * @param back
     */
    public static void showSendRoom(int page,int isComplete,String searchKey,SimpleHttpCallBack<List<MeasureHouseEntity>> back){
        // isComplete takes the 1 to 3 codes from the Javadoc, and searchKey is put even when null.
        Map<String,Object> map = new HashMap<>();
        map.put("page",page);
        map.put("isComplete",isComplete);

        map.put("searchKey",searchKey);
        OKHttpUtils.getInstance().post(HTTP_URL + "send/single/showSendRoom", map, back,true,true);
    }
    /**
     * The room detail is keyed by the int roomId and parsed into MeasureHouseDetailsEntity.
     */
    public static void showSendRoomDetails(int roomId,SimpleHttpCallBack<MeasureHouseDetailsEntity> back){
        Map<String,Object> map = new HashMap<>();
        map.put("roomId",roomId);
        OKHttpUtils.getInstance().post(HTTP_URL + "send/single/showSendRoomDetails", map, back,true,true);
    }
    /**
     * The measurement data is uploaded from the caller's map. houseSubmitConfirmation is the
     * separate call that submits a room by roomId.
     */
    public static void uploadRoomInfo( Map<String,Object> map,SimpleHttpCallBack back){
        OKHttpUtils.getInstance().post(HTTP_URL + "send/single/uploadRoomInfo", map, back);
    }

    /**
     * 提交量房确认
     * @param roomId
     * @param back
     */
    public static void houseSubmitConfirmation(int roomId,SimpleHttpCallBack back){
        Map<String,Object> map = new HashMap<>();
        map.put("roomId",roomId);
        OKHttpUtils.getInstance().post(HTTP_URL + "send/single/houseSubmitConfirmation", map, back);
    }

    /**
     * 请求量房图列表
     * @param page
     * @param isComplete
     * @param searchKey
     * @param back
     */
    public static void showSendSketch(int page,int isComplete,String searchKey,SimpleHttpCallBack<List<MeasureHouseEntity>> back){
        // The sketch stage repeats the room stage's four calls: a list by isComplete, a detail by
        // id, an upload of a caller map, and a confirmation by id. The contract, offer and design
        // stages follow the same shape.
        Map<String,Object> map = new HashMap<>();
        map.put("page",page);
        map.put("isComplete",isComplete);
        map.put("searchKey",searchKey);
        OKHttpUtils.getInstance().post(HTTP_URL + "send/single/showSendSketch", map, back,true,true);
    }

    /**
     * 简约 详情
     * @param sketchId
     * @param back
     */
    public static void showSendSketchDetails(int sketchId,SimpleHttpCallBack<DesignSketchEntity> back){
        // The sketch detail is keyed by sketchId and parsed into DesignSketchEntity, the same type
        // that showSendDesignDetails returns.
        Map<String,Object> map = new HashMap<>();
        map.put("sketchId",sketchId);
        OKHttpUtils.getInstance().post(HTTP_URL + "send/single/showSendSketchDetails", map, back,true,true);
    }
    public static void uploadSendSketch( Map<String,Object> map,SimpleHttpCallBack back){
        OKHttpUtils.getInstance().post(HTTP_URL + "send/single/uploadSendSketch", map, back);
    }
    /**
     * 提交简约确认
     * @param sketchId
     * @param back
     */
    public static void sketchSubmitConfirmation(int sketchId,SimpleHttpCallBack back){
        Map<String,Object> map = new HashMap<>();
        map.put("sketchId",sketchId);
        OKHttpUtils.getInstance().post(HTTP_URL + "send/single/sketchSubmitConfirmation", map, back);
    }

    /**
     * 请求合同列表
     * @param page
     * @param isComplete
     * @param searchKey
     * @param back
     */
    public static void showSendContract(int page,int isComplete,String searchKey,SimpleHttpCallBack<List<MeasureHouseEntity>> back){
        // The contract list reuses MeasureHouseEntity as its item type, as the room, sketch and
        // offer lists do.
        Map<String,Object> map = new HashMap<>();
        map.put("page",page);
        map.put("isComplete",isComplete);
        map.put("searchKey",searchKey);
        OKHttpUtils.getInstance().post(HTTP_URL + "send/single/showSendContract", map, back,true,true);
    }
    /**
     * The details are keyed by contractId and parsed into ContractEntity.
     */
    public static void showSendContractDetails(int contractId,SimpleHttpCallBack<ContractEntity> back){
        Map<String,Object> map = new HashMap<>();
        map.put("contractId",contractId);
        OKHttpUtils.getInstance().post(HTTP_URL + "send/single/showSendContractDetails", map, back,true,true);
    }
    public static void uploadSendContract( Map<String,Object> map,SimpleHttpCallBack back){
        OKHttpUtils.getInstance().post(HTTP_URL + "send/single/uploadSendContract", map, back);
    }

    /**
     * 提交合同确认
     * @param contractId
     * @param back
     */
    public static void contractSubmitConfirmation(int contractId,SimpleHttpCallBack back){
        Map<String,Object> map = new HashMap<>();
        map.put("contractId",contractId);
        OKHttpUtils.getInstance().post(HTTP_URL + "send/single/contractSubmitConfirmation", map, back);
    }

    /**
     * 请求报价单列表
     * @param page
     * @param isComplete
     * @param searchKey
     * @param back
     */
    public static void showSendOffer(int page,int isComplete,String searchKey,SimpleHttpCallBack<List<MeasureHouseEntity>> back){
        Map<String,Object> map = new HashMap<>();
        map.put("page",page);
        map.put("isComplete",isComplete);
        map.put("searchKey",searchKey);
        OKHttpUtils.getInstance().post(HTTP_URL + "send/single/showSendOffer", map, back,true,true);
    }
    /**
     * The offer details are keyed by offerId and parsed into OfferEntity.
     */
    public static void showSendOfferDetails(int offerId,SimpleHttpCallBack<OfferEntity> back){
        Map<String,Object> map = new HashMap<>();
        map.put("offerId",offerId);
        OKHttpUtils.getInstance().post(HTTP_URL + "send/single/showSendOfferDetails", map, back,true,true);
    }
    public static void uploadOffer( Map<String,Object> map,SimpleHttpCallBack back){
        OKHttpUtils.getInstance().post(HTTP_URL + "send/single/uploadOffer", map, back);
    }

    /**
     * 提交报价确认
     * @param offerId
     * @param back
     */
    public static void offerSubmitConfirmation(int offerId,SimpleHttpCallBack back){
        Map<String,Object> map = new HashMap<>();
        map.put("offerId",offerId);
        OKHttpUtils.getInstance().post(HTTP_URL + "send/single/offerSubmitConfirmation", map, back);
    }


    /**
     * 创建模板
     * @param templateName
     * @param back
     */
    public static void createTemplate(String templateName,SimpleHttpCallBack back){
        // Only the name is sent. Templates are then identified by the int templateId used by
        // deleteTemplate, showChooseTemplate, createProject and showProject.
        Map<String,Object> map = new HashMap<>();
        map.put("templateName",templateName);
        OKHttpUtils.getInstance().post(HTTP_URL + "send/single/createTemplate", map, back);
    }

    /**
     * 请求模板
     * @param back
     */
    public static void showTemplate(SimpleHttpCallBack<List<TemplateEntity>> back){
        HashMap<String,Object> map = new HashMap<>();
        OKHttpUtils.getInstance().post(HTTP_URL + "send/single/showTemplate", map, back,true,true);
    }

    /**
     * 删除模板
     * @param templateId
     * @param back
     */
    public static void deleteTemplate(int templateId,SimpleHttpCallBack back){
        Map<String,Object> map = new HashMap<>();
        map.put("templateId",templateId);
        OKHttpUtils.getInstance().post(HTTP_URL + "send/single/deleteTemplate", map, back);
    }

    /**
     * 查询模板内容
     * @param templateId
     * @param back
     */
    public static void showChooseTemplate(int templateId,SimpleHttpCallBack<TemplateContentEntity> back){
        Map<String,Object> map = new HashMap<>();
        map.put("templateId",templateId);
        // Uses the true, false flags, like showWeeks. The template content returns as a
        // TemplateContentEntity.
        OKHttpUtils.getInstance().post(HTTP_URL + "send/single/showChooseTemplate", map, back,true,false);
    }

    /**
     * 創建項目
     * @param templateId
     * @param projectName
     * @param back
     */
    public static void createProject(int templateId,String projectName,SimpleHttpCallBack back){
        // Creates a project under templateId with projectName. showProject lists the projects of
        // one template.
        Map<String,Object> map = new HashMap<>();
        map.put("templateId",templateId);
        map.put("projectName",projectName);
        OKHttpUtils.getInstance().post(HTTP_URL + "send/single/createProject", map, back);
    }

    /**
     * 请求项目列表
     * @param templateId
     * @param back
     */
    public static void showProject(int templateId,SimpleHttpCallBack<List<TemplateInfoEntity>> back){
        Map<String,Object> map = new HashMap<>();
        map.put("templateId",templateId);
        OKHttpUtils.getInstance().post(HTTP_URL + "send/single/showProject", map, back,true,true);
    }

    /**
     * 刪除项目
     * @param projectId
     * @param back
     */
    public static void deleteProject(int projectId,SimpleHttpCallBack back){
        Map<String,Object> map = new HashMap<>();
        map.put("projectId",projectId);
        OKHttpUtils.getInstance().post(HTTP_URL + "send/single/deleteProject", map, back);
    }

    /**
     * 请求项目内容
     * @param projectId
     * @param back
     */
    public static void showContent(int projectId,SimpleHttpCallBack<List<ProjectEntity>> back){
        Map<String,Object> map = new HashMap<>();
        map.put("projectId",projectId);
        // The project contents are listed as ProjectEntity items for projectId, and createContent
        // adds one by name.
        OKHttpUtils.getInstance().post(HTTP_URL + "send/single/showContent", map, back,true,true);
    }

    /**
     * 添加项目内容
     * @param projectId
     * @param contentName
     * @param back
     */
    public static void createContent(int projectId,String contentName,SimpleHttpCallBack back){
        Map<String,Object> map = new HashMap<>();
        map.put("projectId",projectId);
        map.put("contentName",contentName);
        OKHttpUtils.getInstance().post(HTTP_URL + "send/single/createContent", map, back);
    }
    /**
     * squarePrice and usePrice are strings, and unitId refers to a unit such as those returned by
     * showCompanyUnit.
     */
    public static void createContentDetails(int contentId,int unitId,String squarePrice,String usePrice,SimpleHttpCallBack back){
        Map<String,Object> map = new HashMap<>();
        map.put("contentId",contentId);
        map.put("unitId",unitId);
        map.put("squarePrice",squarePrice);
        map.put("usePrice",usePrice);
        OKHttpUtils.getInstance().post(HTTP_URL + "send/single/createContentDetails", map, back);
    }

    /**
     * 删除项目详情
     * @param contentId
     * @param back
     */
    public static void deleteContent(int contentId,SimpleHttpCallBack back){
        Map<String,Object> map = new HashMap<>();
        map.put("contentId",contentId);
        OKHttpUtils.getInstance().post(HTTP_URL + "send/single/deleteContent", map, back);
    }

    /**
     * 单位添加
     * @param unitName
     * @param back
     */
    public static void createUnit(String unitName,SimpleHttpCallBack back){
        Map<String,Object> map = new HashMap<>();
        map.put("unitName",unitName);
        OKHttpUtils.getInstance().post(HTTP_URL + "unit/createUnit", map, back);
    }
    public static void showCompanyUnit(SimpleHttpCallBack<List<UnitEntity>> back){
        OKHttpUtils.getInstance().post(HTTP_URL + "unit/showCompanyUnit", null, back,true,true);
    }
    /**
     * unitIds is one string, so several units go out in a single request if the caller joins them.
     */
    public static void deleteCompanyUnit(String unitIds,SimpleHttpCallBack back){
        Map<String,Object> map = new HashMap<>();
        map.put("unitIds",unitIds);
        OKHttpUtils.getInstance().post(HTTP_URL + "unit/deleteCompanyUnit", map, back);
    }

    /**
     * totalPrice is sent as given and is not computed from number and usePrice, so the caller
     * keeps the three consistent. For example, number 10 and usePrice 25 go with a totalPrice of
     * 250.
     */
    public static void editContentDetails(int contentId,int unitId,String number,String usePrice,String totalPrice,SimpleHttpCallBack back){
        Map<String,Object> map = new HashMap<>();
        map.put("contentId",contentId);
        map.put("unitId",unitId);
        map.put("number",number);
        map.put("usePrice",usePrice);
        map.put("totalPrice",totalPrice);
        OKHttpUtils.getInstance().post(HTTP_URL + "send/single/editContentDetails", map, back);
    }

    /**
     * type filters the site list. The whole page returns as one ConEntity, not a list.
     */
    public static void showConstructSiteList(int page,int type,SimpleHttpCallBack<ConEntity> back){
        Map<String,Object> map = new HashMap<>();
        map.put("page",page);
        map.put("type",type);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/showConstructSiteList", map, back,true,true);
    }
    /**
     * siteState is sent together with siteCode, so the same site can be requested with different
     * state values.
     */
    public static void constructSiteInfo(String siteCode,int siteState,SimpleHttpCallBack<ConSiteEntity> back){
        Map<String,Object> map = new HashMap<>();
        map.put("siteCode",siteCode);
        map.put("siteState",siteState);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/constructSiteInfo", map, back,true,true);
    }

    public static void updatePlanState(Map<String,Object> map,SimpleHttpCallBack back){
        OKHttpUtils.getInstance().post(HTTP_URL + "company/updatePlanState", map, back);
    }

    /**
     * 开工确认
     * @param siteCode
     * @param planBegin
     * @param planFinished
     * @param back
     */
    public static void updateIsAdopt(String siteCode,String planBegin,String planFinished,SimpleHttpCallBack back){
        // The start confirmation sends the planned begin and finish strings for siteCode, with no
        // check that finish follows begin.
        Map<String,Object> map = new HashMap<>();
        map.put("siteCode",siteCode);
        map.put("planBegin",planBegin);
        map.put("planFinished",planFinished);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/updateIsAdopt", map, back);
    }

    /**
     * 完工
     * @param siteCode
     * @param planFinished
     * @param imagePaths
     * @param remarks
     * @param back
     */
    public static void updateFinishedTime(String siteCode,String planFinished, List<String> imagePaths, String remarks,SimpleHttpCallBack back){
        // The finish date goes as planFinished. remarks is put after the optional images and is
        // always present.
        Map<String,Object> map = new HashMap<>();
        map.put("siteCode",siteCode);
        map.put("planFinished",planFinished);
        // Null or empty imagePaths leaves out imgFile. Paths a and b, for example, become a
        // two-element File array in list order.
        if (imagePaths!=null && imagePaths.size()>0){
            File[] files = new File[imagePaths.size()];
            for (int i=0;i<imagePaths.size();i++){
                files[i] = new File(imagePaths.get(i));
            }
            map.put("imgFile",files);
        }
        map.put("remarks",remarks);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/updateFinishedTime", map, back);
    }

    /**
     * All records for siteCode come back together in one AdoptPlanEntity.
     */
    public static void siteRecordList(String siteCode,SimpleHttpCallBack<AdoptPlanEntity> back){
        Map<String,Object> map = new HashMap<>();
        map.put("siteCode",siteCode);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/siteRecordList", map, back,true,true);
    }

    /**
     * 巡检列表
     * @param siteCode
     * @param back
     */
    public static void showCheckInspectList(String siteCode,SimpleHttpCallBack<InspectTypeEntity> back){
        Map<String,Object> map = new HashMap<>();
        // The current user's code is added, so the inspection list request names that user as well
        // as the site.
        map.put("companyUserCode",AppUserInfo.getUser().getCompanyUserCode());
        map.put("siteCode",siteCode);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/showCheckInspectList", map, back,true,true);
    }

    /**
     * 完工审核
     * @param parameter
     * @param back
     */
    public static void finishedConstructSite(Map<String,Object> parameter,SimpleHttpCallBack back){
        // The map is named parameter here but is posted unchanged, like the other map methods.
        OKHttpUtils.getInstance().post(HTTP_URL + "company/finishedConstructSite", parameter, back);
    }

    /**
     * 开工或完工验证计划，开工前或完工前操作)
     * @param siteCode
     * @param back
     */
    public static void checkPlan(String siteCode,SimpleHttpCallBack back){
        // checkPlanOver sends the same siteCode to a different endpoint. Both replies are raw.
        Map<String,Object> map = new HashMap<>();
        map.put("siteCode",siteCode);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/checkPlan", map, back);
    }

    public static void checkPlanOver(String siteCode,SimpleHttpCallBack back){
        Map<String,Object> map = new HashMap<>();
        map.put("siteCode",siteCode);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/checkPlanOver", map, back);
    }

    /**
     * 计划详情
     * @param planId
     * @param back
     */
    public static void showConstructPlanInfo(int planId,SimpleHttpCallBack<SitePlanEntity> back){
        // The plan detail is keyed by the int planId and parsed into SitePlanEntity.
        Map<String,Object> map = new HashMap<>();
        map.put("planId",planId);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/showConstructPlanInfo", map, back,true,true);
    }

    /**
     * 删除计划（软删除）
     * @param planId
     * @param siteCode
     * @param back
     */
    public static void deleteConstructPlan(int planId,String siteCode,SimpleHttpCallBack back){
        // Both planId and siteCode are sent, so the plan is addressed within its site.
        Map<String,Object> map = new HashMap<>();
        map.put("planId",planId);
        map.put("siteCode",siteCode);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/deleteConstructPlan", map, back);
    }

    /**
     * postponeDays is a string, and isPostpone switches between the two actions noted beside it.
     * The requester name is taken from the stored user.
     */
    public static void addPlanPostpone(int planId,String siteCode,String postponeDays,int isPostpone, File[] files, String postponeRemarks,SimpleHttpCallBack back){
        Map<String,Object> map = new HashMap<>();
        map.put("siteCode",siteCode);
        map.put("companyUserName", AppUserInfo.getUser().getCompanyUserName());
        map.put("planId",planId);
        map.put("postponeDays",postponeDays);
        map.put("isPostpone",isPostpone);//0 提交延期 1 撤销延期
        // Evidence images go under postponeImgFile only when the array holds at least one file.
        if (files!=null && files.length>0){
            map.put("postponeImgFile",files);
        }
        map.put("postponeRemarks",postponeRemarks);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/addPlanPostpone", map, back);
    }

    /**
     * 修改时间天数
     * @param typeName
     * @param planId
     * @param planBegin
     * @param planFinished
     * @param planFinishedDays
     * @param back
     */
    public static void updateConstructPlan(String typeName,int planId,String planBegin,String planFinished,int planFinishedDays,SimpleHttpCallBack back){
        // planFinishedDays is an int sent beside the two date strings. Nothing recomputes it from
        // planBegin and planFinished, so the caller keeps the three aligned.
        Map<String,Object> map = new HashMap<>();
        map.put("typeName",typeName);
        map.put("planId",planId);
        map.put("planBegin",planBegin);
        map.put("planFinished",planFinished);
        map.put("planFinishedDays",planFinishedDays);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/updateConstructPlan", map, back);
    }

    /**
     * The inspector name comes from AppUserInfo, and inspectType is always sent.
     */
    public static void addCheckInspect(String siteCode, String inspectName, String inspectTime, String address, String inspectContent, File[] files,int inspectType,String problem,SimpleHttpCallBack back){
        Map<String,Object> map = new HashMap<>();
        map.put("companyUserName", AppUserInfo.getUser().getCompanyUserName());
        map.put("siteCode",siteCode);
        map.put("inspectName",inspectName);
        map.put("inspectTime",inspectTime);
        map.put("address",address);
        map.put("inspectContent",inspectContent);
        map.put("inspectType",inspectType);
        // inspectImgs is added for any non-null array, empty ones included, unlike the length
        // check used in addContract.
        if (files!=null){
            map.put("inspectImgs",files);
        }
        // problem is added only when non-empty, so an inspection without a problem sends no
        // problem key.
        if (StringUtils.isNotEmpty(problem)){
            map.put("problem",problem);
        }
        OKHttpUtils.getInstance().post(HTTP_URL + "company/addCheckInspect", map, back);
    }

    /**
     * 巡检日志列表
     * @param siteCode
     * @param back
     */
    public static void showConstructLog(String siteCode,SimpleHttpCallBack<List<ConsLogEntity>> back){
        Map<String,Object> map = new HashMap<>();
        map.put("siteCode",siteCode);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/showConstructLog", map, back,true,true);
    }
    /**
     * siteCode and inspectId together select one inspection's problem detail as an
     * InspectDetailEntity.
     */
    public static void showInspectProblem(String siteCode,int inspectId,SimpleHttpCallBack<InspectDetailEntity> back){
        Map<String,Object> map = new HashMap<>();
        map.put("siteCode",siteCode);
        map.put("inspectId",inspectId);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/showInspectProblem", map, back,true,true);
    }
    /**
     * The author name comes from AppUserInfo, and the feedback is attached to inspectId.
     */
    public static void addProblemFeedback(String feedbackContent,int inspectId,File[] files,SimpleHttpCallBack back){
        Map<String,Object> map = new HashMap<>();
        map.put("companyUserName", AppUserInfo.getUser().getCompanyUserName());
        map.put("inspectId",inspectId);
        map.put("feedbackContent",feedbackContent);
        map.put("feedbackImgFile",files);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/addProblemFeedback", map, back);
    }

    /**
     * 验收列表
     * @param siteCode
     * @param back
     */
    public static void showConstructCheckList(String siteCode,SimpleHttpCallBack<AcceptanceEntity> back){
        // The whole acceptance list for a site arrives as one AcceptanceEntity.
        Map<String,Object> map = new HashMap<>();
        map.put("siteCode",siteCode);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/showConstructCheckList", map, back,true,true);
    }

    /**
     * 验收详情信息
     * @param checkId
     * @param siteCode
     * @param back
     */
    public static void showConstructCheckInfoList(int checkId,String siteCode,SimpleHttpCallBack back){
        // The callback is raw. checkId and siteCode together pick the acceptance item.
        Map<String,Object> map = new HashMap<>();
        map.put("checkId",checkId);
        map.put("siteCode",siteCode);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/showConstructCheckInfoList", map, back,true,true);
    }
    /**
     * fromCheckId selects the option set, which is parsed into AcceptanceResultEntity items.
     */
    public static void showCheckOptionList(int fromCheckId,SimpleHttpCallBack<List<AcceptanceResultEntity>> back){
        Map<String,Object> map = new HashMap<>();
        map.put("fromCheckId",fromCheckId);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/showCheckOptionList", map, back,true,true);
    }

    /**
     * 请求验收结果
     * @param fromCheckId
     * @param siteCode
     * @param checkId
     * @param back
     */
    public static void constructCheckInfo(int fromCheckId,String siteCode,int checkId,SimpleHttpCallBack back){
        // Three keys identify the result: fromCheckId, siteCode and checkId. The callback is raw.
        Map<String,Object> map = new HashMap<>();
        map.put("fromCheckId",fromCheckId);
        map.put("siteCode",siteCode);
        map.put("checkId",checkId);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/constructCheckInfo", map, back,true,true);
    }
    public static void addCheckInfo(Map<String,Object> map,SimpleHttpCallBack back){
        OKHttpUtils.getInstance().post(HTTP_URL + "company/addCheckInfo", map, back);
    }

    /**
     *  请求问题列表
     * @param page
     * @param searchKey
     * @param problemState
     * @param problemType
     * @param back
     */
    public static void showAllInspectProblem(int page,String searchKey,int problemState,int problemType,SimpleHttpCallBack<List<SiteProblemEntity>> back){
        // problemState and problemType are always sent. No siteCode is sent, unlike
        // showInspectProblemList, so the list is narrowed only by these filters and searchKey.
        Map<String,Object> map = new HashMap<>();
        map.put("page",page);
        map.put("searchKey",searchKey);
        map.put("problemState",problemState);
        map.put("problemType",problemType);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/showAllInspectProblem", map, back,true,true);
    }

    public static void showInspectProblemList(String siteCode,SimpleHttpCallBack<List<SiteProblemEntity>> back){
        Map<String,Object> map = new HashMap<>();
        map.put("siteCode",siteCode);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/showInspectProblemList", map, back,true,true);
    }

    public static void showInspectProblemInfo(int problemId,SimpleHttpCallBack<InspectDetailEntity> back){
        Map<String,Object> map = new HashMap<>();
        map.put("problemId",problemId);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/showInspectProblemInfo", map, back,true,true);
    }
    /**
     * handleImgFile is added only for a non-empty array. The handler name comes from AppUserInfo.
     */
    public static void updateInspectProblem(int problemId, String handleContent,File[] files,SimpleHttpCallBack back){
        Map<String,Object> map = new HashMap<>();
        map.put("problemId",problemId);
        map.put("companyUserName",AppUserInfo.getUser().getCompanyUserName());
        map.put("handleContent",handleContent);
        if (files!=null && files.length>0){
            map.put("handleImgFile",files);
        }
        OKHttpUtils.getInstance().post(HTTP_URL + "company/updateInspectProblem", map, back);
    }

    /**
     * 工地相关人员
     * @param siteCode
     * @param back
     */
    public static void showConstructSiteRelation(String siteCode,SimpleHttpCallBack<List<WorkuserEntity>> back){
        // Uses the three-argument post. The people on a site come back as WorkuserEntity items.
        Map<String,Object> map = new HashMap<>();
        map.put("siteCode",siteCode);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/showConstructSiteRelation", map, back);
    }

    /**
     * 施工人员
     * @param siteCode
     * @param personnel  eg:["3lkadj14lkad", "kfj121fkasd"]
     * @param back
     */
    public static void addConstructSite(String siteCode,String personnel,SimpleHttpCallBack back){
        // personnel is a JSON array string of user codes, built by the caller in the form shown in
        // the Javadoc.
        Map<String,Object> map = new HashMap<>();
        map.put("siteCode",siteCode);
        map.put("personnel",personnel);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/addConstructSite", map, back);
    }

    /**
     * state follows the code noted beside it. No user code is sent from this method.
     */
    public static void showInventoryListByUserCode(int page,int state, SimpleHttpCallBack<List<PickEntity>> back) {
        Map<String,Object> map = new HashMap<>();
        map.put("page",page);
        map.put("state",state);//0 待提交 1已提交
        OKHttpUtils.getInstance().post(HTTP_URL + "company/showInventoryListByUserCode", map, back,true,true);
    }

    /**
     * 存取添加
     * @param goods
     * eg:  [{
     "classify": "ccl",
     "goodsCode": "gdc",
     "goodsName": "goodsName",
     "goodsTradeNumber": 10,
     "goodsPurchaseNumber": 10,
     "commoditySpecId": "cns",
     "remarks":"remarks",
     "sort":"1"
     },{
     "classify": "ccl",
     "goodsCode": "gdc",
     "goodsName": "goodsName",
     "goodsTradeNumber": 10,
     "goodsPurchaseNumber": 10,
     "commoditySpecId": "cns",
     "remarks":"remarks",
     "sort":"2"
     }]
     * @param back
     */
    public static void addInventoryInfo(String goods, SimpleHttpCallBack back) {
        // goods must already be the JSON array text shown in the Javadoc; it is sent as one string
        // field.
        Map<String,Object> map = new HashMap<>();
        map.put("goods",goods);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/addInventoryInfo", map, back);
    }

    /**
     * 存取列表详情
     * @param inventoryCode
     * @param back
     */
    public static void inventoryList(String inventoryCode, SimpleHttpCallBack<PickEntity> back) {
        // Returns one PickEntity, not a list, for the given inventoryCode.
        Map<String,Object> map = new HashMap<>();
        map.put("inventoryCode",inventoryCode);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/inventoryList", map, back,true,true);
    }

    /**
     * 请求存取列表
     * @param page
     * @param state 0 待审核 1已通过 2 不通过
     * @param back
     */
    public static void showInventoryList(int page,int state, SimpleHttpCallBack<List<PickEntity>> back) {
        // state follows the Javadoc codes 0 to 2, which differ from the 0 and 1 codes of
        // showInventoryListByUserCode.
        Map<String,Object> map = new HashMap<>();
        map.put("page",page);
        map.put("state",state);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/showInventoryList", map, back,true,true);
    }

    /**
     * state is sent along with inventoryCode, so the detail requested depends on the state the
     * caller passes.
     */
    public static void showInventoryInfo(String inventoryCode,int state, SimpleHttpCallBack<PickEntity> back) {
        Map<String,Object> map = new HashMap<>();
        map.put("inventoryCode",inventoryCode);
        map.put("state",state);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/showInventoryInfo", map, back,true,true);
    }

    public static void showInventoryInfoList(String inventoryCode, SimpleHttpCallBack<List<PickEntity>> back) {
        Map<String,Object> map = new HashMap<>();
        map.put("inventoryCode",inventoryCode);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/showInventoryInfoList", map, back,true,true);
    }

    /**
     * 审核记录
     * @param inventoryCode
     * @param state 1 通过  0 不通过
     * @param opinion
     * @param back
     */
    public static void examineRecord(String inventoryCode,int state,String opinion,String remarks,String goods, SimpleHttpCallBack back) {
        // The field set depends on state. With 1, the auditor name, remarks and, optionally, goods
        // are sent and opinion is dropped. With any other value, only opinion is sent besides the
        // code and state.
        Map<String,Object> map = new HashMap<>();
        map.put("inventoryCode",inventoryCode);
        map.put("state",state);
        // For example, state 1 with empty goods sends inventoryCode, state, auditor and remarks,
        // while state 0 sends inventoryCode, state and opinion.
        if (state==1){
            map.put("auditor",AppUserInfo.getUser().getCompanyUserName());
            map.put("remarks",remarks);
            // goods is forwarded only when it is non-empty.
            if (StringUtils.isNotEmpty(goods)){
                map.put("goods",goods);
            }
        }else {
            map.put("opinion",opinion);
        }
        OKHttpUtils.getInstance().post(HTTP_URL + "company/examineRecord", map, back);
    }

    /**
     * 根据商品编号查询属性值
     * @param goodsCode
     * @param back
     */
    public static void findGoods(String goodsCode, SimpleHttpCallBack back) {
        // Property values for one goodsCode are returned raw. findValue also narrows by
        // classifyCode and returns SpecEntity items.
        Map<String,Object> map = new HashMap<>();
        map.put("goodsCode",goodsCode);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/findGoods", map, back,true,true);
    }

    public static void findValue(String goodsCode, String classifyCode, SimpleHttpCallBack<List<SpecEntity>> back) {
        Map<String,Object> map = new HashMap<>();
        map.put("goodsCode",goodsCode);
        map.put("classifyCode",classifyCode);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/findValue", map, back,true,true);
    }

    /**
     * 获取我的邀请信息
     * @param page 可不传 分页， 默认10条
     * @param invitUserType   我的邀请类型 0 雇主 1工长 2 设计 3 监理  4 雇工 5 材料商
     * @param back
     */
    public static void myInviteInfo( int page,int invitUserType,SimpleHttpCallBack<ScoreEntity> back) {
        // userCode comes from the stored user. invitUserType follows the Javadoc table, and the
        // result is one ScoreEntity.
        Map<String,Object> map = new HashMap<>();
        map.put("page",page);
        map.put("userCode",AppUserInfo.getUser().getCompanyUserCode());
        map.put("invitUserType",invitUserType);
        OKHttpUtils.getInstance().post(HTTP_URL + "score/myInviteInfo", map, back,true,true);
    }

    /**
     *  验证成员手机是否已存在部门或已存在企业
     *  departmentCode   必传
     * @param departmentCode
     * @param companyUserPhone
     * @param back
     */
    public static void isExistenceOrIsJoined(String departmentCode, String companyUserPhone, SimpleHttpCallBack back) {
        // Both fields are always sent. Nothing here rejects a null departmentCode, even though the
        // Javadoc calls it required.
        Map<String,Object> map = new HashMap<>();
        map.put("departmentCode",departmentCode);
        map.put("companyUserPhone",companyUserPhone);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/isExistenceOrIsJoined", map, back);
    }

    /**
     * 给我抢单的 只能作为派单的查询
     * @param page
     * @param back
     */
    public static void showOrders( int page, SimpleHttpCallBack<List<DecoraRequEntity>> back) {
        // workerCode is the current user's code. showMoreOrders posts to the same
        // single/showOrders path with an extra serviceCity and without the true flags.
        Map<String,Object> map = new HashMap<>();
        map.put("page",page);
        map.put("workerCode",AppUserInfo.getUser().getCompanyUserCode());
        OKHttpUtils.getInstance().post(HTTP_URL + "single/showOrders", map, back,true,true);
    }

    /**
     * 省事查询
     * @param back
     */
    public static void province(SimpleHttpCallBack<List<ProvinceEntity>> back) {
        // Passes null as the map. showCity takes a provinceId to list the cities of one province.
        OKHttpUtils.getInstance().post(HTTP_URL + "address/showProvince",null, back,true,true);
    }

    /**
     * 市查询
     * @param provinceId 省编号
     * @param back
     */
    public static void showCity( String provinceId, SimpleHttpCallBack<List<CityEntity>> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("provinceId", provinceId);
        OKHttpUtils.getInstance().post(HTTP_URL + "address/showCity",map, back,true,true);
    }

    /**
     * The search key, city and coordinates are sent together with the user's phone from
     * AppUserInfo, so a stored user is required.
     */
    public static void selectVillage(String key, String city,double latitude,double longitude,SimpleHttpCallBack<List<VillageEntity>> back) {
        Map<String,Object> map = new HashMap<>();
        map.put("key",key);
        map.put("city",city);
        map.put("latitude",latitude);
        map.put("longitude",longitude);
        map.put("userPhone",AppUserInfo.getUser().getCompanyUserPhone());
        OKHttpUtils.getInstance().post(HTTP_URL + "common/selectVillage",map, back,true,true);
    }

    /**
     * 施工公司的活动通告列表
     * @param searchKey
     * @param back
     */
    public static void showBuildingActivitylList( String searchKey, SimpleHttpCallBack<List<CompanyActivityNoticeEntity>> back) {
        // searchKey is put even when null, and the notices come back as
        // CompanyActivityNoticeEntity items.
        Map<String, Object> map = new HashMap<>();
        map.put("searchKey", searchKey);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/showBuildingActivitylList", map, back,true,true);
    }

    /**
     * 施工公司活动通告详情二级跳转
     * @param buildActivityCode
     * @param back
     */
    public static void showBuildingActivityInfo(String buildActivityCode, SimpleHttpCallBack<CompanyActivityNoticeEntity> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("buildActivityCode", buildActivityCode);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/showBuildingActivityInfo", map, back,true,true);
    }

    /**
     * 选材清单列表
     * @param searchKey
     * @param back
     */
    public static void showMaterialPackagelList(String searchKey, SimpleHttpCallBack<List<CompanyActivityPackageEntity>> back) {
        // Uses the three-argument post, while its detail call, showMaterialPackageInfo, uses the
        // two true flags.
        Map<String, Object> map = new HashMap<>();
        map.put("searchKey", searchKey);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/showMaterialPackagelList", map, back);
    }

    /**
     * 清单内品牌详情
     * @param packageCode
     * @param back
     */
    public static void showMaterialPackageInfo(String packageCode, SimpleHttpCallBack<CompanyActivityPackageEntity> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("packageCode", packageCode);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/showMaterialPackageInfo", map, back,true,true);
    }

    /**
     * 品牌列表
     * @param page
     * @param back
     */
    public static void showMaterialList(int page, SimpleHttpCallBack<List<BrandEntity>> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/showMaterialList", map, back,true,true);
    }

    /**
     * 品牌详情
     * @param materialCode
     * @param back
     */
    public static void showMaterialInfo(String materialCode, SimpleHttpCallBack<BrandEntity> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("materialCode", materialCode);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/showMaterialInfo", map, back,true,true);
    }

    /**
     * 积分查看订单
     * @param demandId
     * @param userCode
     */
    public static void payContactScore(int demandId, String userCode,String city,double houseArea,SimpleHttpCallBack back){
        // houseArea is a double and city a string. Both go with demandId and userCode, which here
        // is a parameter rather than being read from AppUserInfo.
        Map<String,Object> map = new HashMap<>();
        map.put("demandId",demandId);
        map.put("userCode",userCode);
        map.put("city",city);
        map.put("houseArea",houseArea);
        OKHttpUtils.getInstance().post(HTTP_URL + "demand/payContactScore", map, back);
    }

    /**
     * 请求文化墙
     * @param type
     * @param back
     */
    public static void showCultureWall(int type,SimpleHttpCallBack<List<CultureEntity>> back){
        // type picks the wall section, and the reply is a list of CultureEntity.
        Map<String,Object> map = new HashMap<>();
        map.put("type",type);
        OKHttpUtils.getInstance().post(HTTP_URL + "culture/wall/showCultureWall", map, back,true,true);
    }
    /**
     * The colours are sent as the caller's strings, and wishIconType as an int. updateWish sends
     * the same four fields plus wishId.
     */
    public static void releaseWish( int wishIconType,String iconColor,String fontColor,String wishContent,SimpleHttpCallBack back){
        Map<String,Object> map = new HashMap<>();
        map.put("wishIconType",wishIconType);
        map.put("iconColor",iconColor);
        map.put("fontColor",fontColor);
        map.put("wishContent",wishContent);
        OKHttpUtils.getInstance().post(HTTP_URL + "culture/wall/releaseWish", map, back);
    }

    public static void updateWish(int wishId,int wishIconType,String iconColor,String fontColor,String wishContent,SimpleHttpCallBack back){
        Map<String,Object> map = new HashMap<>();
        map.put("wishId",wishId);
        map.put("wishIconType",wishIconType);
        map.put("iconColor",iconColor);
        map.put("fontColor",fontColor);
        map.put("wishContent",wishContent);
        OKHttpUtils.getInstance().post(HTTP_URL + "culture/wall/updateWish", map, back);
    }

    /**
     * Three-argument post with an empty map. myDesire also sends an empty map but uses the two
     * true flags.
     */
    public static void wishList( SimpleHttpCallBack<WishEntity> back){
        HashMap<String,Object> map = new HashMap<>();
        OKHttpUtils.getInstance().post(HTTP_URL + "culture/wall/wishList", map, back);
    }

    public static void myDesire(SimpleHttpCallBack<List<WishListEntiy>> back){
        HashMap<String,Object> map = new HashMap<>();
        OKHttpUtils.getInstance().post(HTTP_URL + "culture/wall/myDesire", map, back,true,true);
    }

    public static void showLearning(int page, int learningType,SimpleHttpCallBack<List<CultureEntity>> back){
        Map<String,Object> map = new HashMap<>();
        map.put("page",page);
        map.put("learningType",learningType);//0新手1资深
        OKHttpUtils.getInstance().post(HTTP_URL + "culture/wall/showLearning", map, back,true,true);
    }

    public static void showGoodStaff(int page, int cultureType,SimpleHttpCallBack<List<CultureEntity>> back){
        Map<String,Object> map = new HashMap<>();
        map.put("page",page);
        map.put("cultureType",cultureType);//0编辑1设计2实施3监理
        OKHttpUtils.getInstance().post(HTTP_URL + "culture/wall/showGoodStaff", map, back,true,true);
    }
    /**
     * 评论发起的愿望
     * @param wishId
     * @param content
     * @param back
     */
    public static void releaseWishComment(int wishId, String content,SimpleHttpCallBack back){
        // Comments on one wish by wishId. No commenter fields are added here.
        Map<String,Object> map =new HashMap<>();
        map.put("wishId",wishId);
        map.put("content",content);
        OKHttpUtils.getInstance().post(HTTP_URL + "culture/wall/releaseWishComment", map, back);
    }

    /**
     *  制度详情
     * @param systemId
     * @param back
     */
    public static void getSystemDetails(int systemId,SimpleHttpCallBack<List<SecondRegimeEntity>> back){
        // One systemId returns a list of SecondRegimeEntity sections.
        Map<String,Object> map=new HashMap<>();
        map.put("systemId",systemId);
        OKHttpUtils.getInstance().post(HTTP_URL + "culture/wall/getSystemDetails", map, back,true,true);
    }

    /**
     * 评论视频
     * @param learningId
     * @param content
     * @param commentType
     * @param back
     */
    public static void addVIContent(int learningId, String content,int commentType,SimpleHttpCallBack back) {
        // commentType is sent with the content, so the same endpoint serves different comment
        // kinds.
        Map<String, Object> map = new HashMap<>();
        map.put("learningId", learningId);
        map.put("content", content);
        map.put("commentType",commentType);
        OKHttpUtils.getInstance().post(HTTP_URL + "culture/wall/addVIContent", map, back);
    }

    /**
     *  点赞评论
     * @param page
     * @param learningId
     * @param commentType
     * @param back
     */
    public static void viContentList(int page, int learningId,int commentType,SimpleHttpCallBack<VICommentEntity> back) {
        // A paged comment list for learningId, returned as one VICommentEntity.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("learningId", learningId);
        map.put("commentType",commentType); //0 全部评论 1热门评论 2 回复
        OKHttpUtils.getInstance().post(HTTP_URL + "culture/wall/viContentList", map, back,true,true);
    }

    /**
     * 点赞某个回复
     * @param commentsId
     * @param commentType
     * @param back
     */
    public static void addPraise(int commentsId, int commentType,SimpleHttpCallBack back){
        // commentsId together with commentType picks the item being liked.
        Map<String, Object> map = new HashMap<>();
        map.put("commentsId",commentsId);
        map.put("commentType",commentType);
        OKHttpUtils.getInstance().post(HTTP_URL + "culture/wall/addPraise", map, back);
    }

    /**
     * 请求部门客户
     * @param page
     * @param searchKey
     * @param departmentCode
     * @param demandType
     * @param customerState
     * @param back
     */
    public static void showDeptCustomer(int page,String searchKey,String departmentCode,int demandType,int customerState,SimpleHttpCallBack<List<CustomerEntity>> back){
        // Like showCustomer, but scoped by departmentCode, without the fixed type 1, and using the
        // three-argument post.
        Map<String, Object> map = new HashMap<>();
        map.put("page",page);
        map.put("searchKey",searchKey);
        map.put("departmentCode",departmentCode);
        map.put("demandType",demandType);
        map.put("customerState",customerState);
        OKHttpUtils.getInstance().post(HTTP_URL + "customer/showDeptCustomer", map, back);
    }

    /**
     * Sends only contractCode. The raw reply carries the check result.
     */
    public static void checkCode(String contractCode,SimpleHttpCallBack back){
        Map<String, Object> map = new HashMap<>();
        map.put("contractCode",contractCode);
        OKHttpUtils.getInstance().post(HTTP_URL + "send/single/checkCode", map, back);
    }

    /**
     * 派单-创建合同
     * @param map
     * @param back
     */
    public static void createSendContract( Map<String, Object> map,SimpleHttpCallBack back){
        OKHttpUtils.getInstance().post(HTTP_URL + "send/single/createSendContract", map, back);
    }

    /**
     * 合同申请列表
     * @param page
     * @param searchKey
     * @param type 0全部  1待审核 2审核成功 3审核失败
     * @param isView 主管0 审核 1查看
     * @param back
     */
    public static void contractList(int page, String searchKey, int type, int isView, SimpleHttpCallBack<List<SignContractEntity>> back){
        // Same four fields as showApplyContract, but sent to the dispatch contract endpoint and
        // returning SignContractEntity items.
        Map<String, Object> map = new HashMap<>();
        map.put("page",page);
        map.put("searchKey",searchKey);
        map.put("type",type);
        map.put("isView",isView);
        OKHttpUtils.getInstance().post(HTTP_URL + "send/single/contractList", map, back,true,true);
    }

    /**
     * 合同详情
     * @param type
     * @param contractId
     * @param back
     */
    public static void contractDetails(int type,int contractId,SimpleHttpCallBack<SignContractDetailsEntity> back){
        // type and contractId together select the detail. This call uses the three-argument post.
        Map<String, Object> map = new HashMap<>();
        map.put("type",type);
        map.put("contractId",contractId);
        OKHttpUtils.getInstance().post(HTTP_URL + "send/single/contractDetails", map, back);
    }

    /**
     * 审核合同
     * @param auditId
     * @param auditState
     * @param auditContent
     * @param back
     */
    public static void auditContract(int auditId,int auditState,String auditContent,SimpleHttpCallBack back){
        // Unlike auditLeave, there is no companyUserCodes field; only the id, the state and the
        // text are sent.
        Map<String, Object> map = new HashMap<>();
        map.put("auditId",auditId);
        map.put("auditState",auditState);
        map.put("auditContent",auditContent);
        OKHttpUtils.getInstance().post(HTTP_URL + "send/single/auditContract", map, back);
    }

    /**
     * 请求合同申请列表
     * @param page
     * @param searchKey
     * @param type
     * @param back
     */
    public static void applyContractList(int page, String searchKey,int type,SimpleHttpCallBack<List<SignContractEntity>> back){
        // page, searchKey and type are always sent, and the items come back as SignContractEntity.
        Map<String, Object> map = new HashMap<>();
        map.put("page",page);
        map.put("searchKey",searchKey);
        map.put("type",type);
        OKHttpUtils.getInstance().post(HTTP_URL + "send/single/applyContractList", map, back,true,true);
    }

    /**
     * 快速上传的合同详情
     * @param contractId
     * @param back
     */
    public static void applyContractDetails(int contractId,SimpleHttpCallBack<SignContractDetailsEntity> back){
        Map<String, Object> map = new HashMap<>();
        map.put("contractId",contractId);
        OKHttpUtils.getInstance().post(HTTP_URL + "send/single/applyContractDetails", map, back,true,true);
    }

    /**
     * 快速上传的详情补充图片
     * @param contractId
     * @param additionalContract
     * @param back
     */
    public static void uploadAdditional(int contractId,String additionalContract,SimpleHttpCallBack back){
        // additionalContract is a String, not a File, so this method sends no file part.
        Map<String, Object> map = new HashMap<>();
        map.put("contractId",contractId);
        map.put("additionalContract",additionalContract);
        OKHttpUtils.getInstance().post(HTTP_URL + "send/single/uploadAdditional", map, back);
    }

    /**
     * 接单中心
     * @param page
     * @param serviceCity
     * @param back
     */
    public static void showMoreOrders( int page, String serviceCity, SimpleHttpCallBack<List<DecoraRequEntity>> back) {
        // Posts to the same single/showOrders path as showOrders and adds serviceCity. This call
        // uses the three-argument post.
        Map<String,Object> map = new HashMap<>();
        map.put("page",page);
        map.put("serviceCity",serviceCity);
        map.put("workerCode",AppUserInfo.getUser().getCompanyUserCode());
        OKHttpUtils.getInstance().post(HTTP_URL + "single/showOrders", map, back);
    }

    /**
     * 查看称号名单
     * @param city
     * @param back
     */
    public static void viewUserList( String city, SimpleHttpCallBack<List<DecoraRequEntity>> back) {
        // Only city is sent, and the list comes back as DecoraRequEntity items.
        Map<String,Object> map = new HashMap<>();
        map.put("city",city);
        OKHttpUtils.getInstance().post(HTTP_URL + "demand/viewUserList", map, back,true,true);
    }

    /**
     * 新增简约样板间
     * @param map
     * @param back
     */
    public static void addCaseDesign( Map<String, Object> map,SimpleHttpCallBack back){
        OKHttpUtils.getInstance().post(HTTP_URL + "company/addCaseDesign", map, back);
    }

    /**
     * 请求自己上传的简约样板间
     * @param page
     * @param coverType
     * @param back
     */
    public static void caseDesignList( int page, int coverType, SimpleHttpCallBack<List<CompanyCaseEntity>> back){
        Map<String,Object> map=new HashMap<>();
        map.put("page",page);
        map.put("coverType",coverType);//0 自己 1公司
        OKHttpUtils.getInstance().post(HTTP_URL + "company/caseDesignList", map, back,true,true);
    }




    /**
     * Uses a case/design path rather than company/, and returns the same CompanyCaseDetailsEntity
     * as showDecorateDetails.
     */
    public static void showDesignDetails(String caseCode, SimpleHttpCallBack<CompanyCaseDetailsEntity> back) {
        Map<String,Object> map=new HashMap<>();
        map.put("caseCode",caseCode);
        OKHttpUtils.getInstance().post(HTTP_URL + "case/design/showDesignDetails", map, back,true,true);
    }

    /**
     * 删除简约样板间
     * @param caseCode
     * @param back
     */
    public static void deleteCaseDesign( String caseCode, SimpleHttpCallBack back){
        Map<String, Object> map = new HashMap<>();
        map.put("caseCode", caseCode);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/deleteCaseDesign", map, back);
    }

    /**
     * 自定义首页按钮
     * @param appModels
     * @param back
     */
    public static void customHomeBtn( List<String> appModels,SimpleHttpCallBack back) {
        // appModels must not be null, since size() is called on it. An empty list sends an empty
        // map.
        Map<String, Object> map = new HashMap<>();
        if (appModels.size()>0){
            // Joins with commas, so a list of a, b and c becomes the single field a,b,c.
            map.put("appModels", org.apache.commons.lang3.StringUtils.join(appModels,","));
        }
        OKHttpUtils.getInstance().post(HTTP_URL + "company/user/customHomeBtn", map, back);
    }

    /**
     * Both the company and the member are named by parameters rather than read from AppUserInfo.
     */
    public static void quitUser(String companyCode,String companyUserCode, SimpleHttpCallBack back) {
        Map<String, Object> map = new HashMap<>();
        map.put("companyCode", companyCode);
        map.put("companyUserCode", companyUserCode);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/quitUser", map, back);
    }

    /**
     * 二级网站施工工地列表详情
     * @param siteCode
     * @param back
     */
    public static void companyWebSiteDetail(String siteCode, SimpleHttpCallBack<ConSiteEntity> back){
        // Uses the three-argument post, while constructSiteInfo uses the true flags for the same
        // ConSiteEntity type.
        Map<String, Object> map = new HashMap<>();
        map.put("siteCode", siteCode);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/companyWebSiteDetail", map, back);
    }

    /**
     * 集中外出签到
     * @param map
     * @param back
     */
    public static void collectionSign( Map<String, Object> map, SimpleHttpCallBack back){
        OKHttpUtils.getInstance().post(HTTP_URL + "company/sign/collectionSign", map, back);
    }

    /**
     * 请求外出签到列表
     * @param page
     * @param type 0 审核中  1已通过 2 不通过
     * @param back
     */
    public static void signCardList( int page,int type,SimpleHttpCallBack<List<ApplyEntity>> back){
        Map<String,Object> map = new HashMap<>();
        map.put("page", page);
        map.put("type", type);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/sign/signCardList", map, back,true,true);
    }

    /**
     * The card detail uses the three-argument post. auditSignCard takes a separate signAuditId.
     */
    public static void signCardDetails( int cardId,SimpleHttpCallBack<ApplyEntity> back){
        Map<String,Object> map = new HashMap<>();
        map.put("cardId", cardId);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/sign/signCardDetails", map, back);
    }

    /**
     * auditUserCodes is one joined string, sent under a key name different from the
     * companyUserCodes used in auditLeave.
     */
    public static void auditSignCard( int signAuditId, int auditState,String auditContent,String auditUserCodes,SimpleHttpCallBack back){
        Map<String,Object> map = new HashMap<>();
        map.put("signAuditId", signAuditId);
        map.put("auditState", auditState);
        map.put("auditContent", auditContent);
        map.put("auditUserCodes", auditUserCodes);
        OKHttpUtils.getInstance().post(HTTP_URL + "audit/auditSignCard", map, back);
    }

    /**
     * 开工问答
     * @param page
     * @param back
     */
    public static void getQuestionsList(int page,SimpleHttpCallBack<List<AnswerEntity>> back) {
        Map<String,Object> map = new HashMap<>();
        map.put("page", page);
        OKHttpUtils.getInstance().post(HTTP_URL + "worker/getQuestionsList", map, back,true,true);
    }
    /**
     * 开工问答详情
     * @param id
     * @param back
     */
    public static void getQuestionsInfo(int id,SimpleHttpCallBack<AnswerEntity> back) {
        Map<String,Object> map = new HashMap<>();
        map.put("id", id);
        OKHttpUtils.getInstance().post(HTTP_URL + "worker/getQuestionsInfo", map, back,true,true);
    }

    /**
     * 施工公司邀请工长
     * @param page
     * @param back
     */
    public static void showCompanyStaffList(int page,SimpleHttpCallBack<ConstructionMasterEntity> back) {
        // A paged list parsed into a single ConstructionMasterEntity, like the supervision and
        // workman lists.
        Map<String,Object> map = new HashMap<>();
        map.put("page", page);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/showCompanyStaffList", map, back,true,true);
    }

    /**
     * 工地上传合同
     * 图片，PDF
     * @param siteCode
     * @param file
     * @param back
     */
    public static void updateConstructSite(String siteCode, File file,SimpleHttpCallBack back) {
        // file is a single File, either an image or a PDF per the Javadoc, put under file beside
        // siteCode. A null file is still put.
        Map<String,Object> map = new HashMap<>();
        map.put("siteCode", siteCode);
        map.put("file", file);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/updateConstructSite", map, back);
    }

    /**
     * 分类查询
     * @param type 0:文章分类 1:视频分类 2:设计分类 4：文件分类 5：资料库新增分类  6:购买图书分类查询 7:购买视频分类查询 8 文化墙分类 9帖版 10积分
     * @param back
     */
    public static void classifySelect( int type,SimpleHttpCallBack<List<LibraryManaParentEntity>> back) {
        Map<String,Object> map = new HashMap<>();
        map.put("type", type);
        OKHttpUtils.getInstance().post(HTTP_URL + "common/classifySelect", map, back);
    }

    /**
     * 标签列表
     * @param labelType
     * @param back
     */
    public static void labelList(int labelType,SimpleHttpCallBack<List<LabelEntity>> back) {
        Map<String,Object> map = new HashMap<>();
        map.put("labelType", labelType);
        OKHttpUtils.getInstance().post(HTTP_URL + "library/labelList", map, back,true,true);
    }

    /**
     * 编辑文献
     * @param coverImgPath 封面
     * @param classifyId 分类id
     * open_scope 0 全平台 1会员
     * @param back
     */
    public static void createLiterature(String coverImgPath,int classifyId,String literatureTitle,String literatureSource,String literatureContent,int open_scope,int freeModel,String needScore,SimpleHttpCallBack back) {
        // The cover is optional: coverImgFile is added only when coverImgPath is non-empty.
        // open_scope from the signature is sent under the key openScope.
        Map<String,Object> map = new HashMap<>();
        if (StringUtils.isNotEmpty(coverImgPath)){
            map.put("coverImgFile",new File(coverImgPath));
        }
        map.put("classifyId",classifyId);
        map.put("literatureTitle",literatureTitle);
        map.put("literatureSource",literatureSource);
        map.put("literatureContent",literatureContent);
        // The publisher code comes from AppUserInfo, so a stored user is needed.
        map.put("releasePeopleCode",AppUserInfo.getUser().getCompanyUserCode());
        map.put("openScope",open_scope);
        map.put("freeModel",freeModel);//0 免费 1付费 2登录 3 会员
        map.put("needScore",needScore);
        OKHttpUtils.getInstance().post(HTTP_URL + "library/createLiterature", map, back);
    }

    /**
     * 接单中心评论
     * @param customerCode
     * @param back
     */
    public static void releaseComment(String customerCode,SimpleHttpCallBack back){
        Map<String, Object> map = new HashMap<>();
        map.put("customerCode", customerCode);
        OKHttpUtils.getInstance().post(HTTP_URL + "customer/releaseComment", map, back);
    }
    /**
     * The content and images are sent with customerCode. customerComments pages the comments of
     * the same customer.
     */
    public static void addCustomerComment(String customerCode, String content, File[] files,SimpleHttpCallBack back) {
        Map<String, Object> map = new HashMap<>();
        map.put("customerCode", customerCode);
        map.put("content", content);
        map.put("contentImgs", files);
        OKHttpUtils.getInstance().post(HTTP_URL + "customer/addCustomerComment", map, back);
    }

    /**
     * 评论详情
     * @param page
     * @param customerCode
     * @param back
     */
    public static void customerComments(int page,String customerCode, SimpleHttpCallBack<List<EvaluationEntity>> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("customerCode", customerCode);
        OKHttpUtils.getInstance().post(HTTP_URL + "customer/customerComments", map, back,true,true);
    }

    /**
     * 请求设计列表
     * @param page
     * @param designUserState
     * @param back
     */
    public static void showDesignList(int page,int designUserState,String searchKey, SimpleHttpCallBack<List<CustomerEntity>> back){
        // page, designUserState and searchKey are always sent, and the items come back as
        // CustomerEntity.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("designUserState", designUserState);
        map.put("searchKey", searchKey);
        OKHttpUtils.getInstance().post(HTTP_URL + "customer/showDesignList", map, back,true,true);
    }

    /**
     * 设计详情
     * @param designCode
     * @param back
     */
    public static void designInfo(String designCode,SimpleHttpCallBack<CustomerEntity> back){
        Map<String, Object> map = new HashMap<>();
        map.put("designCode", designCode);
        OKHttpUtils.getInstance().post(HTTP_URL + "customer/designInfo", map, back,true,true);
    }

    /**
     * 跟单
     * @param designCode
     * @param followUpName
     * @param followUpType
     * @param followUpPhone
     * @param note
     * @param imagePaths
     * @param back
     */
    public static void addDesignFollowUp(String designCode, String followUpName, int followUpType, String followUpPhone, String note, List<String> imagePaths, SimpleHttpCallBack<CustomerEntity> back) {
        // Mirrors addCustomerFollowUp, with designCode in place of customerCode and the same
        // optional followUpImgs rule: null or empty imagePaths sends no image key.
        Map<String, Object> map = new HashMap<>();
        map.put("designCode", designCode);
        map.put("followUpName", followUpName);
        map.put("followUpType", followUpType);
        map.put("followUpPhone", followUpPhone);
        map.put("note", note);
        if (imagePaths != null && imagePaths.size() > 0) {
            File[] files = new File[imagePaths.size()];
            for (int i = 0; i < imagePaths.size(); i++) {
                files[i] = new File(imagePaths.get(i));
            }
            map.put("followUpImgs", files);
        }
        OKHttpUtils.getInstance().post(HTTP_URL + "customer/addDesignFollowUp", map, back);
    }

    /**
     * 修改设计信息
     * @param map
     * @param back
     */
    public static void updateDesignInfo(Map<String,Object> map, SimpleHttpCallBack back){
        OKHttpUtils.getInstance().post(HTTP_URL + "customer/updateDesignInfo", map, back);
    }

    /**
     * userCode is filled from AppUserInfo. noticeList sends the same code with paging and a
     * noticeType.
     */
    public static void showNewNotice(SimpleHttpCallBack<NoticeEntity> back){
        Map<String, Object> map = new HashMap<>();
        map.put("userCode",AppUserInfo.getUser().getCompanyUserCode());
        OKHttpUtils.getInstance().post(HTTP_URL + "notice/showNewNotice", map, back,true,true);
    }

    /**
     * 消息列表
     * @param page
     * @param noticeType  消息类型   消息类型  0  全部消息   1  加入通知
     * @param back
     */
    public static void noticeList(int page, int noticeType,SimpleHttpCallBack<List<NoticeContentEntity>> back){
        Map<String, Object> map = new HashMap<>();
        map.put("page",page);
        map.put("noticeType",noticeType);
        map.put("userCode",AppUserInfo.getUser().getCompanyUserCode());
        OKHttpUtils.getInstance().post(HTTP_URL + "notice/noticeList", map, back,true,true);
    }

    /**
     * 自定义小区
     * @param villageName
     * @param villageAddress
     * @param villageLng
     * @param villageLat
     * @param villageCity
     * @param villageCityId
     * @param villageArea
     * @param villageAreaId
     * @param villageProvinces
     * @param villageProvincesId
     * @param back
     */
    public static void customVillage(String villageName, String villageAddress, double villageLng, double villageLat, String villageCity, String villageCityId, String villageArea, String villageAreaId, String villageProvinces, String villageProvincesId, SimpleHttpCallBack back) {
        // The only method here that checks AppUserInfo.getUser() for null. Without a stored user,
        // the phone key is simply left out and the request still goes ahead.
        Map<String,Object> map = new HashMap<>();
        if (AppUserInfo.getUser()!=null){
            map.put("phone",AppUserInfo.getUser().getCompanyUserPhone());
        }

        map.put("villageName",villageName);
        map.put("villageAddress",villageAddress);
        // The coordinates go as doubles, while ids such as villageCityId are strings. All of them
        // are put even when null.
        map.put("villageLng",villageLng);
        map.put("villageLat",villageLat);
        map.put("villageCity",villageCity);
        map.put("villageCityId",villageCityId);
        map.put("villageArea",villageArea);
        map.put("villageAreaId",villageAreaId);
        map.put("villageProvinces",villageProvinces);
        map.put("villageProvincesId",villageProvincesId);
        OKHttpUtils.getInstance().post(HTTP_URL + "common/customVillage", map, back);
    }

    /**
     * 获取部门信息
     * @param back
     */
    public static void showAllCompanyDept(SimpleHttpCallBack<TreeBranchEntity> back){
        // An empty map with the true flags. The department tree comes back as one
        // TreeBranchEntity.
        HashMap<String,Object> map=new HashMap<>();
        OKHttpUtils.getInstance().post(HTTP_URL + "company/showAllCompanyDept", map, back,true,true);
    }

    /**
     * 已离职成员列表
     * @param page
     */
    public static void outCompanyList(int page,String searchKey, SimpleHttpCallBack<PersonMangerEntity> back){
        // Departed members are listed with paging and searchKey, parsed into the same
        // PersonMangerEntity that companyUserList returns.
        Map<String,Object> map = new HashMap<>();
        map.put("page",page);
        map.put("searchKey",searchKey);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/user/outCompanyList", map, back);
    }

    /**
     * 恢复离职功能
     * @param companyUserCode
     * @param jobCode
     */
    public static void updateUserJob(String companyUserCode,String jobCode,SimpleHttpCallBack back){
        // Sends the member's code and a jobCode, such as one listed by companyJob.
        Map<String,Object> map = new HashMap<>();
        map.put("companyUserCode",companyUserCode);
        map.put("jobCode",jobCode);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/updateUserJob", map, back);
    }

    /**
     * 更改所属部门
     * @param companyUserCode
     * @param departmentCode
     * @param newDepartCode
     * @param isRole
     */
    public static void moveDept(String companyUserCode,String departmentCode,String newDepartCode,int isRole, SimpleHttpCallBack back){
        // The old departmentCode, newDepartCode and isRole are all sent together, so the move and
        // the role go to the server in one request.
        Map<String,Object> map = new HashMap<>();
        map.put("companyUserCode",companyUserCode);
        map.put("departmentCode",departmentCode);
        map.put("newDepartCode",newDepartCode);
        map.put("isRole",isRole);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/moveDept", map, back);
    }

    /**
     * 获取成员所属部门
     * @param companyUserCode
     */
    public static void myDepartments(String companyUserCode,SimpleHttpCallBack<List<CompanyDepartmentEntity>> back){
        Map<String,Object> map = new HashMap<>();
        map.put("companyUserCode",companyUserCode);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/user/myDepartments", map, back);
    }

    /**
     * 删除部门成员
     * @param departmentRId
     */
    public static void delUser(int departmentRId,SimpleHttpCallBack back){
        // Sends only the int departmentRId, with no user or department code.
        Map<String,Object> map = new HashMap<>();
        map.put("departmentRId",departmentRId);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/department/delUser", map, back);
    }

    /**
     * 同意或者拒绝加入员工
     * @param companyUserCode
     * @param departmentCode
     * @param jobCode
     * @param isRole
     * @param result
     */
    public static void auditNewUser(String companyUserCode,String departmentCode,String jobCode,int isRole,int result,SimpleHttpCallBack back){
        // All five values are sent whatever result holds, so the caller passes the department, job
        // and role fields even for a rejection.
        Map<String,Object> map = new HashMap<>();
        map.put("companyUserCode",companyUserCode);
        map.put("departmentCode",departmentCode);
        map.put("jobCode",jobCode);
        map.put("isRole",isRole);
        map.put("result",result);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/auditNewUser", map, back);
    }
    /**
     * 查询员工数量
     */
    public static void countCompanyUser(SimpleHttpCallBack back){
        HashMap<String,Object> map = new HashMap<>();
        OKHttpUtils.getInstance().post(HTTP_URL + "company/countCompanyUser", map, back);
    }

    /**
     * 请求与成员相关的工地
     * @param page
     * @param back
     */
    public static void showMyConstructSite(int page,SimpleHttpCallBack back) {
        Map<String,Object> map = new HashMap<>();
        map.put("page", page);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/showMyConstructSite", map, back,true,true);
    }

    /**
     * Sends one contractId, and the reply is raw.
     */
    public static void sendAudit(int contractId,SimpleHttpCallBack back) {
        Map<String,Object> map = new HashMap<>();
        map.put("contractId", contractId);
        OKHttpUtils.getInstance().post(HTTP_URL + "send/single/sendAudit", map, back);
    }

    /**
     * 商学院讲师详情
     * @param teacherId
     * @param back
     */
    public static void collegeTeacher(int teacherId,SimpleHttpCallBack<TeacherIntroduceEntity> back) {
        Map<String,Object> map = new HashMap<>();
        map.put("teacherId", teacherId);
        OKHttpUtils.getInstance().post(HTTP_URL + "college/collegeTeacher", map, back);
    }

    /**
     * 考试列表
     * 分页
     * @param page
     * @param back
     */
    public static void examList(int page,SimpleHttpCallBack<List<ExamEntity>> back) {
        Map<String,Object> map = new HashMap<>();
        map.put("page", page);
        OKHttpUtils.getInstance().post(HTTP_URL + "college/examList", map, back,true,true);
    }

    /**
     * 成绩排行
     * @param page
     * @param back
     */
    public static void scoreExamList(int page,SimpleHttpCallBack<List<ExamEntity>> back) {
        Map<String,Object> map = new HashMap<>();
        map.put("page", page);
        OKHttpUtils.getInstance().post(HTTP_URL + "college/scoreExamList", map, back,true,true);
    }

    /**
     * 试题详情
     * type 1:开始考试 0:提交考试
     * examId   考试编号  必填
     * @param type
     * @param examId
     * @param back
     */
    public static void examDetails(int type, int examId, SimpleHttpCallBack<List<ExamTestpaperEntity>> back) {
        // type and examId are both always sent. The test papers come back as ExamTestpaperEntity
        // items.
        Map<String,Object> map = new HashMap<>();
        map.put("type", type);
        map.put("examId", examId);
        OKHttpUtils.getInstance().post(HTTP_URL + "college/examDetails", map, back,true,true);
    }

    /**
     * 提交考试
     * @param examId
     * @param answer  类型 结构 {quesId:id,answer:answer}  json  "quesId=1,answer=A|quesId=2,answer=B"
     * @param back
     */
    public static void addExam(int examId,String answer,SimpleHttpCallBack back) {
        // companyUser is filled from AppUserInfo rather than passed in. submitExam sends the
        // identical three fields to a different endpoint.
        Map<String,Object> map = new HashMap<>();
        map.put("examId", examId);
        map.put("answer", answer);
        map.put("companyUser",AppUserInfo.getUser().getCompanyUserName());
        OKHttpUtils.getInstance().post(HTTP_URL + "college/addExam", map, back);
    }

    /**
     * 提交考试
     * @param examId
     * @param answer  类型 结构 {quesId:id,answer:answer}  json  "quesId=1,answer=A|quesId=2,answer=B"
     *  companyUser 考试人名字  必填
     * @param back
     */
    public static void submitExam(int examId,String answer,SimpleHttpCallBack back) {
        Map<String,Object> map = new HashMap<>();
        map.put("examId", examId);
        map.put("answer", answer);
        map.put("companyUser",AppUserInfo.getUser().getCompanyUserName());
        OKHttpUtils.getInstance().post(HTTP_URL + "college/submitExam", map, back);
    }

    public static void showSendDesign(int page, int isComplete, String searchKey,SimpleHttpCallBack<List<MeasureHouseEntity>> back){
        // The design stage follows the same list, detail, upload and confirm pattern as the room
        // stage, but all four of its calls use the three-argument post.
        Map<String,Object> map = new HashMap<>();
        map.put("page",page);
        map.put("isComplete",isComplete);
        map.put("searchKey",searchKey);
        OKHttpUtils.getInstance().post(HTTP_URL + "send/single/showSendDesign", map, back);
    }
    public static void showSendDesignDetails(int designId,SimpleHttpCallBack<DesignSketchEntity> back){
        Map<String,Object> map = new HashMap<>();
        map.put("designId",designId);
        OKHttpUtils.getInstance().post(HTTP_URL + "send/single/showSendDesignDetails", map, back);
    }
    public static void uploadSendDesign( Map<String,Object> map,SimpleHttpCallBack back){
        OKHttpUtils.getInstance().post(HTTP_URL + "send/single/uploadSendDesign", map, back);
    }

    /**
     * 提交设计确认
     * @param designId
     * @param back
     */
    public static void designSubmitConfirmation(int designId,SimpleHttpCallBack back){
        Map<String,Object> map = new HashMap<>();
        map.put("designId",designId);
        OKHttpUtils.getInstance().post(HTTP_URL + "send/single/designSubmitConfirmation", map, back);
    }

    /**
     * Images are optional. Null or empty imagePaths leaves out the image key; otherwise the array
     * is built in list order and stored under image.
     */
    public static void addNotes( int targetId, String title, String content, List<String> imagePaths,int notesStart,int notesType, SimpleHttpCallBack back) {
        Map<String,Object> map = new HashMap<>();
        map.put("targetId",targetId);
        map.put("title",title);
        map.put("content",content);
        if (imagePaths!=null && imagePaths.size()>0){
            File[] files = new File[imagePaths.size()];
            for (int i=0;i<imagePaths.size();i++){
                files[i] = new File(imagePaths.get(i));
                map.put("image",files);
            }
        }
        map.put("notesStart",notesStart);
        map.put("notesType",notesType);
        OKHttpUtils.getInstance().post(HTTP_URL + "college/addNotes", map, back);
    }

    public static void notesList( int page, int notesType, SimpleHttpCallBack<List<NoteEntity>> back){
        Map<String,Object> map = new HashMap<>();
        map.put("page",page);
        map.put("notesType",notesType);
        OKHttpUtils.getInstance().post(HTTP_URL + "college/notesList", map, back);
    }

    /**
     * 笔记详情
     * @param notesId
     * @param back
     */
    public static void notesDetails( int notesId, SimpleHttpCallBack<NoteEntity> back) {
        Map<String,Object> map = new HashMap<>();
        map.put("notesId",notesId);
        OKHttpUtils.getInstance().post(HTTP_URL + "college/notesDetails", map, back);
    }

    /**
     * 笔记修改
     * @param notesId
     * @param title
     * @param content
     * @param imagePaths
     * @param imageUrls
     * @param notesStart
     * @param back
     */
    public static void updateNotes( int notesId, String title, String content, List<String> imagePaths,List<FileEntity> imageUrls,int notesStart,SimpleHttpCallBack<NoteEntity> back) {
        // imageUrls here is a list of FileEntity, so AppUserInfo.modifyImgList is used rather than
        // modifyImgStringList, with image and files as the two keys it fills.
        Map<String,Object> map = new HashMap<>();
        map.put("notesId",notesId);
        map.put("title",title);
        map.put("content",content);
        map.put("notesStart",notesStart);
        AppUserInfo.modifyImgList(map,"image","files",imagePaths,imageUrls);
        OKHttpUtils.getInstance().post(HTTP_URL + "college/updateNotes", map, back);
    }

    /**
     * 商学院、工作分享列表详情
     * @param type
     * @param targetId
     * @param back
     */
    public static void studIntroduce( int type, int targetId, SimpleHttpCallBack<StudyIntroduceEntity> back) {
        // type tells the endpoint how to read targetId, since one call serves both the course and
        // the work share details.
        Map<String,Object> map = new HashMap<>();
        map.put("type",type);
        map.put("targetId",targetId);
        OKHttpUtils.getInstance().post(HTTP_URL + "college/studIntroduce", map, back);
    }

    /**
     * 商学院首页详情
     * @param page
     * @param classType
     * @param back
     */
    public static void companyStudy( int page, int classType, SimpleHttpCallBack<List<CollegeEntity>> back) {
        Map<String,Object> map = new HashMap<>();
        map.put("page",page);
        map.put("classType",classType);
        OKHttpUtils.getInstance().post(HTTP_URL + "college/companyStudy", map, back);
    }

    /**
     * 工作分享列表
     * @param page
     * @param isMy
     * @param shareState
     * @param back
     */
    public static void pageWorkShare( int page, boolean isMy, int shareState, SimpleHttpCallBack<List<ArticleEntity>> back) {
        // isMy is put as a Boolean, unlike the int flags elsewhere. shareState is sent only when
        // it is not -1.
        Map<String,Object> map = new HashMap<>();
        map.put("page",page);
        map.put("isMy",isMy);
        // For example, -1 lists every state, while 0 or 2 is sent as a filter.
        if (shareState!=-1){
            map.put("shareState",shareState);
        }
        OKHttpUtils.getInstance().post(HTTP_URL + "company/user/pageWorkShare", map, back,true,true);
    }

    /**
     * 工作分享详情
     * @param shareId
     * @param back
     */
    public static void infoWorkShare( int shareId, SimpleHttpCallBack<ArticleEntity> back) {
        Map<String,Object> map = new HashMap<>();
        map.put("shareId",shareId);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/user/infoWorkShare", map, back);
    }

    /**
     * 删除工作分享
     * @param shareId
     * @param back
     */
    public static void deleteWorkShare( int shareId, SimpleHttpCallBack back) {
        Map<String,Object> map = new HashMap<>();
        map.put("shareId",shareId);
        OKHttpUtils.getInstance().post(HTTP_URL + "company/user/deleteWorkShare", map, back);
    }

    /**
     * 免费试听
     * @param classId
     * @param back
     */
    public static void cataDetails( int classId, SimpleHttpCallBack<CourseListEntity> back) {
        // classId selects the course. The trial entry comes back as one CourseListEntity, while
        // cataList returns the whole catalogue as a list.
        Map<String,Object> map = new HashMap<>();
        map.put("classId",classId);
        OKHttpUtils.getInstance().post(HTTP_URL + "college/cataDetails", map, back);
    }

    /**
     * 课程目录
     * @param classId
     * @param back
     */
    public static void cataList( int classId, SimpleHttpCallBack<List<CourseListEntity>> back) {
        Map<String,Object> map = new HashMap<>();
        map.put("classId",classId);
        OKHttpUtils.getInstance().post(HTTP_URL + "college/cataList", map, back);
    }

    /**
     * 课程评论或工作分享评论
     * @param page
     * @param classId
     * @param back
     */
    public static void classComments( int page,int classId,int shareId, SimpleHttpCallBack<List<CouserCommentEntity>> back) {
        // Either id is optional: classId and shareId are each sent only when above 0. classId 5
        // with shareId 0, for example, asks for course comments only.
        Map<String,Object> map = new HashMap<>();
        map.put("page",page);
        if (classId>0){
            map.put("classId",classId);
        }
        if (shareId>0){
            map.put("shareId",shareId);
        }
        OKHttpUtils.getInstance().post(HTTP_URL + "college/classComments", map, back);
    }

    /**
     * 课程评论或工作分享评论
     * classId 课程id 课程评论必填
     * @param classId
     * @param content
     * @param back
     */
    public static void addComment( int classId,int shareId, String content,SimpleHttpCallBack back) {
        // Same optional-id rule as classComments. name and icon are the stored user's name and
        // image, so a user must be stored.
        Map<String,Object> map = new HashMap<>();
        if (classId>0){
            map.put("classId",classId);
        }
        if (shareId>0){
            map.put("shareId",shareId);
        }
        map.put("name", AppUserInfo.getUser().getCompanyUserName());
        map.put("icon", AppUserInfo.getUser().getCompanyUserImg());
        map.put("content",content);
        OKHttpUtils.getInstance().post(HTTP_URL + "college/addComment", map, back);
    }

    /**
     * 课程记录
     * @param classId
     * @param cataId
     * @param back
     */
    public static void cataRecord( int classId, int cataId, SimpleHttpCallBack back) {
        // userCode comes from OKHttpUtils.getFinalParams under companyUserCode rather than from
        // AppUserInfo, so it is whatever value was registered there.
        Map<String,Object> map = new HashMap<>();
        map.put("classId",classId);
        map.put("cataId",cataId);
        map.put("userCode",OKHttpUtils.getFinalParams("companyUserCode"));
        OKHttpUtils.getInstance().post(HTTP_URL + "college/cataRecord", map, back);
    }

    /**
     * 发表甲方经验
     * @param map
     * @param back
     */
    public static void addUserCase(Map<String,Object> map,SimpleHttpCallBack back) {
        OKHttpUtils.getInstance().post(HTTP_URL + "user/case/addUserCase", map, back);
    }

    /**
     * 甲方经验列表
     * @param page
     * @param userCaseType
     * @param back
     */
    public static void userCaseList(int page,int userCaseType, SimpleHttpCallBack<List<SupervisorCaseEntity>> back) {
        // page and userCaseType are always sent, and the items come back as SupervisorCaseEntity.
        Map<String,Object> map = new HashMap<>();
        map.put("page",page);
        map.put("userCaseType",userCaseType);
        OKHttpUtils.getInstance().post(HTTP_URL + "user/case/userCaseList", map, back);
    }

    /**
     * 甲方经验详情
     * @param id
     * @param back
     */
    public static void userCaseDetails(int id, SimpleHttpCallBack<SupervisorCaseEntity> back) {
        Map<String,Object> map = new HashMap<>();
        map.put("id",id);
        OKHttpUtils.getInstance().post(HTTP_URL + "user/case/userCaseDetails", map, back);
    }

    /**
     * 删除甲方经验
     * @param id
     * @param back
     */
    public static void deleteUserCase(int id, SimpleHttpCallBack back) {
        Map<String,Object> map = new HashMap<>();
        map.put("id",id);
        OKHttpUtils.getInstance().post(HTTP_URL + "user/case/deleteUserCase", map, back);
    }

    /**
     * 评论列表
     * @param page
     * @param caseCode
     * @param caseType
     * @param back
     */
    public static void showCaseCommentList( int page, String caseCode, int caseType, SimpleHttpCallBack<List<CommentEntity>> back) {
        // caseType goes with caseCode here, as it does in addCaseWorkComment and addCaseLike.
        Map<String,Object> map = new HashMap<>();
        map.put("page",page);
        map.put("caseCode",caseCode);
        map.put("caseType",caseType);
        OKHttpUtils.getInstance().post(HTTP_URL + "case/comment/showCaseCommentList", map, back);
    }

    /**
     * 新增评论
     * @param caseCode
     * @param caseType
     * @param commentId
     * @param replayName
     * @param comment
     * @param caseScore
     * @param back
     */
    public static void addCaseWorkComment( String caseCode, int caseType, int commentId, String replayName, String comment, int caseScore, SimpleHttpCallBack back) {
        // userName and userIcon come from getNickname and getUserIcon of the stored user, not from
        // the company user name used elsewhere. commentId and replayName are always sent.
        Map<String,Object> map = new HashMap<>();
        map.put("caseCode",caseCode);
        map.put("caseType",caseType);
        map.put("commentId",commentId);
        map.put("replayName",replayName);
        map.put("comment",comment);
        map.put("caseScore",caseScore);
        map.put("userName",AppUserInfo.getUser().getNickname());
        map.put("userIcon",AppUserInfo.getUser().getUserIcon());
        OKHttpUtils.getInstance().post(HTTP_URL + "case/comment/addCaseWorkComment", map, back);
    }

    /**
     * 点赞 | 取消点赞
     * @param caseCode
     * @param caseType
     * @param caseCommentId
     * @param back
     */
    public static void addCaseLike(String caseCode, int caseType, String caseCommentId, SimpleHttpCallBack back) {
        // caseCommentId is a String here, although commentId in addCaseWorkComment is an int. All
        // three fields are always sent.
        Map<String,Object> map=new HashMap<>();
        map.put("caseCode",caseCode);
        map.put("caseType",caseType);
        map.put("caseCommentId",caseCommentId);
        OKHttpUtils.getInstance().post(HTTP_URL + "case/like/addCaseLike", map, back);
    }

}
