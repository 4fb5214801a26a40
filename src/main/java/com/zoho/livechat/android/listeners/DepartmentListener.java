/*
 * Callback pair for a department request; the list is untyped, so its elements need casting.
 */
package com.zoho.livechat.android.listeners;

import java.util.ArrayList;

/** Receives the departments (DepartmentItem items), or an error code with its message. */
public interface DepartmentListener {
    void onSuccess(ArrayList departments);

    void onFailure(int code, String message);
}
