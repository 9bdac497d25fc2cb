/*
 * Records one video view as a StatusBase code and description plus integer playback fields, and
 * prints those fields through toString. The constants give named values for videoPlayStatus,
 * videoPlayType and videoPlayBehavior. A new record starts with every field at zero, which matches
 * STATUS_IDLE.
 */
package com.anythink.basead.model;

public final class VideoViewRecord extends StatusBase {


    public int videoLength;
    public int videoStartTime;
    public int videoEndTime;
    public int isVideoPlayInStart;
    public int isVideoPlayInEnd;
    public int viewPlayScene;
    public int videoPlayType;
    public int videoPlayBehavior;
    public int videoPlayStatus;

    public static final int STATUS_IDLE = 0;
    public static final int STATUS_PLAYING = 1;
    public static final int STATUS_ENDED = 2;
    public static final int STATUS_PAUSED = 2;

    public static final int PLAY_TYPE_START = 1;
    public static final int PLAY_TYPE_END = 1;

    /**
     * These behavior values are powers of two, so they can be combined as bit flags with | and
     * tested with &.
     */
    public static final int BEHAVIOR_REPLAY = 2;
    public static final int BEHAVIOR_SKIP = 4;


    public VideoViewRecord(String code, String desc) {
        super(code, desc);
    }

    /**
     * Prints every playback field but leaves out the inherited code and desc.
     */
    @Override
    public final String toString() {
        return "VideoViewRecord{" + "videoLength=" + videoLength + ", videoStartTime=" + videoStartTime
                + ", videoEndTime=" + videoEndTime + ", isVideoPlayInStart=" + isVideoPlayInStart
                + ", isVideoPlayInEnd=" + isVideoPlayInEnd + ", viodePlayScence=" + viewPlayScene
                + ", videoPlayType=" + videoPlayType + ", videoPlayBehavior=" + videoPlayBehavior
                + ", videoPlayStatus=" + videoPlayStatus + '}';
    }
}
