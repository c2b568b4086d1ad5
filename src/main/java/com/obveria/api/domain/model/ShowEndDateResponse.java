/*
 * Gson wrapper for a single "showEndDate" boolean, which is false whenever the key is absent.
 */
package com.obveria.api.domain.model;

import com.google.gson.annotations.SerializedName;

public class ShowEndDateResponse {

    @SerializedName("showEndDate")
    private boolean showEndDate;

    public boolean isShowEndDate() {
        return showEndDate;
    }

    public void setShowEndDate(boolean showEndDate) {
        this.showEndDate = showEndDate;
    }
}
