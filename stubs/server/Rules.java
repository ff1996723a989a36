// Stand-in back end: the routes of routes.tsv whose kind is a rule, and the admin calls that stand in
// for the back office's own acts.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

class Rules {

    static final String[] COMPANY_STATES = {"审核中", "正常", "已冻结", "审核未通过"};

    static Object apply(StubServer s, StubServer.Route r, Map<String, String> p) {
        if (r.kind.startsWith("site")) return SiteRules.apply(s, r, p);
        switch (r.kind) {
            case "sendCode":
                s.newCode(p.get("phone"));
                return StubServer.ok(null);
            case "register": {
                if (!checkCode(s, p.get("companyUserPhone"), p)) return StubServer.fail("验证码错误");
                if (account(s, p.get("companyUserPhone")) != null) return StubServer.fail("该手机号已注册");
                JSONObject company = create(s, "company", "companyId", "companyCode", p);
                company.put("companyState", 0);
                company.put("businessLicence", company.remove("businessLicenceFile"));
                company.remove("code");
                company.remove("companyUserPwd");
                JSONObject user = newAccount(s, p, company.getString("companyCode"));
                JSONObject rel = relation(s, user, company.getString("companyCode"), p.get("companyJobCode"), 0);
                rel.put("isManager", true);
                JSONObject answer = new JSONObject();
                answer.putAll(user);
                answer.put("companyCode", company.getString("companyCode"));
                answer.put("companyName", company.getString("companyName"));
                return StubServer.ok(answer);
            }
            case "userRegister": {
                if (!checkCode(s, p.get("companyUserPhone"), p)) return StubServer.fail("验证码错误");
                if (account(s, p.get("companyUserPhone")) != null) return StubServer.fail("该手机号已注册");
                String companyCode = p.get("companyCode");
                JSONObject user = newAccount(s, p, companyCode);
                if (companyCode != null && !companyCode.isEmpty()) {
                    relation(s, user, companyCode, p.get("companyJobCode"), 1).put("departmentCode", p.get("departmentCode"));
                }
                return StubServer.ok(new JSONArray());
            }
            case "findPassword": {
                JSONObject user = account(s, p.get("phone"));
                if (user == null) return StubServer.fail("该手机号未注册");
                if (!checkCode(s, p.get("phone"), p)) return StubServer.fail("验证码错误");
                user.put("companyUserPwd", p.get("newPassword"));
                return StubServer.ok(null);
            }
            case "login": {
                JSONObject user = account(s, p.get("phone"));
                if (user == null || !String.valueOf(p.get("password")).equals(user.getString("companyUserPwd"))) {
                    return StubServer.fail("手机号或密码错误");
                }
                return StubServer.ok(user(s, user));
            }
            case "userInfo": {
                List<JSONObject> found = s.find(s.table("companyUser"), "companyUserCode", p);
                return found.isEmpty() || p.get("companyUserCode") == null ? StubServer.fail("请先登录") : StubServer.ok(user(s, found.get(0)));
            }
            case "upload":
                return StubServer.ok(SiteRules.files(p.get("commentImgs")));
            case "childDepartment": {
                // The departments under departmentCode and the approved members in it (none posted: the company's top).
                String dept = String.valueOf(p.get("departmentCode")).replace("null", "");
                JSONObject answer = new JSONObject();
                JSONArray children = new JSONArray(), users = new JSONArray();
                for (JSONObject d : SiteRules.of(s, "department", "companyCode", p.get("companyCode"))) {
                    if (dept.equals(String.valueOf(d.getString("departmentPCode")).replace("null", ""))) children.add(d);
                }
                for (JSONObject u : SiteRules.of(s, "relation", "companyCode", p.get("companyCode"), "companyUserState", "0")) {
                    if (dept.equals(String.valueOf(u.getString("departmentCode")).replace("null", ""))) users.add(u);
                }
                answer.put("childDept", children);
                answer.put("deptUser", users);
                return StubServer.ok(answer);
            }
            default:
                return StubServer.fail("未知规则: " + r.kind);
        }
    }

