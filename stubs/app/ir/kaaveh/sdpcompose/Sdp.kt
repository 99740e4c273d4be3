// Stand-in for sdp-compose (ir.kaaveh:sdp-compose, not served): sizes that scale with the screen
// width, a design width of 360dp being 1:1.
package ir.kaaveh.sdpcompose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

private const val DESIGN_WIDTH_DP = 360f

@Composable
@ReadOnlyComposable
private fun widthScale(): Float {
    val width = LocalConfiguration.current.screenWidthDp
    return if (width > 0) width / DESIGN_WIDTH_DP else 1f
}

/** This many dp on a 360dp wide screen, scaled with the width elsewhere. */
val Int.sdp: Dp
    @Composable
    @ReadOnlyComposable
    get() = (this * widthScale()).dp

/** This many sp on a 360dp wide screen, scaled with the width elsewhere (and by the font scale). */
val Int.ssp: TextUnit
    @Composable
    @ReadOnlyComposable
    get() = (this * widthScale()).sp
