/*
 * Joins installed and available app records by app id into AdvancedAppInfo entries and publishes
 * them through an AdvancedAppInfoMap. Each setter compares the new collection with the previous
 * one for its side and marks the changed ids. Only those ids are then rebuilt in appInfos from
 * both side maps. The published map is refilled only when at least one id changed.
 */
package de.lanlenix.motec_store.business.products.model;

import de.lanlenix.motec_store.business.products.data.AdvancedAppInfo;
import de.lanlenix.motec_store.business.products.data.AdvancedAppInfoMap;
import de.lanlenix.motec_store.business.products.data.AppInfo;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public class AdvancedAppInfoMerger {

    private final AdvancedAppInfoMap advancedAppInfoMap;

    private final Map appInfos;
    private HashMap availableApps;
    private HashMap installedApps;
    /**
     * Ids marked by the latest setter call: written by checkForOutdatedEntries and read by
     * updateOutdatedEntries, so the two must run in that order.
     */
    private HashSet needsUpdate;

    public AdvancedAppInfoMerger() {
        this.advancedAppInfoMap = new AdvancedAppInfoMap();
        this.appInfos = new HashMap();
        installedApps = new HashMap();
        availableApps = new HashMap();
    }

    /**
     * Starts with every old id marked, so an id missing from the new collection stays marked. An
     * id whose record is equal is unmarked, and a new or changed one stays marked. E.g. old {a,b},
     * new {a unchanged, c} leaves {b,c}.
     */
    private HashMap checkForOutdatedEntries(final Collection newApps, final HashMap relevantApps) {
        HashMap tempInfoMap = new HashMap();
        needsUpdate = new HashSet(relevantApps.keySet());
        Iterator iterator = newApps.iterator();
        while (iterator.hasNext()) {
            AppInfo newAppInfo = (AppInfo)iterator.next();
            AppInfo oldAppInfo = (AppInfo)relevantApps.get(newAppInfo.getAppId());
            if (oldAppInfo == null) {
                needsUpdate.add(newAppInfo.getAppId());
            } else if (oldAppInfo.equals(newAppInfo)) {
                needsUpdate.remove(newAppInfo.getAppId());
            }
            tempInfoMap.put(newAppInfo.getAppId(), newAppInfo);
        }
        return tempInfoMap;
    }

    private void updateOutdatedEntries() {
        Iterator updateIterator = needsUpdate.iterator();
        while (updateIterator.hasNext()) {
            String outdatedId = (String)updateIterator.next();
            // An id absent from both sides is dropped; otherwise a fresh entry is built, where one
            // of the two records may be null.
            if (!installedApps.containsKey(outdatedId) && !availableApps.containsKey(outdatedId)) {
                appInfos.remove(outdatedId);
            } else {
                appInfos.put(outdatedId, new AdvancedAppInfo((AppInfo)installedApps.get(outdatedId), (AppInfo)availableApps.get(outdatedId)));
            }
        }
        if (!needsUpdate.isEmpty()) {
            advancedAppInfoMap.setAll(appInfos.values());
        }
    }

    public AdvancedAppInfoMap getAdvancedInfoMap() { return advancedAppInfoMap; }

    public void setAvailableApps(Collection newAvailableApps) {
        availableApps = checkForOutdatedEntries(newAvailableApps, availableApps);
        updateOutdatedEntries();
    }

    public void setInstalledApps(Collection newInstalledApps) {
        installedApps = checkForOutdatedEntries(newInstalledApps, installedApps);
        updateOutdatedEntries();
    }
}
