// Stand-in back end: the rules of the "me" tab: the staff member's profile, phone and company, the
// account book, recharges, invitations, and saving the company's profile, cases, activities and staff with their files.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MeRules {

    static Object apply(StubServer s, StubServer.Route r, Map<String, String> p) {
        boolean page1 = p.get("page") == null || "1".equals(p.get("page"));
        switch (r.kind) {
            case "save":
                return StubServer.ok(save(s, r, p));
            case "activity": { // saved with its times to the second, as the back end keeps them
                JSONObject rec = save(s, r, p);
                for (String k : new String[]{"activityStartTime", "activityEndTime"}) {
                    if (rec.getString(k).length() == 16) rec.put(k, rec.getString(k) + ":00");
                }
                return StubServer.ok(rec);
            }
            case "outCompany": { // leaves the company worked in (the membership keeps its quit time) and works in none
                StubServer.Route quit = new StubServer.Route();
                quit.kind = "quit";
                Object answer = CompanyRules.apply(s, quit, p);
                JSONObject account = Rules.where(s, "companyUser", "companyUserCode", p.get("companyUserCode")).get(0);
                if (((JSONObject) answer).getBooleanValue("success")) account.remove("loginCompanyCode");
                return answer;
            }
            case "updatePhone": { // with the code sent to the bound phone; the new phone must be free
                JSONObject account = Rules.account(s, p.get("phone"));
                if (account == null) return StubServer.fail("该手机号未注册");
                if (!String.valueOf(p.get("code")).equals(s.code(p.get("phone")))) return StubServer.fail("验证码错误");
                if (Rules.account(s, p.get("newPhone")) != null) return StubServer.fail("该手机号已注册");
                account.put("companyUserPhone", p.get("newPhone"));
                for (JSONObject rel : Rules.where(s, "relation", "companyUserCode", account.get("companyUserCode"))) {
                    rel.put("companyUserPhone", p.get("newPhone"));
                }
                return StubServer.ok(null);
            }
            case "billTypes": { // the user's first-level bill types (parentId 0), each with its second-level ones
                JSONArray out = new JSONArray();
                for (JSONObject t : s.find(s.table(r.collection), "targetCode", p)) {
                    if (!"0".equals(t.getString("parentId"))) continue;
                    JSONObject o = new JSONObject();
                    o.putAll(t);
                    o.put("billTypes", Rules.where(s, r.collection, "parentId", t.get("typeId")));
                    out.add(o);
                }
                return StubServer.ok(out);
            }
            case "bills": { // the user's bills of a month (billDateTime yyyy-MM) and direction, newest first, by day (extra "day") or by type
                boolean day = "day".equals(r.extra);
                List<JSONObject> bills = s.find(s.table(r.collection), "targetCode,billType", p);
                Collections.sort(bills, latest("billDateTime"));
                Map<String, JSONObject> groups = new LinkedHashMap<>();
                BigDecimal total = BigDecimal.ZERO;
                for (JSONObject b : bills) {
                    String time = b.getString("billDateTime");
                    if (!time.startsWith(p.get("billDateTime"))) continue;
                    JSONObject item = new JSONObject();
                    item.putAll(b);
                    for (JSONObject t : Rules.where(s, "userBillType", "typeId", b.get("typeId"))) item.put("typeCodeName", t.get("typeName"));
                    item.put("formatBillDateTime", time);
                    String key = day ? time.substring(0, 10) : b.getString("typeId");
                    JSONObject g = groups.get(key);
                    if (g == null) {
                        groups.put(key, g = new JSONObject());
                        g.put(day ? "dateTime" : "typeCode", key);
                        g.put("typeCodeName", item.get("typeCodeName"));
                        if (day) g.put("week", "星期" + "一二三四五六日".charAt(LocalDate.parse(key).getDayOfWeek().getValue() - 1));
                        g.put("money", BigDecimal.ZERO);
                        g.put("userDayBill", new JSONArray());
                    }
                    g.put("money", g.getBigDecimal("money").add(b.getBigDecimal("billMoney")));
                    g.getJSONArray("userDayBill").add(item);
                    total = total.add(b.getBigDecimal("billMoney"));
                }
                JSONObject out = new JSONObject();
                out.put("monthBillAmount", total);
                out.put(day ? "dayBillAmount" : "typeBillAmount", new ArrayList<>(groups.values()));
                return StubServer.ok(out);
            }
            case "rechargeInit": { // an unpaid order of the panel: Alipay (payType 1) gets its order string,
                // WeChat only the order number (no WeChat prepay can be had here)
                List<JSONObject> panel = Rules.where(s, "rechargePanel", "rechargePanelId", p.get("rechargePanelId"));
                if (panel.isEmpty()) return StubServer.fail("请选择充值数量");
                JSONObject order = Rules.create(s, r.collection, "orderId", null, p);
                order.put("no", "recharge" + order.get("orderId"));
                order.put("payMoney", panel.get(0).get("payMoney"));
                order.put("payState", 0);
                if ("1".equals(p.get("payType"))) {
                    return StubServer.ok("out_trade_no=" + order.get("no") + "&total_amount=" + order.get("payMoney") + "&subject=积分充值");
                }
                JSONObject wx = new JSONObject();
                wx.put("no", order.get("no"));
                return StubServer.ok(wx);
            }
            case "invites": { // colleagues (invitUserType 3) who registered with the user's phone, or the others the
                // back office recorded ("invite"); each earns the seed's inviteScore of its type
                List<JSONObject> found = new ArrayList<>();
                if ("3".equals(p.get("invitUserType"))) {
                    JSONObject me = Rules.where(s, "companyUser", "companyUserCode", p.get("userCode")).get(0);
                    for (JSONObject u : Rules.where(s, "companyUser", "invitePhone", me.get("companyUserPhone"))) {
                        JSONObject o = new JSONObject();
                        o.put("name", u.get("companyUserName"));
                        o.put("phone", u.get("companyUserPhone"));
                        o.put("icon", u.get("companyUserImg"));
                        o.put("time", u.get("createTime"));
                        found.add(o);
                    }
                } else {
                    found = s.find(s.table("invite"), "userCode,invitUserType", p);
                }
                int score = 0;
                for (JSONObject t : Rules.where(s, "inviteScore", "invitUserType", p.get("invitUserType"))) score = t.getIntValue("score");
                for (JSONObject o : found) o.put("score", score);
                JSONObject out = new JSONObject();
                out.put("allScore", score * found.size());
                out.put("list", page1 ? found : new ArrayList<JSONObject>());
                return StubServer.ok(out);
            }
            default: // not one of these rules
                return null;
        }
    }

    /**
     * Creates a record (spec idField,codeField), or updates the one whose code is posted. The extra maps
     * uploads: `field=param` stores the file posted under param; `field=param+keptParam` a file list: the
     * JSON list posted under keptParam (files kept) and the files posted under param (param may be empty).
     */
    private static JSONObject save(StubServer s, StubServer.Route r, Map<String, String> p) {
        String[] f = r.spec.split(",");
        List<JSONObject> found = s.find(s.table(r.collection), f[1], p, true);
        JSONObject rec = found.isEmpty() ? Rules.create(s, r.collection, f[0], f[1], new HashMap<String, Object>()) : found.get(0);
        Map<String, String> q = new HashMap<>(p);
        q.remove("page");
        for (String m : r.extra.isEmpty() ? new String[0] : r.extra.split(";")) {
            String field = m.substring(0, m.indexOf('='));
            String[] from = m.substring(m.indexOf('=') + 1).split("\\+");
            String files = q.remove(from[0]), kept = from.length > 1 ? q.remove(from[1]) : null;
            if (from.length == 1) {
                if (files != null && files.startsWith("upload/")) rec.put(field, files);
            } else if (files != null || kept != null) {
                JSONArray list = kept == null ? new JSONArray() : JSON.parseArray(kept);
                for (String path : String.valueOf(files).split(",")) {
                    if (path.startsWith("upload/")) list.add(Rules.file(path));
                }
                rec.put(field, list);
            }
        }
        rec.putAll(q);
        return rec;
    }

    private static Comparator<JSONObject> latest(final String field) {
        return new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                return String.valueOf(b.getString(field)).compareTo(String.valueOf(a.getString(field)));
            }
        };
    }
}
