/*
 * Holds a layout id, a target class and a position, where the two-argument constructor reads the
 * position from the target class's LAYOUT_ID field by reflection.
 */
package com.sdk.layout;

public class LayoutItem {

    public int layoutId ;

    public int position ;

    public Class targetClass;

    public LayoutItem(int layoutId ,Class targetClass){
        this.layoutId = layoutId;
        this.targetClass = targetClass;
        int pos = 0 ;
        try {
            // Needs a public static int-compatible LAYOUT_ID; if it is missing or inaccessible the
            // trace is printed and position stays 0, while a null class or an instance field
            // throws.
            pos = targetClass.getField("LAYOUT_ID").getInt(targetClass);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        setPosition(pos);
    }

    public void setPosition(int position){
        this.position = position ;
    }

    public LayoutItem(int layoutId , int position ,Class targetClass){
        this.layoutId = layoutId;
        this.position = position ;
        this.targetClass = targetClass;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public int getLayoutId(){
        return layoutId ;
    }


    public Class getTargetClass() {
        return targetClass;
    }

    public int getPosition() {
        return position;
    }

    public void setTargetClass(Class targetClass) {
        this.targetClass = targetClass;
    }
}
