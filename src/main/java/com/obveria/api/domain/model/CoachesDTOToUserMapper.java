/*
 * Converts coach records into CometChat User objects, one per coach in input order, copying the
 * uid, display name and avatar.
 */
package com.obveria.api.domain.model;

import com.cometchat.pro.models.User;

import java.util.ArrayList;
import java.util.List;

public class CoachesDTOToUserMapper {

    private static final String TAG = "CoachesDTOToUserMapper";

    public List<User> map(List<CoachDetails> coaches) {
        List<User> users = new ArrayList<>();
        for (CoachDetails coachDetails : coaches) {
            User user = new User();
            user.setUid(coachDetails.getUid());
            user.setName(coachDetails.getDisplayName());
            user.setAvatar(coachDetails.getAvatar());
            // Status is fixed to "offline" for every user, and a null input list throws
            // NullPointerException at the loop.
            user.setStatus("offline");

            users.add(user);
        }
        return users;
    }

}
