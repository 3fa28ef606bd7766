/*
 * Converts AvailableAppInfo objects to and from flat maps for persistence. convertToMap writes
 * each field under a fixed key, turning the three version numbers into decimal strings, and
 * convertToBean reads the same keys back, parsing the versions with Integer.parseInt. Both methods
 * must agree on the key names and on storing versions as strings, or a round trip breaks. The
 * Object overload of convertToMap overrides the BeanConverter base method and casts before
 * delegating.
 */
package de.lanlenix.motec_store.business.products.converter;

import de.lanlenix.android_util.android.converter.BeanConverter;
import de.lanlenix.android_util.business.persistence.MapConverter;
import de.lanlenix.motec_store.business.products.data.AvailableAppInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Used to persist {@link AvailableAppInfo}'s.
 *
 */
public class AvailableAppInfoConverter extends BeanConverter
{
   /**
    * Constructor.
    *
    * @param mapConverter
    */
   public AvailableAppInfoConverter(MapConverter mapConverter)
   {
      super(mapConverter);
   }


   @Override
   protected AvailableAppInfo convertToBean(Map map)
   {
      // Every value is cast to String, so versions must be stored as text, as convertToMap does;
      // for example "3" parses to 3, while a missing or non-numeric version key makes
      // Integer.parseInt throw NumberFormatException.
      return new AvailableAppInfo((String) map.get("appName"),
                                  (String) map.get("appId"),
                                  (String) map.get("picture"),
                                  (String) map.get("flavor"),
                                  Integer.parseInt((String) map.get("majorVersion")),
                                  Integer.parseInt((String) map.get("minorVersion")),
                                  Integer.parseInt((String) map.get("patchVersion")),
                                  (String) map.get("pathToApk"),
                                  (String) map.get("sha1sum"));
   }


   /**
    * Empty {@link AvailableAppInfo}'s are not supported, so no bean is created.
    * @return null
    */
   @Override
   protected AvailableAppInfo createEmptyBean()
   {
      // Not supported
      return null;
   }


   protected Map convertToMap(AvailableAppInfo availableAppInfo)
   {
      // LinkedHashMap keeps insertion order, so the stored map lists the fields in the order they
      // are put below.
      Map map = new LinkedHashMap<>();

      map.put("appName", availableAppInfo.getAppName());
      map.put("appId", availableAppInfo.getAppId());
      map.put("flavor", availableAppInfo.getFlavor());
      // Concatenating with an empty string gives the int's decimal text, e.g. 2 becomes "2", which
      // matches the String cast and parseInt in convertToBean.
      map.put("majorVersion", "" + availableAppInfo.getMajorVersion());
      map.put("minorVersion", "" + availableAppInfo.getMinorVersion());
      map.put("patchVersion", "" + availableAppInfo.getPatchVersion());
      map.put("pathToApk", availableAppInfo.getPathToApk());
      // The picture is cast to String, so only a String or null picture passes; any other picture
      // type throws ClassCastException here.
      map.put("picture", (String) availableAppInfo.getPicture());
      map.put("sha1sum", availableAppInfo.getSha1sum());

      return map;
   }


   @Override
   protected Map convertToMap(Object o)
   {
      // Passing anything other than an AvailableAppInfo throws ClassCastException at this cast.
      return convertToMap((AvailableAppInfo) o);
   }
}
