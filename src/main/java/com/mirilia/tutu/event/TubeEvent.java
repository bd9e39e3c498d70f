/*
 * Bus event subclass that carries one public enabled flag to whoever receives it.
 */
package com.mirilia.tutu.event;

import com.mirilia.tutu.utils.BusEvent;

public class TubeEvent extends BusEvent {
    public boolean enabled;
}
