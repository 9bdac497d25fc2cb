/*
 * Picks items at random with chances proportional to their weights, using a sorted map of running
 * weight totals.
 */
package com.galmetra.helper;

import android.util.Pair;

import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 权重随机数
 */
public class WeightRandom<K, V extends Number> {
    public TreeMap<Double, K> weightMap = new TreeMap<>();

    public WeightRandom(List<Pair<K, V>> list) {
        for (Pair<K, V> pair : list) {
            // Weights whose integer part is 0 are skipped. The others add to the running total,
            // e.g. A=2 and B=3 store 2.0 for A and 5.0 for B.
            if (pair.second.intValue() == 0) continue;
            double lastWeight = weightMap.size() == 0 ? 0 : weightMap.lastKey();
            weightMap.put(pair.second.doubleValue() + lastWeight, pair.first);   // 权重累加
        }
    }

    public K pick() {
        K key = null;

        // The draw lies in [0, total), so the strict tailMap below always has a key. With 2.0 and
        // 5.0, a draw of 1.3 picks A and a draw of 2.0 picks B. An empty map makes lastKey throw.
        double randomWeight = weightMap.lastKey() * Math.random();  // 产生随机数

        SortedMap<Double, K> tailMap = weightMap.tailMap(randomWeight, false);
        key = weightMap.get(tailMap.firstKey());                   // 取出第一个key
        return key;
    }
}
