/*
 * Callback that gets the current AdvancedAppInfoState values whenever ProductsStateModel's map
 * changes.
 */
package de.lanlenix.motec_store.business.products.model;

import java.util.Collection;

public interface ProductsStateModelActions {
    void productsChanged(Collection advancedAppInfoStates);
}
