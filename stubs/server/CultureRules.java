// Stand-in back end: the company college (catalogue read marks, notes, exams, work shares), the culture wall
// (wishes, comments and praises) and the company library (items bought with points, releases, purchases);
// routes of college/, culture/wall/, library/ and company/user/ in routes.tsv.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class CultureRules {

    static final String[] LIBRARY_STATES = {"审核中", "审核通过", "审核未通过"};
    /** Each library collection's fields: id, title, free flag, its text, payment type, releaser, release time, list name in release answers. */
    static final Map<String, String[]> LIBRARY = new HashMap<>();

    static {
        LIBRARY.put("literature", new String[]{"literatureId", "literatureTitle", "literatureFree", "literatureFreeStr", "13", "releasePeopleCode", "literatureDateTime", "literature"});
        LIBRARY.put("book", new String[]{"bookId", "bookTitle", "bookFree", "bookFreeStr", "11", "releasePeopleCode", "bookDateTime", "book"});
        LIBRARY.put("file", new String[]{"fileId", "fileTitle", "isFree", "isFreeStr", "14", "releasePeoeleCode", "fileCreateTime", "video"});
        LIBRARY.put("libraryDesign", new String[]{"designId", "designTitle", "designFree", "designFreeStr", "12", "releasePeopleCode", "designDateTime", "design"});
    }

    static Object apply(StubServer s, StubServer.Route r, Map<String, String> p) {
        List<JSONObject> t = s.table(r.collection);
        String[] lib = LIBRARY.get(r.collection);
        boolean first = !p.containsKey("page") || "1".equals(p.get("page"));
        switch (r.kind) {
            case "catalogue": { // a course's chapters, the entry the user opened last marked readTag 1
                List<JSONObject> read = s.find(s.table("cataRecord"), "classId,userCode=companyUserCode", p);
                String last = read.isEmpty() ? null : read.get(read.size() - 1).getString("cataId");
                JSONArray out = new JSONArray();
                for (JSONObject c : s.find(t, r.spec, p)) {
                    JSONObject chapter = copy(c);
                    for (Object d : chapter.getJSONArray("directory")) {
                        ((JSONObject) d).put("readTag", ((JSONObject) d).getString("id").equals(last) ? 1 : 0);
                    }
                    out.add(chapter);
                }
                return StubServer.ok(out);
            }
            case "note": { // a note written (no notesId posted) or edited, with its pictures and privacy
                JSONObject rec = p.containsKey(r.spec) ? one(s.find(t, r.spec, p, true)) : Rules.create(s, r.collection, r.spec, null, p);
                if (rec == null) return StubServer.fail("记录不存在");
                rec.putAll(p);
                rec.remove("files");
                rec.put("image", files(pictures(p.get("image"), p.get("files"))).toJSONString());
                rec.put("notesStartStr", rec.getIntValue("notesStart") == 0 ? "公开" : "私密");
                return StubServer.ok(rec);
            }
            case "exams": { // all exams, to sit or handed in by the user (extra 0); those handed in (1)
                JSONArray out = new JSONArray();
                for (JSONObject e : first ? t : new ArrayList<JSONObject>()) {
                    boolean done = !s.find(s.table("examAnswer"), "examId,companyUserCode,submitted",
                            Rules.map("examId", e.getString("id"), "companyUserCode", p.get("companyUserCode"), "submitted", "1")).isEmpty();
                    if (!done && "1".equals(r.extra)) continue;
                    JSONObject exam = copy(e);
                    exam.put("examStartStr", !done ? "立即考试" : "1".equals(r.extra) ? "查看详情" : "已交卷");
                    out.add(exam);
                }
                return StubServer.ok(out);
            }
            case "share": { // a work share written (no id posted) or edited; its pictures kept and uploaded
                JSONObject rec = p.containsKey(r.spec) ? one(s.find(t, r.spec, p, true)) : Rules.create(s, r.collection, r.spec, null, p);
                if (rec == null) return StubServer.fail("记录不存在");
                rec.putAll(p);
                rec.remove("file");
                List<String> paths = pictures(p.get("images"), p.get("file"));
                rec.put("images", String.join(",", paths));
                rec.put("imagesList", files(paths));
                rec.put("cover", paths.isEmpty() ? null : paths.get(0));
                return StubServer.ok(null);
            }
            case "shares": { // one share (spec) or a page of them: my own in a state (isMy), else the company's approved ones
                List<JSONObject> found;
                if (!r.spec.isEmpty()) {
                    found = s.find(t, r.spec, p, true);
                    if (found.isEmpty()) return StubServer.fail("记录不存在");
                } else if ("true".equals(p.get("isMy"))) {
                    found = s.find(t, "companyUserCode,state=shareState", p);
                } else {
                    p.put("state", "2");
                    found = s.find(t, "companyCode,state", p);
                }
                JSONArray out = new JSONArray();
                for (JSONObject rec : first ? found : new ArrayList<JSONObject>()) {
                    JSONObject share = copy(rec);
                    share.put("commentCount", Rules.where(s, "classComment", "shareId", rec.get("id")).size());
                    out.add(share);
                }
                return StubServer.ok(r.spec.isEmpty() ? out : out.get(0));
            }
            case "counted": { // a list, each record with its number of comments (extra: id field, count field, comment type)
                String[] e = r.extra.split(",");
                JSONArray out = new JSONArray();
                for (JSONObject rec : first ? s.find(t, r.spec, p) : new ArrayList<JSONObject>()) {
                    JSONObject item = copy(rec);
                    item.put(e[1], s.find(s.table("viComment"), "learningId,commentType", Rules.map("learningId", rec.getString(e[0]), "commentType", e[2])).size());
                    out.add(item);
                }
                return StubServer.ok(out);
            }
            case "byUser": { // made with its writer's name, picture and job (a wish, a comment on one, an evaluation)
                JSONObject rec = Rules.create(s, r.collection, r.spec, null, p);
                JSONObject user = one(s.find(s.table("companyUser"), "companyUserCode", p));
                JSONObject rel = one(s.find(s.table("relation"), "companyUserCode,companyCode", p, true));
                rec.put("companyUserName", user == null ? null : user.get("companyUserName"));
                rec.put("companyUserImg", user == null ? null : user.get("companyUserImg"));
                rec.put("jobName", rel == null ? null : rel.get("jobName"));
                rec.put("contentTime", rec.get("createTime"));
                return StubServer.ok(rec);
            }
            case "wishWall": { // the company's wishes, their number and the comments on them
                JSONObject out = new JSONObject();
                List<JSONObject> wishes = s.find(t, r.spec, p);
                out.put("count", wishes.size());
                out.put("wish", wishes);
                out.put("comment", s.find(s.table("wishComment"), r.spec, p));
                return StubServer.ok(out);
            }
            case "viComments": { // the comments on a VI item or a staff member, each with its praises and whether they include mine
                List<JSONObject> all = s.find(t, r.spec, p);
                JSONArray list = new JSONArray();
                for (JSONObject c : first ? all : new ArrayList<JSONObject>()) {
                    JSONObject item = copy(c);
                    List<JSONObject> praises = s.find(s.table("praise"), "commentsId,commentType", Rules.map("commentsId", c.getString("commentsId"), "commentType", c.getString("commentType")));
                    item.put("praiseNumber", praises.size());
                    item.put("praise", s.find(praises, "companyUserCode", p).isEmpty() ? 0 : 1);
                    list.add(item);
                }
                JSONObject out = new JSONObject();
                out.put("commentsNumber", all.size());
                out.put("comments", list);
                return StubServer.ok(out);
            }
            case "praise": { // a praise given, or taken back when given before
                List<JSONObject> mine = s.find(t, r.spec, p, true);
                if (mine.isEmpty()) Rules.create(s, r.collection, null, null, p);
                t.removeAll(mine);
                return StubServer.ok(null);
            }
            case "library": // the approved items matching the filters and the search words
            case "released": { // my own items in a state (any: -1)
                JSONArray out = new JSONArray();
                String key = p.get("searchKey") == null ? "" : p.get("searchKey");
                for (JSONObject rec : first ? t : new ArrayList<JSONObject>()) {
                    derive(lib, rec);
                    if (String.valueOf(rec.get(lib[1])).contains(key) && !s.find(Collections.singletonList(rec), r.spec, p).isEmpty()
                            && (r.kind.equals("library") ? rec.getIntValue("state") == 1 : String.valueOf(p.get("companyUserCode")).equals(rec.getString(lib[5])))) {
                        out.add(item(s, lib, rec, p));
                    }
                }
                if (r.kind.equals("library")) return StubServer.ok(out);
                JSONObject mine = new JSONObject();
                mine.put(lib[7], out);
                return StubServer.ok(mine);
            }
            case "libraryOne": {
                JSONObject rec = one(s.find(t, r.spec, p, true));
                if (rec == null) return StubServer.fail("记录不存在");
                derive(lib, rec);
                return StubServer.ok(item(s, lib, rec, p));
            }
            case "libraryCreate": { // an item released by the user, waiting for the back office's audit
                String[] f = r.spec.split(",");
                JSONObject rec = Rules.create(s, r.collection, f[0], f.length > 1 ? f[1] : null, p);
                StubServer.defaults(rec, r.extra);
                rec.put("state", 0);
                rec.put(lib[6], rec.get("createTime"));
                if (rec.containsKey("coverImgFile")) rec.put("coverImg", rec.remove("coverImgFile"));
                if (rec.containsKey("designImgs")) {
                    rec.put("designImgs", files(pictures(p.get("designImgs"))));
                    rec.put("coverImg", rec.getJSONArray("designImgs").toJSONString());
                }
                return StubServer.ok(null);
            }
            case "bought": { // the items of a collection the user paid for, with the time of payment, matching the search words
                JSONArray out = new JSONArray();
                String key = p.get("searchKey") == null ? "" : p.get("searchKey");
                for (JSONObject pay : first ? s.find(s.table("scorePay"), "companyUserCode", p) : new ArrayList<JSONObject>()) {
                    if (!lib[4].equals(pay.getString("scoreType"))) continue;
                    for (JSONObject rec : Rules.where(s, r.collection, lib[0], pay.get("targetId"))) {
                        if (!String.valueOf(rec.get(lib[1])).contains(key)) continue;
                        derive(lib, rec);
                        JSONObject item = item(s, lib, rec, p);
                        item.put("scoreDateTime", pay.get("createTime"));
                        out.add(item);
                    }
                }
                return StubServer.ok(out);
            }
            case "payScore": { // spends a paid item's points from the user's balance, once per item
                for (Map.Entry<String, String[]> e : LIBRARY.entrySet()) {
                    if (!e.getValue()[4].equals(p.get("scoreType"))) continue;
                    JSONObject rec = one(Rules.where(s, e.getKey(), e.getValue()[0], p.get("targetId")));
                    JSONObject user = one(s.find(s.table("companyUser"), "companyUserCode", p, true));
                    if (rec == null || user == null) return StubServer.fail("记录不存在");
                    if (paid(s, e.getValue(), rec, p)) return StubServer.ok(null);
                    int cost = rec.getIntValue("needScore");
                    if (user.getIntValue("companyUserScore") < cost) return StubServer.fail("积分不足");
                    user.put("companyUserScore", user.getIntValue("companyUserScore") - cost);
                    Rules.create(s, r.collection, null, null, p);
                    return StubServer.ok(null);
                }
                return StubServer.fail("记录不存在");
            }
            default:
                return null;
        }
    }

    /** What a library item's fields give: free or paid (by its points), the name of its audit state. */
    private static void derive(String[] lib, JSONObject rec) {
        boolean paid = rec.getIntValue("needScore") > 0;
        rec.put(lib[2], paid ? 1 : 0);
        rec.put(lib[3], paid ? "收费" : "免费");
        rec.put("stateStr", LIBRARY_STATES[rec.getIntValue("state")]);
    }

    /** A library item as the user sees it: isPay 1 once paid for, or when released by the user. */
    private static JSONObject item(StubServer s, String[] lib, JSONObject rec, Map<String, String> p) {
        JSONObject item = copy(rec);
        item.put("isPay", paid(s, lib, rec, p) || String.valueOf(p.get("companyUserCode")).equals(rec.getString(lib[5])) ? 1 : 0);
        return item;
    }

    private static boolean paid(StubServer s, String[] lib, JSONObject rec, Map<String, String> p) {
        return !s.find(s.table("scorePay"), "targetId,scoreType,companyUserCode",
                Rules.map("targetId", rec.getString(lib[0]), "scoreType", lib[4], "companyUserCode", p.get("companyUserCode"))).isEmpty();
    }

    /** The upload/ paths in posted values: uploads, or pictures kept as URLs or as the app's file JSON. */
    private static List<String> pictures(String... values) {
        Set<String> paths = new LinkedHashSet<>();
        for (String v : values) {
            Matcher m = Pattern.compile("upload/[\\w.-]+").matcher(String.valueOf(v));
            while (m.find()) paths.add(m.group());
        }
        return new ArrayList<>(paths);
    }

    /** Paths as the app's file list. */
    private static JSONArray files(List<String> paths) {
        JSONArray out = new JSONArray();
        for (String path : paths) out.add(Rules.file(path));
        return out;
    }

    private static JSONObject one(List<JSONObject> found) {
        return found.isEmpty() ? null : found.get(0);
    }

    private static JSONObject copy(JSONObject rec) {
        return JSON.parseObject(rec.toJSONString());
    }
}
