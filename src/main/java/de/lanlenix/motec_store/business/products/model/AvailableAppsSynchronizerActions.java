/*
 * Callbacks a synchronizer invokes after a refresh succeeds, or fails with its Answer.
 */
package de.lanlenix.motec_store.business.products.model;

import de.lanlenix.motec_store.business.products.data.Answer;

public interface AvailableAppsSynchronizerActions {
    void listSynchronized();
    void syncFailure(final Answer answer);
}
