/*
 * Holds five fixed spinner style constants, each with an index, a background flag and an overlay
 * flag. VALUES lists them in index order, so VALUES[i].index equals i for each entry.
 */
package com.scwang.smartrefresh.layout.constant;

/**
 * 样式
 */

public class SpinnerStyle {
    
    public final static SpinnerStyle TRANSLATE = new SpinnerStyle(0,true,false);
    @Deprecated
    public final static SpinnerStyle SCALE = new SpinnerStyle(1,true,true);
    /**
     * This is the only predefined style whose hasBackground is false.
     */
    public final static SpinnerStyle FIXED_BEHIND = new SpinnerStyle(2,false,false);
    public final static SpinnerStyle FIXED_FRONT = new SpinnerStyle(3,true,false);
    public final static SpinnerStyle MATCH_LAYOUT = new SpinnerStyle(4,true,false);
    public final static SpinnerStyle[] VALUES = new SpinnerStyle[]{TRANSLATE, SCALE, FIXED_BEHIND, FIXED_FRONT, MATCH_LAYOUT};
    public final boolean hasBackground;
    public final boolean overlay;
    public final int index;
    public SpinnerStyle(int ni,boolean nb,boolean no){
        index = ni;
        hasBackground = nb;
        overlay = no;
    }
}
