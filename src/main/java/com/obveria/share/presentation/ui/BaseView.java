package com.obveria.share.presentation.ui;

/**
 * What every MVP view shows while its presenter works.
 */
public interface BaseView {

    void showProgress();

    void hideProgress();
}
