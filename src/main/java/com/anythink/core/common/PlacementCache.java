/*
 * Caches, for each placement id, the ad placement and its ordered adapter-config list under
 * several request keys, one of which is active. put stores a fresh slot for a key, makes it active
 * and drops older slots already marked expired. addItems inserts more configs into a slot by ecpm.
 * expire only flags a slot, which is removed on the next put for that id. getItems returns a copy
 * of the active slot's list, or the strategy's placement list when nothing is cached.
 */
package com.anythink.core.common;

import android.text.TextUtils;

import com.anythink.core.common.setting.SdkManager;
import com.anythink.core.config.AdPlacement;
import com.anythink.core.config.StrategyManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PlacementCache {


    public static PlacementCache instance;
    public ConcurrentHashMap<String, Entry> entries = new ConcurrentHashMap<>();

    public PlacementCache() {
    }

    public synchronized static PlacementCache getInstance() {
        if (instance == null) {
            instance = new PlacementCache();
        }
        return instance;
    }

    /**
     * Returns an empty string, not null, when the id has no entry.
     */
    public String getActiveKey(String id) {
        Entry entry = entries.get(id);
        return entry != null ? entry.activeKey : "";
    }

    /**
     * 缓存广告位信息
     */
    public synchronized void put(String id, String key, AdPlacement info, List<AdPlacement.AdapterConfig> list) {
        // Reusing the id's entry keeps its earlier slots, while a slot with the same key is
        // replaced. list must be non-null because its elements are copied into a
        // CopyOnWriteArrayList.
        Entry entry = entries.get(id);
        if (entry == null) {
            entry = new Entry();
        }
        entry.putSlot(key, info, list);
        entry.activeKey = key;
        entries.put(id, entry);
        // Expired slots under other keys are removed only here, because expire() just flags them.
        entry.removeExpiredExcept(key);
    }

    /**
     * 将广告源缓存下来
     */
    public synchronized void addItems(String id, String key, List<AdPlacement.AdapterConfig> list) {
        Entry entry = entries.get(id);
        if (entry == null) {
            // Nothing is added without an entry created by put, and Entry.addItem likewise drops
            // configs for a key that has no slot.
            return;
        }

        for (AdPlacement.AdapterConfig config : list) {
            entry.addItem(key, config);
        }
    }

    public synchronized void expire(String id, String key) {
        Entry entry = entries.get(id);
        if (entry == null) {
            return;
        }
        entry.expireSlot(key);
    }

    /**
     * 返回当前广告源list的副本，没有缓存时取策略中的list
     */
    public List<AdPlacement.AdapterConfig> getItems(String id) {
        Entry entry = entries.get(id);
        // The active slot is read whether or not it is expired. The copy lets callers reorder or
        // trim the list without touching the cache.
        if (entry != null && entry.getItems(entry.activeKey) != null) {
            List<AdPlacement.AdapterConfig> newList = new ArrayList<>();
            newList.addAll(entry.getItems(entry.activeKey));
            return newList;
        }
        // Used when there is no entry or no active slot: returns the strategy's list for the id,
        // or null if the strategy has no such placement.
        AdPlacement placement = StrategyManager.getInstance(SdkManager.getInstance().getContext()).getPlacement(id);
        return placement != null ? placement.getAdapters() : null;
    }

    /**
     * Holds every slot of one placement id and records which key is active; activeKey is written
     * only by PlacementCache.put.
     */
    public final class Entry {
        public ConcurrentHashMap<String, Slot> slots = new ConcurrentHashMap<>();
        public String activeKey;

        public final class Slot {
            public AdPlacement info;
            public CopyOnWriteArrayList<AdPlacement.AdapterConfig> items;
            public boolean expired;

            /**
             * 使其过期
             */
            private synchronized void markExpired() {
                // Expiring a slot more than once has no further effect.
                if (expired) {
                    return;
                }
                expired = true;
            }

            private boolean checkExpired() {
                return expired;
            }

            /**
             * 将广告源按ecpm从高到低插入当前slot中
             */
            private synchronized void addItemSorted(AdPlacement.AdapterConfig adapter) {
                if (items == null) {
                    return;
                }
                //priority 为 -1、ecpm 为 0 或列表为空时直接追加，其他的广告源按照ecpm排序
                if (adapter.priority == -1 || adapter.ecpm == 0 || items.size() == 0) {
                    items.add(adapter);
                    return;
                }
                // Inserts before the first item that has priority -1 or an ecpm not above the new
                // one, so an equal ecpm goes ahead of the existing item. For example, with ecpms
                // [5, 3, 1] and a new ecpm of 2, the checks 2<5 and 2<3 continue and 2<1 fails at
                // i=2, giving [5, 3, 2, 1]. A new ecpm below every item is appended once the last
                // index is reached.
                for (int i = 0; i < items.size(); i++) {
                    AdPlacement.AdapterConfig item = items.get(i);
                    if (item.priority != -1 && adapter.ecpm < item.ecpm) {
                        if (i == items.size() - 1) {
                            items.add(adapter);
                            return;
                        }
                        continue;
                    }
                    items.add(i, adapter);
                    return;
                }
            }

            private List<AdPlacement.AdapterConfig> getItems() {
                return items;
            }


        }

        private void expireSlot(String key) {
            Slot slot = slots.get(key);
            if (slot != null) {
                slot.markExpired();
            }
        }

        /**
         * A slot is removed only when it is expired and its key differs from key; removal goes
         * through the ConcurrentHashMap iterator while iterating.
         */
        private synchronized void removeExpiredExcept(String key) {
            Iterator<Map.Entry<String, Slot>> iterator = slots.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Slot> slotEntry = iterator.next();
                String slotKey = slotEntry.getKey();
                if (slotKey != null) {
                    Slot slot = slots.get(slotKey);
                    if (slot.checkExpired()
                            && !TextUtils.equals(key, slotKey)) {
                        iterator.remove();
                    }
                }
            }
        }

        private void putSlot(String key, AdPlacement info, List<AdPlacement.AdapterConfig> list) {
            Slot newSlot = new Slot();

            newSlot.info = info;
            // The copy keeps later changes to the caller's list out of the cache, and the
            // copy-on-write list lets addItemSorted insert while getItems copies.
            CopyOnWriteArrayList<AdPlacement.AdapterConfig> copy = new CopyOnWriteArrayList<>();
            copy.addAll(list);
            newSlot.items = copy;

            slots.put(key, newSlot);
        }

        private List<AdPlacement.AdapterConfig> getItems(String key) {
            Slot slot = slots.get(key);
            return slot != null ? slot.getItems() : null;
        }

        private void addItem(String key, AdPlacement.AdapterConfig adapter) {
            Slot slot = slots.get(key);
            if (slot != null) {
                slot.addItemSorted(adapter);
            }
        }


    }
}
