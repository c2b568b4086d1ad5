/*
 * Shows a contact form prefilled from the user's profile and sends it as an email to a personal
 * trainer through the device's mail apps. The MyCoachFormPresenter, built with centre and profile
 * repositories, supplies the profile through showData. When the send button reports a click, the
 * presenter calls openComposeEmail with a centre and the trainer. The activity itself only formats
 * the message, starts the chooser, and navigates when the presenter asks through openDashboard or
 * goBack.
 */
package com.obveria.mycoach.presentation.ui.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.ralleno.coredata.data.models.Center;
import com.obveria.api.domain.model.PersonalTrainer;
import com.ralleno.coredata.data.models.Profile;
import com.obveria.api.domain.repository.impl.CentersRepositoryImp;
import com.obveria.api.domain.repository.impl.ProfileRepositoryImp;
import com.obveria.mycoach.Actions;
import com.obveria.mycoach.R;
import com.obveria.mycoach.presentation.presenters.MyCoachFormPresenter;
import com.obveria.mycoach.presentation.presenters.impl.MyCoachFormPresenterImp;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.presentation.ui.custom.BaseActivity;
import com.obveria.share.threading.MainThreadImpl;

public class MyCoachFormActivity extends BaseActivity implements MyCoachFormPresenter.View {

    /**
     * newInstance stores the trainer as a Serializable under this extra key, so any reader must
     * use the same key.
     */
    public static final String TRAINER = "trainer";
    private MyCoachFormPresenter presenter;
    private EditText etName, etSurnames, etEmail, etPhone, etMessage;
    private TextView tvTitle;
    private LinearLayout mainContainer;

    public MyCoachFormActivity() {}

    public static void newInstance(Context context, PersonalTrainer personalTrainer) {
        Intent intent = new Intent(context, MyCoachFormActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(TRAINER, personalTrainer);
        intent.putExtras(bundle);
        // With CLEAR_TOP plus SINGLE_TOP, if a form is already in the task, the activities above
        // it are removed and that instance receives the new intent instead of a fresh one being
        // created.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter exists before the views are looked up, so a showData call made during its
        // construction would meet null fields.
        this.createPresenterIfNecessary();
        setContentView(R.layout.activity_mycoach_form);

        /* Obtenim les referències a les views */

        tvTitle = findViewById(com.obveria.share.R.id.toolbar_title);
        mainContainer = findViewById(R.id.mainContainer);
        etName = findViewById(R.id.etName);
        etSurnames = findViewById(R.id.etSurnames);
        etEmail = findViewById(R.id.etEmail);
        etPhone = findViewById(R.id.etPhone);
        etMessage = findViewById(R.id.etMessage);

        tvTitle.setText(getString(com.obveria.share.R.string.training_module));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // The click is only reported here; the presenter gathers the centre and trainer that
        // openComposeEmail needs.
        findViewById(R.id.sendEmailBtn).setOnClickListener(i -> presenter.onSendButtonClicked());
    }

    // --------------------------------
    //      Life cycle methods
    // --------------------------------

    @Override
    public void onResume() {
        super.onResume();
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
        if (presenter == null) {
            presenter = new MyCoachFormPresenterImp(ThreadExecutor.getInstance(),
                    MainThreadImpl.getInstance(), this, new CentersRepositoryImp(this),
                    new ProfileRepositoryImp(this));
        }
    }

    // --------------------------------
    //      Presenter specific methods
    // --------------------------------

    @Override public void showProgress() {}

    @Override public void hideProgress() {}

    @Override
    public void showData(Profile profile) {
        this.etName.setText(profile.getName());
        this.etSurnames.setText(profile.getLastName());
        this.etEmail.setText(profile.getEmail());
        this.etPhone.setText(profile.getPhone());
        // The message box is cleared on every call, so a repeated showData discards any text typed
        // into it.
        this.etMessage.setText("");
    }

    @Override
    public void openComposeEmail(Center center, PersonalTrainer personalTrainer) {
        try {
            // The body is six "label: value" lines with labels from string resources. For example,
            // a club "Centro" and a name "Ana" begin it as "<form_club label>: Centro\n<form_name
            // label>: Ana\n".
            String textMail = String.format("%s: %s\n", getString(R.string.form_club), center.getClubName());
            textMail += String.format("%s: %s\n", getString(R.string.form_name), this.etName.getText().toString());
            textMail += String.format("%s: %s\n", getString(R.string.form_surnames), this.etSurnames.getText().toString());
            textMail += String.format("%s: %s\n", getString(R.string.form_email), this.etEmail.getText().toString());
            textMail += String.format("%s: %s\n", getString(R.string.form_phone), this.etPhone.getText().toString());
            textMail += String.format("%s: %s\n", getString(R.string.form_text), this.etMessage.getText().toString());

            // The SENDTO selector with a bare mailto: URI limits the chooser to apps that handle
            // email, while the SEND intent still carries the recipient, subject and body extras.
            Intent selectorIntent = new Intent(Intent.ACTION_SENDTO);
            selectorIntent.setData(Uri.parse("mailto:"));

            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            // The company email is used when it is non-empty; otherwise the trainer's personal
            // email is used.
            if (personalTrainer.getCompanyEmail() != null && !personalTrainer.getCompanyEmail().isEmpty()) {
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{personalTrainer.getCompanyEmail()});
            } else {
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{personalTrainer.getEmail()});
            }
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.form_issue_default));
            emailIntent.putExtra(Intent.EXTRA_TEXT, textMail);
            emailIntent.setSelector(selectorIntent);

            try {
                // The presenter is told the typed phone before the chooser starts, so it is
                // notified even when no mail app is found.
                presenter.onOpenEmail(this.etPhone.getText().toString());
                startActivity(Intent.createChooser(emailIntent, "Enviar mensagem"));
            } catch (ActivityNotFoundException ex) {
                // With no activity able to handle the intent, a snackbar is shown and the screen
                // stays open.
                Snackbar.make(mainContainer, getString(R.string.form_send_error), Snackbar.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // Any other failure while building the message ends in the same snackbar instead of
            // escaping the method.
            e.printStackTrace();
            Snackbar.make(mainContainer, getString(R.string.form_send_error), Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void openDashboard() {
        Actions.openDashboard(this);
    }

    @Override
    public void goBack() {
        // goBack closes only this activity and returns to whatever is below it in the task.
        finish();
    }

}
