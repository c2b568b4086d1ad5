/*
 * Shows a list of programs as cards in a RecyclerView, each card with a background image, the
 * program's goal as its title and up to three level rows. refresh replaces the adapter's own list
 * and redraws every item, and onBindViewHolder then fills each recycled holder from the program at
 * its position. Taps on a level row or on the whole card are passed to the ItemClickListener given
 * through setItemClickListener as the chosen ProgramLevel. That listener must be set before any
 * card is tapped, because the click lambdas call it directly.
 */
package com.obveria.workouts.presentation.ui.adapters;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.obveria.api.domain.model.Program;
import com.obveria.api.domain.model.ProgramLevel;
import com.obveria.api.domain.repository.ProfileRepository;
import com.obveria.api.domain.repository.impl.ProfileRepositoryImp;
import com.obveria.share.presentation.ui.custom.CustomTextView;
import com.obveria.workouts.R;
import com.squareup.picasso.Picasso;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;

import java.util.ArrayList;
import java.util.List;

public class ProgramsAdapter extends RecyclerView.Adapter<ProgramsAdapter.ProgramssHolder> {

    private Context context;
    /**
     * Owned by the adapter: refresh clears and refills this same list instance, so the caller's
     * list is read once and not kept.
     */
    private List<Program> programs;
    private ItemClickListener itemClickListener;
    private ProfileRepository profileRepository;

    /**
     * Starts with an empty list, so getItemCount returns 0 until refresh is called.
     */
    public ProgramsAdapter(Context context) {
        this.programs = new ArrayList<>();
        this.context = context;
        profileRepository = new ProfileRepositoryImp(context);
    }

