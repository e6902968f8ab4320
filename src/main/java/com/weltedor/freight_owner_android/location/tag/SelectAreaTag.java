/*
 * Shared constants for area selection: data keys, codes counted up from 1010 (start is 1011, end
 * is 1012), indexes 0–2 for province, city and area, province names to filter, and a POI category
 * string.
 */
package com.weltedor.freight_owner_android.location.tag;

public interface SelectAreaTag {
    String KEY_LOCATION_DATA = "locationData";

    int TYPE_ERROR_CODE = 1010;

    int TYPE_START_SHIPPING = TYPE_ERROR_CODE + 1;

    int TYPE_END_SHIPPING = TYPE_START_SHIPPING + 1;

    String KEY_AREA_TYPE = "areaType";

    int PROVINCE_NAME = 0;

    int CITY_NAME = 1;

    int AREA_NAME = 2;

    String[] PROVINCE_NAME_FILTER = {"香港", "澳门", "台湾", "中华人民共和国"};

    int FILTER_DISTANCE = 1000;

    String SEARCH_TYPE = "010000|020000|030000|040000|070400|070500|120000|130100|140000|150104|150106|150107|150210|150304|160000|170000";
}
