/*
 * Reads each trainer's unread chat count from a private preferences file, where the whole list is
 * kept as one JSON string under "trainers".
 */
package com.obveria.share.domain.repository.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obveria.api.domain.model.BadgeNotificationTrainer;

import java.util.ArrayList;
import java.util.List;

/**
 * The unread chat count of each trainer, as stored for the badges.
 */
public class BadgeNotificationsRepositoryImp {

    private final SharedPreferences badgeStore;

    public BadgeNotificationsRepositoryImp(Context context) {
        this.badgeStore = context.getSharedPreferences("badge_notifications_store", Context.MODE_PRIVATE);
    }

    public List<BadgeNotificationTrainer> getNotificationTrainers() {
        // The TypeToken keeps the element type, so Gson builds BadgeNotificationTrainer objects.
        // When nothing is stored, fromJson gives null and the caller gets an empty list instead.
        List<BadgeNotificationTrainer> list = new Gson().fromJson(badgeStore.getString("trainers", null),
                new TypeToken<List<BadgeNotificationTrainer>>() {}.getType());
        return list != null ? list : new ArrayList<>();
    }
}
