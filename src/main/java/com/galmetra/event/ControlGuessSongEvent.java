package com.galmetra.event;

/** Pauses (false) or resumes (true) the guess-song game. */
public class ControlGuessSongEvent {
    public boolean play;

    public ControlGuessSongEvent(boolean play) {
        this.play = play;
    }
}
