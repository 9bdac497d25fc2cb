package com.galmetra.event;

/** Asks the game screen to play the coin animation. */
public class ShowCoinAnimEvent {

}
