/*
 * Carries one metrics event as strings and flattens it into a JSON object. The keys are the
 * lower-cased field names, except traffic_group_id, and msgExtra is the only field not written.
 * Null fields are dropped by put, so the JSON holds only values that were set.
 */
package com.anythink.core.common.model;

import org.json.JSONObject;

public final class MetricsReport extends AbstractJsonModel {

    /**
     * All fields are public strings with no defaults, so each starts as null.
     */
    public String       key;
    public String       requestId;          //请求id
    public String       unitId;
    public String       psid;
    public String       sessionId;
    public String       groupId;            //分组id
    public String       unitGroupId;
    /**
     * Kept as a string, so the caller chooses its format; toJson copies it unchanged.
     */
    public String       timestamp;
    public String       msg;
    public String       msg1;
    public String       msg2;
    public String       msg3;
    public String       msg4;
    public String       msg5;
    public String       msg6;
    public String       msg7;
    public String       msg8;
    public String       msg9;
    public String       msg10;

    public String       msg11;
    public String       msgExtra;

    public String       trafficGroupId;

    public String       asId;

    public String       refresh;            //是否是refresh

    @Override
    public final JSONObject toJson() {
        final JSONObject object = new JSONObject();
        try {
            object.put("key", key);
            object.put("requestid", requestId);
            object.put("unitid", unitId);
            object.put("psid", psid);
            object.put("sessionid", sessionId);
            object.put("groupid", groupId);
            object.put("unitgroupid", unitGroupId);
            object.put("timestamp", timestamp);
            object.put("asid", asId);
            object.put("refresh", refresh);

            object.put("traffic_group_id", trafficGroupId);
            object.put("msg", msg);
            object.put("msg1", msg1);
            object.put("msg2", msg2);
            object.put("msg3", msg3);
            object.put("msg4", msg4);
            object.put("msg5", msg5);
            object.put("msg6", msg6);
            object.put("msg7", msg7);
            object.put("msg8", msg8);
            object.put("msg9", msg9);
            object.put("msg10", msg10);
            object.put("msg11", msg11);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }
}
