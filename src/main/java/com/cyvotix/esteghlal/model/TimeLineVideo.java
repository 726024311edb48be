/*
 * Holds a video's description, video URL and preview URL as strings, each with a getter and
 * setter. Unset fields stay null, and nothing checks the URLs.
 */
package com.cyvotix.esteghlal.model;

public class TimeLineVideo {
    public String description;
    public String video_url;
    public String preview_url;

    public String getDescription() {
        return description;
    }

    public String getPreview_url() {
        return preview_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPreview_url(String preview_url) {
        this.preview_url = preview_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }
}
