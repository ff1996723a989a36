// Stand-in back end: the routes of routes.tsv whose kind is a rule, and the admin calls that stand in
// for the back office's own acts.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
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
                rel.put("role", "manager");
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
            case "set": { // a state change: sets the extra's `field=value` (or `field=@param`) on the records the spec picks
                List<JSONObject> found = s.find(s.table(r.collection), r.spec, p, true);
                if (found.isEmpty()) return StubServer.fail("记录不存在");
                for (String kv : r.extra.split(";")) {
                    String k = kv.substring(0, kv.indexOf('=')), v = kv.substring(kv.indexOf('=') + 1);
                    for (JSONObject rec : found) rec.put(k, v.startsWith("@") ? p.get(v.substring(1)) : v);
                }
                return StubServer.ok(null);
            }
            case "upload": { // the posted files, as the app's FileEntity list
                JSONArray files = new JSONArray();
                for (String path : String.valueOf(p.get("commentImgs")).split(",")) {
                    if (path.startsWith("upload/")) files.add(file(path));
                }
                return StubServer.ok(files);
            }
            case "stages": { // a stage's tasks (measure, sketch, offer, design) dispatched to the user: to do (0) or done (1)
                JSONArray out = new JSONArray();
                String key = p.get("searchKey") == null ? "" : p.get("searchKey");
                for (JSONObject rec : "1".equals(p.get("page")) ? s.find(s.table(r.collection), "isComplete", p) : new ArrayList<JSONObject>()) {
                    JSONObject order = order(s, rec);
                    if (!String.valueOf(order.get("sendSingleUserCode")).equals(p.get("companyUserCode"))
                            || !(order.getString("community") + order.getString("customerUserName")).contains(key)) continue;
                    JSONObject item = new JSONObject();
                    item.putAll(order);
                    item.putAll(rec);
                    JSONArray names = new JSONArray();
                    for (Object u : people(s, order.getString("sendSingleUserCode"))) names.add(((JSONObject) u).get("companyUserName"));
                    item.put("nameList", names);
                    out.add(item);
                }
                return StubServer.ok(out);
            }
            case "stage": { // one task with its dispatch order and executors, rooms (measure) or package (offer)
                List<JSONObject> found = s.find(s.table(r.collection), r.spec, p);
                if (found.isEmpty()) return StubServer.fail("记录不存在");
                JSONObject out = new JSONObject();
                out.putAll(found.get(0));
                JSONObject order = order(s, out);
                out.put("sendInfo", order);
                out.put("customerPhone", order.get("customerPhone"));
                out.put("nameList", people(s, order.getString("sendSingleUserCode")));
                out.put("roomDetails", where(s, "roomRecord", "roomId", out.get("roomId")));
                if (out.containsKey("templateId")) out.putAll(template(s, out.get("templateId")));
                for (JSONObject e : where(s, "enum", "id", out.get("offerType"))) {
                    if ("DemandTypeEnum".equals(e.getString("enumName"))) out.put("offerTypeStr", e.get("text"));
                }
                return StubServer.ok(out);
            }
            case "stageUpload": { // saves a task's fields (with recordId, a room's); file fields keep what the app keeps
                List<JSONObject> found = s.find(s.table(r.collection), r.spec, p);
                if (p.containsKey("recordId") && !found.isEmpty()) found = where(s, "roomRecord", "recordId", p.get("recordId"));
                if (found.isEmpty()) return StubServer.fail("记录不存在");
                JSONObject rec = found.get(0);
                for (Map.Entry<String, String> e : p.entrySet()) {
                    String k = e.getKey(), v = e.getValue(), kept = p.get(k + "FileJson");
                    if (k.endsWith("FileJson") || "-1".equals(v)) continue; // -1: no package picked on the offer screen
                    if (!v.startsWith("upload/") && kept == null) {
                        // the design screen joins its spaces with commas; it reads them back as a JSON array
                        rec.put(k, "spaceContent".equals(k) && !v.startsWith("[") ? "[" + v + "]" : v);
                        continue;
                    }
                    // the kept files come as JSON beside the new ones; fields the route names get only new ones
                    JSONArray files = new JSONArray();
                    if (kept != null) {
                        for (Object f : JSON.parseArray(kept)) files.add(file(((JSONObject) f).getString("filePath")));
                    } else if (Arrays.asList(r.extra.split(",")).contains(k) && rec.get(k) != null) {
                        files.addAll(rec.getJSONArray(k));
                    }
                    for (String path : v.split(",")) {
                        if (path.startsWith("upload/")) files.add(file(path));
                    }
                    rec.put(k, files);
                }
                return StubServer.ok(null);
            }
            case "template":
                return StubServer.ok(template(s, p.get("templateId")));
            case "projects":
                return StubServer.ok(template(s, p.get("templateId")).get("templateInfo"));
            case "contents": { // a project's items, with their unit's name
                JSONArray out = new JSONArray();
                for (JSONObject c : where(s, r.collection, "projectId", p.get("projectId"))) {
                    JSONObject item = new JSONObject();
                    item.putAll(c);
                    for (JSONObject u : where(s, "unit", "unitId", c.get("unitId"))) item.put("unitName", u.get("unitName"));
                    out.add(item);
                }
                return StubServer.ok(out);
            }
            case "contract": { // a signed contract with the staff member who holds it
                List<JSONObject> found = s.find(s.table(r.collection), r.spec, p);
                if (found.isEmpty()) return StubServer.fail("记录不存在");
                JSONObject out = new JSONObject();
                out.putAll(found.get(0));
                for (Object u : people(s, out.getString("companyUserCode"))) {
                    ((JSONObject) u).put("creationTime", out.get("createTime"));
                    out.put("applyUserInfo", u);
                }
                return StubServer.ok(out);
            }
            case "applyList": case "applyOne": case "applyAudit": case "sendSingleList": case "sendSingleOne": case "signMonth":
                return Approvals.apply(s, r, p);
            case "getMyStaging": {
                // Asking for the workbench of a company other than the one the app is logged into
                // makes it the one the user works in. The answer: the user's last customHomeBtn choice
                // in this company (codes in order), else the back office's home defaults; the "more
                // applications" entry last.
                for (JSONObject account : s.find(s.table("companyUser"), "companyUserCode", p, true)) {
                    for (JSONObject rel : s.find(s.table("relation"), "companyCode,companyUserCode", p, true)) { // not one left
                        if (!String.valueOf(p.get("companyCode")).equals(p.get("loginCompanyCode")) && rel.get("quitDateTime") == null) account.put("loginCompanyCode", p.get("companyCode"));
                    }
                }
                List<JSONObject> chosen = s.find(s.table("homeBtn"), "companyUserCode,companyCode", p);
                String codes = chosen.isEmpty() ? null : chosen.get(chosen.size() - 1).getString("appModels");
                JSONArray out = new JSONArray();
                for (String code : codes == null ? new String[0] : codes.split(",")) {
                    for (JSONObject f : s.table(r.collection)) {
                        if (code.equals(f.getString("functionCode"))) out.add(f);
                    }
                }
                JSONObject more = null;
                for (JSONObject f : s.table(r.collection)) {
                    if (chosen.isEmpty() && f.getIntValue("home") == 1) out.add(f);
                    if ("item9999".equals(f.getString("androidPath"))) more = f;
                }
                out.add(more);
                return StubServer.ok(out);
            }
            case "showMoreAapplications": {
                // Each category with its functions.
                JSONArray out = new JSONArray();
                for (JSONObject c : s.table("functionClassify")) {
                    JSONObject item = new JSONObject();
                    item.putAll(c);
                    item.put("function", s.find(s.table(r.collection), "classifyId", map("classifyId", c.getString("classifyId"))));
                    out.add(item);
                }
                return StubServer.ok(out);
            }
            case "companyHome": {
                // Owner demands of the company's city, company news (articleType 9), industry dynamics (8).
                JSONObject home = new JSONObject();
                home.put("demandlist", s.find(s.table("userDemand"), "city", p));
                home.put("news", s.find(s.table(r.collection), "articleType", map("articleType", "9")));
                home.put("dynamic", s.find(s.table(r.collection), "articleType", map("articleType", "8")));
                return StubServer.ok(home);
            }
            case "articleInfo": {
                List<JSONObject> found = s.find(s.table(r.collection), "articleCode", p);
                return found.isEmpty() ? StubServer.fail("记录不存在") : StubServer.ok(liked(s, found.get(0), p.get("articleCode"), "0", p));
            }
            case "articleLike": {
                // One like per user and object: it replaces the user's earlier one; a comment like
                // (likeObject 1) is taken back with likeType 1.
                s.table(r.collection).removeAll(s.find(s.table(r.collection), "likeCode,likeObject,companyUserCode", p));
                if (!("1".equals(p.get("likeObject")) && "1".equals(p.get("likeType")))) create(s, r.collection, null, null, p);
                return StubServer.ok(null);
            }
            case "articleComments": {
                // Top-level comments (commId 0), newest first, each with its replies.
                JSONArray out = new JSONArray();
                List<JSONObject> all = s.find(s.table(r.collection), "articleCode", p);
                if (!"1".equals(p.get("page"))) all.clear();
                for (JSONObject c : all) {
                    if (c.getIntValue("commId") != 0) continue;
                    JSONObject item = comment(s, c, p);
                    JSONArray replies = new JSONArray();
                    for (JSONObject reply : all) {
                        if (reply.getIntValue("commId") == c.getIntValue("articleCommId")) replies.add(comment(s, reply, p));
                    }
                    item.put("comments", replies);
                    out.add(0, item);
                }
                return StubServer.ok(out);
            }
            case "easeUserInfo": {
                // A chat id is a staff account's companyUserCode.
                List<JSONObject> found = s.find(s.table(r.collection), "companyUserCode=code", p);
                if (found.isEmpty()) return StubServer.fail("记录不存在");
                JSONObject u = new JSONObject();
                u.put("userId", p.get("code"));
                u.put("nickname", found.get(0).getString("companyUserName"));
                return StubServer.ok(u);
            }
            case "payContactScore": {
                // Spends the demand's contact points from the staff member's balance, once per demand.
                if (!s.find(s.table(r.collection), "demandId,companyUserCode", p).isEmpty()) return StubServer.ok(null);
                JSONObject user = s.find(s.table("companyUser"), "companyUserCode", p).get(0);
                int cost = s.find(s.table("userDemand"), "demandId", p).get(0).getIntValue("contactScore");
                if (user.getIntValue("companyUserScore") < cost) return StubServer.fail("积分不足");
                user.put("companyUserScore", user.getIntValue("companyUserScore") - cost);
                create(s, r.collection, null, null, p);
                return StubServer.ok(null);
            }
            case "viewUserList": {
                // The demands this staff member paid to contact, in the city.
                JSONArray out = new JSONArray();
                for (JSONObject c : s.find(s.table(r.collection), "companyUserCode,city", p)) {
                    out.addAll(s.find(s.table("userDemand"), "demandId", map("demandId", c.getString("demandId"))));
                }
                return StubServer.ok(out);
            }
            case "showNewNotice": {
                // The user's newest notice of each group: system (noticeType 0), information (1), messages (4).
                JSONObject out = new JSONObject();
                for (JSONObject n : s.find(s.table(r.collection), "userCode", p)) {
                    out.put(n.getIntValue("noticeType") == 0 ? "system" : n.getIntValue("noticeType") == 1 ? "information" : "news", n);
                }
                return StubServer.ok(out);
            }
            default:
                Object answer = CompanyRules.apply(s, r, p);
                if (answer == null) answer = CustomerRules.apply(s, r, p);
                if (answer == null) answer = WarehouseRules.apply(s, r, p);
                if (answer == null) answer = WorkRules.apply(s, r, p);
                if (answer == null) answer = MarketingRules.apply(s, r, p);
                if (answer == null) answer = MeRules.apply(s, r, p);
                if (answer == null) answer = CultureRules.apply(s, r, p);
                return answer != null ? answer : StubServer.fail("未知规则: " + r.kind);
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
    static JSONObject relation(StubServer s, JSONObject user, String companyCode, String jobCode, int state) {
        JSONObject rel = new JSONObject();
        rel.put("companyCode", companyCode);
        rel.put("companyUserCode", user.getString("companyUserCode"));
        rel.put("companyUserName", user.getString("companyUserName"));
        rel.put("companyUserPhone", user.getString("companyUserPhone"));
        job(s, rel, jobCode);
        rel.put("companyUserState", state);
        rel.put("intoDateTime", StubServer.now());
        return create(s, "relation", "companyUserRId", null, rel);
    }

    /** Sets the membership's job (code and name), when one is given. */
    static void job(StubServer s, JSONObject rel, String jobCode) {
        for (JSONObject job : s.table("companyJob")) {
            if (job.getString("jobCode").equals(jobCode)) {
                rel.put("companyJobCode", jobCode);
                rel.put("jobName", job.getString("jobName"));
            }
        }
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

    static JSONObject file(String path) {
        JSONObject f = new JSONObject();
        f.put("filePath", path);
        return f;
    }

    /** The records of a collection whose field equals the value (none for a null value). */
    static List<JSONObject> where(StubServer s, String collection, String field, Object value) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject rec : s.table(collection)) {
            if (value != null && String.valueOf(value).equals(rec.getString(field))) out.add(rec);
        }
        return out;
    }

    /** The dispatch order (派单) a stage task belongs to. */
    static JSONObject order(StubServer s, JSONObject task) {
        List<JSONObject> found = where(s, "sendSingle", "singleId", task.get("singleId"));
        return found.isEmpty() ? new JSONObject() : found.get(0);
    }

    /** The staff members of comma-separated user codes, as lists of people show them. */
    static JSONArray people(StubServer s, String codes) {
        JSONArray out = new JSONArray();
        for (String code : String.valueOf(codes).split(",")) {
            for (JSONObject u : where(s, "companyUser", "companyUserCode", code)) {
                JSONObject person = new JSONObject();
                for (String k : new String[]{"companyUserCode", "companyUserName", "companyUserImg", "companyUserPhone"}) person.put(k, u.get(k));
                out.add(person);
            }
        }
        return out;
    }

    /** A quotation package: its projects, each priced by the total of its items, and the package total. */
    static JSONObject template(StubServer s, Object templateId) {
        JSONArray projects = new JSONArray();
        BigDecimal total = BigDecimal.ZERO;
        for (JSONObject project : where(s, "project", "templateId", templateId)) {
            BigDecimal price = BigDecimal.ZERO;
            for (JSONObject c : where(s, "content", "projectId", project.get("projectId"))) {
                if (c.getString("totalPrice") != null && !c.getString("totalPrice").isEmpty()) price = price.add(c.getBigDecimal("totalPrice"));
            }
            JSONObject item = new JSONObject();
            item.putAll(project);
            item.put("price", price);
            item.put("content", price.stripTrailingZeros().toPlainString() + "元");
            projects.add(item);
            total = total.add(price);
        }
        JSONObject out = new JSONObject();
        for (JSONObject t : where(s, "template", "templateId", templateId)) out.put("templateName", t.get("templateName"));
        out.put("templateInfo", projects);
        out.put("templatePrice", total);
        return out;
    }

    /** A copy of the record with its agree/oppose counts and the user's own like ("user_likeType"). */
    private static JSONObject liked(StubServer s, JSONObject rec, String code, String object, Map<String, String> p) {
        JSONObject out = new JSONObject();
        out.putAll(rec);
        int[] n = new int[2];
        for (JSONObject like : s.find(s.table("like"), "likeCode,likeObject", map("likeCode", code, "likeObject", object))) {
            n[like.getIntValue("likeType")]++;
            if (like.getString("companyUserCode").equals(p.get("companyUserCode"))) out.put("isLike", like.getString("companyUserCode") + "_" + like.getString("likeType"));
        }
        out.put("agreeNum", n[0]);
        out.put("opposeNum", n[1]);
        return out;
    }

    /** A comment as the list shows it: its likes, the writer's name and the time. */
    private static JSONObject comment(StubServer s, JSONObject c, Map<String, String> p) {
        JSONObject out = liked(s, c, c.getString("articleCommCode"), "1", p);
        out.put("memberName", s.find(s.table("companyUser"), "companyUserCode", map("companyUserCode", c.getString("userCode"))).get(0).getString("companyUserName"));
        out.put("publishDatetime", c.getString("createTime"));
        return out;
    }

    static Map<String, String> map(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }
}
