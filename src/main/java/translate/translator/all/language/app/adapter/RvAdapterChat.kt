/*
 * Shows a two-sided conversation in a RecyclerView and picks a layout for each item by whether it
 * is LeftData. A tap on an item's translated text speaks that text aloud. The adapter creates its
 * VoiceTranslation only when it is attached to a RecyclerView, and the click handlers use it. A
 * tap before attachment would therefore fail on the uninitialized lateinit property. Callers fill
 * the public item list directly.
 */
package translate.translator.all.language.app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import translate.translator.all.language.app.R
import translate.translator.all.language.app.translator.voice.VoiceTranslation
import translate.translator.all.language.app.utils.firebase.Event
import translate.translator.all.language.app.utils.other.LeftData
import translate.translator.all.language.app.utils.other.RightData
import translate.translator.all.language.app.utils.other.TranslateData

class RvAdapterChat : RecyclerView.Adapter<RvAdapterChat.Holder>() {
    lateinit var translator: VoiceTranslation
    val item: MutableList<TranslateData> = arrayListOf()
    /**
     * The layout resource ids also serve as view types, so onCreateViewHolder can inflate the view
     * type directly.
     */
    private val LEFT = R.layout.rv_item_chat
    private val RIGHT = R.layout.rv_item_chat_right

    /**
     * Only positions 0 to 3 send an analytics event; later positions send nothing.
     */
    private fun sendEventWithPosition(position: Int) {
        when (position) {
            0 -> Event.sendEvent("conversation_listen_first")
            1 -> Event.sendEvent("conversation_listen_second")
            2 -> Event.sendEvent("conversation_listen_third")
            3 -> Event.sendEvent("conversation_listen_fourth")
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        translator = VoiceTranslation(recyclerView.context)
    }

    /**
     * Any item that is not LeftData, RightData included, gets the right-side layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (item[position] is LeftData) LEFT
        else RIGHT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val v = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return Holder(v)
    }

    override fun getItemCount(): Int {
        return item.size
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(position)
    }

    inner class Holder(view: View) : RecyclerView.ViewHolder(view) {

        val title: TextView = view.findViewById(R.id.title)
        val trText: TextView = view.findViewById(R.id.text)

        fun bind(position: Int) {
            val data = item[position]
            if (data is LeftData) {
                title.text = data.text
                trText.text = data.translateText

                trText.setOnClickListener {
                    sendEventWithPosition(position)
                    // Left items call selectSpeakTranslateTo before speakOrStop, and right items
                    // call selectSpeakTranslateFrom, so the two sides differ only in this
                    // selection.
                    translator.selectSpeakTranslateTo()
                    translator.speakOrStop(data.translateText)
                }
            } else if (data is RightData) {
                title.text = data.text
                trText.text = data.translateText

                trText.setOnClickListener {
                    sendEventWithPosition(position)
                    translator.selectSpeakTranslateFrom()
                    translator.speakOrStop(data.translateText)
                }
            }
        }

    }
}
