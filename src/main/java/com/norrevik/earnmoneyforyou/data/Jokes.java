/*
 * Plain data holder for one joke: its text, raw image bytes, an image string, type, text-gravity
 * string, an id string and a table row index. Fields are public, and each getter or setter only
 * reads or writes its field. JokesDataBase.getAllData fills the index, text, image bytes, gravity
 * and type.
 */
package com.norrevik.earnmoneyforyou.data;

public class Jokes {
    public int index;
    public byte[] jokByteImg;
    public String jokeTxt;

    public byte[] getJokByteImg() {
        return jokByteImg;
    }

    public void setJokByteImg(byte[] jokByteImg) {
        this.jokByteImg = jokByteImg;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getJokeTxt() {
        return jokeTxt;
    }

    public void setJokeTxt(String jokeTxt) {
        this.jokeTxt = jokeTxt;
    }

    /**
     * getImgUrl and setUrl read and write this field. JokesDataBase neither stores nor fills it.
     */
    public String jokeImg;

    public String getImgUrl() {
        return jokeImg;
    }

    public void setUrl(String url) {
        this.jokeImg = url;
    }

    public String jokeTye;
    public String jokeTextGravity;
    /**
     * Kept as a String. insertData converts it with Utility.toInteger before storing it, and
     * getAllData does not select the joke_id column, so rows it returns leave this null.
     */
    public String jokeId;

    public String getJokeTye() {
        return jokeTye;
    }

    public void setJokeTye(String jokeTye) {
        this.jokeTye = jokeTye;
    }

    public String getJokeTextGravity() {
        return jokeTextGravity;
    }

    public void setJokeTextGravity(String jokeTextGravity) {
        this.jokeTextGravity = jokeTextGravity;
    }

    public String getJokeId() {
        return jokeId;
    }

    public void setJokeId(String jokeId) {
        this.jokeId = jokeId;
    }
}
