/*
 * Checked exception that only wraps an underlying cause and carries no message of its own.
 */
package de.lanlenix.motec_store.business.communication;

public class IllegalResponseFormatException extends Exception {

    public IllegalResponseFormatException(Throwable cause) {
        super(cause);
    }
}
