package com.daldania.basecommon.utils;

import com.daldania.basecommon.model.EventMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus工具类，封装EventBus开发中的常用操作
 * 
 * 提供事件总线的注册、注销以及事件发布的静态方法
 * 支持普通事件和粘性事件的发布
 * 
 * 主要功能：
 * 1. 安全地注册和注销EventBus订阅者
 * 2. 发布普通事件
 * 3. 发布粘性事件
 */

public class EventBusUtils {

    /**
     * 安全地注册EventBus订阅者
     * 
     * 在注册前会先检查当前对象是否已经注册过，避免重复注册的问题
     * 
     * @param subscriber 事件订阅者对象
     */
    public static void registerSafely(Object subscriber) {
        EventBus eventBus = EventBus.getDefault();
        // The check makes repeated calls a no-op; EventBus would otherwise throw on a second
        // registration.
        if (!eventBus.isRegistered(subscriber)) {
            eventBus.register(subscriber);
        }
    }

    /**
     * 安全地注销EventBus订阅者
     * 
     * 在注销前会先检查当前对象是否已经注册，避免注销未注册的对象
     * 
     * @param subscriber 事件订阅者对象
     */
    public static void unregisterSafely(Object subscriber) {
        EventBus eventBus = EventBus.getDefault();
        if (eventBus.isRegistered(subscriber)) {
            eventBus.unregister(subscriber);
        }
    }

    /**
     * 发布普通事件
     * 
     * @param message 事件消息对象
     */
    public static void postEvent(EventMessage message) {
        EventBus.getDefault().post(message);
    }

    /**
     * 发布粘性事件
     * 
     * @param message 事件消息对象
     */
    public static void postStickyEvent(EventMessage message) {
        // EventBus keeps the latest sticky event per class. This replaces any earlier sticky
        // EventMessage and is delivered to subscribers that register later.
        EventBus.getDefault().postSticky(message);
    }
}
