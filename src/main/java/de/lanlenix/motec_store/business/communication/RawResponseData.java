/*
 * Concrete ResponseData that stores an HTTP status code and a String body through the
 * body-carrying constructor.
 */
package de.lanlenix.motec_store.business.communication;

public class RawResponseData extends ResponseData {

    public RawResponseData(int httpResponseCode, String responseBody) {
        super(httpResponseCode, responseBody);
    }

}
