package com.zoho.salesiqembed

/**
 * The kinds of resource the SDK's knowledge base shows. The plugin's resource calls name type 0
 * as Articles.
 */
enum class ResourceType {
    Articles
}
