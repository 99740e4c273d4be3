/*
 * Runs a floating translation widget as a foreground service and draws it over other apps; the
 * companion helpers start and stop it. Each value of the dark-mode flow is handed to
 * InitServiceDataCollector, and initServiceData takes an optional night-mode flag. It removes any
 * earlier overlay, inflates a themed layout, adds it to the window manager and wires every button,
 * field and drag handler. One WindowManager.LayoutParams object holds the overlay's position and
 * flags, and dragging, focus changes and collapse or expand change it before calling
 * updateViewLayout. Collapse and language-selection signals come from TranslateWidgetController
 * channels, collected in serviceScope on the main thread.
 */
package translate.translator.all.language.app.widget

import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ServiceInfo
import android.content.res.Configuration
import android.graphics.PixelFormat
import android.graphics.Rect
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.view.inputmethod.InputMethodManager

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject

import translate.translator.all.language.app.R
import translate.translator.all.language.app.databinding.OverlayWidgetBinding
import translate.translator.all.language.app.ext.setOnClickListenerGlobalWithProtect
import translate.translator.all.language.app.ext.showToast
import translate.translator.all.language.app.translator.language.LanguageRepository
import translate.translator.all.language.app.translator.language.LanguageToChange
import translate.translator.all.language.app.translator.language.OnSelectedLanguageChangeListener
import translate.translator.all.language.app.translator.voice.VoiceTranslation
import translate.translator.all.language.app.ui.activities.MainActivity
import translate.translator.all.language.app.utils.MapLoader
import translate.translator.all.language.app.utils.OverlayPermissions
import translate.translator.all.language.app.utils.firebase.Event
import translate.translator.all.language.app.utils.other.DarkLightTheme

import java.util.Observer

/**
 * Implements OnSelectedLanguageChangeListener through updateLanguages, which languageObserver also
 * calls when the repository notifies it.
 */
class TranslateWidgetService : Service(), OnSelectedLanguageChangeListener {

    /**
     * Time in milliseconds of the last single tap seen by detectDoubleClick; a second tap less
     * than 400 ms later counts as a double tap.
     */
    var lastClickTime: Long = 0
    /**
     * True while params carries the touch-modal flags that let the overlay take focus instead of
     * FLAG_NOT_FOCUSABLE; the focus helpers check it so they only call updateViewLayout when the
     * state actually changes.
     */
    private var wasInFocus = false
    /**
     * Delayed performClick scheduled by detectDoubleClick; it is cancelled when a second tap
     * arrives in time.
     */
    var clickJob: Job? = null
    /**
     * The handler body is empty, so an uncaught exception in any coroutine of serviceScope ends
     * here and is dropped instead of reaching the thread's default handler.
     */
    private val exceptionHandler = CoroutineExceptionHandler { coroutineContext, throwable ->

    }
    /**
     * Main dispatcher, because every coroutine here touches views or the window manager; onDestroy
     * cancels this scope.
     */
    private val serviceScope = CoroutineScope(Dispatchers.Main + exceptionHandler)

