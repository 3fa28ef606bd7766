/*
 * Gives each app entry the launcher icon at once, then downloads the real pictures one at a time.
 * loadDrawablesFor fills a map keyed by app id with placeholder entries, queues the raw entries
 * and starts loadPictures. Each finished or failed download polls the next entry. When a picture
 * decodes, its entry is rebuilt with the new drawable and subscribers receive the map's current
 * values.
 */
package de.lanlenix.motec_store.android.availableproducts;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import de.lanlenix.base_util.util.Observable;
import de.lanlenix.base_util.util.PropertyChangeListener;
import de.lanlenix.motec_store.R;
import de.lanlenix.motec_store.business.products.data.AvailableAppInfo;
import de.lanlenix.motec_store.business.web.WebContentDownloadListener;

import java.io.File;
import java.net.MalformedURLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class AvailableAppInfoImageLoader extends Observable {

    /**
     * App id to displayed entry; a rebuilt entry replaces the earlier one under the same id, so
     * duplicate ids in the input collapse to one entry.
     */
    private final Map availableAppInfoMap = new HashMap();

    /**
     * Raw entries still waiting for their picture download, polled one per cycle.
     */
    private final Queue rawAvailableAppInfoQueue = new ConcurrentLinkedQueue();

    /**
     * Raw entry whose download is running; null once the queue is empty.
     */
    private volatile AvailableAppInfo currentAvailableAppInfo;

    private final Context context;


    private final AvailableAppInfoImageResourceFactory imageResourceFactory;

    /**
     * Resource of the running download, kept so the listener can read its file and be detached
     * before the next download starts.
     */
    private AvailableAppInfoImageResourceLoaderAdapter availableAppInfoImageResource;

    private WebContentDownloadListener webContentDownloadListener = new WebContentDownloadListener() {
        @Override
        public void downloadSucceeded(File resource) {
            // A missing or undecodable file throws IllegalStateException; after the catch the
            // chain continues either way.
            try {
                AvailableAppInfoImageLoader.this.changePictureToFile(availableAppInfoImageResource.getFile());
            } catch (IllegalStateException e) {
                // the picture is missing or not an image: the app keeps its default picture
            }
            // Detach before polling, because loadPictures replaces the resource this listener
            // reads.
            removeWebContentDownloadListener();
            loadPictures();
        }

        @Override
        public void downloadFailed() {
            removeWebContentDownloadListener();
            loadPictures();
        }
    };


    public AvailableAppInfoImageLoader(Context context, AvailableAppInfoImageResourceFactory availableAppInfoImageResourceFactory) {
        this.context = context;
        this.imageResourceFactory = availableAppInfoImageResourceFactory;
    }

    /**
     * Decodes the file through a throwaway ImageView to get a Drawable. Throws
     * IllegalStateException when the file is absent or the view yields no drawable.
     */
    private void changePictureToFile(File file) {
        ImageView imageView = new ImageView(context);
        if (!file.exists()) {
            throw new IllegalStateException("File does not exist!");
        }
        imageView.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            throw new IllegalStateException("Drawable is null");
        }
        // With no current entry there is nothing to replace, so the decoded picture is dropped and
        // no subscriber is notified.
        if (currentAvailableAppInfo == null) {
            return;
        }
        convertAvailableAppInfo(currentAvailableAppInfo, drawable);
        // Subscribers get the live values view of the map, which later replacements keep changing.
        eachSubscriber(listener -> ((PropertyChangeListener) listener).propertyChanged(this.availableAppInfoMap.values()));
    }

    private void convertAvailableAppInfo(AvailableAppInfo rawAvailableAppInfo,
                                         Drawable drawable) {
        this.availableAppInfoMap.put(rawAvailableAppInfo.getAppId(),
                new AvailableAppInfo(rawAvailableAppInfo.getAppName(),
                        rawAvailableAppInfo.getAppId(), drawable,
                        rawAvailableAppInfo.getFlavor(), rawAvailableAppInfo.getMajorVersion(),
                        rawAvailableAppInfo.getMinorVersion(), rawAvailableAppInfo.getPatchVersion(),rawAvailableAppInfo.getPathToApk(), rawAvailableAppInfo.getSha1sum()));
    }

    // Downloads the picture of the next queued app; the download listener continues with the following one.
    private void loadPictures() {
        // Polling here also sets currentAvailableAppInfo to null when the queue is empty, which
        // ends the chain.
        currentAvailableAppInfo = (AvailableAppInfo) this.rawAvailableAppInfoQueue
                .poll();
        if (currentAvailableAppInfo != null) {
            // Only the new resource should report to the shared listener, so the previous one is
            // detached first.
            removeWebContentDownloadListener();
            try {
                availableAppInfoImageResource = imageResourceFactory.createAvailableAppInfoImageResource(currentAvailableAppInfo);
                availableAppInfoImageResource.addWebContentDownloadListener(webContentDownloadListener);
                availableAppInfoImageResource.loadResource();
            } catch (MalformedURLException e) {
                // An entry whose picture is not a valid URL is skipped and keeps its placeholder;
                // the chain moves straight on to the next queued entry.
                loadPictures();
            }
        }
    }

    private void removeWebContentDownloadListener() {
        if (availableAppInfoImageResource != null) {
            availableAppInfoImageResource.removeWebContentDownloadListener(webContentDownloadListener);
        }
    }

    /**
     * Returns at once with placeholder entries; as downloads complete, entries in the returned
     * view are replaced.
     */
    Collection loadDrawablesFor(Collection rawAvailableAppInfos) {
        this.availableAppInfoMap.clear();
        Iterator iterator = rawAvailableAppInfos.iterator();
        while (iterator.hasNext()) {
            AvailableAppInfo curRawAvailableAppInfo = (AvailableAppInfo) iterator
                    .next();
            // Every entry starts with the round launcher icon as its picture.
            Drawable picture = this.context.getResources().getDrawable(R.mipmap.ic_launcher_round);
            convertAvailableAppInfo(curRawAvailableAppInfo, picture);
        }

        // Entries still queued from an earlier call are dropped, so only this collection's
        // pictures are fetched.
        this.rawAvailableAppInfoQueue.clear();
        this.rawAvailableAppInfoQueue.addAll(rawAvailableAppInfos);
        loadPictures();
        return this.availableAppInfoMap.values();
    }

}
