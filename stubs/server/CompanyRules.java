// Stand-in back end: the rules of a company's organisation and staff (departments, memberships in the
// "relation" collection, members of departments in "departmentUser") and of its covers. The company is
// the posted companyCode (the logged-in user's); the root of its department tree is the company itself.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class CompanyRules {

    static Object apply(StubServer s, StubServer.Route r, Map<String, String> p) {
        String company = p.get("companyCode");
        String user = p.get("companyUserCode");
        String dept = p.get("departmentCode");
        boolean page1 = p.get("page") == null || "1".equals(p.get("page"));
        switch (r.kind) {
            case "searchCompany": {
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject c : s.table("company")) {
                    if (page1 && (has(c.getString("companyName"), p.get("searchKey")) || has(c.getString("companyShortName"), p.get("searchKey")))) {
                        out.add(Rules.company(s, c.getString("companyCode")));
                    }
                }
                return StubServer.ok(out);
            }
            case "companyDept": {
                if (company == null) return StubServer.fail("请先登录");
                JSONObject o = new JSONObject();
                o.put("companyDept", tree(s, department(s, company)));
                return StubServer.ok(o);
            }
            case "allCompanyDept":
                return StubServer.ok(tree(s, department(s, company)));
            case "childDepartment": {
                // The children and members of a department (none given: the company, its departments
                // only; members stay in the staff lists); a search key finds departments and members
                // of the whole company by name.
                String key = p.get("searchKey");
                String parent = empty(dept) ? company : dept;
                JSONObject o = new JSONObject();
                JSONArray childDept = new JSONArray(), deptUser = new JSONArray();
                for (JSONObject d : all(s, "department", "companyCode", company)) {
                    if (empty(key) ? parent.equals(d.getString("departmentPCode")) : has(d.getString("departmentName"), key)) childDept.add(d);
                }
                for (JSONObject m : all(s, "departmentUser", "companyCode", company)) {
                    JSONObject u = staff(s, first(s, "relation", "companyCode", company, "companyUserCode", m.getString("companyUserCode")));
                    u.putAll(m);
                    if (empty(key) ? parent.equals(m.getString("departmentCode")) : has(u.getString("companyUserName"), key)) deptUser.add(u);
                }
                o.put("childDept", childDept);
                o.put("deptUser", deptUser);
                return StubServer.ok(o);
            }
            case "deleteDepartments": {
                JSONArray list = JSON.parseArray(p.get("departmentJSON"));
                for (int i = 0; list != null && i < list.size(); i++) deleteDepartment(s, list.getJSONObject(i).getString("departmentCode"));
                return StubServer.ok(null);
            }
            case "countStaff": {
                int on = 0, audit = 0, off = 0;
                for (JSONObject rel : all(s, "relation", "companyCode", company)) {
                    if (rel.get("quitDateTime") != null) off++;
                    else if (rel.getIntValue("companyUserState") == 1) audit++;
                    else if (rel.getIntValue("companyUserState") == 0) on++;
                }
                JSONObject o = new JSONObject();
                o.put("OnJobcount", on);
                o.put("auditCount", audit);
                o.put("OffJobcount", off);
                return StubServer.ok(o);
            }
            case "staffList":
            case "quitStaffList": {
                // Members of the company (in a state, in a department, by name or phone), or those who left.
                boolean quit = r.kind.equals("quitStaffList");
                JSONArray list = new JSONArray();
                for (JSONObject rel : all(s, "relation", "companyCode", company)) {
                    if (!page1 || quit != (rel.get("quitDateTime") != null)) continue;
                    if (!quit && p.get("companyUserState") != null && !p.get("companyUserState").equals(rel.getString("companyUserState"))) continue;
                    if (!quit && !empty(dept) && first(s, "departmentUser", "departmentCode", dept, "companyUserCode", rel.getString("companyUserCode")) == null) continue;
                    JSONObject u = staff(s, rel);
                    if (has(u.getString("companyUserName") + u.getString("companyUserPhone"), p.get("searchKey"))) list.add(u);
                }
                JSONObject o = new JSONObject();
                o.put(quit ? "quitModelList" : "list", list);
                o.put("count", list.size());
                return StubServer.ok(o);
            }
            case "myDepartments":
                return StubServer.ok(departments(s, company, user));
            case "checkStaffPhone": {
                JSONObject account = Rules.account(s, p.get("companyUserPhone"));
                if (account == null) return StubServer.fail("该手机号未注册");
                String code = account.getString("companyUserCode");
                if (empty(dept) ? first(s, "relation", "companyCode", company, "companyUserCode", code) != null
                        : first(s, "departmentUser", "departmentCode", dept, "companyUserCode", code) != null) {
                    return StubServer.fail(empty(dept) ? "该成员已加入企业" : "该成员已在该部门");
                }
                return StubServer.ok(null);
            }
            case "addStaff": {
                // Added by the company: approved at once, and a member of the department if one is given.
                for (String phone : String.valueOf(p.get("userPhone")).split(",")) {
                    JSONObject account = Rules.account(s, phone);
                    if (account == null) return StubServer.fail("该手机号未注册");
                    String code = account.getString("companyUserCode");
                    if (first(s, "relation", "companyCode", company, "companyUserCode", code) == null) {
                        Rules.relation(s, account, company, null, 0);
                    }
                    if (!empty(dept) && first(s, "departmentUser", "departmentCode", dept, "companyUserCode", code) == null) {
                        join(s, company, dept, code, 1);
                    }
                }
                return StubServer.ok(null);
            }
            case "audit": {
                // result 1 approves (with the job, and the department at the role picked), 0 refuses.
                JSONObject rel = first(s, "relation", "companyCode", company, "companyUserCode", user);
                if (rel == null) return StubServer.fail("记录不存在");
                boolean pass = "1".equals(p.get("result"));
                rel.put("companyUserState", pass ? 0 : 2);
                if (pass) {
                    Rules.job(s, rel, p.get("jobCode"));
                    if (!empty(dept)) join(s, company, dept, user, "0".equals(p.get("isRole")) ? 0 : 1);
                }
                return StubServer.ok(null);
            }
            case "updateJob":
            case "quit": {
                // A new job (which also brings a member back who left), or leaving the company and its departments.
                JSONObject rel = first(s, "relation", "companyCode", company, "companyUserCode", user);
                if (rel == null) return StubServer.fail("记录不存在");
                if (r.kind.equals("quit")) {
                    rel.put("quitDateTime", StubServer.now());
                    s.table("departmentUser").removeAll(all(s, "departmentUser", "companyCode", company, "companyUserCode", user));
                } else {
                    Rules.job(s, rel, p.get("jobCode"));
                    rel.remove("quitDateTime");
                }
                return StubServer.ok(null);
            }
            case "joinDepartment": {
                // "phone" is a phone or, as the staff's department screen sends it, the member's code.
                JSONObject account = Rules.account(s, p.get("phone"));
                String code = account != null ? account.getString("companyUserCode") : p.get("phone");
                if (first(s, "relation", "companyCode", company, "companyUserCode", code) == null) return StubServer.fail("该成员未加入企业");
                if (first(s, "departmentUser", "departmentCode", dept, "companyUserCode", code) != null) return StubServer.fail("该成员已在该部门");
                join(s, company, dept, code, 1);
                return StubServer.ok(null);
            }
            case "setRole": {
                JSONObject m = first(s, "departmentUser", "departmentCode", dept, "companyUserCode", user);
                if (m == null) return StubServer.fail("记录不存在");
                m.put("role", Integer.parseInt(p.get("isRole")));
                return StubServer.ok(null);
            }
            case "pictorials": {
                // Templates (fromCode "") of a type, or a company's own covers (type -1: all).
                JSONArray list = new JSONArray();
                for (JSONObject c : s.table("pictorial")) {
                    if (String.valueOf(p.get("fromCode")).equals(c.getString("fromCode") == null ? "" : c.getString("fromCode"))
                            && ("-1".equals(p.get("pictorialType")) || String.valueOf(p.get("pictorialType")).equals(c.getString("pictorialType")))) {
                        JSONObject o = new JSONObject();
                        o.putAll(c);
                        o.put("pictorialImgTempStr", s.url() + c.getString("pictorialImgTemp"));
                        list.add(o);
                    }
                }
                JSONObject o = new JSONObject();
                o.put("list", list);
                return StubServer.ok(o);
            }
            case "makePictorial": {
                // A cover of the company: an uploaded picture, or a template made with the company's
                // texts and pictures (its picture: the background picked, else the template's).
                JSONObject rec = new JSONObject();
                rec.putAll(p);
                JSONObject template = first(s, "pictorial", "pictorialId", p.get("pictorialId"));
                if (template != null) {
                    rec.put("pictorialTitle", template.getString("pictorialTitle"));
                    rec.put("pictorialImgTemp", template.getString("pictorialImgTemp"));
                }
                String img = p.containsKey("fileImg") ? p.get("fileImg") : p.get("fileImg1");
                if (img != null) rec.put("pictorialImgTemp", img);
                return StubServer.ok(Rules.create(s, "pictorial", "pictorialId", null, rec));
            }
            case "welcomeCover": {
                JSONObject cover = first(s, "pictorial", "pictorialId", p.get("pictorialId"));
                if (cover == null) return StubServer.fail("记录不存在");
                Rules.company(s, company).put("welcomeCover", cover.getString("pictorialImgTemp"));
                return StubServer.ok(null);
            }
            default: // not one of these rules
                return null;
        }
    }

    /** A department, or for a company's code the root of its tree, named after the company. */
    private static JSONObject department(StubServer s, String code) {
        JSONObject d = first(s, "department", "departmentCode", code);
        JSONObject c = Rules.company(s, code);
        if (d == null && c != null) {
            d = new JSONObject();
            d.put("departmentCode", code);
            d.put("companyCode", code);
            d.put("departmentName", c.getString("companyName"));
        }
        return d;
    }

    /** The department with its sub-departments under "dept", all levels down. */
    private static JSONObject tree(StubServer s, JSONObject d) {
        JSONArray children = new JSONArray();
        for (JSONObject child : all(s, "department", "departmentPCode", d.getString("departmentCode"))) {
            children.add(tree(s, child));
        }
        JSONObject o = new JSONObject();
        o.putAll(d);
        o.put("dept", children);
        return o;
    }

    private static void deleteDepartment(StubServer s, String code) {
        for (JSONObject child : all(s, "department", "departmentPCode", code)) {
            deleteDepartment(s, child.getString("departmentCode"));
        }
        s.table("department").removeAll(all(s, "department", "departmentCode", code));
        s.table("departmentUser").removeAll(all(s, "departmentUser", "departmentCode", code));
    }

    private static void join(StubServer s, String company, String dept, String user, int role) {
        JSONObject m = new JSONObject();
        m.put("companyCode", company);
        m.put("departmentCode", dept);
        m.put("companyUserCode", user);
        m.put("role", role);
        Rules.create(s, "departmentUser", "departmentRId", null, m);
    }

    /** The departments a member is in, each with the membership's id and role. */
    private static JSONArray departments(StubServer s, String company, String user) {
        JSONArray out = new JSONArray();
        for (JSONObject m : all(s, "departmentUser", "companyCode", company, "companyUserCode", user)) {
            JSONObject o = new JSONObject();
            o.putAll(department(s, m.getString("departmentCode")));
            o.putAll(m);
            out.add(o);
        }
        return out;
    }

    /** A member as the staff lists show one: the account, the membership in the company, its departments. */
    private static JSONObject staff(StubServer s, JSONObject rel) {
        JSONObject u = new JSONObject();
        u.putAll(first(s, "companyUser", "companyUserCode", rel.getString("companyUserCode")));
        u.remove("companyUserPwd");
        u.putAll(rel);
        u.put("loginCompanyCode", rel.getString("companyCode"));
        u.put("dept", departments(s, rel.getString("companyCode"), rel.getString("companyUserCode")));
        return u;
    }

    /** The records whose fields equal the given values (field, value, field, value...; a null value matches none). */
    private static List<JSONObject> all(StubServer s, String collection, String... fieldValues) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : s.table(collection)) {
            boolean match = true;
            for (int i = 0; i < fieldValues.length; i += 2) {
                match &= fieldValues[i + 1] != null && fieldValues[i + 1].equals(o.getString(fieldValues[i]));
            }
            if (match) out.add(o);
        }
        return out;
    }

    private static JSONObject first(StubServer s, String collection, String... fieldValues) {
        List<JSONObject> found = all(s, collection, fieldValues);
        return found.isEmpty() ? null : found.get(0);
    }

    private static boolean empty(String v) {
        return v == null || v.isEmpty();
    }

    private static boolean has(String text, String key) {
        return empty(key) || text != null && text.contains(key);
    }
}
