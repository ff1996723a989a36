// Stand-in back end: the rules of the marketing routes: the company's mini-websites with what they show
// (packages, cases, sites, staff, honours), the staff and case presentations, case comments and likes,
// and activity sign-ups.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

class MarketingRules {

    /** The names of the staff presentations' targetType 24..27; masters (no targetType) are 施工师傅. */
    static final String[] TARGETS = {"监理师", "软装师", "设计师", "项目经理"};

    static Object apply(StubServer s, StubServer.Route r, Map<String, String> p) {
        boolean many = r.kind.equals("webList") || r.kind.equals("team") || r.kind.equals("cases");
        List<JSONObject> found = s.find(s.table(r.collection), r.spec, p, !many);
        boolean first = !p.containsKey("page") || "1".equals(p.get("page"));
        JSONObject out = new JSONObject();
        switch (r.kind) {
            case "webSave": { // made, or edited when its webId is posted; banners: the kept ones, then the new uploads
                JSONObject web = found.isEmpty() ? Rules.create(s, r.collection, "webId", null, out) : found.get(0);
                String images = join(p.remove("webImages"), p.remove("webImagesFile"));
                web.putAll(p);
                web.put("webImages", images);
                return StubServer.ok(web);
            }
            case "webList": {
                JSONArray list = new JSONArray();
                for (JSONObject web : first ? found : new ArrayList<JSONObject>()) list.add(web(s, web));
                return StubServer.ok(list);
            }
            case "web":
                return found.isEmpty() ? StubServer.fail("记录不存在") : StubServer.ok(web(s, found.get(0)));
            case "team": { // the company's staff presentations: those of the posted targetType, all of them, and the masters
                JSONArray of = new JSONArray(), all = new JSONArray(), men = new JSONArray();
                for (JSONObject m : first ? s.find(s.table(r.collection), "companyCode", p) : new ArrayList<JSONObject>()) {
                    all.add(member(s, m));
                    if (found.contains(m)) of.add(member(s, m));
                }
                for (JSONObject m : first ? s.find(s.table("companyWorkman"), "companyCode", p) : new ArrayList<JSONObject>()) men.add(member(s, m));
                out.put("supervisionList", of);
                out.put("supervisions", all);
                out.put("workmanList", men);
                out.put("workman", men);
                return StubServer.ok(out);
            }
            case "cases": { // cases, but the posted one (similar cases), with their village as screenName
                JSONArray list = new JSONArray();
                for (JSONObject c : first ? found : new ArrayList<JSONObject>()) {
                    if (!c.getString("caseCode").equals(p.get("caseCode"))) list.add(caseView(c));
                }
                return StubServer.ok(list);
            }
            case "member": { // one presentation with its cases: a designer's effect pictures, a supervisor's or soft
                // decorator's own cases, the company cases of a project manager or master
                if (found.isEmpty()) return StubServer.fail("记录不存在");
                JSONObject m = found.get(0);
                int type = m.getIntValue("targetType");
                out = member(s, m);
                out.put("caseCompany", type == 26 ? in(s, "caseDesign", "caseCode", m.get("designCode"))
                        : type == 24 || type == 25 ? Rules.where(s, "userCase", "supervisionId", m.get("supervisionId"))
                        : in(s, "caseCompany", "caseCode", m.get("caseCode")));
                return StubServer.ok(out);
            }
            case "caseInfo": { // a company case or effect picture with its style and type names, files, spaces, company and person
                if (found.isEmpty()) return StubServer.fail("记录不存在");
                JSONObject c = found.get(0);
                out = caseView(c);
                for (JSONObject k : Rules.where(s, "category", "screenId", c.get("decorationStyle"))) out.put("screenName", k.get("screenName"));
                for (JSONObject e : Rules.where(s, "enum", "id", c.get("decorationType"))) {
                    if ("DemandTypeEnum".equals(e.getString("enumName"))) out.put("decorationTypeStr", e.get("text"));
                }
                for (String k : new String[]{"homePathList", "housePathList", "specList"}) out.put(k, new JSONArray());
                out.put("images", files(c, "images", "imagesJSON", "imagesFiles"));
                out.put("houseTypeImgs", files(c, "houseTypeImgs", "houseTypeImgsJSON", "houseTypeImgsFiles"));
                out.put("decorationimg", spaces(c));
                out.put("company", Rules.company(s, c.getString("companyCode")));
                JSONArray person = Rules.people(s, c.containsKey("responsibleCode") ? c.getString("responsibleCode") : c.getString("companyUserCode"));
                if (!person.isEmpty()) out.put("companyUserModel", person.get(0));
                out.put("totalCaseComment", Rules.where(s, "caseComment", "caseCode", c.get("caseCode")).size());
                return StubServer.ok(out);
            }
            case "userCaseInfo": { // a supervisor's or soft decorator's case, its files as JSON text
                if (found.isEmpty()) return StubServer.fail("记录不存在");
                JSONObject c = found.get(0);
                out.putAll(c);
                out.put("imagesFiles", files(c, "imagesFiles", "imagesFilesJson", "imagesFiles").toJSONString());
                out.put("doorModelImg", files(c, "doorModelImg", "doorModelImgsJson", "doorModelImgs").toJSONString());
                out.put("decorationimg", spaces(c));
                for (JSONObject m : Rules.where(s, "companySupervision", "supervisionId", c.get("supervisionId"))) out.put("userInfo", member(s, m));
                JSONObject company = Rules.company(s, c.getString("companyCode"));
                if (company != null) {
                    out.put("companyName", company.get("companyName"));
                    out.put("companyLogo", company.get("companyLogo"));
                }
                return StubServer.ok(out);
            }
            case "spaces": { // the pictures of one space kind (siteType) of a case
                JSONArray list = new JSONArray();
                for (String[] c : new String[][]{{"caseCompany", "caseCode"}, {"caseDesign", "caseCode"}, {"userCase", "code"}}) {
                    for (JSONObject rec : Rules.where(s, c[0], c[1], p.get("caseCode"))) {
                        for (Object o : spaces(rec)) {
                            if (String.valueOf(((JSONObject) o).get("siteType")).equals(p.get("siteType"))) list.add(o);
                        }
                    }
                }
                return StubServer.ok(list);
            }
            case "honours": // the company's honours, newest first, with the year and month of happenTime (yyyy.MM.dd)
            case "honourInfo": {
                JSONArray list = new JSONArray();
                for (JSONObject h : found) {
                    JSONObject item = new JSONObject();
                    item.putAll(h);
                    String time = h.getString("happenTime") + "       ";
                    item.put("year", time.substring(0, 4));
                    item.put("month", time.substring(5, 7));
                    if (h.containsKey("imgFile")) item.put("img", h.get("imgFile"));
                    list.add(item);
                }
                list.sort((a, b) -> ((JSONObject) b).getString("happenTime").compareTo(((JSONObject) a).getString("happenTime")));
                if (r.kind.equals("honours")) return StubServer.ok(list);
                return list.isEmpty() ? StubServer.fail("记录不存在") : StubServer.ok(list.get(0));
            }
            case "caseComments": { // top-level comments (commentId 0), each with its replies, likes and the user's own like
                JSONArray list = new JSONArray();
                for (JSONObject c : first ? found : new ArrayList<JSONObject>()) {
                    if (c.getIntValue("commentId") != 0) continue;
                    JSONObject item = comment(s, c, p);
                    JSONArray replies = new JSONArray();
                    for (JSONObject reply : found) {
                        if (reply.getIntValue("commentId") == c.getIntValue("caseCommentId")) replies.add(comment(s, reply, p));
                    }
                    item.put("comments", replies);
                    list.add(item);
                }
                return StubServer.ok(list);
            }
            case "caseLike": // one like per user and comment: a second one takes it back
                if (found.isEmpty()) Rules.create(s, r.collection, null, null, p);
                s.table(r.collection).removeAll(found);
                return StubServer.ok(null);
            case "activityApply": // a sign-up, with the code sent to the phone
                if (!String.valueOf(p.get("code")).equals(s.code(p.get("applyPhone")))) return StubServer.fail("验证码错误");
                p.remove("code");
                return StubServer.ok(Rules.create(s, r.collection, "applyId", null, p));
            default:
                return null;
        }
    }

