package com.weltedor.umeng.callback;

import java.util.List;

/**
 * DESCRIPTION：获取标签列表结果回调
 */
public interface TagResultCallback {

    /**
     * 标签列表，获取失败时为 null
     */
    void tagResultList(List<String> tags);
}
