package com.daldania.victory.utils;

import java.util.Random;

/**
 * 数字工具类
 */
public class NumberUtils {

    /**
     * 生成区间的随机数 如 min=0 max = 5
     * @param min 最小数
     * @param max 最大数
     * @return
     */
    public static int randomInRange(int min, int max){
        Random random = new Random();
        // The range is inclusive: min 0 and max 5 give bound 6 and results 0–5. If the fallback
        // min is not positive, nextInt throws IllegalArgumentException.
        int bound = (max - min) + 1;
        // 区间无效时退回以 min 为上界
        return random.nextInt(bound <= 0 ? min : bound) + min;
    }
}
