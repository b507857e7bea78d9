/*
 * Hands out thread-safe lists and maps from one shared instance, so callers get their collections
 * through getInstance instead of constructing them.
 */
package com.daltevex.common.collection;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Creates the thread-safe collections that components use, so one place decides their kind.
 */
public class PluggableCollectionFactory {

    private static PluggableCollectionFactory ourInstance = new PluggableCollectionFactory();

    public static PluggableCollectionFactory getInstance() {
        return ourInstance;
    }

    /**
     * Protected, so a subclass can override the two creation methods.
     */
    protected PluggableCollectionFactory() {
    }

    public <E> List<E> copyOnWriteArrayList() {
        return new CopyOnWriteArrayList<>();
    }

    public <K, V> Map<K, V> concurrentHashMap() {
        return new ConcurrentHashMap<>();
    }
}
