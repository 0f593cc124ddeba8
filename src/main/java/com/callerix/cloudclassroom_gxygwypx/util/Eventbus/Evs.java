/*
 * Wraps the default EventBus so that registering and unregistering can be repeated without errors.
 * It keeps its own list of the objects registered through reg, so that every instance of chosen
 * classes can be unregistered in one call. reg and unreg check the bus and change that list under
 * the same lock, and unAllClassEvent walks the list.
 */
package com.callerix.cloudclassroom_gxygwypx.util.Eventbus;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * EventBus 的简写：Evs.a / Evs.I 都是默认总线；reg / unreg 可重复调用；
 * unAllClassEvent 注销某些类的全部订阅者。
 */
public class Evs {

    public static final EventBus a = EventBus.getDefault();
    public static final EventBus I = a;

    /**
     * 通过 reg 注册、尚未注销的订阅者
     */
    private static final List<Object> subscribers = new ArrayList<>();

    public static void reg(Object subscriber) {
        synchronized (subscribers) {
            if (!a.isRegistered(subscriber)) {
                a.register(subscriber);
                subscribers.add(subscriber);
            }
        }
    }

    public static void unreg(Object subscriber) {
        synchronized (subscribers) {
            if (a.isRegistered(subscriber)) {
                a.unregister(subscriber);
            }
            // The object leaves the list even when the bus no longer reports it registered, so the
            // list cannot keep stale entries.
            subscribers.remove(subscriber);
        }
    }

    /**
     * 注销这些类 (含子类) 的所有实例
     */
    public static void unAllClassEvent(Class<?>... classes) {
        synchronized (subscribers) {
            // The loop walks a copy because unreg removes from subscribers, and the live list
            // would throw ConcurrentModificationException. unreg takes the same monitor again,
            // which Java allows on the same thread.
            for (Object subscriber : new ArrayList<>(subscribers)) {
                for (Class<?> c : classes) {
                    if (c.isInstance(subscriber)) {
                        unreg(subscriber);
                        break;
                    }
                }
            }
        }
    }
}
