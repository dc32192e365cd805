/*
 * Gson target for a line's English and Punjabi translations, read from the keys english and
 * punjabi into English_ and Punjabi_.
 */
package com.galtezo.hukamnamasahib.models.Hukamnama;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Translation {

    @SerializedName("english")
    @Expose
    private English_ english;

    @SerializedName("punjabi")
    @Expose
    private Punjabi_ punjabi;

    public English_ getEnglish() {
        return english;
    }

    public Punjabi_ getPunjabi() {
        return punjabi;
    }

}
