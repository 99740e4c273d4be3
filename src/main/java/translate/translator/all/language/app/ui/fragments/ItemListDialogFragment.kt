/*
 * Bottom sheet that lists up to a given number of strings taken from the currently shown
 * TranslationFragment and reports the tapped one back to that fragment. The count travels in the
 * arguments, while the rows and the listener are looked up when the view is created. A row tap
 * calls the host's onItemClick and dismisses the sheet.
 */
package translate.translator.all.language.app.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import translate.translator.all.language.app.R

/**
 * Bottom sheet with the dictionary variants of the last translation: the translation first, then
 * the dictionary lines, at most `itemCount` rows. It is shown on the activity's fragment manager,
 * so the rows and the click listener come from the screen currently shown in the NavHost
 * (TranslationFragment, which fills `wordArray` before showing this). A tap passes the row's text
 * to `onItemClick` and closes the sheet.
 */
class ItemListDialogFragment : BottomSheetDialogFragment() {

    /**
     * The host implements this to receive the tapped row's text; a host that does not implement it
     * gets no call, but the sheet still closes.
     */
    interface ItemClickListener {
        fun onItemClick(content: String)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_item_list_dialog_list_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The activity's fragment with id fragment, then the primary navigation fragment of its
        // child manager. That is the destination currently shown, or null when there is none.
        val host = requireActivity().supportFragmentManager.findFragmentById(R.id.fragment)
            ?.childFragmentManager?.primaryNavigationFragment
        // wordArray is unset when the sheet is restored over a recreated screen; it is then empty.
        val items = (host as? TranslationFragment)
            ?.let { runCatching { it.wordArray }.getOrNull() }
            .orEmpty()
            .take(requireArguments().getInt(ARG_ITEM_COUNT))

        // The layout's root is the RecyclerView `list`; an item's root is the TextView `text`.
        (view as RecyclerView).run {
            // The layout sets no layout manager here, so a vertical linear one is installed in
            // code.
            layoutManager = LinearLayoutManager(context)
            adapter = object : RecyclerView.Adapter<Holder>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
                    return Holder(
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.fragment_item_list_dialog_list_dialog_item, parent, false) as TextView
                    )
                }

                override fun onBindViewHolder(holder: Holder, position: Int) {
                    holder.text.text = items[position]
                    holder.text.setOnClickListener {
                        (host as? ItemClickListener)?.onItemClick(items[position])
                        // Closes the sheet after the callback, even when no listener was found.
                        dismiss()
                    }
                }

                override fun getItemCount(): Int = items.size
            }
        }
    }

    /**
     * Keeps the row's TextView, which is also the row's root view.
     */
    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    companion object {
        private const val ARG_ITEM_COUNT = "item_count"

        fun newInstance(itemCount: Int): ItemListDialogFragment =
            ItemListDialogFragment().apply {
                // The count goes in the arguments so it survives recreation, unlike the rows,
                // which are fetched again.
                arguments = bundleOf(ARG_ITEM_COUNT to itemCount)
            }
    }
}
