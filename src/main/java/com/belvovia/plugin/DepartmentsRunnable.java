/*
 * When run, requests the chat departments from the SalesIQ SDK. It passes a DispatchAdapter built
 * with mode 3 and this runnable, so the adapter can reach the stored channel result and helper.
 */
package com.belvovia.plugin;

import com.zoho.salesiqembed.ZohoSalesIQ;

import app.adapter.DispatchAdapter;

import io.flutter.plugin.common.MethodChannel;

public final class DepartmentsRunnable implements Runnable {

    public final MethodChannel.Result result;

    public final DeleteRunnable utils;

    public DepartmentsRunnable(DeleteRunnable deleteRunnable, MethodChannel.Result channelResult) {
        this.utils = deleteRunnable;
        this.result = channelResult;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ZohoSalesIQ.Chat.getDepartments(new DispatchAdapter(3, this));
    }
}
