/*
 * Singleton bus that passes BusEvent objects from any thread to registered subscribers. post
 * stamps the event and sends it as a message to one background HandlerThread. That thread's
 * handler checks the message and calls deliverEvent. deliverEvent runs the subscriber loop on the
 * main looper when the event's mainThread flag is set, or directly on the worker otherwise. Since
 * one worker handles every message, events are delivered in the order they were posted, and the
 * subscriber collection is shared by all these threads.
 */
package com.mirilia.tutu.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.LinkedBlockingDeque;

public class EventBus {

    private static volatile EventBus instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A LIFO view over a blocking deque, so iteration visits the most recently registered
     * subscriber first.
     */
    private final Collection<BusSubscriber> subscribers = Collections.asLifoQueue(new LinkedBlockingDeque<BusSubscriber>());

    private Handler handler;

    private HandlerThread handlerThread;

    /**
     * The constructor starts the worker, so handler exists before getInstance returns and post can
     * use it.
     */
    private EventBus() {
        startWorker();
    }

    public static EventBus getInstance() {
        if (instance == null) {
            synchronized (EventBus.class) {
                if (instance == null) {
                    instance = new EventBus();
                }
            }
        }
        return instance;
    }

    @SuppressWarnings("unused")
    public void register(BusSubscriber subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    // bus events are posted with message code 6688
    private boolean isBusEvent(Message msg) {
        return msg.what == 6688 && msg.obj instanceof BusEvent;
    }

    private void deliverEvent(final BusEvent event) {
        final Runnable update = new Runnable() {
            @Override
            public void run() {
                for (BusSubscriber subscriber : subscribers) {
                    // An exception from one subscriber is swallowed, so the loop still reaches the
                    // remaining subscribers.
                    try {
                        event.markEnqueued();
                        subscriber.onEvent(event);
                    } catch (Throwable ignored) {
                    }
                }
            }
        };
        // mainThread defaults to true, so events go to the main looper unless the poster clears
        // the flag.
        if (event.isMainThread()) {
            mainHandler.post(update);
        } else {
            update.run();
        }
    }

    public void post(BusEvent event) {
        event.postTime = System.currentTimeMillis();
        handler.sendMessage(handler.obtainMessage(6688, event));
    }

    public void unregister(BusSubscriber subscriber) {
        try {
            subscribers.remove(subscriber);
        } catch (Throwable ignored) {
        }
    }

    public synchronized void startWorker() {
        // Creates the thread and handler only once; the method is synchronized so concurrent calls
        // cannot start two workers.
        if (handler == null || handlerThread == null) {

            handlerThread = new HandlerThread("DPBus", Thread.NORM_PRIORITY);
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (isBusEvent(msg)) {
                        deliverEvent((BusEvent) msg.obj);
                    }
                }
            };
        }
    }

}
