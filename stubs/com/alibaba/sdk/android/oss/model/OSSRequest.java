// Stand-in for com.alibaba.sdk.android.oss.model.OSSRequest (Aliyun OSS Android SDK): base of the requests.
package com.alibaba.sdk.android.oss.model;

public class OSSRequest {
}
