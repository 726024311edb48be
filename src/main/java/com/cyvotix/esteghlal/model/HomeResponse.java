/*
 * Models the JSON reply for a home screen, which Gson binds through @SerializedName keys. The
 * envelope of success, data and message matches HomeCalendar's, but Data here carries one
 * prediction object and separate lists of sliders, ads, VIP ads, news and spencers. Ad, Header,
 * News and VipAd are inner classes of Data, which is itself an inner class, so creating one with
 * new takes an enclosing instance, as in response.getData().new News(). Each getter returns the
 * stored field and each setter replaces it by reference, with no merging or validation.
 */
package com.cyvotix.esteghlal.model;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class HomeResponse {

    @SerializedName("success")
    public Boolean success;
    @SerializedName("data")
    public Data data;
    @SerializedName("message")
    public String message;

    /**
     * Returns the stored Data object itself, so changes made through it show in this response.
     */
    public Data getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    /**
     * The list fields keep whatever order the JSON arrays have; nothing in this class sorts or
     * filters them.
     */
    public class Data {

        /**
         * A single object under the prediction key, not a list; it is null when the reply omits
         * it.
         */
        @SerializedName("prediction")
        public Match prediction;
        /**
         * Maps the JSON key sliders, not headers, and its elements are MainSlider objects rather
         * than the nested Header class below. Renaming the field is harmless, but changing the key
         * or the element type changes what Gson fills.
         */
        @SerializedName("sliders")
        public List<MainSlider> headers = null;
        /**
         * This list and the ones below stay null when their key is missing, so each needs a null
         * check before size() or iteration.
         */
        @SerializedName("ads")
        public List<Ad> ads = null;
        @SerializedName("vipAds")
        public List< VipAd> vipAds = null;
        @SerializedName("news")
        public List<News> news = null;
        /**
         * Declared as ArrayList while the others are List, so setSpencers accepts only an
         * ArrayList.
         */
        @SerializedName("spencers")
        public ArrayList<Spencer> spencers = null;

        /**
         * Returns the list itself, not a copy, so adding to or clearing it changes this Data.
         */
        public List<Ad> getAds() {
            return ads;
        }

        public List<MainSlider> getHeaders() {
            return headers;
        }

        public List<News> getNews() {
            return news;
        }

        public Match getPrediction() {
            return prediction;
        }

        public ArrayList<Spencer> getSpencers() {
            return spencers;
        }

        public List<VipAd> getVipAds() {
            return vipAds;
        }

        /**
         * Stores the caller's list by reference, so later changes to that list show here.
         */
        public void setAds(List<Ad> ads) {
            this.ads = ads;
        }

        public void setHeaders(List<MainSlider> headers) {
            this.headers = headers;
        }

        public void setNews(List<News> news) {
            this.news = news;
        }

        public void setPrediction(Match prediction) {
            this.prediction = prediction;
        }

        public void setSpencers(ArrayList<Spencer> spencers) {
            this.spencers = spencers;
        }

        public void setVipAds(List<VipAd> vipAds) {
            this.vipAds = vipAds;
        }

        /**
         * One ad entry. It carries the same seven keys as Header and VipAd plus tapcel and ussd,
         * but the three are unrelated types, so one cannot be passed where another is expected.
         */
        public class Ad {

            @SerializedName("id")
            public Integer id;
            @SerializedName("link")
            public String link;
            @SerializedName("file")
            public String file;
            /**
             * order is a String here, unlike News.order, so comparing it as text puts "10" before
             * "9". Numeric ordering needs Integer.parseInt, which throws NumberFormatException on
             * non-digits.
             */
            @SerializedName("order")
            public String order;
            @SerializedName("type")
            public String type;
            /**
             * Plain strings with no format check; either one is null when its key is absent.
             */
            @SerializedName("tapcel")
            public String tapcel;
            @SerializedName("ussd")
            public String ussd;
            @SerializedName("created_at")
            public String createdAt;
            @SerializedName("updated_at")
            public String updatedAt;


            public String getCreatedAt() {
                return createdAt;
            }

            public String getFile() {
                return file;
            }

            public Integer getId() {
                return id;
            }

            public String getLink() {
                return link;
            }

            public String getOrder() {
                return order;
            }

            public String getTapcel() {
                return tapcel;
            }

            public String getType() {
                return type;
            }

            public String getUpdatedAt() {
                return updatedAt;
            }

            public String getUssd() {
                return ussd;
            }

            public void setCreatedAt(String createdAt) {
                this.createdAt = createdAt;
            }

            public void setFile(String file) {
                this.file = file;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public void setOrder(String order) {
                this.order = order;
            }

            public void setTapcel(String tapcel) {
                this.tapcel = tapcel;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUpdatedAt(String updatedAt) {
                this.updatedAt = updatedAt;
            }

            public void setUssd(String ussd) {
                this.ussd = ussd;
            }
        }

        /**
         * Declares exactly the fields of VipAd, with the same keys, yet the headers list above is
         * typed MainSlider, so Gson never fills this class from that list.
         */
        public class Header {

            @SerializedName("id")
            public Integer id;
            @SerializedName("link")
            public String link;
            @SerializedName("file")
            public String file;
            @SerializedName("order")
            public String order;
            /**
             * type is a free-form string in Header, Ad and VipAd alike; no enum restricts its
             * values.
             */
            @SerializedName("type")
            public String type;
            @SerializedName("created_at")
            public String createdAt;
            @SerializedName("updated_at")
            public String updatedAt;

            public String getCreatedAt() {
                return createdAt;
            }

            public String getFile() {
                return file;
            }

            public Integer getId() {
                return id;
            }

            public String getLink() {
                return link;
            }

            public String getOrder() {
                return order;
            }

            public String getType() {
                return type;
            }

            public String getUpdatedAt() {
                return updatedAt;
            }

            public void setCreatedAt(String createdAt) {
                this.createdAt = createdAt;
            }

            public void setFile(String file) {
                this.file = file;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public void setOrder(String order) {
                this.order = order;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUpdatedAt(String updatedAt) {
                this.updatedAt = updatedAt;
            }
        }

        /**
         * One news entry. Its order and isPublish are Integer, so they can be null, while the ad
         * types hold order as a string.
         */
        public class News {

            @SerializedName("id")
            public Integer id;
            @SerializedName("title")
            public String title;
            /**
             * video, link and image are independent strings; nothing here decides which of them a
             * news item uses.
             */
            @SerializedName("video")
            public String video;
            @SerializedName("description")
            public String description;
            @SerializedName("link")
            public String link;
            @SerializedName("image")
            public String image;
            /**
             * Integer, so sorting news by order compares numbers and puts 9 before 10. A null
             * order makes Integer.compareTo throw NullPointerException.
             */
            @SerializedName("order")
            public Integer order;
            /**
             * Kept as a raw string; publishDate, createdAt, updatedAt and deletedAt are not parsed
             * into dates anywhere in this class.
             */
            @SerializedName("publish_date")
            public String publishDate;
            /**
             * Unboxing a null isPublish, for example in getIsPublish() == 1, throws
             * NullPointerException, so check for null first.
             */
            @SerializedName("is_publish")
            public Integer isPublish;
            @SerializedName("created_at")
            public String createdAt;
            @SerializedName("updated_at")
            public String updatedAt;
            @SerializedName("deleted_at")
            public String deletedAt;

            public String getCreatedAt() {
                return createdAt;
            }

            public String getDeletedAt() {
                return deletedAt;
            }

            public String getDescription() {
                return description;
            }

            public Integer getId() {
                return id;
            }

            public String getImage() {
                return image;
            }

            public Integer getIsPublish() {
                return isPublish;
            }

            public String getLink() {
                return link;
            }

            public Integer getOrder() {
                return order;
            }

            public String getPublishDate() {
                return publishDate;
            }

            public String getTitle() {
                return title;
            }

            public String getUpdatedAt() {
                return updatedAt;
            }

            public String getVideo() {
                return video;
            }

            public void setCreatedAt(String createdAt) {
                this.createdAt = createdAt;
            }

            public void setDeletedAt(String deletedAt) {
                this.deletedAt = deletedAt;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setIsPublish(Integer isPublish) {
                this.isPublish = isPublish;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public void setOrder(Integer order) {
                this.order = order;
            }

            public void setPublishDate(String publishDate) {
                this.publishDate = publishDate;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUpdatedAt(String updatedAt) {
                this.updatedAt = updatedAt;
            }

            public void setVideo(String video) {
                this.video = video;
            }
        }

        /**
         * An entry under the vipAds key becomes this type, and Gson skips any tapcel or ussd keys
         * in it because VipAd has no such fields.
         */
        public class VipAd {

            @SerializedName("id")
            public Integer id;
            @SerializedName("link")
            public String link;
            @SerializedName("file")
            public String file;
            @SerializedName("order")
            public String order;
            @SerializedName("type")
            public String type;
            @SerializedName("created_at")
            public String createdAt;
            @SerializedName("updated_at")
            public String updatedAt;


            public String getCreatedAt() {
                return createdAt;
            }

            public String getFile() {
                return file;
            }

            public Integer getId() {
                return id;
            }

            public String getLink() {
                return link;
            }

            public String getOrder() {
                return order;
            }

            public String getType() {
                return type;
            }

            public String getUpdatedAt() {
                return updatedAt;
            }

            public void setCreatedAt(String createdAt) {
                this.createdAt = createdAt;
            }

            public void setFile(String file) {
                this.file = file;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public void setOrder(String order) {
                this.order = order;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUpdatedAt(String updatedAt) {
                this.updatedAt = updatedAt;
            }
        }
    }
}
