// Stand-in for com.alibaba.sdk.android.oss.internal.OSSAsyncTask (Aliyun OSS Android SDK): a running upload that
// can be waited for or cancelled.
package com.alibaba.sdk.android.oss.internal;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.OSSResult;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class OSSAsyncTask<T extends OSSResult> {

    private final Future<T> future;
    private volatile boolean canceled;

    /**
     * Tasks are built straight from a Future here, whereas the SDK creates them through its static
     * wrapRequestTask factory, which also takes an execution context.
     */
    public OSSAsyncTask(Future<T> future) {
        this.future = future;
    }

    public void cancel() {
        canceled = true;
        future.cancel(true);
    }

    public boolean isCanceled() {
        return canceled;
    }

    public boolean isCompleted() {
        return future.isDone();
    }

    public T getResult() throws ClientException, ServiceException {
        try {
            return future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new ClientException(e.getMessage(), e);
        } catch (java.util.concurrent.CancellationException e) {
            throw new ClientException("Task is cancelled!", e, true);
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            if (cause instanceof ClientException) {
                throw (ClientException) cause;
            }
            if (cause instanceof ServiceException) {
                throw (ServiceException) cause;
            }
            throw new ClientException(String.valueOf(cause), cause);
        }
    }

    public void waitUntilFinished() {
        try {
            future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (Exception ignored) {
            // the outcome goes to the callback or getResult
        }
    }
}
