/*
 * Gson target for a line's transliteration; only the Devanagari form is mapped, from the key
 * devanagari.
 */
package com.galtezo.hukamnamasahib.models.Hukamnama;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Transliteration {

    @SerializedName("devanagari")
    @Expose
    private Devanagari devanagari;

    public Devanagari getDevanagari() {
        return devanagari;
    }

}
