package com.obveria.api.domain.model;

/**
 * A trainer's unread chat messages, for its badge.
 */
public class BadgeNotificationTrainer {

    private long trainerId;
    private int trainerChats;

    public long getTrainerId() {
        return trainerId;
    }

    public int getTrainerChats() {
        return trainerChats;
    }
}
