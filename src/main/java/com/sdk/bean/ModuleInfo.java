/*
 * Plain holder of one module's fields as parsed from the XML. author and desc have setters but no
 * getters, so they are read only through the public fields or toString.
 */
package com.sdk.bean;

/**
 * One &lt;Module/&gt; of the module XML.
 */
public class ModuleInfo {

    public String id;
    public String name;
    public String author;
    public String desc;
    public String packageName;
    // 主页面的类名
    public String mainPage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getMainPage() {
        return mainPage;
    }

    public void setMainPage(String mainPage) {
        this.mainPage = mainPage;
    }

    @Override
    public String toString() {
        // Prints one field per line after a |--key--> prefix, e.g. id "m1" and name "chat" give
        // |--id-->m1 then |--name-->chat; unset fields print as null.
        return "|--id-->" + id + "\n|--name-->" + name + "\n|--author-->" + author + "\n|--desc-->" + desc
                + "\n|--package-->" + packageName + "\n|--mainPage-->" + mainPage;
    }
}
