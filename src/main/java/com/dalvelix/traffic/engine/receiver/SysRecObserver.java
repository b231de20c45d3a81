/*
 * Callback that SysRecObservable.notifyObservers invokes with the event object.
 */
package com.dalvelix.traffic.engine.receiver;

public interface SysRecObserver {

    public void update(Object arg);
}
