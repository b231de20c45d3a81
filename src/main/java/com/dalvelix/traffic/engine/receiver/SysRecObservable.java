/*
 * Process-wide singleton that passes an event object to every registered SysRecObserver.
 * Registration ignores null and already-registered observers. notifyObservers calls update on each
 * observer, newest first, while holding the instance lock, so add and delete calls from other
 * threads wait until delivery ends.
 */
package com.dalvelix.traffic.engine.receiver;

import java.util.Vector;

public final class SysRecObservable {

    private static SysRecObservable instance = new SysRecObservable();

    private SysRecObservable() {}

    public static synchronized SysRecObservable getInstance() {

        return instance;
    }

    private Vector<SysRecObserver> obs = new Vector<SysRecObserver>();

    public synchronized void addObserver(SysRecObserver o) {

        if (o == null || obs == null) {
            return;
        }

        if (!obs.contains(o)) {
            obs.addElement(o);
        }
    }

    public synchronized void deleteObserver(SysRecObserver o) {

        if ((o == null) || (obs == null) || obs.isEmpty()) {
            return;
        }

        if (obs.contains(o)) {
            obs.removeElement(o);
        }
    }

    public void notifyObservers(Object arg) {
        synchronized (this) {
            // Walking downward keeps lower indices valid if an observer removes itself during
            // update on the same thread.
            for (int i = obs.size() - 1; i >= 0; i--) {
                obs.elementAt(i).update(arg);
            }
        }
    }

}
