// Stand-in back end: the rules of routes.tsv for the company's people picker, applications and their
// approvals, dispatch orders and attendance.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Approvals {

    static final String[] STATES = {"待审批", "审批中", "已拒绝", "已通过"};

    static Object apply(StubServer s, StubServer.Route r, Map<String, String> p) {
        List<JSONObject> t = s.table(r.collection);
        String me = p.get("companyUserCode");
        switch (r.kind) {
            case "applyList": { // type 0 waiting for my approval, 1 approved by me, 2 made by me
                JSONArray out = new JSONArray();
                int type = p.get("type") == null ? 0 : Integer.parseInt(p.get("type"));
                if (p.containsKey("page") && !"1".equals(p.get("page"))) return StubServer.ok(out);
                for (JSONObject rec : t) {
                    if (!same(rec, "companyCode", p)) continue;
                    JSONObject a = decorate(s, r, rec, me);
                    JSONObject mine = mine(a, me);
                    if (type == 2 ? String.valueOf(me).equals(rec.getString("companyUserCode"))
                            : mine != null && (type == 1) == (mine.getIntValue("auditState") != 0) && (type == 1 || a.getIntValue("applyState") < 2)) {
                        out.add(0, a);
                    }
                }
                return StubServer.ok(out);
            }
            case "applyOne": {
                List<JSONObject> found = s.find(t, r.spec, p);
                return found.isEmpty() ? StubServer.fail("记录不存在") : StubServer.ok(decorate(s, r, found.get(0), me));
            }
            case "applyAudit": { // spec: the posted audit id; extra agree=N: the auditState that agrees
                List<JSONObject> found = s.find(s.table("audit"), "auditId=" + r.spec, p);
                if (p.get(r.spec) == null || found.isEmpty()) return StubServer.fail("审批记录不存在");
                JSONObject a = found.get(0);
                if (a.getIntValue("auditState") != 0) return StubServer.fail("已审批");
                boolean agree = r.extra.equals("agree=" + p.get("auditState"));
                a.put("auditState", p.get("auditState"));
                a.put("refused", !agree);
                a.put("auditStateStr", agree ? "已同意" : "已拒绝");
                a.put("auditContent", p.get("auditContent"));
                a.put("auditTime", StubServer.now());
                a.put("auditTIme", a.get("auditTime"));
                String more = p.containsKey("companyUserCodes") ? p.get("companyUserCodes") : p.get("auditUserCodes");
                for (String code : split(more)) audit(s, a.getString("applyKey"), code);
                int state = state(steps(s, a.getString("applyKey")));
                for (JSONObject c : s.table("sendContract")) { // a contract's own state: 1 all agreed, 2 one refused
                    if (state >= 2 && a.getString("applyKey").equals("sendContract:" + c.getString("contractId"))) c.put("auditState", state == 3 ? 1 : 2);
                }
                return StubServer.ok(null);
            }
            case "sendSingleList": { // type 3 the orders I published; 0/1/2 those sent to me, by sendType
                JSONArray out = new JSONArray();
                if (p.containsKey("page") && !"1".equals(p.get("page"))) return StubServer.ok(out);
                String type = p.get("sendType"), state = p.get("customerState");
                for (JSONObject rec : t) {
                    boolean shown = "3".equals(type) ? String.valueOf(me).equals(rec.getString("companyUserCode"))
                            : String.valueOf(me).equals(rec.getString("sendSingleUserCode")) && type.equals(rec.getString("sendType"));
                    if (shown && same(rec, "companyCode", p) && (state == null || "-1".equals(state) || state.equals(rec.getString("customerState")))) {
                        out.add(0, order(s, rec));
                    }
                }
                return StubServer.ok(out);
            }
            case "sendSingleOne": {
                List<JSONObject> found = s.find(t, r.spec, p);
                if (found.isEmpty()) return StubServer.fail("记录不存在");
                JSONObject a = order(s, found.get(0));
                JSONObject assign = null;
                for (JSONObject as : s.table("assign")) {
                    if (a.getString("singleId").equals(as.getString("singleId"))) assign = as;
                }
                if (assign != null) {
                    for (String f : new String[]{"assignId", "assignCode", "jobMatter", "startTime", "endTime", "jobPlace", "assignContent"}) {
                        a.put(f, assign.get(f));
                    }
                    a.put("performUsers", people(s, assign.getString("performCompanyCodes"), "待确认"));
                    a.put("collaborationUsers", people(s, assign.getString("helpCompanyUserCodes"), "待确认"));
                }
                a.put("applyUser", user(s, a.getString("companyUserCode")));
                a.put("assignedUser", user(s, a.getString("sendSingleUserCode")));
                return StubServer.ok(a);
            }
            case "signMonth": { // my sign records of the month (sign-ins counted per day) or my field clock-ins
                JSONArray list = new JSONArray();
                Set<String> days = new HashSet<>();
                int today = 0;
                for (JSONObject rec : t) {
                    if (!String.valueOf(me).equals(rec.getString("companyUserCode"))) continue;
                    if (rec.getString("signTime") == null) rec.put("signTime", rec.getString("createTime"));
                    if (!rec.getString("signTime").startsWith(String.valueOf(p.get("month")))) continue;
                    JSONObject a = new JSONObject();
                    a.putAll(rec);
                    a.put("signTypeStr", enumText(s, "SignTypeEnum", rec.get("signType")));
                    a.put("planLabelTypeStr", enumText(s, r.spec, rec.get("planLabelType")));
                    list.add(0, a);
                    if (rec.getIntValue("signType") == 0) days.add(rec.getString("signTime").substring(0, 10));
                    if (rec.getString("signTime").startsWith(StubServer.now().substring(0, 10))) today++;
                }
                JSONObject answer = new JSONObject();
                answer.put("signList", list);
                answer.put("monthSignList", list);
                answer.put("isSignNum", days.size());
                answer.put("noSignNum", Math.max(0, Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - days.size()));
                answer.put("daySignCount", today);
                return StubServer.ok(answer);
            }
            default:
                return StubServer.fail("未知规则: " + r.kind);
        }
    }

    /** An application with its applicant, state, approvers (made on first read from the posted codes) and copies. */
    private static JSONObject decorate(StubServer s, StubServer.Route r, JSONObject rec, String me) {
        String key = r.collection + ":" + rec.getString(r.spec);
        String codes = rec.containsKey("auditCompanyUserCodes") ? rec.getString("auditCompanyUserCodes") : rec.getString("auditUserCodes");
        for (String code : split(codes)) {
            if (find(s, key, code) == null) audit(s, key, code);
        }
        List<JSONObject> audits = steps(s, key), done = new ArrayList<>();
        for (JSONObject a : audits) if (a.getIntValue("auditState") != 0) done.add(a);
        int state = state(audits);
        JSONObject out = new JSONObject();
        out.putAll(rec);
        JSONObject applicant = user(s, rec.getString("companyUserCode"));
        out.put("companyUserName", applicant.get("companyUserName"));
        out.put("companyUserImg", applicant.get("companyUserImg"));
        out.put("applyTime", rec.get("createTime"));
        out.put("oneDay", rec.getString("createTime").substring(0, 10));
        out.put("dayStr", out.get("oneDay"));
        out.put("applyState", state);
        out.put("applyStateStr", STATES[state]);
        out.put("state", state < 2 ? 0 : state - 1);
        out.put("stateStr", STATES[state]);
        out.put("auditState", state);
        out.put("auditStateStr", STATES[state]);
        out.put("leaveTypeStr", enumText(s, "LeaveTypeEnum", rec.get("leaveType")));
        out.put("applyUseTypeStr", enumText(s, "ApplyUseTypeEnum", rec.get("applyUseType")));
        out.put("signTypeStr", enumText(s, "SignTypeEnum", rec.get("signType")));
        out.put("planLabelTypeStr", enumText(s, "PlanLabelTypeEnum", rec.get("planLabelType")));
        for (String f : new String[]{"startLeaveTime", "endLeaveTime", "useYourTime", "contractSignedTime"}) { // time columns answer seconds
            if (rec.getString(f) != null && rec.getString(f).length() == 16) out.put(f, rec.getString(f) + ":00");
        }
        for (String f : new String[]{"contractImgs", "otherImgs"}) {
            JSONArray files = new JSONArray();
            for (String path : split(rec.getString(f))) files.add(new JSONObject().fluentPut("filePath", path));
            out.put(f, files);
        }
        String copies = rec.containsKey("copyCompanyUserCodes") ? rec.getString("copyCompanyUserCodes") : rec.getString("copyUserCodes");
        JSONArray copy = people(s, copies, null);
        out.put("audit", audits);
        out.put("auditList", "card".equals(r.collection) ? audits : done); // a missed clock-in lists every step
        out.put("copy", copy);
        out.put("copyList", copy);
        if ("sendContract".equals(r.collection)) { // the decoration contract's own shape
            JSONObject mine = mine(out, me);
            out.put("title", new JSONObject().fluentPut("companyUserName", applicant.get("companyUserName"))
                    .fluentPut("auditStateStr", mine == null ? STATES[state] : mine.getString("auditStateStr")));
            out.put("isAudit", mine != null && mine.getIntValue("auditState") == 0 ? 0 : 1);
            out.put("applyUserInfo", new JSONObject().fluentPut("companyUserName", applicant.get("companyUserName")).fluentPut("creationTime", rec.get("createTime")));
            out.put("auditUserList", audits);
            out.put("copyList", new JSONObject().fluentPut("copyUserNumber", copy.size()).fluentPut("copyUserList", copy));
        }
        return JSON.parseObject(JSON.toJSONString(out, SerializerFeature.DisableCircularReferenceDetect)); // no "$ref"s for shared entries
    }

    /** An application's approval steps. */
    private static List<JSONObject> steps(StubServer s, String key) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : s.table("audit")) if (key.equals(a.getString("applyKey"))) out.add(a);
        return out;
    }

    /** The state its steps give: 0 none answered, 1 some agreed, 3 all agreed, 2 one refused. */
    private static int state(List<JSONObject> steps) {
        int done = 0;
        for (JSONObject a : steps) {
            if (a.getBooleanValue("refused")) return 2;
            if (a.getIntValue("auditState") != 0) done++;
        }
        return done == 0 ? 0 : done == steps.size() ? 3 : 1;
    }

    private static JSONObject mine(JSONObject a, String me) {
        for (Object o : a.getJSONArray("audit")) {
            if (String.valueOf(me).equals(((JSONObject) o).getString("companyUserCode"))) return (JSONObject) o;
        }
        return null;
    }

    private static JSONObject find(StubServer s, String key, String code) {
        for (JSONObject a : s.table("audit")) {
            if (key.equals(a.getString("applyKey")) && code.equals(a.getString("companyUserCode"))) return a;
        }
        return null;
    }

    /** A pending approval step of an application for one approver. */
    private static void audit(StubServer s, String key, String code) {
        JSONObject a = people(s, code, STATES[0]).getJSONObject(0);
        a.put("applyKey", key);
        a.put("auditState", 0);
        a.put("auditUserCode", code);
        int id = s.next("audit");
        a.put("auditId", id);
        a.put("signAuditId", id);
        s.table("audit").add(a);
    }

    /** A dispatch order with its publisher's name and state texts. */
    private static JSONObject order(StubServer s, JSONObject rec) {
        JSONObject a = new JSONObject();
        a.putAll(rec);
        a.put("companyUserName", user(s, rec.getString("companyUserCode")).get("companyUserName"));
        a.put("customerStateStr", enumText(s, "CustomerStateEnum", rec.get("customerState")));
        a.put("singleTime", rec.get("createTime"));
        return a;
    }

    /** The staff of comma-separated codes, as approver / copy / executor entries. */
    private static JSONArray people(StubServer s, String codes, String stateStr) {
        JSONArray out = new JSONArray();
        for (String code : split(codes)) {
            JSONObject u = user(s, code);
            out.add(new JSONObject().fluentPut("companyUserCode", code).fluentPut("companyUserName", u.get("companyUserName"))
                    .fluentPut("companyUserImg", u.get("companyUserImg")).fluentPut("companyUseImg", u.get("companyUserImg"))
                    .fluentPut("auditStateStr", stateStr));
        }
        return out;
    }

    private static JSONObject user(StubServer s, String code) {
        for (JSONObject u : s.table("companyUser")) {
            if (u.getString("companyUserCode").equals(code)) {
                JSONObject out = new JSONObject();
                out.put("companyUserCode", code);
                out.put("companyUserName", u.get("companyUserName"));
                out.put("companyUserImg", u.get("companyUserImg"));
                return out;
            }
        }
        return new JSONObject();
    }

    static String enumText(StubServer s, String name, Object id) {
        for (JSONObject e : s.table("enum")) {
            if (name.equals(e.getString("enumName")) && String.valueOf(id).equals(e.getString("id"))) return e.getString("text");
        }
        return null;
    }

    private static String[] split(String codes) {
        return codes == null || codes.isEmpty() ? new String[0] : codes.split(",");
    }

    private static String str(JSONObject rec, String field) {
        return rec.getString(field) == null ? "" : rec.getString(field);
    }

    /** The record belongs where the poster is (a param not posted doesn't filter). */
    private static boolean same(JSONObject rec, String field, Map<String, String> p) {
        return p.get(field) == null || p.get(field).equals(rec.getString(field));
    }
}
