/*
 * Like LayoutItemA, a LayoutItem subclass adding nothing beyond constructors that forward to the
 * parent.
 */
package com.sdk.layout;

public class LayoutItemB extends LayoutItem {

    public  LayoutItemB(int layoutId , int position ,Class targetClass){
        super(layoutId , position ,targetClass);
    }

    public  LayoutItemB(int layoutId
            ,Class targetClass){
        super(layoutId , targetClass);
    }

}
