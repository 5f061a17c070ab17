/*
 * Parses an asset plist on a background thread into a root dictionary and answers lookups against
 * it. The root maps group ids, written as decimal text, to inner dictionaries whose values are
 * read as plist String beans. Each accessor first finds the group for an id, then reads keys or
 * values inside it. Accessors read the shared root field, so loadAsync must have assigned it
 * before they run. A miss gives an empty string, "--", 0 or null, depending on the method.
 */
package com.sdk.plist;

import syvelio.framework.MageApplication;

import com.cyvaza.vip.framework.plist.PListXMLHandler;
import com.cyvaza.vip.framework.plist.bean.Dict;
import com.cyvaza.vip.framework.plist.bean.PListObject;
import com.sdk.log.Logger;
import com.sdk.imagepicker.StringUtils;
import com.sdk.document.PlistDocument;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PlistConfig{
    /**
     * Written by the parsing thread and read by callers on other threads; volatile makes the
     * assigned dictionary visible to them. It stays null until a parse produces a document.
     */
    public volatile Dict root;

    public static PlistConfig instance = null;

    /**
     * Lazily creates the shared instance on the first call; later calls return the same object.
     */
    public static PlistConfig getInstance(){
        if (instance == null){
            instance = new PlistConfig();
        }
        return instance;
    }

    /**
     * Returns at once. The started thread reads profile.plist from the application's assets, and
     * parse exceptions are only printed before the handler's result is checked.
     */
    public void loadAsync(){
        Logger.log("chrn", "开启线程解析");
        new Thread(new Runnable() {

            @Override
            public void run() {
                XmlParser xml = new XmlParser();  //创建xml操作类对象
                PListXMLHandler handler = new PListXMLHandler(); //创建我们的Handler类的对象
                xml.setHandler(handler);  //调用方法将我们实现的Handler类注册给xml操作类
                
                try {
                    xml.parse(MageApplication.d_3.getAssets().open("profile.plist"));
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // When no document was produced, root keeps its previous value.
                PlistDocument actualPList = ((PListXMLHandler)xml.getHandler()).b();//获取我们到处的javaBean对象
                if(actualPList==null){
                    Logger.log("chrn", "actualPList == null");
                } else {
                    root = (Dict)actualPList.getRoot();
                }
            }
        }).start();
    }

    /**
     * Reverse lookup that scans the group's entries for the first value equal to val and returns
     * that key parsed as an int. tmpKey is reset after each miss, so only a matching key survives
     * the loop. For example, group "3" holding {"10":"A","11":"B"} with val "B" gives 11; no match
     * or no group gives 0.
     */
    public int getIdForValue(int id, String val){
        String key = id + "";
        Dict itemDict = (Dict)root.d().get(key);
        if(itemDict == null)
            return 0;

        Map<String, PListObject> map = itemDict.d();
        Set<String> appIds = map.keySet();
        String tmpKey = null;
        for (String tmp : appIds) {
            tmpKey = tmp;
            if(val.equals(((com.cyvaza.vip.framework.plist.bean.String)map.get(tmp)).getValue())){
                break;
            }
            tmpKey = null;
        }

        if(tmpKey == null){
            return 0;
        } else {
            return Integer.parseInt(tmpKey);
        }
    }

    /**
     * A null key is looked up as the empty string, and a missing group or key both give an empty
     * string.
     */
    public String getValue2(int id, String key) {
        if (key == null) key = "";
        String strId = id + "";
        Dict d = (Dict) root.d().get(strId);
        if (d == null) return "";

        com.cyvaza.vip.framework.plist.bean.String dd = (com.cyvaza.vip.framework.plist.bean.String) d.d().get(key);
        if (dd == null)
            return "";


        return dd.getValue();
    }

    /**
     * Same lookup as getValue2, but a missing key gives "--" while a missing group still gives an
     * empty string.
     */
    public String getValueOrDash(int id, String key) {
        if(key == null)
            key = "";
        String strId = id +"";
        Dict d = (Dict)root.d().get(strId);
        if(d == null) return "";
        com.cyvaza.vip.framework.plist.bean.String dd = (com.cyvaza.vip.framework.plist.bean.String)d.d().get(key);
        if(dd == null)
            return "--";
        return dd.getValue();
    }

    /**
     * Like getIdForValue, but it returns the matching key as text, with an empty string when the
     * group or a matching value is absent.
     */
    public String getKeyForValue(int id, String val) {
        String key = id +"";
        Dict d = (Dict)root.d().get(key);
        if(d == null) {
            return "";
        }


        Map<String, PListObject> map = d.d();
        Set<String> appIds = map.keySet();
        String tmpKey = null;
        for (String tmp : appIds) {
            tmpKey = tmp;
            if(val.equals(((com.cyvaza.vip.framework.plist.bean.String)map.get(tmp)).getValue())){
                break;
            }
            tmpKey = null;
        }

        if(tmpKey == null){
            return "";
        } else {
            return tmpKey;
        }
    }

    /**
     * Matches val by its decimal text, so 5 is compared with "5".
     */
    public String getKeyForIntValue(int id, int val) {
        String key = id +"";
        String valStr = val +"";
        Dict d = (Dict)root.d().get(key);
        if(d == null) {
            return "";
        }


        Map<String, PListObject> map = d.d();
        Set<String> appIds = map.keySet();
        String tmpKey = null;
        for (String tmp : appIds) {
            tmpKey = tmp;
            if(valStr.equals(((com.cyvaza.vip.framework.plist.bean.String)map.get(tmp)).getValue())){
                break;
            }
            tmpKey = null;
        }

        if(tmpKey == null){
            return "";
        } else {
            return tmpKey;
        }
    }

    public String getValueOrDashByKey(int id, int key){
        String strId = id +"";
        String keyStr = key +"";
        Dict d = (Dict)root.d().get(strId);
        if(d == null) return "";
        com.cyvaza.vip.framework.plist.bean.String dd = (com.cyvaza.vip.framework.plist.bean.String)d.d().get(keyStr);
        if(dd == null)
            return "--";
        return dd.getValue();
    }

    public String getValueByKey(int id, int key){
        String strId = id +"";
        String keyStr = key +"";
        Dict d = (Dict)root.d().get(strId);
        if(d == null) return "";
        com.cyvaza.vip.framework.plist.bean.String dd = (com.cyvaza.vip.framework.plist.bean.String)d.d().get(keyStr);
        if(dd == null)
            return "";
        return dd.getValue();
    }

    /**
     * Collects every value of the group in the inner map's iteration order; a missing group gives
     * null, not an empty array.
     */
    public String[] getValues(String id){
        Dict d = (Dict)root.d().get(id);
        if(d == null) return null;

        Map<String, PListObject> map = d.d();
        String[] results = new String[map.entrySet().size()];
        int i = 0;
        for(Map.Entry<String, PListObject> entry : map.entrySet()) {
            results[i] = ((com.cyvaza.vip.framework.plist.bean.String) entry.getValue()).getValue();
            i ++;
        }

        return results;
    }

    public String[] getValuesById(int id){
        String strId = id +"";
        Dict d = (Dict)root.d().get(strId);
        if(d == null) return null;

        Map<String, PListObject> map = d.d();
        String[] results = new String[map.entrySet().size()];
        int i = 0;
        for(Map.Entry<String, PListObject> entry : map.entrySet()) {
            results[i] = ((com.cyvaza.vip.framework.plist.bean.String) entry.getValue()).getValue();
            i ++;
        }

        return results;
    }

    /**
     * Returns the group's keys in the inner map's iteration order, or null when the group is
     * absent.
     */
    public String[] getKeys(int id){
        String strId = id +"";
        Dict d = (Dict)root.d().get(strId);
        if(d == null) return null;

        Map<String, PListObject> map = d.d();
        String[] results = new String[map.entrySet().size()];
        int i = 0;
        for(Map.Entry<String, PListObject> entry : map.entrySet()) {
            results[i] = entry.getKey();
            i ++;
        }

        return results;
    }

    /**
     * When StringUtils.isEmpty reports the prefix empty, an empty array is returned before any
     * lookup, while a missing group gives null. Collection stops at the first non-matching key
     * after a match, so only the first run of adjacent prefixed keys is returned. With keys a1,
     * a2, b, a3 in that order and prefix "a", the result holds the values of a1 and a2.
     */
    public String[] getValuesWithPrefix(int id, String prefix) {
        if(StringUtils.isEmpty(prefix)) {
            return new String[0];
        }

        String key = id +"";
        Dict d = (Dict)root.d().get(key);
        if(d == null) return null;

        Map<String, PListObject> map = d.d();
        List<String> objs = new ArrayList<String>();

        for(Map.Entry<String, PListObject> entry : map.entrySet()) {
            if(entry.getKey().startsWith(prefix)) {
                objs.add(((com.cyvaza.vip.framework.plist.bean.String) entry.getValue()).getValue());
            } else if (!objs.isEmpty()) {
                break;
            }
        }

        String[] results = new String[objs.size()];
        objs.toArray(results);

        return results;
    }
}
