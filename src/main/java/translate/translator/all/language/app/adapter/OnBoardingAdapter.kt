/*
 * Feeds a fixed list of onboarding screens to a RecyclerView, one item per screen. Each new holder
 * gets an inflated onboarding item binding, and the screen at each position is handed to
 * OnBoardingHolder to fill in.
 */
package translate.translator.all.language.app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import translate.translator.all.language.app.adapter.holder.OnBoardingHolder
import translate.translator.all.language.app.databinding.ItemOnboardingBinding
import translate.translator.all.language.app.model.OnboardingScreen

/**
 * The list is given once and never changed here, so the item count stays the same.
 */
class OnBoardingAdapter(private val onBoardingScreens: List<OnboardingScreen>): RecyclerView.Adapter<OnBoardingHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): OnBoardingHolder {

        val binding = ItemOnboardingBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return OnBoardingHolder(binding)
    }

    override fun getItemCount(): Int {
        return onBoardingScreens.size
    }

    override fun onBindViewHolder(holder: OnBoardingHolder, position: Int) {
        holder.bind(onBoardingScreens[position])
    }
}
