// Stand-in for pro.elrevio.fumiadrelease.DensityUtil (FuMi ad SDK): dp to pixels.
package pro.elrevio.fumiadrelease;

import android.content.Context;

public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
