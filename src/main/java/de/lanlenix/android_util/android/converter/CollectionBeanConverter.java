/*
 * Stores a collection of beans as one string: the element converter turns each bean into a string,
 * the CollectionConverter joins those strings, and the result is kept under one key of a map that
 * the inherited MapConverter turns into text; loading runs the same steps in reverse.
 */
package de.lanlenix.android_util.android.converter;

import de.lanlenix.android_util.business.persistence.CollectionConverter;
import de.lanlenix.android_util.business.persistence.MapConverter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public abstract class CollectionBeanConverter extends BeanConverter {

    private final BeanConverter beanConverter;
    private final CollectionConverter collectionConverter;

    protected CollectionBeanConverter(MapConverter mapConverter, CollectionConverter collectionConverter, BeanConverter beanConverter) {
        super(mapConverter);

        this.beanConverter = beanConverter;
        this.collectionConverter = collectionConverter;
    }

    @Override
    protected Collection createEmptyBean() {
        // As a result, a null or empty stored string loads as null, not as an empty collection.
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Collection convertToBean(final Map map) {
        // The map must hold a String under the key; if the entry is missing, null is passed to the
        // CollectionConverter.
        final Collection<String> collectionString
                = collectionConverter.convertString(
                (String) map.get(collection_key)
        );

        final List beanCollection = new ArrayList(collectionString.size());

        for (final String beanString : collectionString) {
            // Each element string goes through the element converter's public convertToBean, so an
            // empty element string becomes that converter's empty bean.
            beanCollection.add(beanConverter.convertToBean(beanString));
        }

        return beanCollection;
    }

    @Override
    public Map convertToMap(Object bean) {
        // The cast makes any bean that is not a Collection fail with ClassCastException.
        return convertToMap((Collection) bean);
    }

    public Map convertToMap(Collection beanCollection) {
        final Map map = new HashMap();
        final Collection collectionString = new LinkedList();

        for (final Object bean : beanCollection) {
            collectionString.add(beanConverter.convertToString(bean));
        }

        map.put(collection_key, collectionConverter.convertCollection(collectionString));

        return map;
    }

    private static final String collection_key = "collection";
}
