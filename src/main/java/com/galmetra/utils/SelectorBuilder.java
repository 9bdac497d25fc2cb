/*
 * Builds StateListDrawable selectors from drawable resources, plain colors or stroked rounded
 * shapes, and sends all of them through buildStateListDrawable. That method reads View's static
 * state-set arrays by reflection. It registers the selected, pressed and default drawables in that
 * order, which fixes which one wins when several states apply.
 */
package com.galmetra.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import com.daldania.bingo.R;
import com.galmetra.control.util.UnitUtils;
import com.galmetra.widget.Duration;

import java.lang.reflect.Field;

public class SelectorBuilder {

    /**
     * StateListDrawable uses the first entry whose state set matches, so order matters. A view
     * that is both selected and pressed shows the selected drawable. The empty set goes last
     * because it matches every state and so acts as the fallback. Null drawables are not
     * registered. If a field can't be read, the exception is printed and the drawable is returned
     * with whatever states were added so far, possibly none.
     */
    public static StateListDrawable buildStateListDrawable(Drawable pressed, Drawable selected, Drawable normal) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        try {
            // This set requires both pressed and enabled, so a disabled view that is pressed falls
            // through to the default drawable.
            Field pressedStateSetField = View.class.getDeclaredField("PRESSED_ENABLED_STATE_SET");
            pressedStateSetField.setAccessible(true);

            Field selectedStateSetField = View.class.getDeclaredField("ENABLED_SELECTED_STATE_SET");
            selectedStateSetField.setAccessible(true);

            Field normalStateSetField = View.class.getDeclaredField("EMPTY_STATE_SET");
            normalStateSetField.setAccessible(true);

            if(pressedStateSetField != null && normalStateSetField != null) {
                int[] selectedState = (int[]) selectedStateSetField.get(null);
                if (selectedState != null && selected != null) {
                    stateListDrawable.addState(selectedState, selected);
                }
                int[] pressedState = (int[]) pressedStateSetField.get(null);
                if (pressedState != null && pressed != null) {
                    stateListDrawable.addState(pressedState, pressed);
                }
                int[] normalState = (int[]) normalStateSetField.get(null);
                if (normalState != null && normal != null) {
                    stateListDrawable.addState(normalState, normal);
                }
            }

        }catch (NoSuchFieldException e){
            e.printStackTrace();
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }catch (IllegalAccessException e){
            e.printStackTrace();
        }

        return stateListDrawable;
    }

    /**
     * Two-state selector: null is passed for the selected drawable, so no selected entry is added.
     */
    public static StateListDrawable buildPressedSelector(Context context, int pressedRes, int normalRes) {
        Resources resources = context.getResources();
        Drawable pressed = resources.getDrawable(pressedRes);
        Drawable normal = resources.getDrawable(normalRes);
        return buildStateListDrawable(pressed, null, normal);
    }

    /**
     * Same two-state layout as buildPressedSelector, but with flat rectangles built from color
     * ints instead of resource ids.
     */
    public static StateListDrawable buildSelectorFromColors(Context context, int pressedColor, int normalColor){
        Drawable pressed = DrawableBuilder.createRectDrawable(context, pressedColor);
        Drawable normal = DrawableBuilder.createRectDrawable(context, normalColor);
        return buildStateListDrawable(pressed, null, normal);
    }

    public static  StateListDrawable buildSelectorFromResources(Context context, int pressedRes, int selectedRes, int normalRes){
        Resources resources = context.getResources();
        Drawable pressed = resources.getDrawable(pressedRes);
        Drawable selected = resources.getDrawable(selectedRes);
        Drawable normal = resources.getDrawable(normalRes);
        return buildStateListDrawable(pressed, selected, normal);
    }

    /**
     * All three states share one stroke, in the R.color.line color and 0.8dp wide after conversion
     * to pixels, and the same corner radius. Only the fill color differs per state.
     */
    public static StateListDrawable buildRoundedSelector(Context context, int pressedColor, int selectedColor, int normalColor, int radius){
        int color = context.getResources().getColor(R.color.line);
        float width = UnitUtils.dp2px(context,0.8F);
        Duration corner = Duration.NONE;
        float cornerRadius = radius;
        Drawable pressed = DrawableBuilder.createStrokedCornerDrawable(context, width,color,pressedColor,corner,cornerRadius);
        Drawable selected = DrawableBuilder.createStrokedCornerDrawable(context, UnitUtils.dp2px(context,0.8F),color,selectedColor,Duration.NONE,cornerRadius);
        Drawable normal = DrawableBuilder.createStrokedCornerDrawable(context, UnitUtils.dp2px(context,0.8F),color,normalColor,Duration.NONE,cornerRadius);
        return buildStateListDrawable(pressed, selected, normal);
    }
}
