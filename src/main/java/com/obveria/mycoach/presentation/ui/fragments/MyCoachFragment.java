/*
 * Shows one coach's details: the full name in upper case, a star rating tinted with the app colour
 * and a photo loaded from a local file. It also shows a contact button whose visibility the
 * presenter controls. The presenter is created in onCreate with profile, coach and theme
 * repositories. It receives the lifecycle calls, contact clicks and back presses, and answers
 * through the View methods here.
 */
package com.obveria.mycoach.presentation.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.ralleno.coredata.data.models.Coach;
import com.obveria.api.domain.repository.impl.ProfileRepositoryImp;
import com.obveria.mycoach.Actions;
import com.obveria.mycoach.R;
import com.obveria.mycoach.domain.repository.impl.MyCoachRepositoryImp;
import com.obveria.mycoach.presentation.presenters.MyCoachPresenter;
import com.obveria.mycoach.presentation.presenters.impl.MyCoachPresenterImp;
import com.obveria.share.IOnBackPressed;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.domain.repository.impl.ThemeRepositoryImp;
import com.obveria.share.threading.MainThreadImpl;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyCoachFragment extends Fragment implements MyCoachPresenter.View, IOnBackPressed {

  private static final String TAG = "MyCoachFragment";

  private MyCoachPresenterImp presenter;

  private CircleImageView imTrainer;
  private TextView tvTrainer;
  private TextView tvDecs;
  private SimpleRatingBar rbTrainer;
  private ProgressBar coachImageProgressBar;
  private LinearLayout lnMyCoach;

  private Button btnContact;

  /**
   * The coach id and flag are stored in the arguments under the keys "id_coach" and "isFromChat".
   */
  public static MyCoachFragment newInstance(long coachId, boolean isFromChat) {
    MyCoachFragment fragment = new MyCoachFragment();
    Bundle args = new Bundle();
    args.putLong("id_coach", coachId);
    args.putBoolean("isFromChat", isFromChat);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    createPresenterIfNecessary();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_details_mycoach, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    imTrainer = view.findViewById(R.id.ivTrainer);
    tvTrainer = view.findViewById(R.id.tvTrainer);
    rbTrainer = view.findViewById(R.id.rbTrainer);
    tvDecs = view.findViewById(R.id.tvDescription);
    coachImageProgressBar = view.findViewById(R.id.imageProgressBar);
    lnMyCoach = view.findViewById(R.id.fragment);
    btnContact = view.findViewById(R.id.btnContact);
    // Uses the app's theme colour list so the button matches the colour showTrainerInfo applies to
    // the rating bar.
    btnContact.setBackgroundTintList(AppThemeRepositoryImplKt.getAppColorListState(requireContext()));

    // The click goes straight to the presenter with no local handling.
    btnContact.setOnClickListener(view1 -> presenter.onContactButtonClickec());
  }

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

  /**
   * The presenter exists before onCreateView, but its View callbacks write to fields set in
   * onViewCreated, so they must arrive after that point.
   */
  private void createPresenterIfNecessary() {
    if (presenter == null)
      presenter = new MyCoachPresenterImp(ThreadExecutor.getInstance(),
              MainThreadImpl.getInstance(),
              MyCoachFragment.this,
              new ProfileRepositoryImp(getActivity()),
              new MyCoachRepositoryImp(getActivity()),
              new ThemeRepositoryImp(getActivity()));
  }

  @Override
  public void showProgress() {

  }

  @Override
  public void hideProgress() {
  }

  @Override
  public void showTrainerInfo(Coach coach, int coachId) {
    // Name "mar" with surnames "gil lopez" is shown as "MAR GIL LOPEZ"; both getters must return
    // non-null, since toUpperCase is called on each.
    tvTrainer.setText(String.format("%s %s", coach.getNombre().toUpperCase(), coach.getApellidos().toUpperCase()));
    rbTrainer.setRating(coach.getRating());
    // Border and fill get the same app colour, so filled stars take the theme colour.
    rbTrainer.setBorderColor(AppThemeRepositoryImplKt.getAppColorInt(requireContext()));
    rbTrainer.setFillColor(AppThemeRepositoryImplKt.getAppColorInt(requireContext()));
  }

  @Override
  public void showCoachImage(String url) {
    Picasso picasso = Picasso.get();
    picasso.setLoggingEnabled(true);
    picasso
      .load("file://" + url)
      .memoryPolicy(MemoryPolicy.NO_CACHE)
      .error(com.obveria.share.R.drawable.avatar)
      .fit()
      .centerCrop()
      .into(imTrainer);
    // The image view is made visible as soon as the load is queued, without waiting for it to
    // finish; the progress bar is hidden separately through hideCoachImageProgressBar.
    imTrainer.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideCoachImageProgressBar() {
    coachImageProgressBar.setVisibility(View.GONE);
  }

  @Override
  public void showChatView(long coachId) {
  }

  @Override
  public void goBack() {
    Actions.openMyCoachList(this);
  }

  @Override
  public void showCheckAvailableTrainerDialog() {
  }

  @Override
  public void showContact() {
    btnContact.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideContact() {
    btnContact.setVisibility(View.GONE);
  }

  /**
   * Always consumes the back press; the presenter decides the navigation and can call goBack to
   * open the coach list.
   */
  @Override
  public boolean onBackPressed() {
    presenter.onBackPressed();
    return true;
  }
}
