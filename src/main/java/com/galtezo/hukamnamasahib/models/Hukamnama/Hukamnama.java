package com.galtezo.hukamnamasahib.models.Hukamnama;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One line of the hukamnama, a row of the list.
 */
@SuppressWarnings("unused")
public class Hukamnama {

    @SerializedName("line")
    @Expose
    private Line line;

    public Line getLine() {
        return line;
    }

}
