/*
 * Callback that EventBus calls for each posted BusEvent.
 */
package com.mirilia.tutu.utils;

public interface BusSubscriber {

    public void onEvent(BusEvent event);
}
