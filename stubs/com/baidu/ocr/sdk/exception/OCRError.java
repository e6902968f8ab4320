// Stand-in for com.baidu.ocr.sdk.exception.OCRError (Baidu OCR SDK): why recognition failed.
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {

    public static final int SERVICE_DATA_ERROR = 282100;
    public static final int NO_RESULT = 216633;

    private final int errorCode;

    public OCRError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
