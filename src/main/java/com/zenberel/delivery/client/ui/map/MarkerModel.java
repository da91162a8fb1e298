/*
 * Immutable description of one map marker: its position, an optional image resource with its size
 * and overlay text, plus text and title. Values are collected by the nested Builder and fixed by
 * build(); the class has only getters, so nothing changes them afterwards.
 */
package com.zenberel.delivery.client.ui.map;

import com.google.android.gms.maps.model.LatLng;

public class MarkerModel {
    private LatLng latLng;
    private Integer imageId;
    private String text;
    private String title;
    private int imageHeight;
    private int imageWidth;
    private String imageText;

    /**
     * Private, so build() is the only way to create an instance; the parameter order puts height
     * before width and image text before text, and build() follows that order.
     */
    private MarkerModel(LatLng latLng, Integer imageId, int imageHeight, int imageWidth, String imageText, String text, String title) {
        this.latLng = latLng;
        this.imageId = imageId;
        this.imageHeight = imageHeight;
        this.imageWidth = imageWidth;
        this.imageText = imageText;
        this.text = text;
        this.title = title;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public Integer getImageId() {
        return imageId;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public String getImageText() {
        return imageText;
    }

    /**
     * Any setter left uncalled leaves its field at null or 0, and build() passes those defaults
     * straight through; each setter returns the builder so calls can be chained, and several
     * build() calls give separate models with the same values.
     */
    public static class Builder {
        private LatLng latLng;
        private Integer imageId;
        private String text;
        private String title;
        private int imageHeight;
        private int imageWidth;
        private String imageText;

        public Builder setLatLng(LatLng latLng) {
            this.latLng = latLng;
            return this;
        }


        public Builder setImageId(Integer imageId) {
            this.imageId = imageId;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setImageHeight(int imageHeight) {
            this.imageHeight = imageHeight;
            return this;
        }

        public Builder setImageWidth(int imageWidth) {
            this.imageWidth = imageWidth;
            return this;
        }

        public Builder setImageText(String imageText) {
            this.imageText = imageText;
            return this;
        }

        public MarkerModel build() {
            return new MarkerModel(latLng, imageId, imageHeight, imageWidth, imageText, text, title);
        }
    }
}
