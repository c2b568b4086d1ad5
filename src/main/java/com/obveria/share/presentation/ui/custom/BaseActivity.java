/*
 * Empty AppCompatActivity subclass that other activities can extend as a shared base.
 */
package com.obveria.share.presentation.ui.custom;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
