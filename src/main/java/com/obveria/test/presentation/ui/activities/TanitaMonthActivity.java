/*
 * Shows monthly body-composition graphs in eight swipeable tabs and hands every user action to a
 * TanitaMonthPresenter, which calls back through the View methods here. onCreate creates the
 * presenter, one TanitaMonthGraphFragment per tab constant, the pager adapter and the icon tab
 * views, then reports the first tab to the presenter. The presenter drives the screen by setting
 * the month and title text, switching each tab's pair of icon views between selected and
 * unselected, opening help dialogs and navigating elsewhere. The tab constants also serve as pager
 * positions and as the switch values for help dialogs, so they must match the order in which
 * fragments are added to the adapter.
 */
package com.obveria.test.presentation.ui.activities;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obveria.api.ApiService;
import com.obveria.authentication.Authentication;
import com.obveria.share.Utils;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.presentation.ui.custom.BaseActivity;
import com.obveria.share.presentation.ui.custom.CustomDialog2;
import com.obveria.share.presentation.ui.custom.CustomTextView;
import com.obveria.share.threading.MainThreadImpl;
import com.obveria.test.Actions;
import com.obveria.test.R;
import com.obveria.test.presentation.presenters.TanitaMonthPresenter;
import com.obveria.test.presentation.presenters.impl.TanitaMonthPresenterImpl;
import com.obveria.test.presentation.ui.adapters.ViewPagerAdapter;
import com.obveria.test.presentation.ui.fragments.TanitaMonthGraphFragment;

import java.util.Objects;

public class TanitaMonthActivity extends BaseActivity implements TanitaMonthPresenter.View {

    /**
     * Tab indexes 0 to 7; each equals the pager position of its fragment because addFrag is called
     * in this order, and showHelpDialogView switches on the same values.
     */
    public final static int BODY_FAT_TAB = 0;
    public final static int WEIGHT_TAB = 1;
    public final static int BODY_WATER_TAB = 2;
    public final static  int MUSCLE_MASS_TAB = 3;
    public final static int METABOLIC_AGE_TAB = 4;
    public final static  int BASAL_METABOLISM_TAB = 5;
    public final static int BONE_WEIGHT_TAB = 6;
    public final static int VISCERAL_FAT_TAB = 7;

    /**
     * Created once by createPresenterIfNecessary in onCreate and used by every listener and
     * lifecycle callback; it holds this activity as its view.
     */
    private TanitaMonthPresenter presenter;

    private ViewPager viewpager;
    private TabLayout tabs;
    private TextView currentMonth;
    private TextView tvToolbarTitle, tvTitle;
    private CustomTextView monthLastButton;
    private CustomTextView monthNextButton;

    /**
     * One fragment per tab, kept so the getters below can hand a tab's graph fragment to code that
     * holds this activity.
     */
    private TanitaMonthGraphFragment bodyFatGraphTab;
    private TanitaMonthGraphFragment weightGraphTab;
    private TanitaMonthGraphFragment bodyWaterGraphTab;
    private TanitaMonthGraphFragment muscleMassGraphTab;
    private TanitaMonthGraphFragment metabolicAgeGraphTab;
    private TanitaMonthGraphFragment basalMetabolismAgeGraphTab;
    private TanitaMonthGraphFragment boneWeightGraphTab;
    private TanitaMonthGraphFragment visceralFatGraphTab;


    public TanitaMonthActivity() {
    }

    public TanitaMonthPresenter getPresenter() {
        return presenter;
    }

