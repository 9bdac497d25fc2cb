package com.galmetra.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daldania.bingo.R;

/**
 * The guess-song game tab. Only its frame is here so far (the game round is its own issue); MediaPlayerHelper
 * asks it to pause while it is hidden.
 */
public class GuessSongFragment extends MyFragment {
    public boolean needPause;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_guess_song, container, false);
    }

    public void setNeedPause(boolean needPause) {
        this.needPause = needPause;
    }
}
