package com.zoho.livechat.android.models;

/**
 * A knowledge base article as the articles listener (FAQListener) receives it: its id and title,
 * its category (may be absent), the department it belongs to, how often it was viewed, liked and
 * disliked, and when it was created and last modified (epoch milliseconds).
 */
public class SalesIQArticle {
    private final String id;
    private final String title;
    private final String categoryId;
    private final String categoryName;
    private final String departmentId;
    private final int viewed;
    private final int liked;
    private final int disliked;
    private final long createdTime;
    private final long modifiedTime;

    public SalesIQArticle(String id, String title, String categoryId, String categoryName, String departmentId, int viewed, int liked, int disliked, long createdTime, long modifiedTime) {
        this.id = id;
        this.title = title;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.departmentId = departmentId;
        this.viewed = viewed;
        this.liked = liked;
        this.disliked = disliked;
        this.createdTime = createdTime;
        this.modifiedTime = modifiedTime;
    }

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

    public String getDepartmentId() {
        return departmentId;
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

    public long getCreatedTime() {
        return createdTime;
    }

    public long getModifiedTime() {
        return modifiedTime;
    }
}
