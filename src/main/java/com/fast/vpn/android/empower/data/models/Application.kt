package com.fast.vpn.android.empower.data.models

import android.graphics.drawable.Drawable

/** An installed app that asks for INTERNET; isActive is false when it is kept out of the VPN. */
class Application(val name: String, val packageName: String, val icon: Drawable?, var isActive: Boolean = true)
