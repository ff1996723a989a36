// Stand-in back end: the rules of the customer jobs (routes.tsv rows whose kind names one of these):
// lists and details answered with the labels, files and joins the back end adds, and state changes.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.List;
import java.util.Map;

class CustomerRules {

    /** Record fields whose `field + "Str"` the back end answers, with the enum that names them. */
    private static final String[] LABELS = {"customerSex=WorkerSexEnum", "familySex=WorkerSexEnum",
            "customerLevel=CustomerLevelEnum", "demandType=DemandTypeEnum", "isMarried=IsMarriedEnum",
            "isMarry=IsMarriedEnum", "customerState=CustomerStateEnum", "followUpType=FollowUpTypeEnum"};
    /** Fields holding uploaded paths (comma-separated), answered as lists of files. */
    private static final String[] FILES = {"followUpImgs", "contentImgs", "houseImgs"};
    /** What updateDesignInfo posts, under the names the pushed customer is read with. */
    private static final String[] DESIGN_NAMES = {"realName=customerName", "userPhone=customerPhone", "sex=customerSex",
            "userLevel=customerLevel", "remake=note", "roomNum=roomNumber", "money=budgetFee", "userIconFile=customerImg",
            "userState=designUserState"};

    static Object apply(StubServer s, StubServer.Route r, Map<String, String> p) {
        List<JSONObject> t = s.table(r.collection);
        switch (r.kind) {
            case "labelled": // a list, as the back end answers it
            case "customers": { // customers in (extra 1) or out of (0) the public pool
                JSONArray out = new JSONArray();
                for (JSONObject rec : s.find(t, r.spec, p)) {
                    if (r.extra.isEmpty() || r.extra.equals(String.valueOf(rec.getIntValue("pool")))) out.add(view(s, rec));
                }
                return page(p, out);
            }
            case "comments": {
                JSONArray out = new JSONArray();
                for (JSONObject rec : s.find(t, r.spec, p)) {
                    JSONObject c = view(s, rec);
                    c.put("commentTime", rec.get("createTime"));
                    JSONObject user = user(s, rec.getString("companyUserCode"));
                    if (user != null) c.put("companyUserName", user.get("companyUserName"));
                    out.add(c);
                }
                return page(p, out);
            }
            case "customer": { // a customer (or pushed customer) with house, residents, follow-ups and state line
                String code = p.get(r.spec);
                List<JSONObject> found = s.find(t, r.spec, p);
                if (code == null || found.isEmpty()) return StubServer.fail("记录不存在");
                JSONObject rec = found.get(0), c = view(s, rec), house = view(s, rec);
                house.put("houseId", rec.get(r.spec.equals("designCode") ? "designId" : "customerId"));
                JSONArray houses = new JSONArray(), family = new JSONArray(), records = new JSONArray(), states = new JSONArray();
                houses.add(house);
                c.put("customerHouse", houses);
                for (JSONObject f : s.table("customerFamily")) {
                    if (code.equals(f.getString("customerCode"))) family.add(view(s, f));
                }
                for (JSONObject f : s.table("customerFollowUp")) {
                    if (!code.equals(f.getString("customerCode"))) continue;
                    JSONObject u = new JSONObject();
                    u.put("companyUserName", f.get("followUpName"));
                    u.put("companyUserCode", f.get("companyUserCode"));
                    u.put("createTime", f.get("createTime"));
                    records.add(u);
                }
                int current = rec.getIntValue("customerState");
                for (JSONObject e : enums(s, "CustomerStateEnum")) {
                    JSONObject state = new JSONObject();
                    state.put("customerState", e.get("id"));
                    state.put("customerStateStr", e.get("text"));
                    state.put("isComplete", e.getIntValue("id") < current ? 1 : 0);
                    states.add(state);
                }
                JSONObject type = new JSONObject();
                type.put("currentState", current);
                type.put("customerStateList", states);
                c.put("customerFamily", family);
                c.put("userRecords", records);
                c.put("customerType", type);
                return StubServer.ok(c);
            }
            case "addCustomer": { // the customer, and its first resident as a family record
                JSONObject c = Rules.create(s, r.collection, "customerId", "customerCode", p);
                if (p.get("familyName") != null) {
                    JSONObject f = new JSONObject();
                    for (String k : new String[]{"familyName", "familyPhone", "familyJob", "familySalary", "familySex", "familyRelation",
                            "husband", "wife", "father", "mother", "childrenMan", "childrenWoman", "brother", "sister"}) {
                        f.put(k, p.get(k));
                    }
                    f.put("workUnits", p.get("jobUnits"));
                    f.put("customerCode", c.get("customerCode"));
                    Rules.create(s, "customerFamily", "familyId", "familyCode", f);
                }
                return StubServer.ok(c);
            }
            case "unique": // fails with the extra's message when a record already holds the posted value
                return s.find(t, r.spec, p).isEmpty() ? StubServer.ok(null) : StubServer.fail(r.extra);
            case "designFollowUp": // a pushed customer's follow-up, read with the customers' follow-ups
                p.put("customerCode", p.get("designCode"));
                return create(s, r, p);
            case "sendSingle": { // a work order; the customer moves to the state it is raised for
                for (JSONObject c : s.find(s.table("customer"), "customerId", p)) c.put("customerState", p.get("customerState"));
                StubServer.defaults(p, r.extra);
                return create(s, r, p);
            }
            case "updateDesign": {
                List<JSONObject> found = s.find(t, r.spec, p);
                if (p.get(r.spec) == null || found.isEmpty()) return StubServer.fail("记录不存在");
                for (String kv : DESIGN_NAMES) {
                    String from = kv.substring(0, kv.indexOf('='));
                    if (p.containsKey(from)) p.put(kv.substring(kv.indexOf('=') + 1), p.remove(from));
                }
                JSONObject salesman = user(s, p.get("salesmanCode"));
                if (salesman != null) p.put("salesmanName", salesman.getString("companyUserName"));
                if (salesman != null || "1".equals(p.get("pool"))) p.put("designUserState", "3"); // 已分配
                found.get(0).putAll(p);
                return StubServer.ok(null);
            }
            default: // not one of these rules
                return null;
        }
    }

