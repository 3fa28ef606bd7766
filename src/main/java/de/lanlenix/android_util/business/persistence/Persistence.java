/*
 * Base for a string key-value store tied to an identifier name. Subclasses read and write strings
 * by key and commit them through persist, which reports success as a boolean.
 */
package de.lanlenix.android_util.business.persistence;

public abstract class Persistence {
    private final String identifierName;

    protected Persistence(String identifierName) {
        this.identifierName = identifierName;
    }

    protected String getIdentifierName() {
        return identifierName;
    }

    public abstract String getString(String key);

    public abstract boolean persist();

    public abstract void putString(String key, String value);
}
