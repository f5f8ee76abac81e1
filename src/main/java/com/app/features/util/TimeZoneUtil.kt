package com.app.features.util

import java.util.TimeZone

object TimeZoneUtil {
    /** The device's time zone id, e.g. "Europe/Berlin". */
    fun getTimeZoneString(): String = TimeZone.getDefault().id
}
