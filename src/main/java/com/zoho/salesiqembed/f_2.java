/*
 * A single-constant enum; callers that match the plugin's type by ordinal depend on Articles
 * staying first.
 */
package com.zoho.salesiqembed;

/**
 * The kind of knowledge-base resource the plugin's resource calls and the resource actions name
 * (getResources, openResource, the opened/closed/liked/disliked events). Articles is the only
 * kind, ordinal 0 (the plugin's type argument 0).
 */
public enum f_2 {
    Articles
}
