package com.dorvarel.device

import android.os.Build
import android.view.animation.OvershootInterpolator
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import kotlinx.coroutines.delay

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
        // "Board " is listed twice, so that value appears at two positions.
        val tabs = listOf(
            "Os Version" to Build.VERSION.RELEASE,
            "Model " to getting_DeviceName(),
            "Manufacturer " to Build.MANUFACTURER,
            "Hardware " to Build.HARDWARE,
            "Board " to Build.BOARD,
            "Id " to Build.ID,
            "Board " to Build.BOARD,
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
            // The callback fires on every drag step as well as on chip taps, so the shown content
            // follows the swipe.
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
                // Each drag event moves the window by one chip regardless of distance, so a single
                // long drag can step several chips. Example: with 16 chips, repeated rightward
                // events stop once the left index reaches 15.
                detectHorizontalDragGestures { change, dragAmount ->
                    if (dragAmount > 0) {
                        // Swipe right
                        val newLeftChipIndex = leftChipIndex + 1
                        if (newLeftChipIndex >= 0 && newLeftChipIndex < chips.size) {
                            leftChipIndex = newLeftChipIndex
                            // The window holds at most two indices, and subList excludes the right
                            // end, so only the chip at the left index is passed on. At the last
                            // chip both indices are equal and nothing is shown.
                            rightChipIndex = if (leftChipIndex + 1 < chips.size) leftChipIndex + 1 else leftChipIndex
                            onChipSelected(leftChipIndex)
                        }
                    } else {
                        // Swipe left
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
        // With both indices starting at 0, the chip row is hidden until the first drag moves them
        // apart; a chip tap alone cannot show it.
        if (rightChipIndex > leftChipIndex) {
            ChipSection(
                chips.subList(leftChipIndex, rightChipIndex),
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
        // The splash remains on the back stack, so pressing back returns to it.
        navController.navigate("main_screen")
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

fun getting_DeviceName(): String {
    val manufacturer = Build.MANUFACTURER
    val model = Build.MODEL
    // This avoids repeating the maker when the model string already begins with it,
    // case-sensitively.
    return if (model.startsWith(manufacturer)) {
        model
    } else "$manufacturer $model"
}

/**
 * Always returns this fixed text.
 */
fun getOpenGLVersion(): String {
    return "Not available"
}
