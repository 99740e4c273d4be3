/*
 * Builds the object translation screen in Compose: a full-screen camera preview with a box drawn
 * around a detected object and its translated label, under a header, an empty measured area and a
 * banner footer. Each composable resolves its dependencies from the Koin root scope inside
 * remember, so they are looked up once while that composable stays in the composition.
 * ObjectDetectionUI measures the empty area between header and banner and stores its top and
 * bottom in boxSize. It passes the bottom edge both to ObjectTranslation.setBottomAreaDp and to
 * BoundBox. BoundBox collects bounds from ObjectTranslation and draws the outlined box with text
 * taken from a Success state.
 */
@file:OptIn(KoinInternalApi::class)

package com.brinotix.translator.object_translation.ui

import android.content.Context
import android.content.ContextWrapper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.brinotix.translator.object_translation.ObjectTranslateState
import com.brinotix.translator.object_translation.ObjectTranslation
import com.brinotix.translator.object_translation.R
import com.brinotix.translator.object_translation.utils.AppTranslator
import com.brinotix.translator.object_translation.utils.CameraXPreview
import com.brinotix.translator.object_translation.utils.ObjectTranslationUiResources
import java.util.Locale
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext

/**
 * The Surface stacks the camera layer and the overlay column, with the column drawn second. The
 * header and banner therefore paint over the preview, while the empty weighted area in between
 * leaves it visible.
 */
@Composable
fun ObjectDetectionUI() {
    val context = LocalContext.current
    // findActivity throws when the context chain holds no AppCompatActivity, so this screen has to
    // be hosted in one.
    val activity = context.findActivity()
    val density = LocalDensity.current
    val objectTranslation = remember { GlobalContext.get().scopeRegistry.rootScope.get<ObjectTranslation>() }
    // Built once with the activity and the shared ObjectTranslation. Its previewFactory supplies
    // the factory for the preview AndroidView below.
    val cameraPreview = remember { CameraXPreview(activity,objectTranslation) }
    val resources = remember { GlobalContext.get().scopeRegistry.rootScope.get<ObjectTranslationUiResources>() }
    // The banner is inflated with no parent and passed to showBanner inside remember, so
    // recompositions reuse the same FrameLayout that the footer's AndroidView factory returns
    // instead of inflating again.
    val banner = remember {
        (activity.layoutInflater.inflate(R.layout.banner, null) as FrameLayout).also {
            resources.showBanner(activity,it)
        }
    }
    // Holds the empty area's top and bottom in dp as a pair. The 1.dp values last only until the
    // first onGloballyPositioned callback writes measured values.
    val boxSize = remember {
        mutableStateOf(1.dp to 1.dp)
    }

    Surface(Modifier.background(Color.Black)) {

        // Camera preview and bounding box
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            AndroidView(factory = cameraPreview.previewFactory(), modifier = Modifier.fillMaxSize())
            // Passes the bottom edge so BoundBox can hide boxes whose top lies within 40dp of it.
            BoundBox(boxSize.value.second)
        }

        //Bottom Part
        Column(modifier = Modifier.fillMaxSize(), Arrangement.Top, Alignment.Start) {
            //Header
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        ThemeValues.colors.backColor, RoundedCornerShape(roundedCorner)
                    ), Arrangement.Top, Alignment.Start
            ) {
                // Reserves the top system bar inset so the header content starts below the status
                // bar.
                SystemBarSpacer()
                Space16()
                Header()
                Space16()
            }

            // weight(1F) gives this box all the height left between the header and the banner,
            // and that height is what gets measured.
            Box(Modifier.weight(1F), contentAlignment = Alignment.TopStart) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .onGloballyPositioned {
                            // Converts the box's origin to root coordinates, so localOffset.y is
                            // the distance from the root's top to the top of the empty area.
                            val localOffset = it.localToRoot(Offset(0F, 0F))
                            // This is the bottom edge of the empty area in root coordinates.
                            // Example: top at 200px and height 1000px gives 1200px, which is 480dp
                            // at density 2.5.
                            val bottomPx = it.size.height.toFloat() + localOffset.y

                            val bottomDp = density.run { bottomPx.toDp() }
                            // Writing boxSize recomposes BoundBox with the new bottom edge.
                            // setBottomAreaDp keeps ObjectTranslation's limit in step with the
                            // same measurement whenever layout reports a position.
                            boxSize.value = density.run { localOffset.y.toDp() } to bottomDp
                            objectTranslation.setBottomAreaDp(bottomDp)

                        },
                    contentAlignment = Alignment.TopStart
                ) {}
            }

            //banner footer
            AndroidView(
                factory = { banner },
                modifier = Modifier.fillMaxWidth()
            )

            //SystemBar
            Box(
                modifier = Modifier
                    .height(WindowInsets.systemBars.asPaddingValues().calculateBottomPadding())
                    .background(ThemeValues.colors.backColor)
                    .fillMaxWidth()
            )
        }
    }
}


