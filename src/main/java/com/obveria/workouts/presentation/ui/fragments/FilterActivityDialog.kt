/*
 * A full-screen dialog that lists tags and hands the chosen ones back to whoever opened it. Once
 * the view exists it builds a presenter from the tags passed in, resumes it, and the presenter
 * fills the list through showFilters. The save button goes to the presenter, which calls back
 * showLibrary. That callback reads the adapter's filters, gives them to the listener and closes
 * the dialog. The presenter is paused in onPause and destroyed in onDestroy.
 */
package com.obveria.workouts.presentation.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView

import com.obveria.api.ApiService
import com.obveria.api.domain.model.Tag
import com.obveria.authentication.Authentication
import com.obveria.share.R
import com.obveria.share.domain.executor.impl.ThreadExecutor
import com.obveria.share.threading.MainThreadImpl
import com.obveria.workouts.domain.repository.impl.ListExercisesRepositoryImp
import com.obveria.workouts.presentation.presenters.FiltersPresenter
import com.obveria.workouts.presentation.presenters.impl.FiltersPresenterImpl
import com.obveria.workouts.presentation.ui.adapters.FilterListAdapter

class FilterActivityDialog(val listener: Listener, val filters: List<Tag> = emptyList()) :
    DialogFragment(),
    FiltersPresenter.View {

    /**
     * The system needs a no-argument constructor to recreate the fragment; this one supplies a
     * listener that does nothing and no filters, and onCreate then dismisses that copy.
     */
    constructor() : this(object : Listener {
        override fun showLibrary(list: List<Tag>) {}
    })

    val FILTER_ACTION: Int = 21
    val FILTERS: Int = 21

    interface Listener {
        fun showLibrary(list: List<Tag>)
    }

    var rvFilters: RecyclerView? = null
    private var iconSave: TextView? = null
    private var adapter: FilterListAdapter? = null
    private var presenter: FiltersPresenter? = null

    /**
     * The dialog window takes the full-screen style from here instead of the default dialog theme.
     */
    override fun getTheme() = R.style.FullScreenTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system (after a rotation or a restored process) without what its caller
        // handed in, the dialog closes; the caller opens it again.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(com.obveria.workouts.R.layout.activity_filter, container, false)

        rvFilters = view.findViewById(com.obveria.workouts.R.id.rvFilters)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rvFilters = view.findViewById(com.obveria.workouts.R.id.rvFilters)

        // The adapter must exist before the presenter resumes, since showFilters dereferences it
        // with !! and would throw if tags arrived first.
        adapter = FilterListAdapter(requireContext())
        rvFilters?.adapter = adapter

        // The presenter lives in a field, so a second view for the same fragment instance reuses
        // it rather than building another.
        createPresenterIfNecessary()

        presenter!!.resume()

        view.findViewById<Button>(com.obveria.workouts.R.id.btn_save)?.setOnClickListener {
            presenter?.onSaveActionClicked()
        }
    }

    private fun createPresenterIfNecessary() {
        if (presenter == null) {
            // The presenter gets the filters given to the constructor, a background executor, the
            // main thread for callbacks, and an API service and a repository built on the
            // fragment's context.
            presenter = FiltersPresenterImpl(
                ThreadExecutor.getInstance(),
                MainThreadImpl.getInstance(),
                this,
                filters,
                ApiService(Authentication(requireContext())),
                ListExercisesRepositoryImp(requireContext())
            )
        }
    }

    override fun onPause() {
        super.onPause()
        // This pairs with the resume() call in onViewCreated; onResume below adds nothing to the
        // parent's behaviour.
        presenter!!.pause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A dialog the system rebuilt closes in onCreate, before its view makes the presenter.
        presenter?.destroy()
    }

    override fun showProgress() {}

    override fun hideProgress() {}

    override fun showFilters(tagList: List<Tag>) {
        adapter!!.refresh(tagList)
    }

    override fun showLibrary() {
        // With no adapter, for example when no view was ever created, the listener receives an
        // empty list.
        val tags = adapter?.getFilters() ?: emptyList<Tag>()
        listener.showLibrary(tags)
        dismiss()
    }
}
