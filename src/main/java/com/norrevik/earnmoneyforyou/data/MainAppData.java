package com.norrevik.earnmoneyforyou.data;

/**
 * One offer of the "campaigns_list" node; the database fills the public fields by name.
 */
public class MainAppData {
    /**
     * Url of the offer's logo.
     */
    public String appLogo;
    public String title;
    /**
     * Read as a double, so a rating stored as a whole number in the database also fits this field.
     */
    public double rating;
    /**
     * The price is text, not a number, so it holds whatever string the node stores.
     */
    public String price;
    /**
     * The offer's url, followed until it reaches the store.
     */
    public String appDownloadUrl;

    public String getAppLogo() {
        return appLogo;
    }

    public String getTitle() {
        return title;
    }

    public double getRating() {
        return rating;
    }

    public String getPrice() {
        return price;
    }

    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }
}
