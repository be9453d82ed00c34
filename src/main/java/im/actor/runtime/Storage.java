package im.actor.runtime;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.WeakHashMap;

import im.actor.runtime.android.AndroidContext;
import im.actor.runtime.android.AndroidLoadHistoryManagerProvider;
import im.actor.runtime.android.storage.AndroidProperties;
import im.actor.runtime.bser.BserCreator;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.generic.mvvm.BindedDisplayList;
import im.actor.runtime.storage.ListEngine;
import im.actor.runtime.storage.ListEngineItem;
import im.actor.runtime.storage.ListFilter;
import im.actor.runtime.storage.ListFilterModule;
import im.actor.runtime.storage.ListStorage;
import im.actor.runtime.storage.PreferencesStorage;

/**
 * The app's storages.
 */
public class Storage {

    private static final LoadHistoryManagerRuntime LOAD_HISTORY_MANAGER_RUNTIME = new AndroidLoadHistoryManagerProvider();

    public static LoadHistoryManagerRuntime getLoadHistoryManagerRuntime() {
        return LOAD_HISTORY_MANAGER_RUNTIME;
    }

    // Shared display lists, by engine, then by the name they were made under
    private static final WeakHashMap<ListEngine<?>, HashMap<String, WeakReference<BindedDisplayList<?>>>> SHARED_LISTS =
            new WeakHashMap<>();

    /**
     * Preferences kept between runs; every call reads and writes the same values.
     */
    public static PreferencesStorage createPreferencesStorage() {
        return new PreferencesStorage(AndroidContext.getContext()
                .getSharedPreferences(AndroidProperties.SHARED_PREF_NAME, Context.MODE_PRIVATE));
    }

    /**
     * A list engine; with a null storage its items live in memory only. A null filter module lets
     * every item pass every filter.
     */
    public static <T extends BserObject & ListEngineItem> ListEngine<T> createListEngine(
            ListStorage storage, BserCreator<T> creator, ListFilterModule filterModule) {
        return new ListEngine<>(storage, creator, filterModule);
    }

    /**
     * A display list of listEngine's items that pass filter. A shared instance is made per engine
     * and clazz and handed out again while it is still held; disposing an adapter leaves it bound.
     */
    @SuppressWarnings("unchecked")
    public static <T extends BserObject & ListEngineItem> BindedDisplayList<T> createDisplayList(
            ListEngine<T> listEngine, boolean isSharedInstance, ListFilter filter, String clazz) {
        if (!isSharedInstance) {
            return new BindedDisplayList<>(listEngine, false, filter);
        }
        synchronized (SHARED_LISTS) {
            HashMap<String, WeakReference<BindedDisplayList<?>>> lists = SHARED_LISTS.get(listEngine);
            if (lists == null) {
                lists = new HashMap<>();
                SHARED_LISTS.put(listEngine, lists);
            }
            WeakReference<BindedDisplayList<?>> ref = lists.get(clazz);
            BindedDisplayList<T> list = ref != null ? (BindedDisplayList<T>) ref.get() : null;
            if (list == null) {
                list = new BindedDisplayList<>(listEngine, true, filter);
                lists.put(clazz, new WeakReference<BindedDisplayList<?>>(list));
            }
            return list;
        }
    }
}
