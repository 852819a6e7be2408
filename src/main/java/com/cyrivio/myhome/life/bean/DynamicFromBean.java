/*
 * Read-only, Serializable record of the entity a post comes from, holding its id and type as
 * strings plus its title, brief and photo list.
 */
package com.cyrivio.myhome.life.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class DynamicFromBean implements Serializable{

    private String entity_id;
    private String entity_type;

    /**
     * The JSON keys entity_title, entity_brief and entity_photos map to the shorter field names; a
     * missing key leaves the field null.
     */
    @SerializedName("entity_title")
    private String title;
    @SerializedName("entity_brief")
    private String content;
    @SerializedName("entity_photos")
    private ArrayList<String> imgList;

    public String getEntity_id() {
        return entity_id;
    }

    public String getEntity_type() {
        return entity_type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public ArrayList<String> getImgList() {
        return imgList;
    }
}
