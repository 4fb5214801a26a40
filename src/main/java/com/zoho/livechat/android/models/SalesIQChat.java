package com.zoho.livechat.android.models;

public class SalesIQChat {
}