    private static Object create(StubServer s, StubServer.Route r, Map<String, String> p) {
        String[] f = r.spec.split(",");
        p.remove("page");
        return StubServer.ok(Rules.create(s, r.collection, f[0], f.length > 1 ? f[1] : null, p));
    }

    private static Object page(Map<String, String> p, JSONArray list) {
        return StubServer.ok(p.containsKey("page") && !"1".equals(p.get("page")) ? new JSONArray() : list);
    }

    /** A copy of the record with the labels of its enum and category fields and its files as lists. */
    static JSONObject view(StubServer s, JSONObject rec) {
        JSONObject v = new JSONObject();
        v.putAll(rec);
        for (String kv : LABELS) {
            String field = kv.substring(0, kv.indexOf('='));
            if (rec.get(field) == null) continue;
            for (JSONObject e : enums(s, kv.substring(kv.indexOf('=') + 1))) {
                if (e.getString("id").equals(rec.getString(field))) v.put(field + "Str", e.get("text"));
            }
        }
        for (JSONObject c : s.table("category")) {
            String id = c.getString("screenId");
            if (id.equals(rec.getString("houseType"))) {
                v.put("houseTypeStr", c.get("screenName"));
                v.put("houseTypeStrs", c.get("screenName"));
            }
            if (id.equals(rec.getString("decorationStyle"))) v.put("decorationStyleStr", c.get("screenName"));
        }
        for (String field : FILES) {
            if (!(rec.get(field) instanceof String)) continue;
            JSONArray files = new JSONArray();
            for (String path : rec.getString(field).split(",")) {
                if (path.isEmpty()) continue;
                JSONObject file = new JSONObject();
                file.put("filePath", path);
                files.add(file);
            }
            v.put(field, files);
        }
        return v;
    }

    private static List<JSONObject> enums(StubServer s, String name) {
        return s.find(s.table("enum"), "enumName", Collections.singletonMap("enumName", name));
    }

    /** Equal, an empty value counting as none. */

    private static JSONObject user(StubServer s, String companyUserCode) {
        for (JSONObject u : s.table("companyUser")) {
            if (u.getString("companyUserCode").equals(companyUserCode)) return u;
        }
        return null;
    }
}
