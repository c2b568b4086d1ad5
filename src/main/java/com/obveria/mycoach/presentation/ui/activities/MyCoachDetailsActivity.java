/*
 * Shows a personal trainer's profile with name, description, photo, a bulleted club list and a row
 * of Rrss links, plus a contact button. The activity acts as a passive view. It builds a
 * MyCoachDetailsPresenter, forwards lifecycle events and clicks to it, and the presenter calls
 * back through the View methods to toggle progress, fill the screen, or open a web view, a dialog
 * or the contact form. The Rrss adapter starts empty and gets new items each time
 * showPersonalTrainer runs.
 */
package com.obveria.mycoach.presentation.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.obveria.api.domain.model.PersonalTrainer;
import com.obveria.api.domain.model.PersonalTrainerClub;
import com.obveria.api.domain.repository.impl.ProfileRepositoryImp;
import com.obveria.mycoach.Actions;
import com.obveria.mycoach.R;
import com.obveria.mycoach.presentation.presenters.MyCoachDetailsPresenter;
import com.obveria.mycoach.presentation.presenters.impl.MyCoachDetailsPresenterImp;
import com.obveria.mycoach.presentation.ui.adapters.RrssAdapter;
import com.obveria.mycoach.presentation.ui.custom.LopdDialog;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.domain.repository.impl.LanguageRepositoryImp;
import com.obveria.share.presentation.ui.custom.BaseActivity;
import com.obveria.share.presentation.ui.custom.CustomDialog;
import com.obveria.share.presentation.ui.custom.MyTagHandler;
import com.obveria.share.threading.MainThreadImpl;
import com.squareup.picasso.Picasso;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MyCoachDetailsActivity extends BaseActivity implements MyCoachDetailsPresenter.View, RrssAdapter.RrssListener {

    private MyCoachDetailsPresenter presenter;
    private TextView tvTitle, tvDescription, tvTrainer, tvClubs, tvClubsLabel;
    private LinearLayout lnTrainer;
    private CircleImageView civTrainer;
    private ProgressBar progressBar;
    private Button btnContact;
    private RecyclerView rvRrss;
    private RrssAdapter adapter;

    public MyCoachDetailsActivity() {}

    /**
     * The trainer id travels under the "id" extra key, so any reader of this extra must use the
     * same key.
     */
    public static void newInstance(Context context, String trainerId) {
        Intent intent = new Intent(context, MyCoachDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", trainerId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built before setContentView and the view lookups, so it already holds
        // this activity as its View while every widget field is still null; any View callback made
        // from its constructor would find those fields unset.
        this.createPresenterIfNecessary();
        setContentView(R.layout.activity_details_mycoach);

        /* Obtenim les referències a les views */
        tvTitle = findViewById(com.obveria.share.R.id.toolbar_title);
        progressBar = findViewById(R.id.progressBar);
        lnTrainer = findViewById(R.id.lnTrainer);
        civTrainer = findViewById(R.id.civTrainer);
        tvTrainer = findViewById(R.id.tvTrainer);
        tvDescription = findViewById(R.id.tvDescription);
        tvClubs = findViewById(R.id.tvClubs);
        rvRrss = findViewById(R.id.rvRrss);
        tvClubsLabel = findViewById(R.id.txt1);
        btnContact = findViewById(R.id.btnContact);

        // The border and the clubs label take the app's theme colour at runtime instead of a
        // colour fixed in the layout.
        civTrainer.setBorderColor(AppThemeRepositoryImplKt.getAppColorInt(this));
        tvClubsLabel.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(this));
        tvTitle.setText(getString(com.obveria.share.R.string.training_module));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // The adapter starts with an empty list so the RecyclerView can be wired now; real items
        // arrive later through refresh in showPersonalTrainer.
        adapter = new RrssAdapter(this,  new ArrayList<>());
        rvRrss.setAdapter(adapter);
        // LinearLayout.HORIZONTAL has the same value as DividerItemDecoration.HORIZONTAL, so the
        // rrss_separator drawable is drawn between items placed side by side.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, LinearLayout.HORIZONTAL);
        Drawable divier = ContextCompat.getDrawable(this, R.drawable.rrss_separator);
        dividerItemDecoration.setDrawable(divier);
        rvRrss.addItemDecoration(dividerItemDecoration);
        // With the activity as listener, a tapped item's URL comes back through
        // onRrssButtonClicked.
        adapter.setRrssListener(this);


        btnContact.setBackgroundTintList(AppThemeRepositoryImplKt.getAppColorListState(this));

        // The button only reports the click, and the presenter decides what follows.
        btnContact.setOnClickListener(view -> presenter.onButtonContactClicked());
    }

    // --------------------------------
    //      Life cycle methods
    // --------------------------------

    @Override
    public void onResume() {
        super.onResume();
        // Each lifecycle event reaches the presenter after the framework's own handling has run.
        presenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    // --------------------------------
    //      Private methods
    // --------------------------------

    private void createPresenterIfNecessary() {
        // The null check keeps a single presenter for the life of this activity instance.
        if (presenter == null) {
            presenter = new MyCoachDetailsPresenterImp(ThreadExecutor.getInstance(),
                    MainThreadImpl.getInstance(), this,new LanguageRepositoryImp(this), new ProfileRepositoryImp(this));
        }
    }

    // --------------------------------
    //      Presenter specific methods
    // --------------------------------

    @Override
    public void showProgress() {
        // While loading, the whole trainer block is hidden rather than shown half filled;
        // hideProgress reverses both visibilities.
        lnTrainer.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        lnTrainer.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showPersonalTrainer(PersonalTrainer personalTrainer) {
        // A null name gives empty text and hides the view, so no blank row remains, while an empty
        // but non-null name stays visible; the description follows the same rule.
        tvTrainer.setText(personalTrainer.getName() != null?personalTrainer.getName(): "");
        tvTrainer.setVisibility(personalTrainer.getName() != null? View.VISIBLE: View.GONE);
        tvDescription.setText(personalTrainer.getDescription() != null?personalTrainer.getDescription(): "");
        tvDescription.setVisibility(personalTrainer.getDescription() != null? View.VISIBLE: View.GONE);

        // loadPhoto ignores a null or empty path, so the view keeps whatever image it already
        // shows.
        loadPhoto(personalTrainer.getImage());

        // Null clubs clear the text, and a non-null list is rendered through ulListClubs.
        tvClubs.setText(personalTrainer.getClubs() != null?ulListClubs(personalTrainer.getClubs()): "");

        // A null Rrss list is replaced by an empty one, so refresh always receives a list.
        adapter.refresh(personalTrainer.getPersonalTrainerRrrss() != null?personalTrainer.getPersonalTrainerRrrss():new ArrayList<>());
    }

    @Override
    public void showWebView(String url) {
        Actions.openWebView(this, url);
    }

    @Override
    public void showMessageDialog(String message) {
        CustomDialog dialog = new CustomDialog(this);
        dialog.setTitle(getString(com.obveria.share.R.string.information));
        dialog.setMessage(message);
        dialog.show();
    }

    @Override
    public void showMyCoachForm(PersonalTrainer personalTrainer) {
        Actions.openForm(this, personalTrainer);
    }

    /**
     * Builds a single HTML list. The ul tag opens at the first index and closes at the last, so
     * clubs A and B give "<ul><li>A</li><li>B</li></ul>". With one club both branches fire at x =
     * 0, and an empty list leaves the string empty, which gives empty text.
     */
    private Spanned ulListClubs(List<PersonalTrainerClub> clubs) {
        StringBuilder ul = new StringBuilder();
        for (int x = 0; x<clubs.size(); x++ ) {
            if (x == 0) {
                ul.append("<ul>");
            }
            ul.append(String.format("<li>%s</li>", clubs.get(x).getClubName()));

            if (x == clubs.size()-1) {
                ul.append("</ul>");
            }
        }
        // MyTagHandler receives any tag that the framework's HTML parser does not handle itself.
        return Html.fromHtml(ul.toString(), null, new MyTagHandler());
    }

    private void loadPhoto(String photoPath) {
        if (photoPath != null && !photoPath.isEmpty()) {
            // On a failed load the default avatar is shown. fit waits until civTrainer has been
            // measured so that centerCrop can scale the image to its size.
            Picasso.get()
                    .load(photoPath)
                    .error(com.obveria.share.R.drawable.avatar)
                    .fit().centerCrop()
                    .into(civTrainer);
        }
    }

    @Override
    public void onRrssButtonClicked(String url) {
        // The URL is not opened here but passed to the presenter; opening a page goes through
        // showWebView.
        presenter.onRrssButtonClicked(url);
    }

    @Override
    public void showLopd() {
        LopdDialog dialog = new LopdDialog(this);
        // Only acceptance is reported to the presenter; no other outcome of the dialog is wired
        // here.
        dialog.setAcceptClickListener(() -> presenter.onAcceptLopdClicked());
        dialog.show();
    }
}
