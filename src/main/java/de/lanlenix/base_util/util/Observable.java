/*
 * Keeps a lock-guarded list of distinct subscribers and lets subclasses visit each non-null one
 * through eachSubscriber with an Each callback. subscribe and unSubscribe take the same lock, so
 * the list never changes while a visit runs on another thread.
 */
package de.lanlenix.base_util.util;

import java.util.Collection;
import java.util.LinkedList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Basic class to subscribe to an obeservable
 */
public abstract class Observable implements Interactable {

    public interface Each {
        void execute(Object s);
    }

    private final Collection subscribers = new LinkedList();

    private final ReentrantLock lock = new ReentrantLock();

    protected void eachSubscriber(Each each) {
        lock.lock();
        // With more than one subscriber the loop walks a copy, so a callback that subscribes or
        // unsubscribes on the same thread, which the reentrant lock allows, does not break the
        // iteration.
        Collection subs = subscribers.size() > 1 ? new LinkedList(subscribers) : subscribers;
        try {
            for (Object o : subs) {
                if (o != null)
                    each.execute(o);
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * subscribe on changes in the observable
     * @param subscriber
     */
    @Override
    public void subscribe(Object subscriber) {
        lock.lock();
        // contains uses equals, so an equal subscriber is stored only once.
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
        lock.unlock();
    }

    public void unSubscribe(Object subscriber) {
        lock.lock();
        subscribers.remove(subscriber);
        lock.unlock();
    }
}
