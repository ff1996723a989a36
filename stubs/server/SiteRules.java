// Stand-in back end: the rules of the construction-site routes (sites, their people, plans, logs,
// inspections, problems and acceptances), reached from Rules.apply for the kinds that start with "site".
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class SiteRules {

    static final String[] SITE_STATES = {"未开工", "施工中", "停工", "完工"};
    static final String[] PLAN_STATES = {"未开工", "施工中", "已完工"};
    static final String[] WORK_TYPES = {"项目经理", "监理", "设计师", "验收人员"};
    static final String[] INSPECTS = {"日常巡检", "监理巡检", "设计师巡检"};
    static final String[] INSPECT_STATES = {"正常", "待反馈", "已反馈"};
    static final String[] PROBLEM_STATES = {"待处理", "已处理"};
    static final String[] CHECK_STATES = {"未验收", "合格", "不合格"};
    /** finishedConstructSite's workState: 0 start, 1 stop, 2 resume, 3 finish, 4 cancel the start, 5 undo the finish. */
    static final String[] WORKS = {"开工", "停工", "复工", "完工", "撤销开工", "撤销完工"};
    static final int[] WORK_TO = {1, 2, 1, 3, 0, 1};

    static Object apply(StubServer s, StubServer.Route r, Map<String, String> p) {
        String user = p.get("companyUserCode");
        String code = p.get("siteCode");
        JSONObject site = one(s, "constructSite", "siteCode", code);
        JSONObject plan = one(s, "constructPlan", "planId", p.get("planId"));
        if (site == null && (code != null || r.kind.equals("siteInfo")) || p.containsKey("planId") && plan == null) {
            return StubServer.fail("记录不存在");
        }
        JSONObject answer = new JSONObject();
        switch (r.kind) {
            case "siteList":
            case "siteMine": {
                int type = n(p.get("type")), mine = 0, problems = 0;
                int[] count = new int[4];
                JSONArray list = new JSONArray();
                for (JSONObject st : of(s, "constructSite", "companyCode", p.get("companyCode"))) {
                    int state = st.getIntValue("siteState");
                    boolean my = !types(s, st, user).isEmpty();
                    count[state]++;
                    mine += my ? 1 : 0;
                    // type 1 not started, 2 under way (and 4, the mini-website's site picker), 3 finished
                    if (r.kind.equals("siteMine") ? my : type < 0 || type == 1 && state == 0 || (type == 2 || type == 4) && (state == 1 || state == 2) || type == 3 && state == 3) {
                        list.add(row(s, st));
                    }
                }
                for (JSONObject pr : of(s, "inspectProblem", "companyCode", p.get("companyCode"))) {
                    problems += pr.getIntValue("problemState") == 0 ? 1 : 0;
                }
                JSONObject num = new JSONObject();
                num.put("unstarted", count[0]);
                num.put("started", count[1] + count[2]);
                num.put("finished", count[3]);
                num.put("problem", problems);
                num.put("mysite", mine);
                answer.put("siteList", n(p.get("page")) > 1 ? new JSONArray() : list);
                answer.put("num", Arrays.asList(num));
                break;
            }
            case "siteInfo": {
                Set<String> mine = types(s, site, user);
                int manager = 0;
                for (JSONObject rel : of(s, "relation", "companyUserCode", user)) {
                    if (rel.getString("companyCode").equals(site.getString("companyCode")) && rel.getBooleanValue("isManager")) manager = 1;
                }
                answer.put("model", row(s, site));
                answer.put("planModelList", plans(s, site));
                answer.put("companyUser", of(s, "siteRelation", "siteCode", code));
                answer.put("projectManager", mine.contains("0") ? 1 : mine.isEmpty() ? -1 : 0);
                answer.put("auditManager", manager);
                answer.put("manager", manager);
                break;
            }
            case "siteCover":
                site.put("siteImg", p.get("file"));
                break;
            case "siteAssign": {
                // The people posted replace the site's people of the same work types.
                JSONArray people = JSON.parseArray(p.get("personnel"));
                Set<String> kinds = new HashSet<>();
                for (Object o : people) kinds.add(((JSONObject) o).getString("workType"));
                for (JSONObject rel : of(s, "siteRelation", "siteCode", code)) {
                    if (kinds.contains(rel.getString("workType"))) s.table("siteRelation").remove(rel);
                }
                for (Object o : people) {
                    JSONObject u = (JSONObject) o, rel = new JSONObject();
                    rel.put("siteCode", code);
                    rel.put("companyUserCode", u.getString("companyUserCode"));
                    rel.put("workName", or(u.getString("workName"), u.getString("companyUserName")));
                    rel.put("workIcon", or(u.getString("workIcon"), u.getString("companyUserImg")));
                    rel.put("workType", u.getString("workType"));
                    rel.put("workTypeStr", or(u.getString("workTypeStr"), WORK_TYPES[n(u.getString("workType"))]));
                    Rules.create(s, "siteRelation", "relationId", null, rel);
                }
                break;
            }
            case "siteCheckPlan":
                for (JSONObject pl : plans(s, site)) {
                    if (empty(pl.getString("planBegin")) || empty(pl.getString("planFinished"))) {
                        return StubServer.fail("请先设置" + pl.getString("typeName") + "的计划时间");
                    }
                }
                return message("施工计划已设置完毕");
            case "siteCheckPlanOver":
                for (JSONObject pl : plans(s, site)) {
                    if (pl.getIntValue("planState") != 2) return StubServer.fail(pl.getString("typeName") + "尚未完工");
                }
                return message("施工计划已全部完成");
            case "siteWork": {
                int w = n(p.get("workState"));
                if (w == 3 && "0".equals(p.get("type")) && !of(s, "inspectProblem", "siteCode", code, "problemState", "0").isEmpty()) {
                    return StubServer.fail("工地还有未处理的问题，确定完工吗？");
                }
                state(site, "siteState", SITE_STATES, WORK_TO[w]);
                if (w == 0 || w == 4) site.put("actualBegin", w == 0 ? StubServer.now() : null);
                if (w == 3 || w == 5) site.put("actualFinished", w == 3 ? StubServer.now() : null);
                JSONObject log = new JSONObject();
                log.put("siteCode", code);
                log.put("logTitle", w);
                log.put("logTitleStr", WORKS[w]);
                log.put("logName", "工地" + WORKS[w]);
                log.put("logRemarks", or(p.get("beginRemarks"), or(p.get("stopRemarks"), p.get("finishedRemarks"))));
                log.put("logImg", files(or(p.get("beginImgFile"), or(p.get("stopImgFiles"), p.get("finishedImgFile")))));
                log.put("companyUserName", p.get("companyUserName"));
                log.put("companyUserCode", user);
                Rules.create(s, "constructLog", "logId", null, log);
                return message("工地已" + WORKS[w]);
            }
            case "siteAdopt":
                // Adopting the plan, or (with new dates) cancelling it for a new plan to adopt.
                if (!empty(p.get("planBegin")) || !empty(p.get("planFinished"))) {
                    record(s, site, p);
                    site.put("planBegin", date(p.get("planBegin")));
                    site.put("planFinished", date(p.get("planFinished")));
                }
                site.put("isAdopt", site.getIntValue("isAdopt") == 0 ? 1 : 0);
                break;
            case "siteDelay":
                record(s, site, p);
                site.put("planFinished", date(p.get("planFinished")));
                break;
            case "siteRecords": {
                JSONObject now = new JSONObject();
                now.put("planBegin", site.get("planBegin"));
                now.put("planFinished", site.get("planFinished"));
                answer.put("list", of(s, "siteRecord", "siteCode", code));
                answer.put("mewTime", now);
                break;
            }
            case "sitePlanInfo":
                answer.put("model", plan);
                answer.put("planPostponeList", of(s, "planPostpone", "planId", p.get("planId")));
                break;
            case "sitePlanEdit":
                plan.put("typeName", p.get("typeName"));
                plan.put("planBegin", date(p.get("planBegin")));
                plan.put("planFinished", date(p.get("planFinished")));
                plan.put("planFinishedDays", p.get("planFinishedDays"));
                break;
            case "sitePostpone": {
                // The plan's finish moves by the days; a postpone with isPostpone 1 moves every plan of the site.
                int days = n(p.get("postponeDays"));
                JSONObject pp = new JSONObject();
                pp.put("planId", plan.get("planId"));
                pp.put("siteCode", code);
                pp.put("postponeDays", days);
                pp.put("isPostpone", n(p.get("isPostpone")));
                pp.put("postponeRemarks", p.get("postponeRemarks"));
                pp.put("postponeImg", files(p.get("postponeImgFile")));
                pp.put("companyUserName", p.get("companyUserName"));
                Rules.create(s, "planPostpone", "postponeId", null, pp);
                for (JSONObject pl : plans(s, site)) {
                    if (pl != plan && !"1".equals(p.get("isPostpone"))) continue;
                    if (pl != plan) pl.put("planBegin", shift(pl.getString("planBegin"), days));
                    pl.put("planFinished", shift(pl.getString("planFinished"), days));
                }
                break;
            }
            case "sitePlanState": {
                // workPlanState: 0 start, 1 finish, 2 undo the finish, 3 undo the start.
                int w = n(p.get("workPlanState"));
                state(plan, "planState", PLAN_STATES, new int[]{1, 2, 1, 0}[w]);
                String side = w == 0 ? "begin" : "finished";
                if (w < 2) {
                    plan.put(w == 0 ? "actualBegin" : "actualFinished", StubServer.now());
                    plan.put(side + "Remarks", p.get(side + "Remarks"));
                    plan.put(side + "Img", files(p.get(side + "ImgFile")));
                } else {
                    plan.remove(w == 2 ? "actualFinished" : "actualBegin");
                }
                break;
            }
            case "siteInspects": {
                Set<String> mine = types(s, site, user);
                answer.put("type", mine.contains("0") ? 0 : mine.contains("1") ? 1 : mine.contains("2") ? 2 : -1);
                String[] names = {"dailyList", "supervisorList", "designerList"};
                JSONObject lists = new JSONObject();
                for (String name : names) lists.put(name, new JSONArray());
                for (JSONObject in : of(s, "checkInspect", "siteCode", code)) {
                    lists.getJSONArray(names[in.getIntValue("inspectType")]).add(in);
                }
                answer.put("inspectList", lists);
                break;
            }
            case "siteInspect": {
                JSONArray problems = p.get("problem") == null ? new JSONArray() : JSON.parseArray(p.get("problem"));
                JSONObject in = new JSONObject();
                for (String k : new String[]{"siteCode", "inspectName", "address", "inspectContent", "companyUserName", "companyUserCode"}) {
                    in.put(k, p.get(k));
                }
                in.put("inspectTime", date(p.get("inspectTime")));
                in.put("inspectType", n(p.get("inspectType")));
                in.put("inspectTypeStr", INSPECTS[n(p.get("inspectType"))]);
                in.put("inspectImg", files(p.get("inspectImgs")));
                state(in, "inspectState", INSPECT_STATES, problems.isEmpty() ? 0 : 1);
                in = Rules.create(s, "checkInspect", "inspectId", null, in);
                for (Object o : problems) {
                    JSONObject pr = (JSONObject) o;
                    problem(s, p, 0, "inspectId", in.get("inspectId"), pr.getString("problemName"), pr.getString("problemContent"), pr.getString("problemImg"), in.getString("inspectTime"));
                }
                break;
            }
            case "siteInspectInfo":
                answer.put("siteModel", detail(s, site));
                answer.put("inspectModel", one(s, "checkInspect", "inspectId", p.get("inspectId")));
                answer.put("problemList", of(s, "inspectProblem", "inspectId", p.get("inspectId")));
                answer.put("feedbackModel", one(s, "problemFeedback", "inspectId", p.get("inspectId")));
                break;
            case "siteFeedback": {
                JSONObject fb = new JSONObject();
                fb.put("inspectId", n(p.get("inspectId")));
                fb.put("feedbackContent", p.get("feedbackContent"));
                fb.put("feedbackImg", files(p.get("feedbackImgFile")));
                fb.put("companyUserName", p.get("companyUserName"));
                fb.put("companyUserCode", user);
                Rules.create(s, "problemFeedback", "feedbackId", null, fb);
                state(one(s, "checkInspect", "inspectId", p.get("inspectId")), "inspectState", INSPECT_STATES, 2);
                break;
            }
            case "siteProblems": {
                JSONArray list = new JSONArray();
                String key = p.get("searchKey");
                for (JSONObject pr : of(s, "inspectProblem", "companyCode", p.get("companyCode"), "problemState", p.get("problemState"), "problemType", p.get("problemType"))) {
                    JSONObject st = one(s, "constructSite", "siteCode", pr.getString("siteCode")), row = new JSONObject();
                    if (!empty(key) && !(st.getString("community") + pr.getString("problemName")).contains(key)) continue;
                    row.putAll(pr);
                    for (String k : new String[]{"community", "address", "userName", "userPhone"}) row.put(k, st.get(k));
                    for (JSONObject rel : of(s, "siteRelation", "siteCode", st.getString("siteCode"), "workType", "0")) {
                        row.put("workName", rel.getString("workName"));
                    }
                    list.add(row);
                }
                return StubServer.ok(n(p.get("page")) > 1 ? new JSONArray() : list);
            }
            case "siteProblemInfo": {
                JSONObject pr = one(s, "inspectProblem", "problemId", p.get("problemId"));
                if (pr == null) return StubServer.fail("记录不存在");
                answer.put("siteModel", detail(s, one(s, "constructSite", "siteCode", pr.getString("siteCode"))));
                answer.put("problemModel", pr);
                answer.put("inspectModel", one(s, "checkInspect", "inspectId", pr.getString("inspectId")));
                answer.put("checkInfoModel", one(s, "checkInfo", "checkInfoId", pr.getString("checkInfoId")));
                break;
            }
            case "siteProblemHandle": {
                JSONObject pr = one(s, "inspectProblem", "problemId", p.get("problemId"));
                if (pr == null) return StubServer.fail("记录不存在");
                pr.put("handleContent", p.get("handleContent"));
                pr.put("handleImg", files(p.get("handleImgFile")));
                pr.put("companyUserName", p.get("companyUserName"));
                state(pr, "problemState", PROBLEM_STATES, 1);
                break;
            }
            case "siteChecks": {
                // The acceptance nodes are the back office's check types; each shows the site's last result.
                JSONArray list = new JSONArray();
                for (JSONObject t : s.table("checkType")) {
                    JSONObject c = new JSONObject();
                    c.putAll(t);
                    c.put("fromCheckId", t.get("checkId"));
                    c.put("siteCode", code);
                    List<JSONObject> done = of(s, "checkInfo", "siteCode", code, "checkId", t.getString("checkId"));
                    state(c, "checkState", CHECK_STATES, done.isEmpty() ? 0 : done.get(done.size() - 1).getIntValue("checkState"));
                    list.add(c);
                }
                answer.put("list", list);
                break;
            }
            case "siteCheckInfos":
                answer.put("type", types(s, site, user).contains("3") ? 1 : 0);
                answer.put("inspectList", of(s, "checkInfo", "siteCode", code, "checkId", p.get("checkId")));
                break;
            case "siteCheckForm": {
                JSONObject options = new JSONObject();
                options.put("num", of(s, "checkOption", "fromCheckId", p.get("fromCheckId")).size());
                answer.put("checkModel", one(s, "checkType", "checkId", p.get("checkId")).getString("typeName"));
                answer.put("siteModel", or(site.getString("address"), site.getString("community")));
                answer.put("optionModel", options);
                break;
            }
            case "siteCheckAdd": {
                // An unqualified option becomes an acceptance problem of the site.
                JSONObject ci = new JSONObject();
                ci.putAll(p);
                JSONArray options = JSON.parseArray(p.get("optionResult"));
                ci.put("optionResult", options);
                ci.put("checkTime", date(p.get("checkTime")));
                state(ci, "checkState", CHECK_STATES, n(p.get("checkState")));
                ci = Rules.create(s, "checkInfo", "checkInfoId", null, ci);
                for (Object o : options) {
                    JSONObject op = (JSONObject) o;
                    if (op.getIntValue("optionState") == 2) {
                        problem(s, p, 1, "checkInfoId", ci.get("checkInfoId"), op.getString("optionName"), op.getString("remake"), op.getString("expectation"), ci.getString("checkTime"));
                    }
                }
                break;
            }
            default:
                return StubServer.fail("未知规则: " + r.kind);
        }
        return StubServer.ok(answer);
    }

    /** A site as the lists show it, with its project manager and supervisors. */
    private static JSONObject row(StubServer s, JSONObject site) {
        JSONObject row = new JSONObject();
        row.putAll(site);
        JSONArray info = new JSONArray();
        for (JSONObject rel : of(s, "siteRelation", "siteCode", site.getString("siteCode"))) {
            if ("0".equals(rel.getString("workType")) || "1".equals(rel.getString("workType"))) info.add(rel);
        }
        row.put("info", info);
        return row;
    }

    private static JSONObject detail(StubServer s, JSONObject site) {
        JSONObject d = new JSONObject();
        d.put("siteInfo", site);
        d.put("siteRelationList", of(s, "siteRelation", "siteCode", site.getString("siteCode")));
        return d;
    }

    /** The site's plan items, made from the back office's plan template the first time they are asked for. */
    private static List<JSONObject> plans(StubServer s, JSONObject site) {
        if (!site.containsKey("planned")) {
            site.put("planned", true);
            for (JSONObject t : s.table("planTemplate")) {
                JSONObject pl = new JSONObject();
                pl.putAll(t);
                pl.put("siteCode", site.getString("siteCode"));
                state(pl, "planState", PLAN_STATES, 0);
                Rules.create(s, "constructPlan", "planId", null, pl);
            }
        }
        return of(s, "constructPlan", "siteCode", site.getString("siteCode"));
    }

    /** The work types ("0" project manager, "1" supervisor, "2" designer, "3" acceptor) the user has on the site. */
    private static Set<String> types(StubServer s, JSONObject site, String user) {
        Set<String> types = new HashSet<>();
        for (JSONObject rel : of(s, "siteRelation", "siteCode", site.getString("siteCode"), "companyUserCode", user)) {
            types.add(rel.getString("workType"));
        }
        return types;
    }

    /** Keeps the site's plan times before they change. */
    private static void record(StubServer s, JSONObject site, Map<String, String> p) {
        JSONObject rec = new JSONObject();
        rec.put("siteCode", site.getString("siteCode"));
        rec.put("planBegin", site.get("planBegin"));
        rec.put("planFinished", site.get("planFinished"));
        rec.put("remarks", p.get("remarks"));
        rec.put("img", files(p.get("imgFile")));
        Rules.create(s, "siteRecord", "recordId", null, rec);
    }

    private static void problem(StubServer s, Map<String, String> p, int type, String from, Object id, String name, String content, String imgs, String time) {
        JSONObject pr = new JSONObject();
        pr.put("siteCode", p.get("siteCode"));
        pr.put("companyCode", p.get("companyCode"));
        pr.put(from, id);
        pr.put("problemType", type);
        pr.put("problemTypeStr", type == 0 ? "巡检问题" : "验收问题");
        pr.put("problemName", name);
        pr.put("problemContent", content);
        pr.put("problemImgStr", empty(imgs) ? new ArrayList<String>() : Arrays.asList(imgs.split(",")));
        pr.put("inspectTime", time);
        pr.put("companyUserName", p.get("companyUserName"));
        state(pr, "problemState", PROBLEM_STATES, 0);
        Rules.create(s, "inspectProblem", "problemId", null, pr);
    }

    /** Uploaded files (a comma-joined value) as the file entries the app reads. */
    static JSONArray files(String paths) {
        if (empty(paths)) return null;
        JSONArray files = new JSONArray();
        for (String path : paths.split(",")) {
            JSONObject f = new JSONObject();
            f.put("filePath", path);
            files.add(f);
        }
        return files;
    }

    /** The records whose fields equal the values (field, value, ...); a null value matches nothing. */
    static List<JSONObject> of(StubServer s, String collection, String... fieldValues) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject rec : s.table(collection)) {
            boolean match = true;
            for (int i = 0; i < fieldValues.length; i += 2) {
                match &= fieldValues[i + 1] != null && fieldValues[i + 1].equals(rec.getString(fieldValues[i]));
            }
            if (match) out.add(rec);
        }
        return out;
    }

    private static JSONObject one(StubServer s, String collection, String field, String value) {
        List<JSONObject> found = of(s, collection, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    private static void state(JSONObject rec, String field, String[] names, int value) {
        rec.put(field, value);
        rec.put(field + "Str", names[value]);
    }

    private static JSONObject message(String text) {
        JSONObject o = StubServer.ok(null);
        o.put("result", text);
        return o;
    }

    /** A posted day ("2024.03.01" or "2024-03-01") as the date-time the app cuts at its space. */
    private static String date(String day) {
        return empty(day) || day.contains(" ") ? day : day.replace('.', '-') + " 00:00:00";
    }

    private static String shift(String dateTime, int days) {
        if (empty(dateTime)) return dateTime;
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(f.parse(dateTime));
        } catch (ParseException e) {
            return dateTime;
        }
        c.add(Calendar.DAY_OF_MONTH, days);
        return f.format(c.getTime());
    }

    private static boolean empty(String v) {
        return v == null || v.isEmpty();
    }

    private static String or(String v, String other) {
        return empty(v) ? other : v;
    }

    private static int n(String v) {
        return empty(v) ? 0 : Integer.parseInt(v);
    }
}
