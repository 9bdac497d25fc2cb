package com.anythink.core.common.model;

import org.json.JSONObject;

/**
 * Base for models that render themselves as a JSONObject through toJson.
 */
public abstract class AbstractJsonModel {

    /**
     * @return JSONObject object of current model
     */
    public abstract JSONObject toJson();

}
