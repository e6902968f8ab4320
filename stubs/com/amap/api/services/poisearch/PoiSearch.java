// Stand-in for com.amap.api.services.poisearch.PoiSearch (AMap search SDK): answers from the places shipped with the
// stand-in (com.amap.api.services.PoiData): keyword in name or address, area (name or adcode; only with cityLimit),
// within the bound's radius, nearest first when asked; pages start at 1. Results come on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.PoiData;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String queryString;
        /**
         * The category is never read by searchPOI, unlike AMap, where it narrows results to POI
         * types; sub-POIs, extensions and special are ignored too.
         */
        private final String category;
        private final String city;
        private int pageNum = 1;
        private int pageSize = 20;
        private boolean cityLimit;
        private boolean requireSubPois;
        private boolean distanceSort = true;
        private String extensions = "base";
        private boolean special;

        public Query(String query, String ctgr) {
            this(query, ctgr, null);
        }

        public Query(String query, String ctgr, String city) {
            this.queryString = query;
            this.category = ctgr;
            this.city = city;
        }

        public String getQueryString() {
            return queryString;
        }

        public String getCategory() {
            return category;
        }

        public String getCity() {
            return city;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }

        public boolean getCityLimit() {
            return cityLimit;
        }

        public void requireSubPois(boolean requireSubPois) {
            this.requireSubPois = requireSubPois;
        }

        public boolean isRequireSubPois() {
            return requireSubPois;
        }

        public void setDistanceSort(boolean distanceSort) {
            this.distanceSort = distanceSort;
        }

        public boolean isDistanceSort() {
            return distanceSort;
        }

        public void setExtensions(String extensions) {
            this.extensions = extensions;
        }

        public String getExtensions() {
            return extensions;
        }

        public void setSpecial(boolean special) {
            this.special = special;
        }

        public boolean isSpecial() {
            return special;
        }
    }

    public static class SearchBound {
        public static final String BOUND_SHAPE = "Bound";

        private final LatLonPoint center;
        private final int range;
        private final boolean isDistanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this(center, radiusInMeters, true);
        }

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.range = radiusInMeters;
            this.isDistanceSort = isDistanceSort;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return range;
        }

        public boolean isDistanceSort() {
            return isDistanceSort;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) throws AMapException {
        if (context == null) {
            throw new AMapException(AMapException.AMAP_CLIENT_INVALID_PARAMETER,
                    AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
        }
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public Query getQuery() {
        return query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public SearchBound getBound() {
        return bound;
    }

    public PoiResult searchPOI() throws AMapException {
        if (query == null) {
            throw new AMapException(AMapException.AMAP_CLIENT_INVALID_PARAMETER,
                    AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
        }
        final Query q = query;
        final SearchBound b = bound;
        List<PoiItem> found = new ArrayList<>();
        for (PoiData.Place place : PoiData.places()) {
            if (!place.matches(q.getQueryString())) {
                continue;
            }
            if (q.getCityLimit() && !place.inArea(q.getCity())) {
                continue;
            }
            PoiItem item = new PoiItem(place.id, new LatLonPoint(place.lat, place.lon), place.name, place.address);
            item.setProvinceName(place.province);
            item.setCityName(place.city);
            item.setAdName(place.district);
            item.setAdCode(place.adcode);
            if (b != null && b.getCenter() != null) {
                double d = PoiData.distance(b.getCenter().getLatitude(), b.getCenter().getLongitude(), place.lat, place.lon);
                if (d > b.getRange()) {
                    continue;
                }
                item.setDistance((int) Math.round(d));
            }
            found.add(item);
        }
        if (b != null && b.isDistanceSort() && q.isDistanceSort()) {
            found.sort((x, y) -> Integer.compare(x.getDistance(), y.getDistance()));
        }
        int size = Math.max(1, q.getPageSize());
        int page = Math.max(1, q.getPageNum());
        int from = Math.min(found.size(), (page - 1) * size);
        int to = Math.min(found.size(), from + size);
        int pageCount = (found.size() + size - 1) / size;
        return new PoiResult(q, b, new ArrayList<>(found.subList(from, to)), pageCount);
    }

    public void searchPOIAsyn() {
        // The search itself runs on the main thread, unlike AMap, which queries on a worker thread
        // and only delivers the result on the main thread.
        handler.post(() -> {
            OnPoiSearchListener l = listener;
            if (l == null) {
                return;
            }
            try {
                l.onPoiSearched(searchPOI(), AMapException.CODE_AMAP_SUCCESS);
            } catch (AMapException e) {
                l.onPoiSearched(null, e.getErrorCode());
            }
        });
    }
}
