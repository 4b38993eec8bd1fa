/*
 * Appends a quadratic curve whose control point is the start point and which ends halfway toward
 * the target.
 */
package com.dorvarel.device

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path

fun Path.standardQuadFromTo(from: Offset, to: Offset) {
    quadraticBezierTo(
        from.x,
        from.y,
        (from.x + to.x) / 2f,
        (from.y + to.y) / 2f
    )
}
