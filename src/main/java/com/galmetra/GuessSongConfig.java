/*
 * Supplies fixed names for the guess-song resource and its data file.
 */
package com.galmetra;

/**
 * 猜歌资源名称
 */
public final class GuessSongConfig {

    public static String getSongName() {
        return "guess_song";
    }

    public static String getSongDataFileName() {
        return "guess_song.dat";
    }
}
