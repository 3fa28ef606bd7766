package de.lanlenix.motec_store.android.products;

public abstract class ProductsActivity$$ExternalSyntheticApiModelOutline0 {
}
