/*
 * Shows a full-screen translucent dialog listing sport cycles, with one of them expanded. The
 * constructor does all the setup: it binds the list to a CyclesAdapter, expands the preselected
 * cycle, and lets a tap on any cycle expand that one instead. Taps on any of four optional
 * background or container views dismiss the dialog. The more-info text opens a page from a string
 * resource in a Custom Tab.
 */
package com.obveria.workouts.presentation.ui.customs;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.obveria.api.domain.model.SportCycle;
import com.obveria.workouts.R;
import com.obveria.share.presentation.ui.custom.FullRecyclerView;
import com.obveria.workouts.presentation.ui.adapters.CyclesAdapter;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;

import java.util.List;

public class CycleDialog extends Dialog {

    private FrameLayout headerInfo;
    private FullRecyclerView rvCycles;
    private TextView tvMoreInfo;
    @Nullable
    private List<SportCycle> sportCycles;
    @Nullable
    private SportCycle sportCycle;
    private CyclesAdapter adapter;

    public CycleDialog(@NonNull Context activity, List<SportCycle> sportCycles, @Nullable SportCycle sportCycleSelected) {
        // The translucent full-screen theme lets the layout draw its own backdrop across the whole
        // screen.
        super(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        setContentView(R.layout.dialog_cycles);

        headerInfo = findViewById(R.id.fm_informacion);
        rvCycles = findViewById(R.id.rvCycles);
        tvMoreInfo = findViewById(R.id.tvMoreInfo);
        tvMoreInfo.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(getContext()));
        sportCycle = sportCycleSelected;
        this.sportCycles = sportCycles;

        adapter = new CyclesAdapter(activity);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        rvCycles.setLayoutManager(layoutManager);
        // Tells RecyclerView that adapter content changes do not alter its own size, so it can
        // skip relayout of itself.
        rvCycles.setHasFixedSize(true);
        rvCycles.setItemAnimator(new DefaultItemAnimator());
        rvCycles.setAdapter(adapter);
        // Passes the selection both to refresh and to expanded; the selected cycle may be null, as
        // the parameter allows.
        adapter.refresh(sportCycles, sportCycleSelected);
        adapter.expanded(sportCycleSelected);
        // Clicks go back into the adapter, so the expansion state lives in CyclesAdapter, not in
        // this dialog.
        adapter.setOnCyclesListener(cycle -> adapter.expanded(cycle));

        View container = findViewById(R.id.ln_content);
        View container2 = findViewById(R.id.lnContent);
        View dialog = findViewById(R.id.dialog_info);
        View fondo = findViewById(R.id.fondo_dialog_info);

        // Each of these views is optional in the layout; findViewById returns null for ids the
        // layout lacks, hence the checks.
        if (container != null) {
            container.setOnClickListener(v -> this.dismiss());
        }

        if (container2 != null) {
            container2.setOnClickListener(v -> this.dismiss());
        }

        if (dialog != null) {
            dialog.setOnClickListener(v -> this.dismiss());
        }

        if (fondo != null) {
            fondo.setOnClickListener(v -> this.dismiss());
        }

        // Builds a Custom Tab tinted with the app colour and shows its title. The URL comes from
        // the blog_cycle string resource.
        tvMoreInfo.setOnClickListener(v -> {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(AppThemeRepositoryImplKt.getAppColorInt(getContext()));
            builder.setShowTitle(true);
            CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.intent.setData(Uri.parse(getContext().getString(R.string.blog_cycle)));
            getContext().startActivity(customTabsIntent.intent);
        });
    }
}
