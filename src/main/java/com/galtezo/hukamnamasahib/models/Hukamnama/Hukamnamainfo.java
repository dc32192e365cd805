/*
 * Gson target for an answer's page number, writer and raag. Writer and raag reuse Default, so
 * their text is read through getUnicode. A key missing from the JSON leaves its field null.
 */
package com.galtezo.hukamnamasahib.models.Hukamnama;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Hukamnamainfo {

    @SerializedName("pageno")
    @Expose
    private Integer pageno;

    @SerializedName("writer")
    @Expose
    private Default writer;

    @SerializedName("raag")
    @Expose
    private Default raag;

    public Integer getPageno() {
        return pageno;
    }

    public Default getWriter() {
        return writer;
    }

    public Default getRaag() {
        return raag;
    }

}
