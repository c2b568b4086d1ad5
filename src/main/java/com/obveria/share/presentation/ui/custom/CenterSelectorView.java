/*
 * Dialog fragment that shows a scrollable list of centers and reports which one the user taps.
 * newInstance turns the center list into JSON and stores it, together with the selected id, in the
 * fragment arguments. onCreate reads both back, and onViewCreated builds the RecyclerView and
 * CentersAdapter from them. Taps travel from the adapter's listener to the caller's
 * CenterSelectorClickListener, so the caller must set that listener to learn of a choice. This
 * class does not dismiss itself on a tap.
 */
package com.obveria.share.presentation.ui.custom;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralleno.coredata.data.models.Center;
import com.obveria.share.R;
import com.obveria.share.presentation.ui.adapter.CentersAdapter;

import java.util.ArrayList;
import java.util.List;

public class CenterSelectorView extends DialogFragment {

    private static final String TAG = CenterSelectorView.class.getSimpleName();

    private CenterSelectorClickListener centerSelectorClickListener;
    private CentersAdapter adapter;
    private List<Center> centers;
    private RecyclerView centersView;
    private int selectedCenter;

    /**
     * Passes adapter clicks on to the external listener. When no listener has been set, a click is
     * only logged.
     */
    private CentersAdapter.OnItemClickListener centersOnItemClickListener = new CentersAdapter.OnItemClickListener() {

        @Override
        public void onItemClickListener(int clubNo) {
            Log.d(TAG, "onItemClickListener: CENTER ID: " + clubNo);
            if (centerSelectorClickListener != null) {
                centerSelectorClickListener.onCenterClicked(clubNo);
            }
        }
    };

    public interface CenterSelectorClickListener {
        void onCenterClicked(int centerId);
    }

    /**
     * Can be called any time before a tap, because the click bridge reads this field at the moment
     * each click happens.
     */
    public void setCenterSelectorClickListener(CenterSelectorClickListener centerSelectorClickListener) {
        this.centerSelectorClickListener = centerSelectorClickListener;
    }

    /**
     * The public no-argument constructor lets the framework recreate the fragment, so all input
     * arrives through the arguments bundle instead.
     */
    public CenterSelectorView() {
    }

    public static CenterSelectorView newInstance(List<Center> centers, int selectedCenter) {
        CenterSelectorView fragment = new CenterSelectorView();
        Bundle args = new Bundle();
        // The list is stored as a JSON string using a TypeToken for ArrayList<Center>, which lets
        // Gson keep the element type. onCreate must decode it with the same type.
        args.putString("centers", new Gson().toJson(centers, new TypeToken<ArrayList<Center>>() {
        }.getType()));
        args.putInt("selectedCenter", selectedCenter);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on the arguments written by newInstance. A fragment built with the bare
        // constructor has no arguments to read here.
        centers = new Gson().fromJson(getArguments().getString("centers"), new TypeToken<ArrayList<Center>>() {
        }.getType());
        selectedCenter = getArguments().getInt("selectedCenter");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.center_selector, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        centersView = view.findViewById(R.id.centers_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        centersView.setLayoutManager(linearLayoutManager);
        centersView.addItemDecoration(new DividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL));
        centersView.setItemAnimator(new DefaultItemAnimator());

        // The adapter gets the selected id so it can mark the current center. The click bridge is
        // attached before the adapter is set on the list.
        adapter = new CentersAdapter(getContext(), centers, selectedCenter);
        adapter.setOnItemClickListener(centersOnItemClickListener);
        centersView.setAdapter(adapter);
    }
}
