/*
 * Receives a snapshot of all merged app entries after each change.
 */
package de.lanlenix.motec_store.business.products.model;

import java.util.Collection;

public interface ProductsModelActions {
    void productsChanged(final Collection productCollection);
}
