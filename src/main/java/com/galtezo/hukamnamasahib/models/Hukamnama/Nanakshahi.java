/*
 * Gson target that wraps the Punjabi form of the Nanakshahi date, read from the JSON key punjabi.
 */
package com.galtezo.hukamnamasahib.models.Hukamnama;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Nanakshahi {

    @SerializedName("punjabi")
    @Expose
    private Punjabi punjabi;

    public Punjabi getPunjabi() {
        return punjabi;
    }

}
