/*
 * Shows the stored pushes in a list and acts as the View for an EmailPushPresenterImpl, which
 * receives the user's actions. onCreate builds the presenter with its executors, repositories and
 * ApiService, then sets up the RecyclerView and an adapter whose item taps go to the presenter.
 * The resume, pause and destroy lifecycle calls are relayed to the presenter. The View callbacks
 * toggle progress, fill the list, show snackbars and switch chat visibility. Both exit callbacks
 * finish with RESULT_OK and an extra set to "dashboard".
 */
package com.ralleno.skeleton.notification.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.obveria.api.ApiService
import com.obveria.api.domain.model.Push
import com.obveria.authentication.Authentication
import com.obveria.mycoach.domain.repository.impl.MyCoachRepositoryImp
import com.obveria.share.domain.executor.impl.ThreadExecutor
import com.obveria.share.domain.repository.impl.LanguageRepositoryImp
import com.obveria.share.threading.MainThreadImpl
import com.ralleno.notification.databinding.ActivityEmailPushBinding
import com.ralleno.skeleton.notification.presenter.EmailPushPresenter
import com.ralleno.skeleton.notification.presenter.EmailPushPresenterImpl
import com.ralleno.skeleton.notification.repository.EmailPushRepositoryImp

class EmailPushActivity : AppCompatActivity(), EmailPushPresenter.View {

    private lateinit var binding: ActivityEmailPushBinding

    companion object {

        /**
         * Key of the result extra. Both goBack and showDasboard put the value "dashboard" under
         * it.
         */
        const val RESULT_REDIRRECTION_PUSH = "RESULT_REDIRRECTION_PUSH"

        @JvmStatic
        fun newInstance(): EmailPushActivity {
            return EmailPushActivity()
        }
    }

    private var presenter: EmailPushPresenter? = null
    private var adapter: EmailPushAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEmailPushBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The title view belongs to the shared module's toolbar layout, so it is found by id
        // inside laToolbar.
        binding.laToolbar.findViewById<TextView>(com.obveria.share.R.id.toolbar_title)
            .setText(com.ralleno.notification.R.string.push_module)
        // Item taps and chat taps read the presenter field through ?., so a null presenter would
        // simply drop those taps.
        createPresenterIfNecessary()

        binding.rvEmails.layoutManager = LinearLayoutManager(this)
        val dividerItemDecoration =
            DividerItemDecoration(binding.rvEmails.context, DividerItemDecoration.VERTICAL)
        val divider = ContextCompat.getDrawable(this, com.obveria.share.R.drawable.divider)
        // The !! throws if the shared divider drawable cannot be resolved.
        dividerItemDecoration.setDrawable(divider!!)
        binding.rvEmails.addItemDecoration(dividerItemDecoration)
        binding.rvEmails.itemAnimator = DefaultItemAnimator()
        adapter = EmailPushAdapter(this).apply {
            emailPushListener = {
                presenter?.onPushClicked(it)
            }
        }
        binding.rvEmails.adapter = adapter
        binding.chatContainer.setOnClickListener { presenter?.openChatClicked() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is released after the Activity's own teardown. The field keeps its
        // reference and is not cleared.
        presenter?.destroy()
    }

    override fun onPause() {
        super.onPause()
        presenter?.pause()
    }

    private fun createPresenterIfNecessary() {
        // Builds the presenter only once per Activity instance. A recreated Activity builds a new
        // presenter, because this field is not retained.
        if (presenter == null)
            presenter = EmailPushPresenterImpl(
                ThreadExecutor.getInstance(),
                MainThreadImpl.getInstance(),
                this,
                LanguageRepositoryImp(this),
                EmailPushRepositoryImp(this),
                MyCoachRepositoryImp(this),
                ApiService(Authentication(this))
            )
    }

    override fun onResume() {
        super.onResume()
        presenter?.resume()
    }

    override fun showProgress() {
        // The list and the spinner are shown one at a time: showProgress hides the list, and
        // hideProgress reverses both.
        binding.rvEmails.visibility = View.GONE
        binding.progressBar.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        binding.progressBar.visibility = View.GONE
        binding.rvEmails.visibility = View.VISIBLE
    }

    override fun showDasboard() {
        val returnIntent = Intent()
        // Gives the same result as goBack: RESULT_OK with the extra set to "dashboard", then
        // finish.
        returnIntent.putExtra(RESULT_REDIRRECTION_PUSH, "dashboard")
        setResult(RESULT_OK, returnIntent)
        finish()
    }

    override fun showPushes(pushes: List<Push>) {
        // Replaces the adapter's whole contents. The ?. ignores the call if the adapter has not
        // been created yet.
        adapter?.refresh(pushes)
    }

    override fun showMessage(message: String?) {
        // A null message throws at the !! before any snackbar is shown.
        Snackbar.make(binding.mainContainer, message!!, Snackbar.LENGTH_SHORT).show()
    }

    override fun goBack() {
        val returnIntent = Intent()
        returnIntent.putExtra(RESULT_REDIRRECTION_PUSH, "dashboard")
        setResult(RESULT_OK, returnIntent)
        finish()
    }

    override fun hideChatView() {
        binding.chatContainer.visibility = View.GONE
    }
    override fun showChatView() {
        binding.chatContainer.visibility = View.VISIBLE
    }

    override fun onBackPressed() {
        // Back handling is left entirely to the presenter. super is not called, so the default
        // finish does not run here.
        presenter?.onBackPressed()
    }
}
