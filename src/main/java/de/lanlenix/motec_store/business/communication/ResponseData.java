/*
 * Holds the result of an HTTP exchange: a status code plus either a body or a message with an
 * optional cause. Each of the three constructors sets only its own fields, and the others stay
 * null. A result counts as successful only when a body is present and the code is exactly 200.
 */
package de.lanlenix.motec_store.business.communication;

public abstract class ResponseData {

    private int httpResponseCode;

    private String message;

    private Object responseBody;

    private Throwable cause;

    public ResponseData(int httpResponseCode, Object responseBody) {
        this.httpResponseCode = httpResponseCode;
        this.responseBody = responseBody;
    }

    public ResponseData(int httpResponseCode, String message,
                        Throwable cause) {
        this.httpResponseCode = httpResponseCode;
        this.message = message;
        this.cause = cause;
    }

    public ResponseData(String message, int httpResponseCode) {
        this.httpResponseCode = httpResponseCode;
        this.message = message;
    }

    public int getHttpResponseCode() {
        return httpResponseCode;
    }

    public String getMessage() {
        return message;
    }

    public Object getResponseBody() {
        return responseBody;
    }

    /**
     * A 200 without a body, such as one built with the message-only constructor, is unsuccessful,
     * and so is any other 2xx code such as 204.
     */
    public boolean isSuccessful() {
        return responseBody != null && httpResponseCode == 200;
    }

}
