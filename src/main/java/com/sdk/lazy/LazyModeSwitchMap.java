/*
 * Maps each kotlin LazyThreadSafetyMode ordinal to a switch case number: SYNCHRONIZED gives 1,
 * PUBLICATION 2 and NONE 3.
 */
package com.sdk.lazy;

import kotlin.LazyThreadSafetyMode;

/**
 * LazyThreadSafetyMode 的 switch 映射表
 */
public final class LazyModeSwitchMap
{
    /**
     * Sized by values().length; any slot not assigned below stays 0.
     */
    public static final int[] $SwitchMap$kotlin$LazyThreadSafetyMode = new int[LazyThreadSafetyMode.values().length];

    static
    {
        $SwitchMap$kotlin$LazyThreadSafetyMode[LazyThreadSafetyMode.SYNCHRONIZED.ordinal()] = 1;
        $SwitchMap$kotlin$LazyThreadSafetyMode[LazyThreadSafetyMode.PUBLICATION.ordinal()] = 2;
        $SwitchMap$kotlin$LazyThreadSafetyMode[LazyThreadSafetyMode.NONE.ordinal()] = 3;
    }
}
