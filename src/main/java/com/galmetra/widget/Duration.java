package com.galmetra.widget;

/** Which corners (or sides) of a drawn shape are rounded; see DrawableBuilder. */
public enum Duration {
    NONE, ALL, LEFT, RIGHT, TOP, BOTTOM, LEFT_T, RIGTH_T, RIGTH_B, LEFT_B
}
