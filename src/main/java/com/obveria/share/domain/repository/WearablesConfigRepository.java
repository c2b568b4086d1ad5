package com.obveria.share.domain.repository;

/**
 * When to offer connecting a wearable: launch counts, dates and the user's answers.
 */
public interface WearablesConfigRepository {

    void incrementLaunchCounter();

    boolean isShowWearablesDialog();

    boolean isFirtOpenActivity();

    void setFirstOpenActivity(boolean value);

    void rememberLater();

    void reset();

    void dontShowAgain();

    void showAgain();
}