    public static TanitaMonthActivity newInstance(){
        return  new TanitaMonthActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before the layout, so the tab listener and click handlers set
        // up below always find it non-null.
        createPresenterIfNecessary();
        setContentView(R.layout.activity_menu_tanita);

        tvTitle = (TextView) findViewById(R.id.title);
        currentMonth = (TextView) findViewById(R.id.current);
        monthLastButton = (CustomTextView) findViewById(R.id.previousBtn);
        monthNextButton = (CustomTextView) findViewById(R.id.nextBtn);
        this.tabs = (TabLayout) findViewById(R.id.tabs);
        this.viewpager = (ViewPager) findViewById(R.id.viewpager);
        tvToolbarTitle = (TextView) findViewById(com.obveria.share.R.id.toolbar_title);
        tvToolbarTitle.setText(getString(com.obveria.share.R.string.test_module));

        // Each fragment receives its own tab constant, which matches the position it gets in the
        // adapter below.
        this.bodyFatGraphTab = TanitaMonthGraphFragment.getInstance(BODY_FAT_TAB);
        this.weightGraphTab = TanitaMonthGraphFragment.getInstance(WEIGHT_TAB);
        this.bodyWaterGraphTab = TanitaMonthGraphFragment.getInstance(BODY_WATER_TAB);
        this.muscleMassGraphTab = TanitaMonthGraphFragment.getInstance(MUSCLE_MASS_TAB);
        this.metabolicAgeGraphTab = TanitaMonthGraphFragment.getInstance(METABOLIC_AGE_TAB);
        this.basalMetabolismAgeGraphTab = TanitaMonthGraphFragment.getInstance(BASAL_METABOLISM_TAB);
        this.boneWeightGraphTab = TanitaMonthGraphFragment.getInstance(BONE_WEIGHT_TAB);
        this.visceralFatGraphTab = TanitaMonthGraphFragment.getInstance(VISCERAL_FAT_TAB);


        // Fragments are added in tab-constant order, giving pager positions 0 to 7; reordering
        // these calls would misalign tabs, icons and help dialogs.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(bodyFatGraphTab);
        adapter.addFrag(weightGraphTab);
        adapter.addFrag(bodyWaterGraphTab);
        adapter.addFrag(muscleMassGraphTab);
        adapter.addFrag(metabolicAgeGraphTab);
        adapter.addFrag(basalMetabolismAgeGraphTab);
        adapter.addFrag(boneWeightGraphTab);
        adapter.addFrag(visceralFatGraphTab);

        this.viewpager.setAdapter(adapter);
        // setupWithViewPager creates one tab per adapter page, and setupTabIcons depends on this,
        // since getTabAt returns null for tabs that do not exist yet.
        this.tabs.setupWithViewPager(viewpager);
        // Only selections reach the presenter, with a tab position equal to one of the tab
        // constants; unselect and reselect events are ignored.
        this.tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                presenter.onTabSelected(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //NO-OP
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                //NO-OP
            }
        });
        // Custom views are attached before the first selection is reported, so the presenter's
        // setTabIconSelected call finds them rather than skipping a tab with a null custom view.
        setupTabIcons();
        // The pager is already on page 0 before the listener is registered, so that first
        // selection is reported here explicitly.
        this.presenter.onTabSelected(BODY_FAT_TAB);

        monthLastButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onPreviousButtonClicked();
            }
        });

        monthNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onNextButtonClicked();
            }
        });

        // The new-test button is wired only when the inflated layout contains it.
        View newTestView = findViewById(R.id.newTestButton);

        if(newTestView !=  null){
            newTestView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.onNewTestButtonClicked();
                }
            });
        }

        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onTitleClicked();
            }
        });

    }

    /**
     * The null check keeps a single presenter for this activity instance; it reaches the API
     * through an ApiService built with an Authentication tied to this activity.
     */
    private void createPresenterIfNecessary() {
        if(this.presenter == null) {
            this.presenter = new TanitaMonthPresenterImpl(ThreadExecutor.getInstance(), MainThreadImpl.getInstance(),
                    new ApiService(new Authentication(this)), this);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Lets the presenter refresh each time the screen returns to the foreground, after
        // onCreate has already reported the first tab.
        this.presenter.resume();
    }

    /**
     * This screen shows no progress indicator; both progress calls do nothing.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }


    /**
     * Position i gets a fixed glyph code, in the same order as the tab constants;
     * Objects.requireNonNull turns a missing tab, for example when the adapter has fewer than
     * eight pages, into an immediate NullPointerException.
     */
    private void setupTabIcons() {
        Objects.requireNonNull(this.tabs.getTabAt(0)).setCustomView(setIndicator("e987"));
        Objects.requireNonNull(this.tabs.getTabAt(1)).setCustomView(setIndicator("e989"));
        Objects.requireNonNull(this.tabs.getTabAt(2)).setCustomView(setIndicator("e994"));
        Objects.requireNonNull(this.tabs.getTabAt(3)).setCustomView(setIndicator("e985"));
        Objects.requireNonNull(this.tabs.getTabAt(4)).setCustomView(setIndicator("e9fa"));
        Objects.requireNonNull(this.tabs.getTabAt(5)).setCustomView(setIndicator("e98e"));
        Objects.requireNonNull(this.tabs.getTabAt(6)).setCustomView(setIndicator("e990"));
        Objects.requireNonNull(this.tabs.getTabAt(7)).setCustomView(setIndicator("e98f"));

    }

    // Builds a tab view whose icon is the icon-font glyph with the given hex code
    private View setIndicator(String code){
        // Inflated without a parent because the TabLayout attaches it; both image views get the
        // same glyph, and setTabIconSelected or setTabIconUnselected decides which one is visible.
        View tab = getLayoutInflater().inflate(R.layout.item_tab_tanita, null, false);
        ((CustomTextView) tab.findViewById(R.id.tabItemImg)).setText(Utils.fromHtml("&#x" + code));
        ((CustomTextView) tab.findViewById(R.id.tabItemImg2)).setText(Utils.fromHtml("&#x" + code));
        return tab;
    }

    /**
     * Child 0 of a TabLayout is the strip that holds the tab views; when it is a LinearLayout, a 2
     * by 1 pixel dark gray divider with 10 pixel padding is drawn only between neighbouring tabs.
     */
    private void setDivider(){
        View root = this.tabs.getChildAt(0);

        if (root instanceof LinearLayout) {
            LinearLayout tabGroup = ((LinearLayout) root);

            tabGroup.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(getResources().getColor(android.R.color.darker_gray));
            drawable.setSize(2,1);

            tabGroup.setDividerPadding(10);
            tabGroup.setDividerDrawable(drawable);
        }
    }


    @Override
    public void setDateText(String date) {
        this.currentMonth.setText(date);
    }

    @Override
    public void updateTabTitle(String title) {
        this.tvTitle.setText(title);
    }

    @Override
    public void setTabIconSelected(int tab) {
        // Out-of-range indexes and tabs without a custom view are ignored; otherwise the first
        // image view is shown and the second is removed from the layout.
        TabLayout.Tab selectedTab = this.tabs.getTabAt(tab);
        if (selectedTab != null) {
            if (selectedTab.getCustomView() != null) {
                selectedTab.getCustomView().findViewById(R.id.tabItemImg).setVisibility(View.VISIBLE);
                selectedTab.getCustomView().findViewById(R.id.tabItemImg2).setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void setTabIconUnselected(int tab) {
        // The mirror of setTabIconSelected: it hides the first image view and shows the second, so
        // calling both methods for the old and new tab swaps their appearance.
        TabLayout.Tab unselectedTab = this.tabs.getTabAt(tab);
        if (unselectedTab != null) {

            if (unselectedTab.getCustomView() != null) {
                unselectedTab.getCustomView().findViewById(R.id.tabItemImg).setVisibility(View.GONE);
                unselectedTab.getCustomView().findViewById(R.id.tabItemImg2).setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Navigation is delegated to Actions; goBack opens the dashboard instead of finishing this
     * activity.
     */
    @Override
    public void showNewTestView() {
        Actions.openTest(this);
    }

    @Override
    public void goBack() {
        Actions.openDashboard(this);
    }


    public TanitaMonthGraphFragment getBodyFatGraphTab() {
        return bodyFatGraphTab;
    }

    public TanitaMonthGraphFragment getWeightGraphTab() {
        return weightGraphTab;
    }

    public TanitaMonthGraphFragment getBodyWaterGraphTab() {
        return bodyWaterGraphTab;
    }

    public TanitaMonthGraphFragment getMuscleMassGraphTab() {
        return muscleMassGraphTab;
    }

    public TanitaMonthGraphFragment getMetabolicAgeGraphTab() {
        return metabolicAgeGraphTab;
    }

    public TanitaMonthGraphFragment getBasalMetabolismGraphTab() {
        return basalMetabolismAgeGraphTab;
    }

    public TanitaMonthGraphFragment getBoneWeightGraphTab() {
        return boneWeightGraphTab;
    }

    public TanitaMonthGraphFragment getVisceralFatGraphTab() {
        return visceralFatGraphTab;
    }

    /**
     * Chooses the help layout and title for a tab constant; the dialog is shown only if getTitle
     * returns a non-empty value after the switch.
     */
    @Override
    public void showHelpDialogView(int index) {
        CustomDialog2 alert = new CustomDialog2(this);
        switch (index){
            case BODY_FAT_TAB:
                alert.setCustomContentView(R.layout.dialog_body_fat_help);
                alert.setTitle(getString(R.string.body_fat));
                break;
            case BODY_WATER_TAB: //body water
                alert.setCustomContentView(R.layout.dialog_body_water_help);
                alert.setTitle(getString(R.string.body_water));
                break;
            case MUSCLE_MASS_TAB: // muscle mass
                alert.setCustomContentView(R.layout.dialog_muscle_mass);
                alert.setTitle(getString(R.string.muscle_mass));
                break;
            case METABOLIC_AGE_TAB: //Complexion
                alert.setCustomContentView(R.layout.dialog_complexion_help);
                alert.setTitle(getString(R.string.complexion));
                break;
            case BASAL_METABOLISM_TAB: //Basal Metabolism
                alert.setCustomContentView(R.layout.dialog_basal_metabolism_help);
                alert.setTitle(getString(R.string.basal_metabolism));
                break;
            case BONE_WEIGHT_TAB: //Bone Mass
                alert.setCustomContentView(R.layout.dialog_bone_mass);
                alert.setTitle(getString(R.string.bone_mass));
                break;
            case VISCERAL_FAT_TAB: // Fat Level
                alert.setCustomContentView(R.layout.dialog_fat_level_help);
                alert.setTitle(getString(R.string.fat_level));
                break;
        }

        if(alert.getTitle() != null && alert.getTitle().length() > 0) {
            alert.show();
        }
    }

    /**
     * super is not called, so the default finish never happens here; the presenter handles the
     * back key, and goBack is the view method that opens the dashboard.
     */
    @Override
    public void onBackPressed() {
        this.presenter.onBackPressed();
    }
}
