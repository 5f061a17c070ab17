// Stand-in for OkGo's com.lzy.okgo.model.Progress (progress of a transfer; fields as the app reads them).
package com.lzy.okgo.model;

public class Progress {
    /** fraction done */
    public float f;
    /** total size */
    public long g;
    /** current size */
    public long h;
    /** speed, bytes/s */
    public long i;
}
