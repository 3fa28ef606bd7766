/*
 * Creates a Persistence store for the given identifier name.
 */
package de.lanlenix.android_util.business.persistence;

public interface PersistenceFactory {
    Persistence createPersistence(String identifierName);
}
