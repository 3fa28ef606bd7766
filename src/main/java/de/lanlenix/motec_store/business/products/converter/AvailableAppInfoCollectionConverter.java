/*
 * Builds a collection converter for AvailableAppInfo objects by passing the shared map and
 * collection converters, plus a per-element AvailableAppInfoConverter, to the
 * CollectionBeanConverter base; it adds no logic of its own.
 */
package de.lanlenix.motec_store.business.products.converter;

import de.lanlenix.android_util.android.converter.CollectionBeanConverter;
import de.lanlenix.android_util.business.persistence.CollectionConverter;
import de.lanlenix.android_util.business.persistence.MapConverter;

/**
 * Used to persist a collection of {@link de.lanlenix.motec_store.business.products.data.AvailableAppInfo}.
 *
 */
public class AvailableAppInfoCollectionConverter extends CollectionBeanConverter
{
   /**
    * Constructor.
    *
    * @param mapConverter
    * @param collectionConverter
    * @param availableAppInfoConverter
    */
   public AvailableAppInfoCollectionConverter(MapConverter mapConverter,
                                              CollectionConverter collectionConverter,
                                              AvailableAppInfoConverter availableAppInfoConverter)
   {
      // Requiring an AvailableAppInfoConverter, not any bean converter, fixes the collection's
      // element type when the converter is built.
      super(mapConverter, collectionConverter, availableAppInfoConverter);
   }
}
