package com.dorvarel.device

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.animation.OvershootInterpolator
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.input.pointer.consumePositionChange
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import kotlinx.coroutines.delay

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


/**
 * The app's whole screen: the onboarding (splash, then main_screen) on the first start, and the
 * dashboard home on every later one.
 */
@Composable
fun CheckOnboardingComplete() {
    val preferences = LocalContext.current.getSharedPreferences("device_information", Context.MODE_PRIVATE)
    // Read once, so saving the flag below does not end the onboarding that is under way.
    val onboardingComplete = remember { preferences.getBoolean("onboarding_complete", false) }
    if (onboardingComplete) {
        var selectedChipIndex by remember { mutableIntStateOf(0) }
        Column {
            TopBar()
            ChipSection(
                listOf("Device", "System", "CPU", "Battery", "Network", "Display", "Memory", "Apps", "Sensors"),
                selectedChipIndex = selectedChipIndex,
                onChipSelected = { selectedChipIndex = it }
            )
            Dashboard(selectedChipIndex)
        }
    } else {
        LaunchedEffect(Unit) {
            preferences.edit().putBoolean("onboarding_complete", true).apply()
        }
        Navigation()
    }
}

@Composable
fun Navigation() {
    val navController = rememberNavController()
    NavHost(navController = navController, startDestination = "splash_screen") {
        composable("splash_screen") {
            splashScreen(navController)
        }
        composable("main_screen"){
            // A new controller is created here instead of passing navController, so navigating
            // from the main screen does not reach this NavHost.
            main_screen(rememberNavController())
        }

    }
}
@Composable
fun main_screen(navController: NavController){
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.background
    ) {
        val tabs = listOf(
            "Os Version" to Build.VERSION.RELEASE,
            "Model " to getDeviceName(),
            "Manufacturer " to Build.MANUFACTURER,
            "Hardware " to Build.HARDWARE,
            "Board " to Build.BOARD,
            "Id " to Build.ID,
            "Brand " to Build.BRAND,
            "Fingerprint " to Build.FINGERPRINT,
            "Host " to Build.HOST,
            "Tags " to Build.TAGS,
            "Type " to Build.TYPE,
            "User " to Build.USER,
            "Product " to Build.PRODUCT,
            "Device " to Build.DEVICE,
            "Bootloader " to Build.BOOTLOADER
        )
        var selectedTabIndex by remember { mutableIntStateOf(0) }
        var leftTabIndex by remember { mutableStateOf(0) }
        var rightTabIndex by remember { mutableStateOf(0) }

        Column(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth()
        ) {
            // The callback fires once per drag gesture as well as on chip taps, so the shown
            // content follows the swipe.
            ChipSectionWithSwipeGesture(
                chips = tabs.map { it.first },
                selectedChipIndex = selectedTabIndex,
                onChipSelected = { selectedIndex ->
                    selectedTabIndex = selectedIndex
                    // Update left and right tab indices when a chip is selected
                    leftTabIndex = maxOf(0, selectedTabIndex - 1)
                    rightTabIndex = minOf(tabs.size - 1, selectedTabIndex + 1)

                    // Ensure we always have at least 2 tabs on the screen
                    if (rightTabIndex - leftTabIndex < 1) {
                        rightTabIndex = minOf(tabs.size - 1, leftTabIndex + 1)
                    }
                }
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Display the content of the chips within the current range
            for (tabIndex in leftTabIndex..rightTabIndex) {
                val (_, content) = tabs[tabIndex]
                Text(
                    text = content,
                    modifier = Modifier
                        .padding(16.dp)
                        .fillMaxWidth(),
                    style = MaterialTheme.typography.titleMedium
                )
            }
        }
    }

}


@Composable
fun ChipSectionWithSwipeGesture(chips: List<String>, selectedChipIndex: Int, onChipSelected: (Int) -> Unit) {
    var leftChipIndex by remember { mutableStateOf(0) }
    var rightChipIndex by remember { mutableStateOf(0) }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .pointerInput(Unit) {
                // One drag gesture moves the window by one chip regardless of distance, in the
                // direction of its first event. Example: with 16 chips, rightward swipes stop once
                // the left index reaches 15.
                var stepped = false
                detectHorizontalDragGestures(onDragStart = { stepped = false }) { change, dragAmount ->
                    if (stepped) {
                        // This gesture has already moved the window.
                    } else if (dragAmount > 0) {
                        // Swipe right
                        stepped = true
                        val newLeftChipIndex = leftChipIndex + 1
                        if (newLeftChipIndex >= 0 && newLeftChipIndex < chips.size) {
                            leftChipIndex = newLeftChipIndex
                            // The window holds at most two indices; at the last chip both are
                            // equal and that one chip is shown.
                            rightChipIndex = if (leftChipIndex + 1 < chips.size) leftChipIndex + 1 else leftChipIndex
                            onChipSelected(leftChipIndex)
                        }
                    } else {
                        // Swipe left
                        stepped = true
                        val newLeftChipIndex = leftChipIndex - 1
                        if (newLeftChipIndex >= 0 && newLeftChipIndex < chips.size) {
                            leftChipIndex = newLeftChipIndex
                            rightChipIndex = if (leftChipIndex + 1 < chips.size) leftChipIndex + 1 else leftChipIndex
                            onChipSelected(leftChipIndex)
                        }
                    }
                    // Consuming the change keeps an enclosing scrollable from also handling the
                    // horizontal drag.
                    change.consumePositionChange()
                }
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Both indices start at 0, so the row first shows the first chip alone.
        if (chips.isNotEmpty()) {
            ChipSection(
                chips.subList(leftChipIndex, rightChipIndex + 1),
                selectedChipIndex = selectedChipIndex - leftChipIndex,
                onChipSelected = { selectedIndex ->
                    onChipSelected(selectedIndex + leftChipIndex)
                }
            )
        }
    }
}

@Composable
fun splashScreen(navController: NavController) {
    val scale = remember {
        Animatable(0f)
    }

    // A constant key runs this effect once per time the splash enters composition.
    LaunchedEffect(key1 = true) {
        scale.animateTo(
            1.8f,
            animationSpec = tween(
                durationMillis = 500,
                easing = {
                    OvershootInterpolator(2f).getInterpolation(it)
                }
            )
        )

        delay(3000)
        // The splash leaves the back stack, so Back on main_screen leaves the app.
        navController.navigate("main_screen") {
            popUpTo("splash_screen") { inclusive = true }
        }
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(id = R.drawable.device_information_icon),
            contentDescription = "logo",
            modifier = Modifier.scale(scale.value)
        )
        Text(
            text = "Device Information",
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 20.dp),
            fontSize = 30.sp,
            fontWeight = FontWeight.ExtraBold
        )

    }

}

fun getDeviceName(): String {
    val manufacturer = Build.MANUFACTURER
    val model = Build.MODEL
    // This avoids repeating the maker when the model string already begins with it, in any case.
    return if (model.startsWith(manufacturer, ignoreCase = true)) {
        model
    } else "$manufacturer $model"
}

/**
 * Always returns this fixed text.
 */
fun getOpenGLVersion(): String {
    return "Not available"
}
