package com.galtezo.hukamnamasahib.models.Hukamnama;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Text in Gurmukhi Unicode. The API gives a line's Gurmukhi, the writer, the raag and the
 * Punjabi translation's default in this one shape.
 */
@SuppressWarnings("unused")
public class Default {

    @SerializedName("unicode")
    @Expose
    private String unicode;

    public String getUnicode() {
        return unicode;
    }

}
