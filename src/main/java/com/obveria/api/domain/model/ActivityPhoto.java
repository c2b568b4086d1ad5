/*
 * Pairs an activity id with a photo model and supplies a Gson deserializer that accepts a "url"
 * value of any JSON shape. An object is parsed field by field into PhotoUrlModel, while any other
 * shape takes the fallback branch. As a result, this method hands back a model from both branches
 * and never returns null itself.
 */
package com.obveria.api.domain.model;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class ActivityPhoto {

    private final static String TAG = "ActivityPhoto";

    @SerializedName("idActividad")
    private int activityId;
    @SerializedName("url")
    private PhotoUrlModel photoModel;


    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public PhotoUrlModel getPhotoModel() {
        return photoModel;
    }

    public void setPhotoModel(PhotoUrlModel photoModel) {
        this.photoModel = photoModel;
    }

    public static class ActivityPhotoDeserializer implements JsonDeserializer<PhotoUrlModel> {

        @Override
        public PhotoUrlModel deserialize(JsonElement element, Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
            PhotoUrlModel photoUrl;
            if (element.isJsonObject()) {
                // A fresh default Gson is used rather than the context, so adapters registered on
                // the calling Gson are not applied to the nested object.
                photoUrl = new Gson().fromJson(element, PhotoUrlModel.class);
            } else {
                // Anything other than an object yields a photo with an empty blob
                photoUrl = new PhotoUrlModel();
                photoUrl.setBlob("");
            }
            return photoUrl;
        }
    }

}
