/*
 * Builds a horizontal row of image buttons, one per translate mode, spread evenly across a
 * ConstraintLayout beneath a thin top line. A click on a button marks its model as selected,
 * clears the others and tells the registered listener which mode was chosen. Clicks on the mode
 * that is already selected are ignored. Models and buttons share the same index order, and
 * disableAllButtons and setDefaultType rely on that to pair them.
 */
package translate.translator.all.language.app.ui.view.translatemode

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat

import translate.translator.all.language.app.R
import translate.translator.all.language.app.ext.setOnClickListenerWithProtect

class TranslateModeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    interface OnLanguageModeClickListener {
        fun onLanguageModeClick(translateMode: TranslateMode)
    }

    /**
     * Read once, so this view holds its own models, whose isSelected flags track the buttons.
     */
    private val translateModeModels = TranslateModeModel.translateMods
    private val buttons = ArrayList<ImageButton>()

    private lateinit var idsArray : IntArray

    internal var onLanguageModeClickListener: OnLanguageModeClickListener? = null

    init {
        // Must run first, because createView adds these buttons and createLayoutParams fills the
        // idsArray sized here.
        populateButtons()
        createView()
        // Added after the constraint set is applied and given its own layout params, so the line
        // is not part of the chain.
        addView(generateTopLine())
    }

    private fun createView() {
        buttons.forEach {
            addView(it)
        }
        createLayoutParams()
    }

    private fun populateButtons() {
        translateModeModels.forEach {
            buttons.add(generateButton(it))
        }
        idsArray = IntArray(buttons.size)
    }

    private fun createLayoutParams() {
        val set = ConstraintSet()
        set.clone(this)
        var tempButton: ImageButton? = null
        buttons.forEach {
            val isLatestButton = buttons.indexOf(it) == buttons.size - 1
            // The first button anchors to the parent's left. Each later button anchors to the
            // previous button's right, and the last one also anchors to the parent's right.
            if (tempButton == null) set.connect(it.id,
                ConstraintSet.LEFT,
                ConstraintSet.PARENT_ID,
                ConstraintSet.LEFT)
            else {
                set.connect(it.id, ConstraintSet.LEFT, tempButton!!.id, ConstraintSet.RIGHT)
                if (isLatestButton) set.connect(it.id,
                    ConstraintSet.RIGHT,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.RIGHT)
            }
            tempButton = it
        }
        buttons.forEachIndexed { index, imageButton ->
            idsArray[index] = imageButton.id
        }
        // Chains all button ids between the parent edges in spread style with no weights, which
        // spaces them evenly.
        set.createHorizontalChain(
            ConstraintSet.PARENT_ID,
            ConstraintSet.LEFT,
            ConstraintSet.PARENT_ID,
            ConstraintSet.RIGHT,
            idsArray,
            null,
            ConstraintSet.CHAIN_SPREAD
        )
        set.applyTo(this)
    }

    private fun generateButton(translateModeModel: TranslateModeModel): ImageButton {
        val button = ImageButton(context)
        // The button needs a generated id so that ConstraintSet connections and the chain can
        // reference it.
        button.id = generateViewId()
        button.tag = translateModeModel.modeId
        button.setBackgroundResource(0)
        setButtonState(button, translateModeModel)
        button.setOnClickListenerWithProtect {
            // Tapping the mode that is already selected changes nothing and fires no callback.
            if (!translateModeModel.isSelected) {
                disableAllButtons()
                // Always becomes true here, because this branch only runs when the flag was false.
                translateModeModel.isSelected = !translateModeModel.isSelected
                setButtonState(button, translateModeModel)
                onLanguageModeClickListener?.onLanguageModeClick(translateModeModel.modeId)
            }
        }
        return button
    }

    private fun generateTopLine(): View {

        // Full width, 2 pixels high, pinned to the top edge.
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, 2)
        layoutParams.topToTop = LayoutParams.PARENT_ID
        layoutParams.startToStart = LayoutParams.PARENT_ID
        layoutParams.endToEnd = LayoutParams.PARENT_ID

        val topLine = View(context)
        topLine.id = generateViewId()
        topLine.setBackgroundColor(ContextCompat.getColor(context, R.color.translate_control_line))
        topLine.layoutParams = layoutParams

        return topLine
    }

    internal fun setButtonState(imageButton: ImageButton, translateModeModel: TranslateModeModel) {

        if (!translateModeModel.isSelected) imageButton.setImageResource(translateModeModel.iconOff)
        else imageButton.setImageResource(translateModeModel.iconOn)

    }

    internal fun disableAllButtons() {
        translateModeModels.forEachIndexed { index, translateModeModel ->
            translateModeModel.isSelected = false
            setButtonState(buttons[index], translateModeModel)
        }
    }

    /**
     * Selects the first model, text mode, and clears the rest without notifying the listener.
     */
    fun setDefaultType() {
        translateModeModels.forEachIndexed { index, translateModeModel ->
            translateModeModel.isSelected = index == 0
            setButtonState(buttons[index], translateModeModel)
        }
    }

    fun addOnLanguageModeClickListener(onLanguageModeClickListener: OnLanguageModeClickListener) {
        // Replaces any earlier listener, because only one is held.
        this.onLanguageModeClickListener = onLanguageModeClickListener
    }

}
