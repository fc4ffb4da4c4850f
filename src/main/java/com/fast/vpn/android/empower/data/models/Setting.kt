package com.fast.vpn.android.empower.data.models

/** A setting the API answers with, such as the caller's IP. */
data class Setting(var value: String? = null)
