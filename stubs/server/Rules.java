// Stand-in back end: the routes of routes.tsv whose kind is a rule, and the admin calls that stand in
// for the back office's own acts.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

class Rules {

    static final String[] COMPANY_STATES = {"审核中", "正常", "已冻结", "审核未通过"};
    static final String[] AUDIT_STATES = {"待接收", "已接收", "已拒绝"};
    /** Coded fields of plans and summaries, each shown as fieldStr from its enum (ids are the list positions). */
    static final String[][] LABELS = {{"planLabelType", "PlanLabelTypeEnum"}, {"jobLatitude", "WorkDimensionEnum"},
            {"manageType", "ManageTypeEnum"}, {"planType", "PlanTypeEnum"}, {"conclusionType", "ConclusionTypeEnum"},
            {"planObjType", "PlanObjTypeEnum"}, {"summarizeType", "SummarizeTypeEnum"}};

    static Object apply(StubServer s, StubServer.Route r, Map<String, String> p) {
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
            case "workCreate":
            case "workEdit": { // a plan or summary: created (spec idField,codeField) or edited (spec: key fields)
                String[] f = r.spec.split(",");
                JSONObject rec;
                if (r.kind.equals("workCreate")) {
                    rec = create(s, r.collection, f[0], f[1], p);
                } else {
                    List<JSONObject> found = s.find(s.table(r.collection), r.spec, p);
                    if (found.isEmpty()) return StubServer.fail("记录不存在");
                    rec = found.get(0);
                    rec.putAll(p);
                }
                StubServer.defaults(rec, r.extra);
                work(s, rec);
                return StubServer.ok(rec);
            }
            case "reviewed": { // one record with its reviews: the evaluations whose planCode is its code
                List<JSONObject> found = s.find(s.table(r.collection), r.spec, p);
                if (found.isEmpty()) return StubServer.fail("记录不存在");
                JSONObject rec = new JSONObject();
                rec.putAll(found.get(0));
                rec.put("review", s.find(s.table("evaluation"), "planCode=" + r.spec, p));
                return StubServer.ok(rec);
            }
            case "dayPlans": { // type 0: my day plans of planTime; 1 / 2: the tasks I execute / help with on that day
                JSONArray out = new JSONArray();
                if (!"1".equals(p.get("page"))) return StubServer.ok(out);
                if ("0".equals(p.get("type"))) {
                    p.put("planObjType", "2");
                    out.addAll(s.find(s.table(r.collection), "companyUserCode,planTime,planLabelType|-1,planObjType", p));
                    return StubServer.ok(out);
                }
                String day = p.get("planTime");
                for (JSONObject a : s.find(s.table("workAudit"), "companyUserCode,type", p)) {
                    for (JSONObject t : s.table("assign")) {
                        if (!t.getString("assignCode").equals(a.getString("assignCode")) || day.compareTo(t.getString("startTime").substring(0, 10)) < 0
                                || day.compareTo(t.getString("endTime").substring(0, 10)) > 0) continue;
                        JSONObject task = new JSONObject();
                        task.putAll(t);
                        task.put("auditState", a.get("auditState"));
                        task.put("totalStateStr", AUDIT_STATES[a.getIntValue("auditState")]);
                        out.add(task);
                    }
                }
                return StubServer.ok(out);
            }
            case "assign": { // a task (its days as the back end's datetimes) awaiting each executor's (type 1) and helper's (type 2) answer
                String[] f = r.spec.split(",");
                JSONObject task = create(s, r.collection, f[0], f[1], p);
                task.put("startTime", task.getString("startTime").replace('.', '-') + " 00:00:00");
                task.put("endTime", task.getString("endTime").replace('.', '-') + " 23:59:59");
                task.put("companyUserName", name(s, p.get("companyUserCode")));
                String[] codes = {p.get("performCompanyCodes"), p.get("helpCompanyUserCodes")};
                for (int t = 0; t < 2; t++) {
                    for (String code : String.valueOf(codes[t]).split(",")) {
                        if (code.isEmpty() || code.equals("null")) continue;
                        JSONObject a = new JSONObject();
                        a.put("assignCode", task.getString("assignCode"));
                        a.put("companyUserCode", code);
                        a.put("companyUserName", name(s, code));
                        a.put("type", String.valueOf(t + 1));
                        a.put("auditState", 0);
                        create(s, "workAudit", "workAuditId", null, a);
                    }
                }
                return StubServer.ok(task);
            }
            case "assignView": { // a task with its executors and helpers; type 1 / 2 adds the caller's own answer as executor / helper
                List<JSONObject> found = s.find(s.table(r.collection), r.spec, p);
                if (found.isEmpty()) return StubServer.fail("记录不存在");
                JSONObject task = new JSONObject();
                task.putAll(found.get(0));
                JSONArray perform = new JSONArray(), help = new JSONArray();
                for (JSONObject a : s.find(s.table("workAudit"), "assignCode", p)) {
                    a.put("auditStateStr", AUDIT_STATES[a.getIntValue("auditState")]);
                    (a.getString("type").equals("1") ? perform : help).add(a);
                    if (a.getString("companyUserCode").equals(p.get("companyUserCode")) && a.getString("type").equals(p.get("type"))) {
                        task.put("workAuditId", a.get("workAuditId"));
                        task.put("auditState", a.get("auditState"));
                    }
                }
                task.put("performUsers", perform);
                task.put("collaborationUsers", help);
                JSONObject by = new JSONObject();
                by.put("companyUserName", task.getString("companyUserName"));
                by.put("auditTime", task.getString("createTime"));
                task.put("assignedUsers", by);
                return StubServer.ok(task);
            }
            case "childDepartment": { // the departments under one (or the company's top ones) and the approved members in it (or in none)
                String dept = p.get("departmentCode");
                JSONObject answer = new JSONObject();
                JSONArray depts = new JSONArray(), users = new JSONArray();
                for (JSONObject d : s.table("department")) {
                    if (same(d.getString("companyCode"), p.get("companyCode")) && same(d.getString("departmentPCode"), dept)) depts.add(d);
                }
                for (JSONObject rel : s.table(r.collection)) {
                    if (same(rel.getString("companyCode"), p.get("companyCode")) && rel.getIntValue("companyUserState") == 0
                            && same(rel.getString("departmentCode"), dept)) users.add(rel);
                }
                answer.put("childDept", depts);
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

    /** A plan or summary as the app reads it back: JSON fields parsed, uploads as file lists, codes labelled, names added. */
    private static void work(StubServer s, JSONObject rec) {
        if (rec.get("jobContent") instanceof String) rec.put("jobContent", JSON.parse(rec.getString("jobContent")));
        for (String k : new String[]{"jobThatPhoto", "conclusionImgs"}) {
            if (!(rec.get(k) instanceof String)) continue;
            JSONArray files = rec.containsKey("filesJson") ? JSON.parseArray(String.valueOf(rec.remove("filesJson"))) : new JSONArray();
            for (String path : rec.getString(k).split(",")) {
                if (path.startsWith("upload/")) files.add(new JSONObject().fluentPut("filePath", path));
            }
            rec.put(k, files);
        }
        for (String[] l : LABELS) {
            if (rec.get(l[0]) == null) continue;
            for (JSONObject e : s.table("enum")) {
                if (e.getString("enumName").equals(l[1]) && e.getIntValue("id") == rec.getIntValue(l[0])) rec.put(l[0] + "Str", e.getString("text"));
            }
        }
        rec.put("companyUserName", name(s, rec.getString("companyUserCode")));
        for (JSONObject d : s.table("department")) {
            if (d.getString("departmentCode").equals(rec.getString("departmentCode"))) rec.put("departmentName", d.getString("departmentName"));
        }
    }

    private static String name(StubServer s, String companyUserCode) {
        for (JSONObject u : s.table("companyUser")) {
            if (u.getString("companyUserCode").equals(companyUserCode)) return u.getString("companyUserName");
        }
        return null;
    }

    private static boolean same(String a, String b) {
        return (a == null ? "" : a).equals(b == null ? "" : b);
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
