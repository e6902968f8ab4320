// Stand-in for OkGo 3's com.lzy.okgo.model.Progress: how far a download has got.
package com.lzy.okgo.model;

public class Progress {
    /** Bytes expected in all (-1 when the server does not say). */
    public long totalSize = -1;
    /** Bytes received so far. */
    public long currentSize;
}
