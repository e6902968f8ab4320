// Stand-in for com.umeng.message.tag.TagManager (Umeng push SDK): the device's tags, kept in memory (at most 1024),
// reported to the callbacks on the main thread.
package com.umeng.message.tag;

import android.os.Handler;
import android.os.Looper;

import com.umeng.message.common.inter.ITagManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class TagManager {

    private static final int MAX_TAGS = 1024;

    public interface TCallBack {
        void onMessage(boolean isSuccess, ITagManager.Result result);
    }

    public interface TagListCallBack {
        void onMessage(boolean isSuccess, List<String> result);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<String> tags = Collections.synchronizedSet(new LinkedHashSet<>());

    public TagManager() {
    }

    /**
     * Tags stay in this in-memory set only, while Umeng's TagManager sends them to its server.
     */
    public void addTags(TCallBack callBack, String... tag) {
        boolean ok = true;
        String msg = "";
        if (tag == null || tag.length == 0) {
            ok = false;
            msg = "No tags";
        } else if (tags.size() + tag.length > MAX_TAGS) {
            ok = false;
            msg = "Tags count exceeds " + MAX_TAGS;
        } else {
            for (String t : tag) {
                if (t == null || t.isEmpty()) {
                    ok = false;
                    msg = "Empty tag";
                } else {
                    tags.add(t);
                }
            }
        }
        report(callBack, ok, msg);
    }

    public void deleteTags(TCallBack callBack, String... tag) {
        if (tag == null || tag.length == 0) {
            report(callBack, false, "No tags");
            return;
        }
        for (String t : tag) {
            tags.remove(t);
        }
        report(callBack, true, "");
    }

    public void getTags(TagListCallBack callBack) {
        final List<String> list;
        synchronized (tags) {
            list = new ArrayList<>(tags);
        }
        if (callBack != null) {
            handler.post(() -> callBack.onMessage(true, list));
        }
    }

    private void report(TCallBack callBack, boolean ok, String msg) {
        if (callBack == null) {
            return;
        }
        final ITagManager.Result result = new ITagManager.Result(ok ? ITagManager.SUCCESS : ITagManager.FAIL,
                MAX_TAGS - tags.size(), msg);
        handler.post(() -> callBack.onMessage(ok, result));
    }
}
