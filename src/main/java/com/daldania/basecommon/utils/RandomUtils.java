/*
 * Random helpers for a bounded integer and a shuffled index permutation, each using a fresh Random
 * per call.
 */
package com.daldania.basecommon.utils;

import java.util.Random;

/**
 * 随机数工具类
 */

public class RandomUtils {
    /**
     * 获取一个1-maxValue的随机数，包含maxValue
     * @param maxValue
     * @return
     */
    public static int randomOneTo(int maxValue) {
        Random random = new Random();
        // nextInt gives 0 to maxValue-1, so adding 1 yields 1 to maxValue; a maxValue of 0 or less
        // throws IllegalArgumentException.
        return random.nextInt(maxValue) + 1;
    }

    /**
     * 乱序算法
     * @param length
     * @return
     */
    public static int[] shuffledIndices(int length) {
        final int[] shuffle = new int[length];
        for (int i = 0; i < length; i++) {
            shuffle[i] = i;
        }
        final Random random = new Random();
        for (int i = 0; i < length; i++) {
            // Fisher–Yates: j is drawn from i to length-1, so every permutation is equally likely.
            // For length 3, i=0 picks from 0..2, i=1 from 1..2, and i=2 only itself. Length 0
            // returns an empty array.
            int j = i + random.nextInt(length - i);
            int t = shuffle[i];
            shuffle[i] = shuffle[j];
            shuffle[j] = t;
        }
        return shuffle;
    }


}