/**
 * Lays out a 56dp back button and a language chip that fills the remaining width, with 16dp gaps
 * at both ends and between them. The selected language is read as Compose state, so the shown name
 * updates when AppTranslator.selectedLanguage changes.
 */
@Composable
fun Header() {
    val resources = remember { GlobalContext.get().scopeRegistry.rootScope.get<ObjectTranslationUiResources>() }
    val context = LocalContext.current
    // The back action and language navigation both need the hosting activity, which is found
    // through the context chain.
    val activity = context.findActivity()
    val appTranslator = remember { GlobalContext.get().scopeRegistry.rootScope.get<AppTranslator>() }
    val selectedOption =
        remember {
            appTranslator.selectedLanguage
        }.collectAsState()

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Space16()
        Box(
            modifier = Modifier
                .background(
                    color = ThemeValues.colors.headerBackColor,
                    shape = RoundedCornerShape(roundedCorner)
                )
                .border(
                    1.dp,
                    color = ThemeValues.colors.borderColor,
                    shape = RoundedCornerShape(roundedCorner)
                )
                .size(56.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                painter = painterResource(backButtonRes), contentDescription = null,
                modifier = Modifier.align(Alignment.Center).clickNoRipple {
                    // Goes through the dispatcher so registered back callbacks get the event
                    // before the activity's default back handling.
                    activity.onBackPressedDispatcher.onBackPressed()
                }
            )
        }
        Space16()
        // Tapping anywhere on the chip passes the activity to navigateToLanguageSelection.
        Column(
            modifier = Modifier
                .height(56.dp)
                .weight(1F)
                .clickNoRipple {
                    appTranslator.navigateToLanguageSelection(activity)
                }
                .background(
                    color = ThemeValues.colors.headerBackColor,
                    shape = RoundedCornerShape(roundedCorner)
                )
                .border(
                    1.dp,
                    color = ThemeValues.colors.borderColor,
                    shape = RoundedCornerShape(roundedCorner)
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Uppercased with the device's default locale, so the result follows its casing
                // rules.
                Text(
                    text = stringResource(resources.translateToResId).uppercase(Locale.getDefault()),
                    color = ThemeValues.colors.accentColor,
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(resources.fontResId))
                )
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The selected language must be non-null whenever Header composes, because a
                    // null value throws here.
                    Text(
                        text = selectedOption.value!!.name,
                        color = ThemeValues.colors.textColor,
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(resources.fontResId))
                    )
                    Space8()
                    Image(painter = painterResource(dropDownIconRes), contentDescription = null)
                }
            }
        }
        Space16()

    }

}


/**
 * Draws nothing until the bounds flow emits a value with non-null boundsDp. Otherwise it places a
 * bordered box at the given offset and size, with a label tab in its top-left corner.
 */
