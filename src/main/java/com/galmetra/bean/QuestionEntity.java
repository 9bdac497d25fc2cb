package com.galmetra.bean;

/** A guess-song question (v1/game/get_question). */
public class QuestionEntity {
}
