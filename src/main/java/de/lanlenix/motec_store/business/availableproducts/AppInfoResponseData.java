package de.lanlenix.motec_store.business.availableproducts;

import de.lanlenix.motec_store.business.communication.ResponseData;

import java.util.Collection;

/**
 * Carries either an HTTP code with a failure message and optional exception, or an HTTP code with
 * the decoded app list.
 */
public class AppInfoResponseData extends ResponseData {

    /**
     * Constructor for sending a failure message to the consumer
     *
     * @param httpResponseCode the http return code
     * @param message          the failure message
     */
    public AppInfoResponseData(int httpResponseCode, String message) {
        // This parent constructor takes the message first, unlike the other two overloads.
        super(message, httpResponseCode);
    }

    /**
     * Constructor for sending a exception message to the consumer
     *
     * @param httpResponseCode the return code from the response
     * @param message          the failure message
     * @param error            the corresponding exception
     */
    public AppInfoResponseData(int httpResponseCode, String message, Throwable error) {
        super(httpResponseCode, message, error);
    }

    /**
     * Constructor for sending a available app info list to the consumer
     *
     * @param httpResponseCode the return code from the response
     * @param responseBody     the available app info list
     */
    public AppInfoResponseData(int httpResponseCode, Collection responseBody) {
        // The body is the list of app info objects, whether decoded from the network or read from
        // storage.
        super(httpResponseCode, responseBody);
    }
}
