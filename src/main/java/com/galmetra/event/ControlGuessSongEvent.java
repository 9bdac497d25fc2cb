package com.galmetra.event;

/** Pauses the guess-song game's song (true: a reward video is about to play) or lets it go on (false). */
public class ControlGuessSongEvent {
    public boolean pause;

    public ControlGuessSongEvent(boolean pause) {
        this.pause = pause;
    }
}
