package com.galmetra.event;

/** Asks the guess-song game to load its next question. */
public class RefreshGuessSongEvent {
    public boolean isRelive;

    public RefreshGuessSongEvent(boolean isRelive) {
        this.isRelive = isRelive;
    }
}
