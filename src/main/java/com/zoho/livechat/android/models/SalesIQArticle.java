/*
 * A read-only value that Gson fills by reflection from the JSON keys named in the SerializedName
 * annotations. The getters only return the fields. There are no setters and no constructor logic,
 * so a key missing from the JSON leaves a String null and a number 0.
 */
package com.zoho.livechat.android.models;

import com.google.gson.annotations.SerializedName;

/**
 * A knowledge base article as the app receives it (FAQListener.onSuccess): its id and title, its
 * category, its view and vote counts, its department, and when it was written and last changed (in
 * milliseconds). Read from the server's answer, in its snake_case keys.
 */
public class SalesIQArticle {

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("category_id")
    private String categoryId;

    @SerializedName("category_name")
    private String categoryName;

    @SerializedName("viewed")
    private int viewed;

    @SerializedName("liked")
    private int liked;

    @SerializedName("disliked")
    private int disliked;

    @SerializedName("department_id")
    private String departmentId;

    /**
     * Millisecond times need a long: an int can hold at most 2147483647 ms, about 24.8 days.
     */
    @SerializedName("created_time")
    private long createdTime;

    @SerializedName("modified_time")
    private long modifiedTime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getViewed() {
        return viewed;
    }

    public int getLiked() {
        return liked;
    }

    public int getDisliked() {
        return disliked;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public long getModifiedTime() {
        return modifiedTime;
    }
}
