/*
 * Drives an expandable list in which each group is a Day and its children are that day's
 * Personalized sessions. A group row shows the day's name, or the shared "today" string when isHoy
 * is set, plus a theme-colored glyph that follows the expanded state. Taps on a group row or a
 * session row are forwarded to OnDayClickListener, as the group position or as the session. The
 * listener is called without a null check, so it must be set before rows can be tapped.
 */
package com.obveria.workouts.presentation.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralleno.coredata.data.models.Personalized;
import com.obveria.share.Utils;
import com.obveria.share.presentation.ui.custom.CustomTextView;
import com.obveria.workouts.R;
import com.obveria.workouts.domain.model.Day;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;

import java.util.List;

public class PersonalizedTrainingAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Held by reference, not copied; refresh swaps it and notifies.
     */
    private List<Day> days;

    public interface OnDayClickListener {
        void onDayClick(int pos);

        void onSessionClick(Personalized sesion);
    }

    private OnDayClickListener onDayClickListener;

    public void setOnDayClickListener(OnDayClickListener onDayClickListener) {
        this.onDayClickListener = onDayClickListener;
    }

    public PersonalizedTrainingAdapter(Context context, List<Day> days) {
        this.context = context;
        this.days = days;
    }

    @Override
    public Personalized getChild(int groupPosition, int childPosition) {
        return days.get(groupPosition).getPersonalized().get(childPosition);

    }


    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids come from the session's own id, while group ids are plain positions; with
        // hasStableIds false, the list view does not rely on either staying the same across
        // changes.
        return days.get(groupPosition).getPersonalized().get(childPosition).getId();
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final Personalized sesion = getChild(groupPosition, childPosition);
        // A view supplied by the list is reused; every property below is reset on each call, so
        // state from a previous session doesn't carry over.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.item_week, null);

        }

        LinearLayout lnSesion = convertView.findViewById(R.id.ln_sesion);

        final TextView tvSesion = convertView.findViewById(R.id.tv_sesion);
        CustomTextView ivSesion = convertView.findViewById(R.id.iv_sesion);
        // The session icon is always hidden here, although it still receives the theme color.
        ivSesion.setVisibility(View.GONE);
        ivSesion.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(context));

        View separador = convertView.findViewById(R.id.separador);
        // Only the last child shows its separator, which closes the expanded block. Because the
        // group hides its own separator while expanded, one line separates each group from the
        // next.
        separador.setVisibility(isLastChild ? View.VISIBLE : View.GONE);

        tvSesion.setText(sesion.getName());

        // Captures this row's session for the callback.
        lnSesion.setOnClickListener(view -> onDayClickListener.onSessionClick(sesion));
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return days.get(groupPosition).getPersonalized().size();
   }

    @Override
    public Day getGroup(int groupPosition) {
        return days.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return days.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        final Day day = getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.item_group_week, null);
        }


        LinearLayout lnAsunto = convertView.findViewById(R.id.ln_asunto);
        TextView tvDia = convertView.findViewById(R.id.tv_dia);
        View separador = convertView.findViewById(R.id.separador);
        // A collapsed group draws its own separator; an expanded group leaves it to its last
        // child.
        separador.setVisibility(isExpanded ? View.GONE :View.VISIBLE);

        CustomTextView flecha = convertView.findViewById(R.id.flecha);
        flecha.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(context));
        // Picks one of two glyph entities by expanded state, drawn in the theme color.
        flecha.setText(Utils.fromHtml(isExpanded ? "&#xe958" : "&#xe90d"));

        tvDia.setText(day.isHoy() ? context.getString(com.obveria.share.R.string.today) : day.getNombre());

        // Passes only the group position to the listener, which handles the click.
        lnAsunto.setOnClickListener(view -> onDayClickListener.onDayClick(groupPosition));

        return convertView;
    }




    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Takes the new list by reference and redraws all groups and children.
     */
    public void refresh(List<Day> days){
        this.days = days;
        notifyDataSetChanged();
    }
}
