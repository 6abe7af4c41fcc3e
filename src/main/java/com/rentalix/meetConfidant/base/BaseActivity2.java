package com.rentalix.meetConfidant.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the small popup screens that set their own layout and click handling.
 */
public class BaseActivity2 extends AppCompatActivity {
}