@Composable
fun BoundBox(bottomDetectArea: Dp) {
    val resources = remember { GlobalContext.get().scopeRegistry.rootScope.get<ObjectTranslationUiResources>() }
    val objectTranslation= remember { GlobalContext.get().scopeRegistry.rootScope.get<ObjectTranslation>() }
    // remember keeps one flow instance across recompositions, so collectAsState keeps its
    // collection instead of restarting on a new flow. The initial null means no box is drawn
    // before the first emission.
    val topAndBottomBounds =
        remember {objectTranslation.getFlowWithTopAndBottomBounds() }.collectAsState(
            initial = null
        )

    // The nested translatedText state is collected too. Any state other than
    // ObjectTranslateState.Success, or missing bounds, yields null text, which the label shows as
    // an empty string.
    val text = ((topAndBottomBounds.value?.translatedText
        ?.collectAsState()?.value as? ObjectTranslateState.Success)?.text)

    val boundsDp = topAndBottomBounds.value?.boundsDp

    if (boundsDp != null) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // The box is still laid out but made fully transparent when it is under 40dp tall or
            // its top is within 40dp of the area's bottom. Example: bottom 480dp and top 450dp
            // leave 30dp, which is under 40dp, so alpha becomes 0.
            Box(
                modifier = Modifier
                    .offset(boundsDp.left, boundsDp.top)
                    .alpha(
                        if (boundsDp.height < 40.dp || bottomDetectArea - boundsDp.top < 40.dp) 0F
                        else 1F
                    )
                    .width(boundsDp.width)
                    .height(boundsDp.height)
                    .border(
                        borderStrokeWidth,
                        color = ThemeValues.colors.accentColor,
                        shape = RoundedCornerShape(borderRoundedCorner)
                    ), contentAlignment = Alignment.TopStart
            ) {
                // The tab is filled with the accent color. Its corner radii run top-start,
                // top-end, bottom-end, bottom-start: rounded, square, rounded, then 4dp.
                Box(
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .background(
                            ThemeValues.colors.accentColor,
                            RoundedCornerShape(
                                borderRoundedCorner,
                                0.dp,
                                borderRoundedCorner,
                                4.dp
                            )
                        ), contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        text = text ?: "",
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(8.dp),
                        color = ThemeValues.colors.onAccentColor,
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(resources.fontResId))
                    )
                }
            }

        }
    }

}


/**
 * Returns the larger of the two values, so the top never sits above topDetectArea. Example: area
 * top 100dp and box top 30dp give 100dp, while a box top of 150dp stays 150dp.
 */
fun calculateTop(topDetectArea: Dp, top: Dp) =
    (if (topDetectArea > top) topDetectArea
    else top)


/**
 * Cuts off the part of the box above topDetectArea so it pairs with calculateTop. Example: height
 * 200dp, top 30dp and area top 100dp give 130dp.
 */
fun calculateHeight(topDetectArea: Dp, height: Dp, top: Dp) =
    if (topDetectArea > top) height - (topDetectArea - top)
    else height


/**
 * Walks the baseContext chain and returns the first AppCompatActivity it meets. An activity of
 * another kind is still a ContextWrapper, so the walk continues past it. The walk throws
 * IllegalStateException once it reaches a context that is not a wrapper.
 */
fun Context.findActivity(): AppCompatActivity {
    var context = this
    while (context is ContextWrapper) {
        if (context is AppCompatActivity) return context
        context = context.baseContext
    }
    throw IllegalStateException("no activity")
}

/**
 * With indication set to null, taps show no ripple or other visual feedback. The action runs on
 * each click.
 */
fun Modifier.clickNoRipple(action: () -> Unit) = clickable(
    interactionSource = MutableInteractionSource(),
    indication = null,
    onClick = { action() }
)

/**
 * Each spacer is square, so the same function gives a gap of that size in both a Row and a Column.
 */
@Composable
fun Space24() {
    Spacer(modifier = Modifier
        .height(24.dp)
        .width(24.dp))
}

@Composable
fun Space16() {
    Spacer(modifier = Modifier
        .height(16.dp)
        .width(16.dp))
}

@Composable
fun Space8() {
    Spacer(modifier = Modifier
        .height(8.dp)
        .width(8.dp))
}

/**
 * Takes the top system bar inset as its height and fills the width, so content below it starts
 * under the status bar.
 */
@Composable
fun SystemBarSpacer() {
    Spacer(
        modifier = Modifier
            .height(WindowInsets.systemBars.asPaddingValues().calculateTopPadding())
            .fillMaxWidth()
    )
}
