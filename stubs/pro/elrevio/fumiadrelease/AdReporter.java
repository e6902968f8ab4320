// Stand-in for pro.elrevio.fumiadrelease.AdReporter (FuMi ad SDK): reports ad events to the ad server; here there is
// no ad server, so each event is logged and kept in memory.
package pro.elrevio.fumiadrelease;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AdReporter {

    /** Event types. */
    public static final int TYPE_SHOW = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_CLICK = 3;
    public static final int TYPE_CLOSE = 4;
    /** Codes of TYPE_VIDEO. */
    public static final int VIDEO_COMPLETE = 1;
    public static final int VIDEO_SKIP = 2;
    public static final int VIDEO_LOAD_ERROR = 4;

    private static final List<String> REPORTS = new ArrayList<>();

    public static synchronized void report(String appId, String placementId, int type, int code) {
        String line = appId + "/" + placementId + " " + type + ":" + code;
        REPORTS.add(line);
        Log.i("AdReporter", line);
    }

    /** The events reported so far, oldest first, as "appId/placementId type:code". */
    public static synchronized List<String> getReports() {
        return new ArrayList<>(REPORTS);
    }
}
