// Stand-in back end: the rules of the warehouse and materials routes (goods with their specs, stock per
// warehouse that in/out records and allotted pick lists change, pick lists). Stock rows: collection
// "stock" {goodsCode, commoditySpecId, classifyCode, warehouseNum}.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class WarehouseRules {

    static Object apply(StubServer s, StubServer.Route r, Map<String, String> p) {
        switch (r.kind) {
            case "addGoods": {
                JSONArray specs = JSON.parseArray(p.remove("commoditySpeas"));
                JSONObject g = Rules.create(s, "good", "goodsId", "goodsCode", p);
                JSONArray imgs = files(g.remove("coverFile"));
                g.put("goodsImgs", imgs);
                g.put("goodsCover", imgs.isEmpty() ? null : imgs.getJSONObject(0).getString("filePath"));
                g.put("typeName", category(s.table("commodityClassify"), g.getString("goodsClassifyCode")));
                g.put("manufactorName", field(s, "manufactor", "manufactorCode", g.getString("manufactorCode"), "manufactorName"));
                for (Object spec : specs == null ? new JSONArray() : specs) {
                    addSpec(s, g.getString("goodsCode"), (JSONObject) spec);
                }
                return StubServer.ok(g);
            }
            case "addSpec":
                return StubServer.ok(addSpec(s, p.get("goodsCode"), new JSONObject(new LinkedHashMap<String, Object>(p))));
            case "goods": {
                JSONArray out = new JSONArray();
                for (JSONObject g : s.find(s.table("good"), "companyCode,goodsClassifyCode,manufactorCode", p)) {
                    String key = p.get("searchKey"), in = p.get("warehouseClassifyCode");
                    if (key != null && !g.getString("goodsTitle").contains(key)) continue;
                    if (in != null && !in.isEmpty() && stock(s, g.getString("goodsCode"), null, in) == 0) continue;
                    JSONObject o = g.clone();
                    o.put("num", stock(s, o.getString("goodsCode"), null, null));
                    out.add(o);
                }
                return StubServer.ok(p.containsKey("page") && !"1".equals(p.get("page")) ? new JSONArray() : out);
            }
            case "goodsInfo": {
                List<JSONObject> g = s.find(s.table("good"), "goodsCode", p);
                if (g.isEmpty()) return StubServer.fail("记录不存在");
                JSONArray specs = new JSONArray();
                for (JSONObject spec : s.find(s.table("commoditySpec"), "goodsCode", p)) {
                    JSONObject o = spec.clone();
                    String info = "";
                    for (Object w : warehouses(s, o.getString("goodsCode"), o.getString("commoditySpecId"))) {
                        info += (info.isEmpty() ? "" : ",") + ((JSONObject) w).getString("typeName") + "：" + ((JSONObject) w).getIntValue("warehouseNum");
                    }
                    o.put("info", info);
                    o.put("stock", stock(s, o.getString("goodsCode"), o.getString("commoditySpecId"), null));
                    specs.add(o);
                }
                JSONObject info = new JSONObject();
                info.put("goodsModel", g.get(0));
                info.put("specList", specs);
                return StubServer.ok(info);
            }
            case "findGoods":
                return StubServer.ok(warehouses(s, p.get("goodsCode"), null));
            case "findValue": {
                JSONArray out = new JSONArray();
                for (JSONObject spec : s.find(s.table("commoditySpec"), "goodsCode", p)) {
                    int n = stock(s, p.get("goodsCode"), spec.getString("commoditySpecId"), p.get("classifyCode"));
                    if (n == 0) continue;
                    JSONObject o = spec.clone();
                    o.put("warehouseNum", n);
                    out.add(o);
                }
                return StubServer.ok(out);
            }
            case "addStockRecord":
                return addStockRecord(s, p);
            case "recordInfo": {
                List<JSONObject> rec = s.find(s.table("stockRecord"), "recordCode", p);
                if (rec.isEmpty()) return StubServer.fail("记录不存在");
                JSONObject info = new JSONObject();
                info.put("stockRecord", rec.get(0));
                info.put("recordList", rec.get(0).get("recordList"));
                return StubServer.ok(info);
            }
            case "addInventory": {
                JSONArray items = JSON.parseArray(p.remove("goods"));
                int total = 0;
                String title = "";
                for (Object o : items) {
                    JSONObject item = (JSONObject) o;
                    item.put("goodsName", item.getString("goodTitle"));
                    item.put("recordList", new JSONArray());
                    total += item.getIntValue("inventoryNum");
                    title += (title.isEmpty() ? "" : "、") + item.getString("goodTitle");
                }
                p.put("companyUserName", userName(s, p));
                JSONObject inv = Rules.create(s, "inventory", "inventoryId", "inventoryCode", p);
                inv.put("inventoryTitle", title);
                inv.put("num", total);
                inv.put("totalNum", total);
                inv.put("modelList", items);
                state(inv, 0);
                return StubServer.ok(inv);
            }
            case "inventoryInfo": {
                List<JSONObject> inv = s.find(s.table("inventory"), "inventoryCode", p);
                if (inv.isEmpty()) return StubServer.fail("记录不存在");
                JSONObject o = inv.get(0).clone();
                JSONArray items = new JSONArray();
                for (Object i : o.getJSONArray("modelList")) {
                    JSONObject item = ((JSONObject) i).clone();
                    item.put("stockNum", stock(s, item.getString("goodsCode"), item.getString("commoditySpecId"), null));
                    items.add(item);
                }
                o.put("infoList", items);
                return StubServer.ok(o);
            }
            case "inventoryItems": {
                List<JSONObject> inv = s.find(s.table("inventory"), "inventoryCode", p);
                if (inv.isEmpty()) return StubServer.fail("记录不存在");
                JSONArray out = new JSONArray();
                for (Object i : inv.get(0).getJSONArray("modelList")) {
                    JSONObject item = ((JSONObject) i).clone();
                    item.put("stockInventoryModels", warehouses(s, item.getString("goodsCode"), item.getString("commoditySpecId")));
                    out.add(item);
                }
                return StubServer.ok(out);
            }
            case "examine":
                return examine(s, p);
            case "grouped": {
                // spec "groupField,listField": the records grouped under their group field's value.
                String[] f = r.spec.split(",");
                Map<String, JSONObject> groups = new LinkedHashMap<>();
                for (JSONObject rec : s.table(r.collection)) {
                    JSONObject g = groups.get(rec.getString(f[0]));
                    if (g == null) {
                        groups.put(rec.getString(f[0]), g = new JSONObject());
                        g.put(f[0], rec.getString(f[0]));
                        g.put(f[1], new JSONArray());
                    }
                    g.getJSONArray(f[1]).add(rec);
                }
                return StubServer.ok(p.containsKey("page") && !"1".equals(p.get("page")) ? new JSONArray() : new JSONArray(new java.util.ArrayList<Object>(groups.values())));
            }
            default: // not one of these rules
                return null;
        }
    }

    /** In (recordType 0) adds the rows to the stock, out (1) takes them off; rows come "-"-joined. */
    private static Object addStockRecord(StubServer s, Map<String, String> p) {
        String[] goods = p.remove("goodsCode").split("-"), specs = p.remove("commoditySpecId").split("-");
        String[] ware = p.remove("classifyCode").split("-"), nums = p.remove("warehouseNum").split("-");
        boolean out = "1".equals(p.get("recordType"));
        int total = 0;
        for (int i = 0; i < goods.length && !goods[i].isEmpty(); i++) {
            if (out && stock(s, goods[i], specs[i], ware[i]) < Integer.parseInt(nums[i])) return StubServer.fail("库存不足");
        }
        Map<String, JSONObject> byWarehouse = new LinkedHashMap<>();
        for (int i = 0; i < goods.length && !goods[i].isEmpty(); i++) {
            int n = Integer.parseInt(nums[i]);
            total += n;
            stockRow(s, goods[i], specs[i], ware[i]).put("warehouseNum", stock(s, goods[i], specs[i], ware[i]) + (out ? -n : n));
            JSONObject w = byWarehouse.get(ware[i]);
            if (w == null) {
                byWarehouse.put(ware[i], w = new JSONObject());
                w.put("name", field(s, "classify", "classifyCode", ware[i], "typeName"));
                w.put("wpList", new JSONArray());
            }
            w.put("total", w.getIntValue("total") + n);
            JSONObject g = null;
            for (Object o : w.getJSONArray("wpList")) {
                if (goods[i].equals(((JSONObject) o).getString("goodsCode"))) g = (JSONObject) o;
            }
            if (g == null) {
                w.getJSONArray("wpList").add(g = new JSONObject());
                g.put("goodsCode", goods[i]);
                g.put("title", field(s, "good", "goodsCode", goods[i], "goodsTitle"));
                g.put("cover", field(s, "good", "goodsCode", goods[i], "goodsCover"));
                g.put("specs", new JSONArray());
            }
            g.put("num", g.getIntValue("num") + n);
            JSONObject spec = new JSONObject();
            spec.put("specTitle", field(s, "commoditySpec", "commoditySpecId", specs[i], "propertyValue"));
            spec.put("prices", "售价：" + field(s, "commoditySpec", "commoditySpecId", specs[i], "salePrice"));
            spec.put("num", n);
            g.getJSONArray("specs").add(spec);
        }
        p.put("companyUserName", userName(s, p));
        p.put("num", String.valueOf(total));
        JSONObject rec = Rules.create(s, "stockRecord", "recordId", "recordCode", p);
        rec.put("img", files(rec.remove("file")));
        rec.put("recordList", new JSONArray(new java.util.ArrayList<Object>(byWarehouse.values())));
        return StubServer.ok(rec);
    }

    /** State 1 allots the posted rows {goodsCode, commoditySpecId, classifyCode, num} out of stock; 2 refuses. */
    private static Object examine(StubServer s, Map<String, String> p) {
        List<JSONObject> found = s.find(s.table("inventory"), "inventoryCode", p);
        if (found.isEmpty()) return StubServer.fail("记录不存在");
        JSONObject inv = found.get(0);
        if ("1".equals(p.get("state"))) {
            JSONArray rows = p.get("goods") == null ? new JSONArray() : JSON.parseArray(p.get("goods"));
            for (Object o : rows) {
                JSONObject a = (JSONObject) o;
                if (stock(s, a.getString("goodsCode"), a.getString("commoditySpecId"), a.getString("classifyCode")) < a.getIntValue("num")) {
                    return StubServer.fail("库存不足");
                }
            }
            for (Object o : rows) {
                JSONObject a = (JSONObject) o;
                if (a.getIntValue("num") == 0) continue;
                JSONObject row = stockRow(s, a.getString("goodsCode"), a.getString("commoditySpecId"), a.getString("classifyCode"));
                row.put("warehouseNum", row.getIntValue("warehouseNum") - a.getIntValue("num"));
                a.put("typeName", field(s, "classify", "classifyCode", a.getString("classifyCode"), "typeName"));
                for (Object i : inv.getJSONArray("modelList")) {
                    JSONObject item = (JSONObject) i;
                    if (item.getString("goodsCode").equals(a.getString("goodsCode")) && item.getString("commoditySpecId").equals(a.getString("commoditySpecId"))) {
                        item.getJSONArray("recordList").add(a);
                    }
                }
            }
            inv.put("auditor", p.get("auditor"));
            inv.put("remarks", p.get("remarks"));
            state(inv, 1);
        } else {
            inv.put("opinion", p.get("opinion"));
            inv.put("remarks", p.get("opinion"));
            state(inv, 2);
        }
        return StubServer.ok(inv);
    }

    private static void state(JSONObject inv, int state) {
        inv.put("state", state);
        inv.put("stateStr", new String[]{"待审核", "已分配", "已拒绝"}[state]);
    }

    /** A spec with the names of its property values ("【红】【大】") from their "," -joined ids. */
    private static JSONObject addSpec(StubServer s, String goodsCode, JSONObject f) {
        String names = "";
        for (String id : String.valueOf(f.getString("propertyValueId")).split(",")) {
            names += "【" + field(s, "propertyValue", "propertyValueId", id, "propertyValue") + "】";
        }
        JSONObject spec = new JSONObject();
        for (String k : new String[]{"purchasePrice", "salePrice", "tradePrice", "propertyValueId"}) {
            spec.put(k, f.getString(k));
        }
        spec.put("goodsCode", goodsCode);
        spec.put("propertyValue", names);
        return Rules.create(s, "commoditySpec", "commoditySpecId", null, spec);
    }

    /** The stock of a goods (spec and warehouse when given). */
    private static int stock(StubServer s, String goodsCode, String specId, String classifyCode) {
        int n = 0;
        for (JSONObject row : rows(s, goodsCode, specId, classifyCode)) n += row.getIntValue("warehouseNum");
        return n;
    }

    private static List<JSONObject> rows(StubServer s, String goodsCode, String specId, String classifyCode) {
        Map<String, String> key = new LinkedHashMap<>();
        key.put("goodsCode", goodsCode);
        key.put("commoditySpecId", specId);
        key.put("classifyCode", classifyCode);
        return s.find(s.table("stock"), "goodsCode,commoditySpecId,classifyCode", key);
    }

    private static JSONObject stockRow(StubServer s, String goodsCode, String specId, String classifyCode) {
        List<JSONObject> found = rows(s, goodsCode, specId, classifyCode);
        if (!found.isEmpty()) return found.get(0);
        JSONObject row = new JSONObject();
        row.put("goodsCode", goodsCode);
        row.put("commoditySpecId", specId);
        row.put("classifyCode", classifyCode);
        row.put("warehouseNum", 0);
        s.table("stock").add(row);
        return row;
    }

    /** The warehouses holding a goods (or one spec of it): classifyCode, typeName, warehouseNum. */
    private static JSONArray warehouses(StubServer s, String goodsCode, String specId) {
        JSONArray out = new JSONArray();
        for (JSONObject w : s.table("classify")) {
            int n = stock(s, goodsCode, specId, w.getString("classifyCode"));
            if (n == 0) continue;
            JSONObject o = new JSONObject();
            o.put("classifyCode", w.getString("classifyCode"));
            o.put("typeName", w.getString("typeName"));
            o.put("warehouseNum", n);
            out.add(o);
        }
        return out;
    }

    /** Uploaded paths ("," -joined) as file entities. */
    private static JSONArray files(Object paths) {
        JSONArray out = new JSONArray();
        for (String path : paths == null || paths.toString().isEmpty() ? new String[0] : paths.toString().split(",")) {
            JSONObject f = new JSONObject();
            f.put("filePath", path);
            out.add(f);
        }
        return out;
    }

    private static String field(StubServer s, String collection, String key, String value, String field) {
        for (JSONObject rec : s.table(collection)) {
            if (value != null && value.equals(rec.getString(key))) return rec.getString(field);
        }
        return null;
    }

    private static String userName(StubServer s, Map<String, String> p) {
        return field(s, "companyUser", "companyUserCode", p.get("companyUserCode"), "companyUserName");
    }

    /** The name of a category in the seeded tree, with its parent's: "主材/瓷砖". */
    private static String category(List<JSONObject> tree, String code) {
        for (JSONObject c : tree) {
            for (Object child : c.getJSONArray("children")) {
                if (((JSONObject) child).getString("commodityClassifyCode").equals(code)) {
                    return c.getString("text") + "/" + ((JSONObject) child).getString("text");
                }
            }
        }
        return null;
    }
}
