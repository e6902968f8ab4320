// Not an AMap class: the data behind the AMap search stand-ins (PoiSearch, Inputtips, GeocodeSearch). It reads the
// places shipped beside it (poi_data.json: name, address, province/city/district, adcode, lat/lon) and answers
// keyword, area and distance questions from them.
package com.amap.api.services;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PoiData {

    public static final class Place {
        public final String id;
        public final String name;
        public final String address;
        public final String province;
        public final String city;
        public final String district;
        public final String township;
        public final String adcode;
        public final double lat;
        public final double lon;

        Place(JSONObject o) {
            id = o.optString("id");
            name = o.optString("name");
            address = o.optString("address");
            province = o.optString("province");
            city = o.optString("city");
            district = o.optString("district");
            township = o.optString("township");
            adcode = o.optString("adcode");
            lat = o.optDouble("lat");
            lon = o.optDouble("lon");
        }

        /**
         * Province, city and district joined, with a municipality's city not repeated.
         */
        public String area() {
            return province + (city.equals(province) ? "" : city) + district;
        }

        /**
         * True when the area text names this place's province, city or district, or is its adcode or an
         * adcode prefix of it (a city "330100" or province "330000" code holds district "330106").
         */
        public boolean inArea(String area) {
            if (area == null || area.trim().isEmpty()) {
                return true;
            }
            String a = area.trim();
            if (a.equals(adcode) || a.equals(province) || a.equals(city) || a.equals(district)) {
                return true;
            }
            if (a.matches("\\d{6}")) {
                String prefix = a.replaceAll("(00)+$", "");
                return !prefix.isEmpty() && adcode.startsWith(prefix);
            }
            return false;
        }

        /**
         * True for an empty keyword, or when the name or address contains it (letters compared without case).
         */
        public boolean matches(String keyword) {
            if (keyword == null || keyword.trim().isEmpty()) {
                return true;
            }
            String k = keyword.trim().toLowerCase();
            return name.toLowerCase().contains(k) || address.toLowerCase().contains(k)
                    || (area() + address + name).toLowerCase().contains(k);
        }
    }

    private static List<Place> sPlaces;

    private PoiData() {
    }

    public static synchronized List<Place> places() {
        if (sPlaces == null) {
            List<Place> list = new ArrayList<>();
            try (InputStream in = PoiData.class.getResourceAsStream("poi_data.json")) {
                if (in != null) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                    JSONArray array = new JSONArray(new String(out.toByteArray(), StandardCharsets.UTF_8));
                    for (int i = 0; i < array.length(); i++) {
                        list.add(new Place(array.getJSONObject(i)));
                    }
                }
            } catch (IOException | org.json.JSONException e) {
                e.printStackTrace();
            }
            sPlaces = Collections.unmodifiableList(list);
        }
        return sPlaces;
    }

    /**
     * Great-circle distance in metres.
     */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6378137.0D * Math.asin(Math.min(1.0D, Math.sqrt(a)));
    }

    /**
     * The place nearest to a point, or null when there are none.
     */
    public static Place nearest(double lat, double lon) {
        Place best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Place p : places()) {
            double d = distance(lat, lon, p.lat, p.lon);
            if (d < bestDistance) {
                bestDistance = d;
                best = p;
            }
        }
        return best;
    }
}