    @Override
    public ProgramssHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the view the parent's layout
        // params while leaving the attaching to the RecyclerView.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_level_workout, parent, false);
        return new ProgramssHolder(v);
    }

    @Override
    public void onBindViewHolder(ProgramssHolder holder, final int position) {
        final Program programItem = programs.get(position);
        int fondo = R.drawable.mn_back_work;
        Spanned icon;
        // A null or empty image URL shows the bundled default background. Otherwise Picasso loads
        // the URL, scales it to the view with fit and centerCrop, and falls back to the same
        // drawable if the load fails.
        if (programItem.getImg() == null || programItem.getImg().equals("")) {
            holder.ivFondo.setImageResource(fondo);
        } else {
            Picasso.get().load(programItem.getImg())
                    .fit()
                    .centerCrop()
                    .error(R.drawable.mn_back_work)
                    .into(holder.ivFondo);
        }
        holder.tvTitulo.setText(programItem.getGoal());
        // All three level rows are tinted on every bind with the app's color state list from the
        // card's context, so recycled holders always pick up the current theme color.
        holder.lnLevel.setBackgroundTintList(AppThemeRepositoryImplKt.getAppColorListState(holder.cv.getContext()));
        holder.lnLevel2.setBackgroundTintList(AppThemeRepositoryImplKt.getAppColorListState(holder.cv.getContext()));
        holder.lnLevel3.setBackgroundTintList(AppThemeRepositoryImplKt.getAppColorListState(holder.cv.getContext()));
        // Rows are chosen by the number of levels. With 1, 2 or 3 levels, that many rows are shown
        // in list order, starting at lnLevel. Any other size, including empty or more than three,
        // hides all three rows. For example, two levels show lnLevel and lnLevel2 and hide
        // lnLevel3.
        if (programItem.getLevels() != null) {
            if (programItem.getLevels().size() == 1) {
                holder.lnLevel.setVisibility(View.VISIBLE);
                holder.lnLevel2.setVisibility(View.GONE);
                holder.lnLevel3.setVisibility(View.GONE);
                // Each shown row gets the glyph from getIcon for its level id and the level's
                // name.
                icon = getIcon(programItem.getLevels().get(0).getLevelId());
                holder.ctvLevel.setText(icon);
                holder.tvLevelName.setText(programItem.getLevels().get(0).getLevel());
                // Each row's click passes its own ProgramLevel, read from the program captured for
                // this bind.
                holder.lnLevel.setOnClickListener(view -> itemClickListener.onProgramLevelClicked(programItem.getLevels().get(0)));
            } else if (programItem.getLevels().size() == 2) {
                holder.lnLevel.setVisibility(View.VISIBLE);
                holder.lnLevel2.setVisibility(View.VISIBLE);
                holder.lnLevel3.setVisibility(View.GONE);
                icon = getIcon(programItem.getLevels().get(0).getLevelId());
                holder.ctvLevel.setText(icon);
                holder.tvLevelName.setText(programItem.getLevels().get(0).getLevel());
                icon = getIcon(programItem.getLevels().get(1).getLevelId());
                holder.ctvLevel2.setText(icon);
                holder.tvLevel2Name.setText(programItem.getLevels().get(1).getLevel());
                holder.lnLevel.setOnClickListener(view -> itemClickListener.onProgramLevelClicked(programItem.getLevels().get(0)));
                holder.lnLevel2.setOnClickListener(view -> itemClickListener.onProgramLevelClicked(programItem.getLevels().get(1)));
            } else if (programItem.getLevels().size() == 3) {
                holder.lnLevel.setVisibility(View.VISIBLE);
                holder.lnLevel2.setVisibility(View.VISIBLE);
                holder.lnLevel3.setVisibility(View.VISIBLE);
                holder.ctvLevel.setText(getIcon(programItem.getLevels().get(0).getLevelId()));
                holder.ctvLevel2.setText(getIcon(programItem.getLevels().get(1).getLevelId()));
                holder.ctvLevel3.setText(getIcon(programItem.getLevels().get(2).getLevelId()));
                holder.tvLevelName.setText(programItem.getLevels().get(0).getLevel());
                holder.tvLevel2Name.setText(programItem.getLevels().get(1).getLevel());
                holder.tvLevel3Name.setText(programItem.getLevels().get(2).getLevel());
                holder.lnLevel.setOnClickListener(view -> itemClickListener.onProgramLevelClicked(programItem.getLevels().get(0)));
                holder.lnLevel2.setOnClickListener(view -> itemClickListener.onProgramLevelClicked(programItem.getLevels().get(1)));
                holder.lnLevel3.setOnClickListener(view -> itemClickListener.onProgramLevelClicked(programItem.getLevels().get(2)));
            } else {
                holder.lnLevel.setVisibility(View.GONE);
                holder.lnLevel2.setVisibility(View.GONE);
                holder.lnLevel3.setVisibility(View.GONE);
            }
        } else {
            holder.lnLevel.setVisibility(View.GONE);
            holder.lnLevel2.setVisibility(View.GONE);
            holder.lnLevel3.setVisibility(View.GONE);
        }
        // A tap anywhere on the card opens the first level, but only when the program has at least
        // one level. Otherwise the tap does nothing.
        holder.itemView.setOnClickListener(view -> {
            if (programItem.getLevels() != null && !programItem.getLevels().isEmpty()) {
                itemClickListener.onProgramLevelClicked(programItem.getLevels().get(0));
            }
        });
    }

    @Override
    public int getItemCount() {
        return programs.size();
    }

    /**
     * Maps level ids 0, 1 and 2 to one icon-font HTML entity each, rendered by Html.fromHtml into
     * a Spanned for the CustomTextView. Any other id returns null, which setText shows as empty
     * text.
     */
    private Spanned getIcon(int level) {
        switch (level) {
            case 0:
                return Html.fromHtml("&#xe959;");
            case 1:
                return Html.fromHtml("&#xe95b;");
            case 2:
                return Html.fromHtml("&#xe95a;");
            default:
                return null;
        }
    }

    /**
     * Looks up every child view once when the holder is created, so binding never repeats
     * findViewById.
     */
    public static class ProgramssHolder extends RecyclerView.ViewHolder {
        CardView cv;
        ImageView ivFondo;
        TextView tvTitulo;
        LinearLayout lnLevel;
        LinearLayout lnLevel2;
        LinearLayout lnLevel3;
        TextView tvLevelName;
        CustomTextView ctvLevel;
        TextView tvLevel2Name;
        CustomTextView ctvLevel2;
        TextView tvLevel3Name;
        CustomTextView ctvLevel3;

        public ProgramssHolder(View view) {
            super(view);
            cv = view.findViewById(R.id.cv);
            ivFondo = view.findViewById(R.id.im_fondo);
            tvTitulo = view.findViewById(R.id.tv_titulo_nivel);
            lnLevel = view.findViewById(R.id.lnLevel);
            lnLevel2 = view.findViewById(R.id.lnLevel2);
            lnLevel3 = view.findViewById(R.id.lnLevel3);
            tvLevelName = view.findViewById(R.id.tvLevelName);
            ctvLevel = view.findViewById(R.id.ctvLevel);
            tvLevel2Name = view.findViewById(R.id.tvLevel2Name);
            ctvLevel2 = view.findViewById(R.id.ctvLevel2);
            tvLevel3Name = view.findViewById(R.id.tvLevel3Name);
            ctvLevel3 = view.findViewById(R.id.ctvLevel3);
        }
    }

    /**
     * The listener is read from this field at tap time, so replacing it also affects rows that are
     * already bound.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onProgramLevelClicked(ProgramLevel programLevel);
    }

    /**
     * Replaces the whole contents and rebinds every visible card. The list must not be null, since
     * addAll throws on null.
     */
    public void refresh(List<Program> list) {
        programs.clear();
        programs.addAll(list);
        notifyDataSetChanged();
    }

}
