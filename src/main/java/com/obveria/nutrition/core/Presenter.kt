package com.obveria.nutrition.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * A presenter drives its view from attach() to detach(); its coroutines run in scope, on the
 * executor's main dispatcher.
 */
abstract class Presenter<V : Presenter.View>(executor: Executor, val view: V) {

    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + executor.main)

    abstract fun attach()

    abstract fun detach()

    interface View {
        fun showProgressView()
        fun hideProgressView()
    }
}
