/*
 * Gson model that maps a JSON object's "default" key to a string value, which Gson reads from and
 * writes to JSON through the @Expose field.
 */
package com.galtezo.hukamnamasahib.models.Hukamnama;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class English_ {

    @SerializedName("default")
    @Expose
    private String _default;

    public String getDefault() {
        return _default;
    }

    public void setDefault(String _default) {
        this._default = _default;
    }

}