    /** A mini-website as the app reads it: the company, the site's own fields, and what its codes pick. */
    private static JSONObject web(StubServer s, JSONObject web) {
        JSONObject out = new JSONObject();
        JSONObject company = Rules.company(s, web.getString("companyCode"));
        if (company != null) out.putAll(company);
        out.putAll(web);
        out.put("companyActivity", in(s, "materialPackage", "packageCode", web.get("activityCode")));
        JSONArray cases = new JSONArray();
        for (JSONObject c : in(s, "caseCompany", "caseCode", web.get("caseCode"))) cases.add(caseView(c));
        out.put("companyCase", cases);
        out.put("caseUnfinished", in(s, "constructSite", "siteCode", web.get("siteCode")));
        out.put("designTeam", members(s, in(s, "companySupervision", "supervisionCode", web.get("supervisionCode"))));
        JSONObject team = new JSONObject(); // masters and supervisions both come as workmanCode
        team.put("workmanList", members(s, in(s, "companyWorkman", "workmanCode", web.get("workmanCode"))));
        team.put("supervisionList", members(s, in(s, "companySupervision", "supervisionCode", web.get("workmanCode"))));
        out.put("constructionTeam", team);
        out.put("companyHonor", Rules.where(s, "companyCourse", "companyCode", web.get("companyCode")));
        return out;
    }

