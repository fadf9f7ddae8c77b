/*
 * Holds a configuration record of fifteen String values, with a getter and setter for each and a
 * toString that prints them all. Every field starts as null, and the setters store whatever they
 * are given without checks, so readers must handle null. No value is parsed or converted here;
 * code that reads a value decides what it means.
 */
package com.bratefen.sdk.bean;

/**
 * The class is final, so it cannot be subclassed, yet every field can still be changed through its
 * setter after creation.
 */
public final class AppConfigBean {
    /**
     * There are no defaults: with the implicit constructor, each getter returns null until its
     * setter runs.
     */
    private String confirm;
    private String customer;
    private String community;
    private String close;
    private String quickGame;
    private String loginRealName;
    private String country;
    private String google;
    private String facebook;
    private String ball;
    private String msgball;
    private String environment;
    private String featureUrl;
    private String payUrl;
    private String vestUrl;

    /**
     * The accessors pass values straight through, so an empty string set here comes back as an
     * empty string, not null.
     */
    public String getFeatureUrl() {
        return featureUrl;
    }

    public void setFeatureUrl(String featureUrl) {
        this.featureUrl = featureUrl;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public String getVestUrl() {
        return vestUrl;
    }

    public void setVestUrl(String vestUrl) {
        this.vestUrl = vestUrl;
    }

    public String getConfirm() {
        return confirm;
    }

    public void setConfirm(String confirm) {
        this.confirm = confirm;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getCommunity() {
        return community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public String getClose() {
        return close;
    }

    public void setClose(String close) {
        this.close = close;
    }

    public String getQuickGame() {
        return quickGame;
    }

    public void setQuickGame(String quickGame) {
        this.quickGame = quickGame;
    }

    public String getLoginRealName() {
        return loginRealName;
    }

    public void setLoginRealName(String loginRealName) {
        this.loginRealName = loginRealName;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getGoogle() {
        return google;
    }

    public void setGoogle(String google) {
        this.google = google;
    }

    public String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public String getBall() {
        return ball;
    }

    public void setBall(String ball) {
        this.ball = ball;
    }

    public String getMsgball() {
        return msgball;
    }

    public void setMsgball(String msgball) {
        this.msgball = msgball;
    }

    public String getEnvironment() {
        return environment;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    @Override
    public String toString() {
        return "AppConfigBean{" +
                "confirm='" + confirm + '\'' +
                ", customer='" + customer + '\'' +
                ", community='" + community + '\'' +
                ", close='" + close + '\'' +
                ", quickGame='" + quickGame + '\'' +
                ", loginRealName='" + loginRealName + '\'' +
                ", country='" + country + '\'' +
                ", google='" + google + '\'' +
                ", facebook='" + facebook + '\'' +
                ", ball='" + ball + '\'' +
                ", msgball='" + msgball + '\'' +
                ", environment='" + environment + '\'' +
                ", featureUrl='" + featureUrl + '\'' +
                ", payUrl='" + payUrl + '\'' +
                ", vestUrl='" + vestUrl + '\'' +
                '}';
    }
}
