// Stand-in for com.amap.api.services.help.Inputtips (AMap search SDK): tips from the places shipped with the stand-in
// (com.amap.api.services.PoiData) whose name or address holds the text, within the area when cityLimit is set;
// answered on the main thread (an empty text gives code 1901 and no tips).
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.PoiData;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> list, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void setQuery(InputtipsQuery query) {
        this.query = query;
    }

    public InputtipsQuery getQuery() {
        return query;
    }

    public List<Tip> requestInputtips() throws AMapException {
        InputtipsQuery q = query;
        if (q == null || q.getKeyword() == null || q.getKeyword().trim().isEmpty()) {
            throw new AMapException(AMapException.AMAP_CLIENT_INVALID_PARAMETER,
                    AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
        }
        List<Tip> tips = new ArrayList<>();
        for (PoiData.Place place : PoiData.places()) {
            if (!place.matches(q.getKeyword())) {
                continue;
            }
            if (q.getCityLimit() && !place.inArea(q.getCity())) {
                continue;
            }
            Tip tip = new Tip();
            tip.setID(place.id);
            tip.setName(place.name);
            tip.setAddress(place.address);
            tip.setDistrict(place.area());
            tip.setAdcode(place.adcode);
            tip.setPostion(new LatLonPoint(place.lat, place.lon));
            tips.add(tip);
        }
        return tips;
    }

    public void requestInputtipsAsyn() {
        // The whole search runs on the main thread when this post comes up, where the SDK does the
        // request off the main thread. If no listener is set by then, the request is dropped with
        // no callback.
        handler.post(() -> {
            InputtipsListener l = listener;
            if (l == null) {
                return;
            }
            try {
                l.onGetInputtips(requestInputtips(), AMapException.CODE_AMAP_SUCCESS);
            } catch (AMapException e) {
                l.onGetInputtips(new ArrayList<>(), e.getErrorCode());
            }
        });
    }
}
