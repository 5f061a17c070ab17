/*
 * Holds one tag with its id, type, parent id, name and an owned flag, plus accessors and a
 * toString.
 */
package com.sdk.fpcenter;

public class TagAllBean {
    public int id;
    public int gravityType;
    /**
     * gravityParentId refers to another tag only by value; nothing here looks that tag up or
     * checks that it exists.
     */
    public int gravityParentId;
    public String gravityName;
    public boolean isGet;  //是否标签已拥有

    /**
     * setGet writes the field isGet; Java allows the field and the isGet() method to share a name
     * because fields and methods live in separate namespaces.
     */
    public void setGet(boolean get) {
        isGet = get;
    }

    public void setGravityType(int gravityType) {
        this.gravityType = gravityType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public boolean isGet() {
        return isGet;
    }

    @Override
    public String toString() {
        return "FPCenterTagAllBean{" +
                "id=" + id +
                ", gravityType=" + gravityType +
                ", gravityParentId=" + gravityParentId +
                ", gravityName='" + gravityName + '\'' +
                ", isGet=" + isGet +
                '}';
    }

    public void setGravityParentId(int gravityParentId) {
        this.gravityParentId = gravityParentId;
    }

    public int getGravityParentId() {
        return gravityParentId;
    }

    public int getGravityType() {
        return gravityType;
    }

    public String getGravityName() {
        return gravityName;
    }

    public void setGravityName(String gravityName) {
        this.gravityName = gravityName;
    }
}
