package com.zoho.livechat.android.modules.knowledgebase.ui.entities

/** A department that knowledge base resources belong to (ResourceHelper.getDepartments). */
data class ResourceDepartment(
    val id: String?,
    val name: String?
)
