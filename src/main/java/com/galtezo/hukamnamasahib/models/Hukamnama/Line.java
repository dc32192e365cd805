/*
 * Gson target for one line of the hukamnama, holding its Gurmukhi as Default, its transliteration
 * and its translations. Any of the three keys absent from the JSON leaves that field null.
 */
package com.galtezo.hukamnamasahib.models.Hukamnama;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Line {

    @SerializedName("gurmukhi")
    @Expose
    private Default gurmukhi;

    @SerializedName("transliteration")
    @Expose
    private Transliteration transliteration;

    @SerializedName("translation")
    @Expose
    private Translation translation;

    public Default getGurmukhi() {
        return gurmukhi;
    }

    public Transliteration getTransliteration() {
        return transliteration;
    }

    public Translation getTranslation() {
        return translation;
    }

}
