/*
 * Shows activity_splashy, then after time milliseconds starts share_tawfiq_root_activity from a
 * Handler created on the thread running onCreate. finish() is not called here.
 */
package com.lornedex.ringtone.the_share_activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import android.support.v7.app.AppCompatActivity;

import com.lornedex.ringtone.R;

public class share_tawfiq_splashy extends AppCompatActivity {
    int time = 2000;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashy);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(share_tawfiq_splashy.this, share_tawfiq_root_activity.class);
                startActivity(intent);
            }
        },time);
    }
}
