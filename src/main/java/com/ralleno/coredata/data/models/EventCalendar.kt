/*
 * Mutable event record: ids default to 0, while the title and both string dates default to null.
 */
package com.ralleno.coredata.data.models

data class EventCalendar(
    var id: Int = 0,
    var idElement: Int = 0,
    var title: String? = null,
    var dateStart: String? = null,
    var endDate: String? = null
)
