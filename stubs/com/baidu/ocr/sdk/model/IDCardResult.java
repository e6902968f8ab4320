// Stand-in for com.baidu.ocr.sdk.model.IDCardResult (Baidu OCR SDK): the fields read from an ID card, also as the
// service's JSON ({"words_result": {"姓名": {"words": ...}, ...}, "words_result_num": n, "idcard_side": ...}).
package com.baidu.ocr.sdk.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class IDCardResult {

    private final String idCardSide;
    private final Map<String, String> fields;
    private final String jsonRes;

    public IDCardResult(String idCardSide, Map<String, String> fields) {
        this.idCardSide = idCardSide;
        this.fields = new LinkedHashMap<>(fields);
        JSONObject root = new JSONObject();
        try {
            JSONObject words = new JSONObject();
            for (Map.Entry<String, String> e : this.fields.entrySet()) {
                words.put(e.getKey(), new JSONObject().put("words", e.getValue()));
            }
            root.put("log_id", System.currentTimeMillis());
            root.put("words_result", words);
            root.put("words_result_num", this.fields.size());
            root.put("idcard_side", idCardSide);
            // Always "normal" in this stub, unlike Baidu's service, which reports the picture's
            // state, such as a blurred or reversed card.
            root.put("image_status", "normal");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        this.jsonRes = root.toString();
    }

    public String getIdCardSide() {
        return idCardSide;
    }

    /**
     * 姓名 (front side only), or null when it was not read.
     */
    public Word getName() {
        String name = fields.get("姓名");
        return name == null ? null : new Word(name);
    }

    public String getJsonRes() {
        return jsonRes;
    }
}
