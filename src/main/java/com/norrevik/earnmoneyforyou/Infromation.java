/*
 * Holds one joke entry made of a text line, an image URL and a third string, jo1; getLine and
 * setLine read and write jokeTxt.
 */
package com.norrevik.earnmoneyforyou;

public class Infromation {
    String jokeTxt;
    String jokeImg;
    String jo1;

    public String getLine() {
        return jokeTxt;
    }

    public void setLine(String line) {
        this.jokeTxt = line;
    }

    public String getImgUrl() {
        return jokeImg;
    }

    public void setUrl(String url) {
        this.jokeImg = url;
    }

    public String getJo1() {
        return jo1;
    }

    public void setJo1(String jo1) {
        this.jo1 = jo1;
    }
}
