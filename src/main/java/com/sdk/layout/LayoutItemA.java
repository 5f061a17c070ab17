/*
 * Subclass of LayoutItem whose two constructors only pass their arguments to the matching parent
 * constructors.
 */
package com.sdk.layout;

public class LayoutItemA extends LayoutItem {

    public  LayoutItemA(int layoutId , int position ,Class targetClass){
        super(layoutId , position ,targetClass);
    }

    public  LayoutItemA
            (int layoutId
            ,Class targetClass){
        super(layoutId , targetClass);
    }


}