    companion object {
        // Sets the controller's running flag before the check, so the flag is true even when the
        // service is already running. A foreground start obliges the service to call
        // startForeground, which initForeground does. Any exception is printed and then dropped.
        fun start(context: Context) {
            try {
                TranslateWidgetController.setServiceRunning(true)
                if (!isMyServiceRunning(TranslateWidgetService::class.java, context)) {
                    val intent = Intent(context, TranslateWidgetService::class.java)
                    ContextCompat.startForegroundService(context, intent)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        // Clears the running flag first, so it is false even if stopping throws; such exceptions
        // are ignored.
        fun stopService(context: Context) {
            TranslateWidgetController.setServiceRunning(false)

            try {
                val intent = Intent(context, TranslateWidgetService::class.java)
                context.stopService(intent)
            } catch (e: Exception) {
            }
        }

        // Walks every service that ActivityManager reports and returns true on the first one whose
        // class name equals serviceClass.name; otherwise it returns false.
        fun isMyServiceRunning(serviceClass: Class<*>, context: Context): Boolean {
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            for (service in manager.getRunningServices(Int.MAX_VALUE)) {
                if (serviceClass.name == service.service.className) {
                    return true
                }
            }
            return false
        }

        const val INPUT_TEXT_VOICE_TRANSLATOR = "INPUT_TEXT_VOICE_TRANSLATOR"
        const val OUTPUT_TEXT_VOICE_TRANSLATOR = "OUTPUT_TEXT_VOICE_TRANSLATOR"
        const val VOICE_TRANSLATOR_FROM_WIDGET = "VOICE_TRANSLATOR_FROM_WIDGET"
        const val WIDGET_ACTION_VOICE_TRANSLATOR = "WIDGET_ACTION_VOICE_TRANSLATOR"
    }

    /**
     * binding and params are replaced on every initServiceData call; params is the only layout
     * object used for the overlay root.
     */
    internal lateinit var binding: OverlayWidgetBinding
    internal lateinit var params: WindowManager.LayoutParams
    private lateinit var windowManager: WindowManager
    /**
     * Filled from the default display during init; its widthPixels is used for the screen-edge
     * tests in collapseWindow and startHideButtonJob.
     */
    lateinit var displayMetrics: DisplayMetrics
    /**
     * Job that tucks the expand button into the screen edge after 5 seconds; showWindow and each
     * new startHideButtonJob cancel it.
     */
    var hideIconJob: Job? = null
    /**
     * Screen size in pixels taken at init; height sets the starting y to a quarter of the screen.
     */
    var height: Int = 0
    var width: Int = 0
    private lateinit var pref: SharedPreferences
    /**
     * downRawX/downRawY hold the raw screen point of ACTION_DOWN, and dX/dY hold the offset from
     * that point to the window origin, so a move keeps the finger at the same spot on the widget.
     */
    var downRawX = 0F
    var downRawY = 0F
    var dX = 0
    var dY = 0
    internal lateinit var translator: VoiceTranslation

    /**
     * Resolved lazily through Koin the first time it is used.
     */
    internal val languageRepository: LanguageRepository by inject()

    private val clipboard by lazy { getSystemService(CLIPBOARD_SERVICE) as ClipboardManager }

    // Service Data ////////////////////////////////////////////////////////////////////////////////

    lateinit var imm: InputMethodManager
    private val scope = CoroutineScope(Dispatchers.Main)
    private val binder: IBinder = ServiceBinder()
    private var parseData = ""

    /**
     * Gives a client that binds to the service a direct reference to this instance.
     */
    inner class ServiceBinder : Binder() {
        val service: TranslateWidgetService
            get() = this@TranslateWidgetService
    }

    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    /**
     * Builds no view itself; the overlay appears only when the dark-mode flow delivers a value to
     * the collector, and the collector gets every later value too.
     */
    override fun onCreate() {
        super.onCreate()
        serviceScope.launch {
            DarkLightTheme.darkModeChangeFlow.collect(InitServiceDataCollector(this@TranslateWidgetService))
        }
    }

    /**
     * Swaps only the night bits of uiMode and keeps the others. For example, a normal-type,
     * night-no configuration with isNightMode true keeps its type bits, and its night bits become
     * UI_MODE_NIGHT_YES.
     */
    private fun createNightModeContext(context: Context, isNightMode: Boolean): Context {
        val mode = if (isNightMode) Configuration.UI_MODE_NIGHT_YES
        else Configuration.UI_MODE_NIGHT_NO

        val overrideConf = Configuration(context.resources.configuration)
        overrideConf.uiMode = mode or (overrideConf.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv())

        return context.createConfigurationContext(overrideConf)
    }



    internal fun initServiceData(nightModeValue: Boolean?) {
        // On the first call windowManager and binding are still uninitialized lateinit properties,
        // so this throws, and the catch ignores it; on later calls it removes the previous overlay
        // before a new one is added.
        try {
            windowManager.removeView(binding.root)
        } catch (e: Throwable) {

        }
        // Used only when nightModeValue is null.
        val nightMode = DarkLightTheme.getNightMode(applicationContext);
        val context = createNightModeContext(applicationContext, nightModeValue ?: nightMode)
        // Runs on every rebuild and calls startForeground again with notification id 1.
        initForeground()
        pref = PreferenceManager.getDefaultSharedPreferences(context)
        translator = VoiceTranslation(applicationContext)
        imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Taken from the themed context, and the inflater below is too, so the layout's resources
        // resolve for the chosen night mode.
        windowManager = context.getSystemService(WINDOW_SERVICE) as WindowManager

        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = OverlayWidgetBinding.inflate(layoutInflater)

        // Starts as FLAG_NOT_FOCUSABLE, so key input goes to the app underneath until a tap on the
        // input switches params to the touch-modal flags.
        params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT
        )
        displayMetrics = DisplayMetrics()


        // If defaultDisplay is null the metrics stay zero, which makes height 0 and the starting y
        // 0.
        windowManager.defaultDisplay?.getMetrics(displayMetrics)
        height = displayMetrics.heightPixels
        width = displayMetrics.widthPixels
        // Starts at the left edge, a quarter of the way down; on a screen 2400 px high, y is 600.
        params.gravity = Gravity.TOP or Gravity.START
        params.x = 0
        params.y = height / 4

        // Without overlay permission nothing is added, but all the listeners below are still wired
        // to the detached views.
        if (OverlayPermissions(applicationContext).checkOverlay()) {
            windowManager.addView(binding.root, params)
        }


        updateLanguages()
        // Registered on every rebuild; onDestroy removes it.
        languageRepository.addSelectedLanguageCodeObserver(languageObserver)
        binding.btnVoiceTranslatedText.visibility = if (translator.textTranslatedValid()) VISIBLE else GONE

        // flipLanguages runs before updateLanguages so the labels show the swapped pair. The two
        // texts are then swapped so the content matches the new direction.
        binding.btnRotateLanguage.setOnClickListenerGlobalWithProtect {
            Event.sendEvent("widget_refresh")
            languageRepository.flipLanguages()
            updateLanguages()
            binding.btnRotateLanguage.playAnimation()
            val inputText = binding.etInput.text.toString()
            val outputText = binding.etOutput.text
            binding.etInput.setText(outputText)
            binding.etOutput.setText(inputText)
        }
        binding.btnVoiceInput.setOnClickListenerGlobalWithProtect {
            Event.sendEvent("widget_voice_choose")
            // The same deferred goes into a static field of ServiceVoiceActivity and to
            // VoiceTextApplier, so the activity and the widget share it.
            val voiceTextTemp = CompletableDeferred<String?>()
            ServiceVoiceActivity.textToTranslate = voiceTextTemp
            val intent = Intent(this, ServiceVoiceActivity::class.java)
            // A Service context can only start an activity with FLAG_ACTIVITY_NEW_TASK.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            serviceScope.launch {
                VoiceTextApplier(this@TranslateWidgetService, voiceTextTemp).apply()
            }
        }
        binding.btnTranslate.setOnClickListenerGlobalWithProtect {
            Event.sendEvent("widget_translate")
            animateClick(it)
            val inputText = binding.etInput.text.toString()
            translateText(inputText)

        }
        initMainDrag()
        initDragElements()
        initLangSelectActivityLaunchListener()
        // Sets the paste button's starting visibility; setUpPasteButtonState keeps it current
        // after that.
        if (clipboard.hasText()) {
            binding.btnPaste.visibility = VISIBLE
        } else {
            binding.btnPaste.visibility = INVISIBLE
        }

        binding.btnClear.setOnClickListenerGlobalWithProtect {
            binding.etInput.text.clear()
            binding.etOutput.setText("")
            setUpPasteButtonState()
        }
        binding.btnPaste.setOnClickListenerGlobalWithProtect {
            val text = clipboard.primaryClip?.getItemAt(0)?.text?.toString().orEmpty()
            binding.etInput.setText(text)
        }
        // All three callbacks recompute the paste and clear buttons, so they follow every edit,
        // including programmatic setText calls.
        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                setUpPasteButtonState()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                setUpPasteButtonState()
            }

            override fun afterTextChanged(s: Editable?) {
                setUpPasteButtonState()
            }

        })
        // While the input has focus, the parent is told not to intercept touches, so the field can
        // scroll its own text; an ACTION_SCROLL event releases that and is consumed.
        binding.etInput.setOnTouchListener { view, event ->
            if (binding.etInput.hasFocus()) {
                view.parent.requestDisallowInterceptTouchEvent(true)
                when (event.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_SCROLL -> {
                        view.parent.requestDisallowInterceptTouchEvent(false)
                        return@setOnTouchListener true
                    }
                }
            }
            false
        }
        // initDragElements has already run, so this listener replaces the drag listener it set on
        // etOutput.
        binding.etOutput.setOnTouchListener { view, event ->
            if (binding.etOutput.hasFocus()) {
                view.parent.requestDisallowInterceptTouchEvent(true)
                when (event.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_SCROLL -> {
                        view.parent.requestDisallowInterceptTouchEvent(false)
                        return@setOnTouchListener true
                    }
                }
            }
            false
        }
        // Ignored while the expand button is GONE. Otherwise the touch-modal flags replace
        // FLAG_NOT_FOCUSABLE so the window can take focus, and the keyboard is requested visible.
        binding.etInput.setOnClickListenerGlobalWithProtect {
            if (binding.expandButton.visibility == View.GONE) return@setOnClickListenerGlobalWithProtect
            params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
            params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
            windowManager.updateViewLayout(binding.root, params)
            wasInFocus = true
            showSoftKeyboard(binding.etInput)
        }
        binding.btnLanguageTranslateFrom.setOnClickListenerGlobalWithProtect {
            Event.sendEvent("widget_first_lang")
            /**
             * Signal that the language selection should be opened
             */
            TranslateWidgetController.setSelectLangAction(true)

            /**
             * Open MainActivity to change the first language
             */
            val mIntent = Intent(this, MainActivity::class.java)
            mIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // This extra tells MainActivity which side of the language pair to change; the
            // from-button sends LANGUAGE_FROM.
            mIntent.putExtra("argFromServiceToLanguage", LanguageToChange.LANGUAGE_FROM)

            startActivity(mIntent)
        }
        binding.btnLanguageTranslateTo.setOnClickListenerGlobalWithProtect {
            Event.sendEvent("widget_second_land")
            /**
             * Signal that the language selection should be opened
             */
            TranslateWidgetController.setSelectLangAction(true)

            /**
             * Open MainActivity to change the second language
             */
            val mIntent = Intent(this, MainActivity::class.java)
            mIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            mIntent.putExtra("argFromServiceToLanguage", LanguageToChange.LANGUAGE_TO)

            startActivity(mIntent)
        }

        // Tapping the output copies it; saveToClipBoard skips empty text.
        binding.etOutput.setOnClickListenerGlobalWithProtect {
            saveToClipBoard(binding.etOutput.text.toString())
        }
        binding.btnCopyTranslatedText.setOnClickListenerGlobalWithProtect {
            Event.sendEvent("widget_copy")
            animateClick(it)
            saveToClipBoard(binding.etOutput.text.toString())
            setUpPasteButtonState()
        }
        binding.btnShareTranslatedText.setOnClickListenerGlobalWithProtect {
            Event.sendEvent("widget_share")
            animateClick(it)
            val shareText = binding.etOutput.text.toString()
            // With empty output nothing is shared.
            if (shareText.isNotEmpty()) {
                val myIntent = Intent(Intent.ACTION_SEND)
                myIntent.type = "text/plain"
                myIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                myIntent.putExtra(Intent.EXTRA_TEXT, shareText)
                this.startActivity(myIntent)
            }
        }
        binding.btnVoiceTranslatedText.setOnClickListenerGlobalWithProtect {
            Event.sendEvent("widget_listen")
            animateClick(it)
            speakText(binding.etOutput.text.toString())
        }
        binding.btnCloseWidget.setOnClickListenerGlobalWithProtect {
            Event.sendEvent("widget_close")
            // The service itself is passed, so this resolves to the companion
            // stopService(Context), which clears the running flag before stopping.
            stopService(this)
        }
        binding.btnCollapseWidget.setOnClickListenerGlobalWithProtect {
            Event.sendEvent("widget_collapse")
            // Sending true on the collapse channel reaches OverlayPermissionCollector, which the
            // end of initServiceData set up.
            TranslateWidgetController.setCollapseChannel(true)
        }
        // Fullscreen handling goes to WidgetFullScreenClick, with the themed context.
        binding.btnFullscreenWidget.setOnClickListenerGlobalWithProtect(WidgetFullScreenClick(context,this))

        // A short tap expands the widget, a longer touch drags the button
        var downTime = System.currentTimeMillis()
        // Consumes every event, and dragMotion sees each one, so one gesture can both drag and
        // tap. For example, DOWN at t=0 and UP at t=250 sends false on the collapse channel to
        // expand the widget, while UP at t=800 only restarts the hide timer.
        binding.expandButton.setOnTouchListener { view, motion ->
            when (motion.action) {
                MotionEvent.ACTION_DOWN -> {
                    unHide()
                    downTime = System.currentTimeMillis()
                }

                MotionEvent.ACTION_UP -> {
                    if (System.currentTimeMillis() - downTime < 300) {
                        TranslateWidgetController.setCollapseChannel(false)
                    } else {
                        startHideButtonJob()
                    }
                }
            }
            dragMotion(motion)
            true
        }
        // Starts the edge-tuck timer once the overlay is built at x = 0.
        startHideButtonJob()

        // Each value on the collapse channel goes to OverlayPermissionCollector.
        serviceScope.launch {
            TranslateWidgetController.collapseChannel.collect(
                OverlayPermissionCollector(
                    this@TranslateWidgetService
                )
            )
        }
    }

    /**
     * A null clipboard text leaves both buttons as they are. With clip "abc" and empty input,
     * paste shows and clear hides; with any input, clear shows and paste becomes INVISIBLE; with
     * empty input and an empty clip, both are hidden.
     */
    private fun setUpPasteButtonState() {
        val clipText = clipboard.text ?: return
        when {
            clipText.isNotEmpty() -> {
                if (binding.etInput.text.isEmpty()) {
                    binding.btnClear.visibility = GONE
                    binding.btnPaste.visibility = VISIBLE
                    return
                }
            }
        }
        if (binding.etInput.text.isNotEmpty()) {
            binding.btnClear.visibility = VISIBLE
            binding.btnPaste.visibility = INVISIBLE
        } else if (binding.etInput.text.isEmpty() && clipboard.text?.isEmpty() == true) {
            binding.btnPaste.visibility = INVISIBLE
            binding.btnClear.visibility = GONE
        }
    }

    /**
     * Any notification refreshes the labels and ignores the observable and argument.
     */
    private val languageObserver = Observer { observable, arg ->
        updateLanguages()
    }

    /**
     * Wraps the intent in a PendingIntent with a random request code from 0 to 9998 and sends it
     * at once. From Android S the flag is FLAG_IMMUTABLE, on older versions FLAG_UPDATE_CURRENT.
     */
    internal fun navigateFromService(mIntent: Intent) {
        val flags =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        PendingIntent.getActivity(
            this,
            (Math.random() * 9999.0).toInt(),
            mIntent,
            flags
        ).send()
    }

    /**
     * Defaults to true when AUTO_SPEAK has never been stored.
     */
    internal fun isAutoSpeak(): Boolean {
        return pref.getBoolean("AUTO_SPEAK", true)
    }

    /**
     * runCatching turns any exception, such as an uninitialized binding, into a failed Result
     * instead of throwing it.
     */
    internal fun collapseWindow() = runCatching {
        binding.etInput.clearFocus()
        hideKeyboard(this, binding.etInput)
        binding.expandButton.visibility = View.INVISIBLE
        // Snaps to the right edge when the expanded widget ends within 100 px of it. For example,
        // with width 1080, x 700 and root width 300, 1100 ≥ 1080, so x becomes 1080 minus the
        // button width.
        if (displayMetrics.widthPixels <= params.x + binding.root.width + 100) {
            params.x = displayMetrics.widthPixels - binding.expandButton.width
        }
        startHideButtonJob()
        binding.collapseContainer.animate().setDuration(100)
            .scaleX(0.5f)
            .scaleY(0.5f)
            .alpha(0f)
            .withEndAction {
                // The button starts small and transparent so it grows in; the window is moved only
                // after the container has faded out.
                binding.expandButton.scaleX = 0.5f
                binding.expandButton.scaleY = 0.5f
                binding.expandButton.alpha = 0f
                binding.expandButton.visibility = VISIBLE
                windowManager.updateViewLayout(binding.root, params)
                binding.collapseContainer.visibility = View.GONE
                binding.expandButton.animate().setDuration(100)
                    .alpha(1f)
                    .scaleY(1f)
                    .scaleX(1f)
                    .start()
                binding.root.visibility = VISIBLE
                binding.expandButton.visibility = VISIBLE
            }.start()
    }

    internal fun showWindow() {
        // Stops any pending tuck so the button does not slide away while the widget expands.
        hideIconJob?.cancel()
        binding.expandButton.animate()
            .scaleX(0.5f)
            .scaleY(0.5f)
            .alpha(0f)
            .setDuration(50)
            .withEndAction {
                binding.expandButton.visibility = INVISIBLE
                binding.collapseContainer.scaleX = 0.5f
                binding.collapseContainer.scaleY = 0.5f
                binding.collapseContainer.alpha = 0f
                binding.collapseContainer.visibility = VISIBLE
                // Launched in serviceScope, so WindowPositionAdjuster runs on the main thread
                // after this end action.
                serviceScope.launch {
                    WindowPositionAdjuster(this@TranslateWidgetService).adjust()
                }
                binding.collapseContainer.animate().setDuration(120)
                    .alpha(1f)
                    .scaleY(1f)
                    .scaleX(1f)
                    .setInterpolator(DecelerateInterpolator())
                    .start()
            }
    }

    private fun startHideButtonJob() {
        hideIconJob?.cancel()
        // Only runs when the button touches an edge. For example, with width 1080, button 150 and
        // x 930, 930 + 150 ≥ 1080, so after 5 s it moves +60 and rotates -90; at x ≤ 0 it moves
        // -60 and rotates +90.
        if (params.x <= 0 || params.x + binding.expandButton.width >= displayMetrics.widthPixels) {
            hideIconJob = serviceScope.launch {
                delay(5000)
                // The "hide" tag lets the next unHide animate back; unHide returns early only when
                // the tag is already "unHide".
                binding.expandButton.tag = "hide"
                val translationX = if (params.x <= 0) -60f else +60f
                val rotate = if (params.x <= 0) +90f else -90f
                binding.expandButton.animate()
                    .setInterpolator(OvershootInterpolator())
                    .rotation(rotate)
                    .alpha(0.5f)
                    .translationX(translationX)
                    .setDuration(450)
                    .start()
            }
        }
    }

    /**
     * The tag starts null, so the first call always animates; repeated DOWN events then skip the
     * animation until a tuck sets "hide" again.
     */
    private fun unHide() {
        if (binding.expandButton.tag == "unHide") return
        binding.expandButton.tag = "unHide"
        binding.expandButton.animate()
            .alpha(1f)
            .rotation(0f)
            .translationX(0f)
            .setDuration(100)
            .start()
    }

    private fun detectDoubleClick() {
        val text = clipboard.primaryClip?.getItemAt(0)?.text?.toString()
        // A second tap within 400 ms while the clipboard has text cancels the pending click,
        // pastes that text and translates it. Otherwise the tap makes the window focusable,
        // records its time and schedules a click on the input 500 ms later.
        if ((System.currentTimeMillis() - lastClickTime < 400) && text != null) {
            clickJob?.cancel()
            clickJob = null
            binding.etInput.setText(text)
            binding.etInput.clearFocus()
            translateText(text)
        } else {
            params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
            params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
            windowManager.updateViewLayout(binding.root, params)
            wasInFocus = true
            lastClickTime = System.currentTimeMillis()
            clickJob = serviceScope.launch {
                delay(500)
                binding.etInput.performClick()
            }
        }
    }

    /**
     * Empty text is not copied and no toast is shown.
     */
    private fun saveToClipBoard(text: String) {
        if (text == "")
            return

        val clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("translated text", text)
        clipboardManager.setPrimaryClip(clipData)
        applicationContext.showToast(R.string.message_copied_to_clipboard)
    }

    /**
     * The channel id is fixed, so creating it again on each rebuild reuses the same channel.
     */
    private fun initForeground() {
        val notificationChannel = NotificationChannel(
            "channel_01",
            "Translate channel",
            NotificationManager.IMPORTANCE_DEFAULT
        )
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(notificationChannel)

        val notificationBuilder = NotificationCompat.Builder(this, "channel_01")
        val notification =
            notificationBuilder.setContentTitle(getString(R.string.app_name))
                .setContentText("overlay translation")
                .build()

        // From Android 14, startForeground is given the special-use foreground service type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE)
        } else {
            startForeground(1, notification)
        }
    }

    /**
     * Each listener returns false, so the view's own click handling still runs after the drag is
     * tracked.
     */
    private fun initDragElements() {
        binding.btnRotateLanguage.setOnTouchListener { view, motion ->
            dragMotion(motion)
            false
        }

        binding.btnLanguageTranslateFrom.setOnTouchListener { view, motion ->
            dragMotion(motion)
            false
        }

        binding.btnLanguageTranslateTo.setOnTouchListener { view, motion ->
            dragMotion(motion)
            false
        }

        binding.etOutput.setOnTouchListener { view, motion ->
            dragMotion(motion)
            false
        }
        binding.inputLayout2.setOnTouchListener { view, motion ->
            dragMotion(motion)
            false
        }
    }

    /**
     * A true value fades the widget out and sets it GONE, and false scales it back in; the
     * visibility checks stop a repeated value from animating again. The finally block cancels the
     * subscription when the coroutine ends.
     */
    private fun initLangSelectActivityLaunchListener() {

        serviceScope.launch {
            val selectLangListener = TranslateWidgetController.openLangSelectingChannel.openSubscription()

            try {
                for (value in selectLangListener) {
                    if (value) {
                        if (binding.root.visibility == VISIBLE) {
                            binding.root.animate()
                                .scaleX(0.9f)
                                .scaleY(0.9f)
                                .alpha(0f)
                                .setDuration(250)
                                .withEndAction {
                                    binding.root.visibility = GONE
                                }.start()
                        }
                    } else {
                        if (binding.root.visibility == GONE) {
                            binding.root.alpha = 0f
                            binding.root.scaleX = 0.6f
                            binding.root.scaleY = 0.6f
                            binding.root.visibility = VISIBLE
                            binding.root.animate()
                                .scaleY(1f)
                                .scaleX(1f)
                                .alpha(1f)
                                .setInterpolator(DecelerateInterpolator())
                                .setDuration(120)
                                .start()
                        }
                    }
                }
            } finally {
                selectLangListener.cancel()
            }
        }
    }

    /**
     * getDrawingRect gives bounds in the view's own coordinates; moving them by the on-screen
     * location lets them be compared with raw touch coordinates.
     */
    private fun isViewInBounds(view: View, x: Int, y: Int): Boolean {
        val outRect = Rect()
        val location = IntArray(2)
        view.getDrawingRect(outRect)
        view.getLocationOnScreen(location)
        outRect.offset(location[0], location[1])
        return outRect.contains(x, y)
    }

    /**
     * Puts back FLAG_NOT_FOCUSABLE and hides the keyboard, but only if the window currently has
     * the focusable flags.
     */
    private fun editTextDontReceiveFocus() {
        if (wasInFocus) {
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            windowManager.updateViewLayout(binding.root, params)
            wasInFocus = false
            hideKeyboard(this, binding.etInput)
        }
    }

    /**
     * Sets the same flags as the input tap, without touching softInputMode or the keyboard.
     */
    private fun editTextReceiveFocus() {
        if (!wasInFocus) {
            params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
            windowManager.updateViewLayout(binding.root, params)
            wasInFocus = true
        }
    }

    private fun hideKeyboard(context: Context, view: View?) {
        if (view != null) {
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Does nothing while the expand button is GONE; the keyboard is asked for only if the view
     * actually gains focus.
     */
    private fun showSoftKeyboard(view: View) {
        if (binding.expandButton.visibility == View.GONE) return



        if (view.requestFocus()) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * Example: with the window at x 100 and the finger going down at rawX 160, dX is -60; moving
     * the finger to 400 sets x to 340. Positions are not clamped to the screen.
     */
    private fun dragMotion(motionEvent: MotionEvent) {
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                unHide()
                downRawX = motionEvent.rawX
                downRawY = motionEvent.rawY
                dX = params.x - downRawX.toInt()
                dY = params.y - downRawY.toInt()
            }
            MotionEvent.ACTION_MOVE -> {
                params.x = (motionEvent.rawX.toInt() + dX)
                params.y = (motionEvent.rawY.toInt() + dY)
                windowManager.updateViewLayout(binding.root, params)
            }
            MotionEvent.ACTION_UP -> startHideButtonJob()
        }
    }


    /**
     * A touch inside the root's screen rectangle makes the window focusable, and any other touch
     * reverts it and hides the keyboard; the listener returns false so children still handle the
     * touch.
     */
    fun initMainDrag() {
        binding.root.setOnTouchListener { view, motion ->
            if (isViewInBounds(binding.root, motion.rawX.toInt(), motion.rawY.toInt())) {
                editTextReceiveFocus()
            } else {
                editTextDontReceiveFocus()
            }
            dragMotion(motion)
            false
        }
    }

    /**
     * Empty text is not spoken; otherwise the target language is selected for speech before
     * speaking, in order, inside one coroutine.
     */
    internal fun speakText(text: String) {
        if (text == "")
            return

        serviceScope.launch {
            translator.selectSpeakTranslateTo()
            translator.speak(text)
        }
    }

    /**
     * Returns the launched Job, so a caller can cancel the request.
     */
    internal fun translateText(text: String) = serviceScope.launch {
        translateTextRequest(text)
    }

    /**
     * The observer is removed at once. Removing the view, stopping speech and cancelling the scope
     * are queued as a Main coroutine and run after super.onDestroy, with the scope cancel last so
     * the other two calls are made first.
     */
    override fun onDestroy() {
        Event.sendEvent("widget_back")
        try {
            languageRepository.removeSelectedLanguageCodeObserver(languageObserver)
            serviceScope.launch {
                windowManager.removeView(binding.root)
                translator.stopSpeak()
                serviceScope.cancel()
            }
        } catch (e: Exception) {

        } finally {

            super.onDestroy()
        }
    }


    // Other methods ///////////////////////////////////////////////////////////////////////////////

    private fun animateClick(view: View) {
        view.animate().scaleY(1.2f).scaleX(1.2f)
            .setDuration(100)
            .setInterpolator(DecelerateInterpolator())
            .withEndAction {
                view.animate().scaleX(1f).scaleY(1f)
                    .setDuration(250)
                    .setInterpolator(OvershootInterpolator())
                    .start()
            }
            .start()
    }

    /**
     * Besides the names and flags of both languages, it also refreshes whether the listen button
     * is shown.
     */
    override fun updateLanguages() {
        binding.btnLanguageTranslateFrom.text = languageRepository.getSelectedLanguageNameFrom()
        binding.btnLanguageTranslateTo.text = languageRepository.getSelectedLanguageNameTo()
        MapLoader.loadCountryIconByLanguageCode(
            applicationContext,
            binding.imgFlagFrom,
            languageRepository.getSelectedLanguageCodeFrom()
        )
        MapLoader.loadCountryIconByLanguageCode(
            applicationContext,
            binding.imgFlagTo,
            languageRepository.getSelectedLanguageCodeTo()
        )
        binding.btnVoiceTranslatedText.visibility =
            if (translator.textTranslatedValid()) VISIBLE else GONE
    }

}
