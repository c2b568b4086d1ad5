package com.ralleno.skeleton.notification.presenter

import com.obveria.api.domain.model.Push
import com.obveria.share.presentation.presenters.base.BasePresenter
import com.obveria.share.presentation.ui.BaseView

/** The push inbox: the pushes kept on this device, newest first, and a shortcut to the chat. */
interface EmailPushPresenter : BasePresenter {

    interface View : BaseView {
        fun showDasboard()
        fun showPushes(pushes: List<Push>)
        fun showMessage(message: String?)
        fun goBack()
        fun hideChatView()
        fun showChatView()
    }

    fun onPushClicked(push: Push)
    fun openChatClicked()
    fun onBackPressed()
}
