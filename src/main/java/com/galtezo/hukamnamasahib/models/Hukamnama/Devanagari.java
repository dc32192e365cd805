/*
 * Gson target for a line's Devanagari transliteration, read from the JSON key text.
 */
package com.galtezo.hukamnamasahib.models.Hukamnama;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Devanagari {

    @SerializedName("text")
    @Expose
    private String text;

    public String getText() {
        return text;
    }

}
