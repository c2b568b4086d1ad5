/*
 * Host activity started by Actions.openBringFriend. onCreate only sets activity_bring_friend as
 * its content, so the screen's content comes from that layout.
 */
package com.ralleno.bringfriend.persentation.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.obveria.bringfriend.R;

public class BringFriendActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bring_friend);

    }

}
