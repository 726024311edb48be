/*
 * Describes one timeline entry: a type code, a minute, an icon value and three lists holding info,
 * video and substitution details. There is no constructor or JSON mapping, so the ints start at 0
 * and the lists at null until a setter assigns them.
 */
package com.cyvotix.esteghlal.model;

import java.util.ArrayList;

public class TimeLine {
    public int type;
    /**
     * The minute is text, not a number, so ordering entries by it compares characters.
     */
    public String minute;
    public int icon;
    /**
     * The setters store the caller's list itself without copying, so later changes to that list
     * show through the getters.
     */
    public ArrayList<TimeLineInfo> timeLineInfo;
    public ArrayList<TimeLineVideo> timeLineVideo;
    public ArrayList<TimeLineSubstitution> timeLineSubstitution;

    public int getIcon() {
        return icon;
    }

    public String getMinute() {
        return minute;
    }

    public ArrayList<TimeLineInfo> getTimeLineInfo() {
        return timeLineInfo;
    }

    public ArrayList<TimeLineSubstitution> getTimeLineSubstitution() {
        return timeLineSubstitution;
    }

    public ArrayList<TimeLineVideo> getTimeLineVideo() {
        return timeLineVideo;
    }

    public int getType() {
        return type;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public void setTimeLineInfo(ArrayList<TimeLineInfo> timeLineInfo) {
        this.timeLineInfo = timeLineInfo;
    }

    public void setTimeLineSubstitution(ArrayList<TimeLineSubstitution> timeLineSubstitution) {
        this.timeLineSubstitution = timeLineSubstitution;
    }

    public void setTimeLineVideo(ArrayList<TimeLineVideo> timeLineVideo) {
        this.timeLineVideo = timeLineVideo;
    }

    public void setType(int type) {
        this.type = type;
    }
}
