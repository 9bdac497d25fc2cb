package com.galmetra.bean;

import java.util.List;

/** A guess-song question (v1/game/get_question) with the game's state beside it. */
public class QuestionEntity {
    public String question_id;
    public String title;
    public String music_url;
    public List<AnswerListBean> answer_list;
    /** The question's number in the game. */
    public int level;
    /** Songs guessed right so far. */
    public int right_count;
    public int continuous_count;
    /** The floating red packet of this question. */
    public RedInfo red_info;
    /** Seconds until the time red packet opens; 0 when it is open. */
    public long time_red_packet_time;

    public static class RedInfo {
        public String type;
        /** 1: the red packet is there to open. */
        public int status;
        public String num;
    }
}
