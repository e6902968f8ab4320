// Stand-in for com.alibaba.sdk.android.oss.OSS (Aliyun OSS Android SDK): the storage client's operations.
package com.alibaba.sdk.android.oss;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * Only three of the SDK client's many operations are declared here, so calls to others such as
 * object download or delete will not compile.
 */
public interface OSS {

    OSSAsyncTask<PutObjectResult> asyncPutObject(PutObjectRequest request,
                                                 OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback);

    PutObjectResult putObject(PutObjectRequest request) throws ClientException, ServiceException;

    String presignPublicObjectURL(String bucketName, String objectKey);
}
