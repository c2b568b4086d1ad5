/*
 * Presenter contract for the notification screen, receiving switch changes.
 */
package com.obveria.administrativeprofile.presentation.presenters

import com.obveria.share.presentation.presenters.base.BasePresenter

interface NotificationPresenter: BasePresenter {
    fun onNotificatioSwitchClick(enabled: Boolean)
}
