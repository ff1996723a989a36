// Stand-in back end: the rules of daily work plans, tasks assigned to staff, company and department plans,
// summaries and the reviews on them (routes of work/plan/ in routes.tsv).
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.List;
import java.util.Map;

class WorkRules {

    static final String[] AUDIT_STATES = {"待接收", "已接收", "已拒绝"};
    /** Coded fields of plans and summaries, each shown as fieldStr from its enum (ids are the list positions). */
    static final String[][] LABELS = {{"planLabelType", "PlanLabelTypeEnum"}, {"jobLatitude", "WorkDimensionEnum"},
            {"manageType", "ManageTypeEnum"}, {"planType", "PlanTypeEnum"}, {"conclusionType", "ConclusionTypeEnum"},
            {"planObjType", "PlanObjTypeEnum"}, {"summarizeType", "SummarizeTypeEnum"}};

    static Object apply(StubServer s, StubServer.Route r, Map<String, String> p) {
        switch (r.kind) {
            case "workCreate":
            case "workEdit": { // a plan or summary: created (spec idField,codeField) or edited (spec: key fields)
                String[] f = r.spec.split(",");
                JSONObject rec;
                if (r.kind.equals("workCreate")) {
                    rec = Rules.create(s, r.collection, f[0], f[1], p);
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
            case "assign": { // creates a task (no assignId posted) or re-assigns it; each executor (type 1) and helper (type 2) awaits an answer, and its dispatch order counts as dispatched
                JSONObject task;
                if (p.get("assignId") == null) {
                    task = Rules.create(s, r.collection, "assignId", "assignCode", p);
                } else {
                    List<JSONObject> found = s.find(s.table(r.collection), "assignId", p);
                    if (found.isEmpty()) return StubServer.fail("记录不存在");
                    (task = found.get(0)).putAll(p);
                    s.table("workAudit").removeAll(s.find(s.table("workAudit"), "assignCode", Collections.singletonMap("assignCode", task.getString("assignCode"))));
                }
                String[] days = {"startTime", " 00:00:00", "endTime", " 23:59:59"}; // "yyyy.MM.dd" is stored as the back end's datetime
                for (int d = 0; d < days.length; d += 2) {
                    String v = task.getString(days[d]) == null ? "" : task.getString(days[d]).trim();
                    if (v.length() == 10) task.put(days[d], v.replace('.', '-') + days[d + 1]);
                }
                task.put("companyUserName", name(s, task.getString("companyUserCode")));
                String[] codes = {task.getString("performCompanyCodes"), task.getString("helpCompanyUserCodes")};
                for (int t = 0; t < 2; t++) {
                    for (String code : String.valueOf(codes[t]).split(",")) {
                        if (code.isEmpty() || code.equals("null")) continue;
                        JSONObject a = new JSONObject();
                        a.put("assignCode", task.getString("assignCode"));
                        a.put("companyUserCode", code);
                        a.put("companyUserName", name(s, code));
                        a.put("type", String.valueOf(t + 1));
                        a.put("auditState", 0);
                        Rules.create(s, "workAudit", "workAuditId", null, a);
                    }
                }
                for (JSONObject order : s.table("sendSingle")) {
                    if (String.valueOf(order.get("singleId")).equals(task.getString("singleId"))) {
                        order.put("sendType", 1);
                        order.put("assignCode", task.getString("assignCode"));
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
            default: // not one of these rules
                return null;
        }
    }

    /** A plan or summary as the app reads it back: JSON fields parsed, uploads as file lists, codes labelled, names added. */
    private static void work(StubServer s, JSONObject rec) {
        if (rec.get("jobContent") instanceof String) rec.put("jobContent", JSON.parse(rec.getString("jobContent")));
        for (String k : new String[]{"jobThatPhoto", "conclusionImgs"}) { // on an edit, filesJson holds the files kept
            Object v = rec.get(k);
            if (v == null || !(v instanceof String) && !rec.containsKey("filesJson")) continue;
            JSONArray files = rec.containsKey("filesJson") ? JSON.parseArray(String.valueOf(rec.remove("filesJson"))) : new JSONArray();
            for (String path : v instanceof String ? ((String) v).split(",") : new String[0]) {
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
}
