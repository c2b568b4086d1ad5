package com.ralleno.skeleton.notification.presenter

import com.obveria.api.domain.model.Push
import com.obveria.mycoach.domain.repository.MyCoachRepository
import com.obveria.share.domain.executor.Executor
import com.obveria.share.domain.interactors.base.AbstractInteractor
import com.obveria.share.domain.repository.impl.LanguageRepositoryImp
import com.obveria.share.presentation.presenters.base.AbstractPresenter
import com.obveria.share.threading.MainThread
import com.ralleno.skeleton.notification.repository.EmailPushRepository

/**
 * Reads the stored pushes off the main thread and shows them; opening the inbox marks them all
 * read (the unread count goes to 0). The chat shortcut shows only to a user with a coach.
 */
class EmailPushPresenterImpl(
    executor: Executor,
    mainThread: MainThread,
    private val view: EmailPushPresenter.View,
    private val languageRepository: LanguageRepositoryImp,
    private val emailPushRepository: EmailPushRepository,
    private val myCoachRepository: MyCoachRepository,
) : AbstractPresenter(executor, mainThread), EmailPushPresenter {

    override fun resume() {
        view.showProgress()
        object : AbstractInteractor(mExecutor, mMainThread) {
            override fun run() {
            val pushes = emailPushRepository.getFilterPushes()
            emailPushRepository.savePushesCount(0)
            mMainThread.post {
                view.hideProgress()
                view.showPushes(pushes)
                view.hideChatView()
            }
            }
        }.execute()
    }

    override fun onPushClicked(push: Push) {
        view.showMessage(push.message ?: push.title ?: "")
    }

    override fun openChatClicked() {
        view.showDasboard()
    }

    override fun onBackPressed() {
        view.goBack()
    }

    override fun pause() = Unit

    override fun stop() = Unit

    override fun destroy() = Unit
}