    /** The back office: /admin/set?collection=C&field=value... merges into the records matched by the `match` fields. */
    static Object admin(StubServer s, String path, Map<String, String> p) {
        String collection = p.remove("collection");
        if ("/admin/add".equals(path)) {
            return StubServer.ok(create(s, collection, p.remove("idField"), p.remove("codeField"), p));
        }
        if ("/admin/set".equals(path)) {
            List<JSONObject> found = s.find(s.table(collection), p.remove("match"), p);
            for (JSONObject rec : found) rec.putAll(p);
            return found.isEmpty() ? StubServer.fail("记录不存在") : StubServer.ok(found);
        }
        return StubServer.fail("未知操作");
    }

    private static boolean checkCode(StubServer s, String phone, Map<String, String> p) {
        return phone != null && phone.length() > 0 && String.valueOf(p.get("code")).equals(s.code(phone));
    }

    static JSONObject account(StubServer s, String phone) {
        for (JSONObject u : s.table("companyUser")) {
            if (u.getString("companyUserPhone").equals(phone)) return u;
        }
        return null;
    }

    static JSONObject create(StubServer s, String collection, String idField, String codeField, Map<String, ?> fields) {
        JSONObject rec = new JSONObject();
        rec.putAll(fields);
        int id = s.next(collection);
        if (idField != null) rec.put(idField, id);
        if (codeField != null) rec.put(codeField, collection + id);
        rec.put("createTime", StubServer.now());
        s.table(collection).add(rec);
        return rec;
    }

    private static JSONObject newAccount(StubServer s, Map<String, String> p, String companyCode) {
        JSONObject user = new JSONObject();
        for (String k : new String[]{"companyUserName", "companyUserPhone", "companyUserPwd", "invitePhone", "companyUserIntroduce"}) {
            if (p.get(k) != null) user.put(k, p.get(k));
        }
        user = create(s, "companyUser", "companyUserId", "companyUserCode", user);
        user.put("loginCompanyCode", companyCode);
        return user;
    }

    /** A membership of a user in a company; companyUserState 0 approved, 1 waiting, 2 refused. */
    private static JSONObject relation(StubServer s, JSONObject user, String companyCode, String jobCode, int state) {
        JSONObject rel = new JSONObject();
        rel.put("companyCode", companyCode);
        rel.put("companyUserCode", user.getString("companyUserCode"));
        rel.put("companyUserName", user.getString("companyUserName"));
        rel.put("companyUserPhone", user.getString("companyUserPhone"));
        rel.put("companyJobCode", jobCode);
        for (JSONObject job : s.table("companyJob")) {
            if (job.getString("jobCode").equals(jobCode)) rel.put("jobName", job.getString("jobName"));
        }
        rel.put("companyUserState", state);
        rel.put("intoDateTime", StubServer.now());
        return create(s, "relation", "companyUserRId", null, rel);
    }

    static JSONObject company(StubServer s, String companyCode) {
        for (JSONObject c : s.table("company")) {
            if (c.getString("companyCode").equals(companyCode)) {
                c.put("companyStateStr", COMPANY_STATES[c.getIntValue("companyState")]);
                return c;
            }
        }
        return null;
    }

    /** What login and userInfo answer: the account with its current company, membership and companies. */
    static JSONObject user(StubServer s, JSONObject account) {
        JSONObject u = new JSONObject();
        u.putAll(account);
        String code = account.getString("companyUserCode");
        JSONArray companies = new JSONArray();
        for (JSONObject rel : s.table("relation")) {
            if (!rel.getString("companyUserCode").equals(code)) continue;
            JSONObject item = new JSONObject();
            item.putAll(rel);
            JSONObject c = company(s, rel.getString("companyCode"));
            if (c != null) {
                item.put("companyName", c.getString("companyName"));
                item.put("companyState", c.get("companyState"));
                item.put("companyStateStr", c.getString("companyStateStr"));
            }
            companies.add(item);
            if (rel.getString("companyCode").equals(account.getString("loginCompanyCode"))) {
                u.put("relationInfo", rel);
                u.put("companyInfo", c);
            }
        }
        u.put("companyList", companies);
        return u;
    }
}