    /** A staff presentation with its kind's name, icon, award pictures and company name. */
    private static JSONObject member(StubServer s, JSONObject m) {
        JSONObject out = new JSONObject();
        out.putAll(m);
        int type = m.getIntValue("targetType");
        out.put("targetTypeStr", type >= 24 && type <= 27 ? TARGETS[type - 24] : "施工师傅");
        if (!m.containsKey("workIcon")) out.put("workIcon", m.containsKey("workIconFile") ? m.get("workIconFile") : m.get("workImg"));
        out.put("awardImages", files(m, "awardImages", "awardImagesJSON", "awardImagesFiles"));
        JSONObject company = Rules.company(s, m.getString("companyCode"));
        if (company != null) out.put("companyName", company.get("companyName"));
        return out;
    }

    private static JSONArray members(StubServer s, List<JSONObject> list) {
        JSONArray out = new JSONArray();
        for (JSONObject m : list) out.add(member(s, m));
        return out;
    }

    private static JSONObject caseView(JSONObject c) {
        JSONObject out = new JSONObject();
        out.putAll(c);
        out.put("screenName", c.get("villageName"));
        return out;
    }

    /** The records whose field is one of the comma-separated codes (none for no codes). */
    private static List<JSONObject> in(StubServer s, String collection, String field, Object codes) {
        if (codes == null || "".equals(codes)) return new ArrayList<>();
        return s.find(s.table(collection), field, Collections.singletonMap(field, String.valueOf(codes)));
    }

    /**
     * A file field as the app's FileEntity list: as stored, when a list; else the kept files (JSON posted
     * back) and the new uploads that were posted.
     */
    private static JSONArray files(JSONObject rec, String field, String kept, String uploads) {
        if (rec.get(field) instanceof JSONArray) return rec.getJSONArray(field);
        JSONArray out = rec.containsKey(kept) ? JSON.parseArray(rec.getString(kept)) : new JSONArray();
        for (String path : String.valueOf(rec.get(uploads)).split(",")) {
            if (path.startsWith("upload/")) out.add(Rules.file(path));
        }
        return out;
    }

    /** The case's spaces (posted as decorationimgJson, or stored as a list), as its layout tabs read them. */
    private static JSONArray spaces(JSONObject rec) {
        JSONArray out = new JSONArray();
        JSONArray stored = rec.get("decorationimg") instanceof JSONArray ? rec.getJSONArray("decorationimg") : null;
        for (Object o : stored != null ? stored : rec.containsKey("decorationimgJson") ? JSON.parseArray(rec.getString("decorationimgJson")) : new JSONArray()) {
            JSONObject item = new JSONObject();
            item.putAll((JSONObject) o);
            item.put("screenName", item.get("siteTypeStr"));
            item.put("caseCode", rec.containsKey("caseCode") ? rec.get("caseCode") : rec.get("code"));
            out.add(item);
        }
        return out;
    }

    /** A comment with its time, likes, the user's own like, and the writer's name when the app had none. */
    private static JSONObject comment(StubServer s, JSONObject c, Map<String, String> p) {
        JSONObject out = new JSONObject();
        out.putAll(c);
        out.put("comentTime", c.get("createTime"));
        List<JSONObject> likes = Rules.where(s, "caseLike", "caseCommentId", c.get("caseCommentId"));
        out.put("clickNumber", likes.size());
        for (JSONObject like : likes) {
            if (like.getString("companyUserCode").equals(p.get("companyUserCode"))) out.put("isClick", 1);
        }
        for (JSONObject u : c.containsKey("userName") ? new ArrayList<JSONObject>() : Rules.where(s, "companyUser", "companyUserCode", c.get("companyUserCode"))) {
            out.put("userName", u.get("companyUserName"));
        }
        return out;
    }

    private static String join(String kept, String uploads) {
        return kept == null || kept.isEmpty() ? uploads == null ? "" : uploads : uploads == null || uploads.isEmpty() ? kept : kept + "," + uploads;
    }
}
