/*
 * One lazily made manager maps each plugin class to a single instance. getObservable() creates the
 * instance by reflection on first request and returns that same object on every later call.
 */
package org.cocos2dx.lua.betSlotManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

/**
 * Holds one instance of each plugin class, made on its first request, so the Lua entry points, the
 * activity and the messaging service all reach the same plugin.
 */
public class PluginManager {
    /**
     * The tests set this back to null by reflection, so each test gets new plugins.
     */
    private static PluginManager instance;
    private final Map<Class<?>, Observable> observables = new HashMap<>();

    public static synchronized PluginManager getInstance() {
        if (instance == null) {
            instance = new PluginManager();
        }
        return instance;
    }

    public synchronized <T extends Observable> T getObservable(Class<T> type) {
        Observable observable = observables.get(type);
        if (observable == null) {
            try {
                // Needs a no-argument constructor that reflection can reach; any reflective
                // failure becomes an IllegalStateException naming the class.
                observable = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create plugin " + type.getName(), e);
            }
            observables.put(type, observable);
        }
        return type.cast(observable);
    }
}
