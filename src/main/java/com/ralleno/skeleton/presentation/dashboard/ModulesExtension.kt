package com.ralleno.skeleton.presentation.dashboard

import com.ralleno.coredata.data.models.AppModule

/**
 * Sorting by cell comes first so each row lists cells in order; the rows then follow their
 * numbers, so rows met as 2 then 1 come out as [1, 2].
 */
fun List<AppModule>.sortAndPrepareToPrint(): List<List<AppModule>> {
    return this.sortedBy { it.cell }
        .groupBy { it.row }.toSortedMap().values.toList()
}

fun List<AppModule>.sortBottomBarModules(): List<AppModule> {
    return this.filter { it.orderBottom != null }
        .sortedBy { it.orderBottom }
}
