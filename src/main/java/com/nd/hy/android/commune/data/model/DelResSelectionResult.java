/*
 * Reads the boolean under JSON key isReach; a missing key leaves it false, and setReach is the
 * matching setter.
 */
package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class DelResSelectionResult  implements Serializable{

    /**
     * isReach : true
     */
    @JsonProperty("isReach")
    private boolean isReach;

    public boolean isReach() {
        return isReach;
    }

    public void setReach(boolean reach) {
        isReach = reach;
    }
}
