package com.dorvarel.device

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // The whole screen content comes from CheckOnboardingComplete; nothing else is
            // composed here.
            CheckOnboardingComplete()

        }
    }
}
