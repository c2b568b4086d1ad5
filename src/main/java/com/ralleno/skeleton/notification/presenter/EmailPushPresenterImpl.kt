package com.ralleno.skeleton.notification.presenter

import com.obveria.api.Api
import com.obveria.api.domain.model.Push
import com.obveria.mycoach.domain.repository.MyCoachRepository
import com.obveria.share.domain.executor.Executor
import com.obveria.share.domain.interactors.base.AbstractInteractor
import com.obveria.share.domain.repository.impl.LanguageRepositoryImp
import com.obveria.share.presentation.presenters.base.AbstractPresenter
import com.obveria.share.threading.MainThread
import com.ralleno.skeleton.notification.repository.EmailPushRepository

/**
 * Off the main thread, fetches the member's push history from the server and keeps it (offline,
 * the kept one is shown), then shows it newest first; opening the inbox marks them all read (the
 * unread count goes to 0). The chat shortcut shows only to a user with a trainer assigned.
 */
class EmailPushPresenterImpl(
    executor: Executor,
    mainThread: MainThread,
    private val view: EmailPushPresenter.View,
    private val languageRepository: LanguageRepositoryImp,
    private val emailPushRepository: EmailPushRepository,
    private val myCoachRepository: MyCoachRepository,
    private val api: Api,
) : AbstractPresenter(executor, mainThread), EmailPushPresenter {

    override fun resume() {
        view.showProgress()
        object : AbstractInteractor(mExecutor, mMainThread) {
            override fun run() {
            val locale = languageRepository.language
            runCatching { api.getPushes(locale).execute().body()?.pushes }.getOrNull()
                ?.let { emailPushRepository.savePushes(it) }
            runCatching { api.marckAllPushAsRead(locale).execute() }
            val pushes = emailPushRepository.getFilterPushes()
            emailPushRepository.savePushesCount(0)
            val hasTrainer = myCoachRepository.storedTrainers.any { it.isHasUserAssigned }
            mMainThread.post {
                view.hideProgress()
                view.showPushes(pushes)
                if (hasTrainer) view.showChatView() else view.hideChatView()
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
