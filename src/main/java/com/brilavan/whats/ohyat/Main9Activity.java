package com.brilavan.whats.ohyat;

import android.support.v7.app.AppCompatActivity;

/** The screen that the second tap on Main3Activity opens. */
public class Main9Activity extends AppCompatActivity {
}
