/*
 * Immutable pair of an ErrorCode value and display text, describing a failed request.
 */
package com.selritra.longran.jsontask;

/**
 * 请求失败的信息：ErrorCode 中的错误码和可显示的错误文字
 */
public class ErrorMessage {

    private int errorCode;
    private String errorMessage;

    public ErrorMessage(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        // Text then code in brackets; for example, text "Timeout" with code 7 prints "Timeout(7)".
        return errorMessage + "(" + errorCode + ")";
    }
}
