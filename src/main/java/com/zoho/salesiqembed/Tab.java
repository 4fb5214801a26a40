/*
 * Lists the home screen's tabs as plain constants; their declaration order is the pager's order.
 */
package com.zoho.salesiqembed;

/**
 * The tabs of the SDK's home screen (SalesIQActivity), in the order the pager shows them: the
 * conversations and the articles (knowledge base). ToastUtil.getTabs lists the ones that are on.
 */
public enum Tab {
    Conversations,
    KnowledgeBase
}
