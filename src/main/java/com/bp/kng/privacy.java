package com.bp.kng;

import android.support.v7.app.AppCompatActivity;

public class privacy extends AppCompatActivity {
}
