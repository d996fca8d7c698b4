/*
 * Unwraps the object under JSON key map, shown in the sample above, into a DelResSelectionResult;
 * the getter returns null if the response has no map key.
 */
package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class DelResSelectionResultMap implements Serializable {

    /**
     * map : {"isReach":true}
     */
    @JsonProperty("map")
    private DelResSelectionResult delResSelectionResult;

    public DelResSelectionResult getDelResSelectionResult() {
        return delResSelectionResult;
    }

    public void setDelResSelectionResult(DelResSelectionResult delResSelectionResult) {
        this.delResSelectionResult = delResSelectionResult;
    }
}
