package com.ralleno.skeleton.presentation.dashboard

import com.ralleno.coredata.data.models.AppModule

/**
 * Sorting by cell comes first so each row lists cells in order. Rows keep first-seen order: rows
 * met as 2 then 1 stay [2, 1].
 */
fun List<AppModule>.sortAndPrepareToPrint(): List<List<AppModule>> {
    return this.sortedBy { it.cell }
        .groupBy { it.row }.values.toList()
}

fun List<AppModule>.sortBottomBarModules(): List<AppModule> {
    return this.filter { it.orderBottom != null }
        .sortedBy { it.orderBottom }
}
