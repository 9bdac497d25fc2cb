/*
 * Event object carrying one flag for whether an icon animation should show.
 */
package com.galmetra.event;

public class WithdrawIconAnimEvent {
    public boolean showAnim;

    public WithdrawIconAnimEvent(boolean showAnim) {
        this.showAnim = showAnim;
    }
}
