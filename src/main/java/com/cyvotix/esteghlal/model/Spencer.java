/*
 * Holds one record with a logo, a full-path logo, a link and two timestamps, filled by Gson
 * through the @SerializedName keys. The accessors simply read and write those fields.
 */
package com.cyvotix.esteghlal.model;

import com.google.gson.annotations.SerializedName;

public class Spencer {

    @SerializedName("created_at")
    public String createdAt;
    /**
     * fullPathLogo and logo come from separate keys and are stored independently. Nothing here
     * builds one from the other, so both must come from the payload.
     */
    @SerializedName("full_path_logo")
    public String fullPathLogo;
    @SerializedName("id")
    public Integer id;
    @SerializedName("link")
    public String link;
    @SerializedName("logo")
    public String logo;
    @SerializedName("updated_at")
    public String updatedAt;

    public String getCreatedAt() {
        return createdAt;
    }

    public String getFullPathLogo() {
        return fullPathLogo;
    }

    public Integer getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getLogo() {
        return logo;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setFullPathLogo(String fullPathLogo) {
        this.fullPathLogo = fullPathLogo;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
