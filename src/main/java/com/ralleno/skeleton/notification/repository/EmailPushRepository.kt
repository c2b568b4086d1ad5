/*
 * Declares storage for a list of Push items and a separate integer count.
 */
package com.ralleno.skeleton.notification.repository

import com.obveria.api.domain.model.Push

interface EmailPushRepository {

    fun savePushes(pushes: List<Push>)

    fun getFilterPushes(): List<Push>

    fun savePushesCount(count: Int)

    fun getPushesCount(): Int
}
