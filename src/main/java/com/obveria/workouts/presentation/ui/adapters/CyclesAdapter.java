/*
 * Shows a timeline of sport cycles in a RecyclerView and marks the current cycle with bold text
 * and a solid theme-colored dot, while the other cycles get a half-opaque dot. Each row can reveal
 * a description that is chosen by the cycle's id. refresh must run before any row is bound,
 * because it fills the list and stores the current cycle that every bind compares against. Row
 * taps go only to the registered CyclesListener. expanded flips one row's state, collapses the
 * rest and rebinds everything.
 */
package com.obveria.workouts.presentation.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obveria.api.domain.model.SportCycle;
import com.obveria.share.Utils;
import com.obveria.share.presentation.ui.custom.CustomTextView;
import com.obveria.workouts.R;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CyclesAdapter extends RecyclerView.Adapter<CyclesAdapter.CycleHolder> {

    /**
     * Receives the SportCycle bound to the tapped row; a click in the adapter does nothing more
     * than call this.
     */
    public interface CyclesListener {
        void onInfoCycleButtonClicked(SportCycle cycle);
    }

    private List<SportCycle> cycles = new ArrayList<>();

    private CyclesListener cyclesListener;

    /**
     * Current cycle from the last refresh; isTheCurrentCycle dereferences it, so it must be
     * non-null before any row is bound.
     */
    private SportCycle cycle;

    private Context context;


    public CyclesAdapter(Context context){
        this.context = context;
    }

    @NonNull
    @Override
    public CycleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cycle, parent, false);
        return new CycleHolder(v);
    }

    public void setOnCyclesListener(CyclesListener cyclesListener) {
        this.cyclesListener = cyclesListener;
    }

    @Override
    public void onBindViewHolder(@NonNull CycleHolder holder, int pos) {
        SportCycle cycle = cycles.get(pos);
        holder.tvName.setText(cycle.getName());
        // The current cycle gets BOLD and any other cycle gets NORMAL, applied both in the created
        // typeface and as the style argument.
        holder.tvName.setTypeface(Typeface.create(holder.tvName.getTypeface(), isTheCurrentCycle(cycle)? Typeface.BOLD:Typeface.NORMAL), isTheCurrentCycle(cycle)? Typeface.BOLD:Typeface.NORMAL);

        holder.tvPeriod.setText(getDateWeek(cycle.getStart(), cycle.getEnd()));
        // Builds on tvName's typeface as it was just set above, so the period takes the name's
        // family and weight.
        holder.tvPeriod.setTypeface(Typeface.create(holder.tvName.getTypeface(), isTheCurrentCycle(cycle)? Typeface.BOLD:Typeface.NORMAL), isTheCurrentCycle(cycle)? Typeface.BOLD:Typeface.NORMAL);
        ShapeDrawable shape = new ShapeDrawable(new OvalShape());
        shape.setIntrinsicHeight(12);
        shape.setIntrinsicWidth(12);
        if(isTheCurrentCycle(cycle)) {
            // toHexString drops the '#', so it is added back; the current cycle's dot uses the
            // theme color with its alpha unchanged.
            shape.getPaint().setColor(Color.parseColor("#" + Integer.toHexString(AppThemeRepositoryImplKt.getAppColorInt(context))));
        } else {
            // Makes the color half-opaque. For example, 0xFF2196F3 gives "ff2196f3" and then
            // "#ff2196f3". Removing "#ff" leaves "#2196f3", and the last replace yields
            // "#802196f3", whose alpha is 0x80. The trace assumes an opaque theme color, whose hex
            // string starts with ff.
            shape.getPaint().setColor(Color.parseColor("#" + Integer.toHexString(AppThemeRepositoryImplKt.getAppColorInt(context)).replace("#ff", "#").replace("#","#80")));
        }
        holder.ivDot.setBackground(shape);

        // Both stick views always take the half-opaque variant, whichever cycle is current.
        holder.ivStick.setBackgroundColor(Color.parseColor("#" + Integer.toHexString(AppThemeRepositoryImplKt.getAppColorInt(context)).replace("#ff", "#").replace("#","#80")));
        holder.ivStick2.setBackgroundColor(Color.parseColor("#" + Integer.toHexString(AppThemeRepositoryImplKt.getAppColorInt(context)).replace("#ff", "#").replace("#","#80")));

        // ivStick is hidden on the last row and ivStick2 on the first, so the strokes stop at the
        // ends of the list; a one-item list hides both.
        holder.ivStick.setVisibility((pos == cycles.size()-1)? View.INVISIBLE : View.VISIBLE );
        holder.ivStick2.setVisibility((pos == 0)? View.INVISIBLE : View.VISIBLE );

        // Captures this row's cycle, and the null check lets rows be tapped before any listener is
        // set.
        holder.itemView.setOnClickListener(v -> {
            if (cyclesListener != null) {
                cyclesListener.onInfoCycleButtonClicked(cycle);
            }
        });

        // Ids 1 through 7 each map to one description string; any other id sets no text here.
        switch (cycle.getId()) {
            case 1:
                holder.tvInfoCycle.setText(context.getString(R.string.oxidative_endurance_descrition));
                break;

            case 2:
                holder.tvInfoCycle.setText(context.getString(R.string.oxidative_power_description));
                break;

            case 3:
                holder.tvInfoCycle.setText(context.getString(R.string.anaerobic_threshold_description));
                break;

            case 4:
                holder.tvInfoCycle.setText(context.getString(R.string.vo2Max_description));
                break;

            case 5:
                holder.tvInfoCycle.setText(context.getString(R.string.competition_pace_description));
                break;

            case 6:
                holder.tvInfoCycle.setText(context.getString(R.string.tapering_description));
                break;

            case 7:
                holder.tvInfoCycle.setText(context.getString(R.string.conditioning_description));
                break;
        }

        // The glyph entity follows isExpanded, and the description is visible only for an expanded
        // row.
        holder.icArrow.setText(Utils.fromHtml(cycle.isExpanded()? "&#xe958": "&#xe90d"));
        holder.icArrow.setTextColor(isTheCurrentCycle(cycle)? ContextCompat.getColor(context, com.obveria.share.R.color.colorText): ContextCompat.getColor(context, com.obveria.share.R.color.colorText));
        holder.tvInfoCycle.setVisibility(cycle.isExpanded()? View.VISIBLE: View.GONE);
    }

    /**
     * Formats a range from two date strings parsed by Utils.getDate, with full month names in the
     * context's locale. When both dates fall in the same month it yields "March 3 - 9"; otherwise
     * it yields "March 30 - April 5" (English locale).
     */
    private String getDateWeek(String start, String end){
        final Calendar sd = Calendar.getInstance();
        sd.setTime(Utils.getDate(start));

        final Calendar ed = Calendar.getInstance();
        ed.setTime(Utils.getDate(end));

        String week;
        if(sd.get(Calendar.MONTH) == ed.get(Calendar.MONTH)) {
            week = String.format("%s %s - %s",
                    Utils.capFirstLetter(String.valueOf(sd.getDisplayName(Calendar.MONTH, Calendar.LONG, context.getResources().getConfiguration().locale))),
                    sd.get(Calendar.DATE),
                    ed.get(Calendar.DATE) );
        } else {
            week = String.format("%s %s - %s %s",
                    Utils.capFirstLetter(String.valueOf(sd.getDisplayName(Calendar.MONTH, Calendar.LONG, context.getResources().getConfiguration().locale))),
                    sd.get(Calendar.DATE),
                    Utils.capFirstLetter(String.valueOf(ed.getDisplayName(Calendar.MONTH, Calendar.LONG, context.getResources().getConfiguration().locale))),
                    ed.get(Calendar.DATE) );
        }

        return week;
    }

    @Override
    public int getItemCount() {
        return cycles.size();
    }

    /**
     * Copies the references into the adapter's own list, so later edits to the caller's list don't
     * appear here. The SportCycle objects are shared, so expanded changes the caller's instances
     * too.
     */
    public void refresh(List<SportCycle> cycles, SportCycle currentCycle){
        this.cycles.clear();
        this.cycles.addAll(cycles);
        this.cycle = currentCycle;
        notifyDataSetChanged();
    }

    private boolean isTheCurrentCycle(SportCycle cycle){
        return cycle.getId() == this.cycle.getId();
    }

    /**
     * Works like an accordion. The cycle whose id matches gets the inverse of the argument's
     * expanded flag, and every other cycle is collapsed, so with unique ids at most one row stays
     * expanded. A full rebind follows because several rows may change.
     */
    public void expanded(SportCycle cycle) {
        for (SportCycle c : cycles){
            if(c.getId() == cycle.getId()){
                c.setExpanded(!cycle.isExpanded());
            }else {
                c.setExpanded(false);
            }
        }
        notifyDataSetChanged();
    }

    public static class CycleHolder extends RecyclerView.ViewHolder{
        TextView tvName, tvPeriod,tvInfoCycle;
        ImageView ivStick, ivStick2, ivDot;
        CustomTextView icArrow;

        public CycleHolder(View v){
            super(v);
            tvName = v.findViewById(R.id.tvName);

            tvPeriod = v.findViewById(R.id.tvPeriod);

            tvInfoCycle =  v.findViewById(R.id.tvInfoCycle);
            ivStick = v.findViewById(R.id.ivStick);
            ivStick2 = v.findViewById(R.id.ivStick2);
            ivDot = v.findViewById(R.id.ivDot);
            icArrow = v.findViewById(R.id.icArrow);
        }
    }
}
