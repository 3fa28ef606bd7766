/*
 * Base for turning beans into strings and back: a MapConverter handles the string form of a Map,
 * and subclasses supply the mapping between bean and map and the empty bean.
 */
package de.lanlenix.android_util.android.converter;

import de.lanlenix.android_util.business.persistence.MapConverter;
import de.lanlenix.base_util.logger.Log;

import java.util.Map;

public abstract class BeanConverter {

    private static final String TAG = BeanConverter.class.getName();

    private MapConverter mapConverter;

    public BeanConverter(MapConverter mapConverter) {
        this.mapConverter = mapConverter;
    }

    public Object convertToBean(String string) {
        Object bean;

        // Both null and "" skip the MapConverter and return createEmptyBean(), so only a non-empty
        // string is ever parsed.
        if (string == null || "".equals(string)) {
            Log.d(TAG, "Create empty Bean: " + getClass().getName());
            bean = createEmptyBean();
        } else {
            Log.d(TAG, "Load Bean: " + getClass().getName());
            bean = convertToBean(mapConverter.convertString(string));
        }

        return bean;
    }

    protected abstract Object createEmptyBean();

    protected abstract Object convertToBean(Map map);

    public String convertToString(Object bean) {
        return mapConverter.convertMap(convertToMap(bean));
    }

    protected abstract Map convertToMap(Object bean);
}
