/*
 * Binds one onboarding page into a recycler row by loading its image with Glide and filling its
 * title from a string resource.
 */
package translate.translator.all.language.app.adapter.holder

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import translate.translator.all.language.app.databinding.ItemOnboardingBinding
import translate.translator.all.language.app.model.OnboardingScreen

class OnBoardingHolder(val binding: ItemOnboardingBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: OnboardingScreen) : ItemOnboardingBinding {
        with(binding) {
            try {
                // The same image is also passed as the error fallback, so a failed load retries
                // that source.
                Glide
                    .with(itemView.context)
                    .load(item.image)
                    .error(item.image)
                    .into(onBoardImage)
            } catch (e: Exception) {
                // Any exception is only printed, so the title below is still set.
                e.printStackTrace()
            }
            // Here title is a string resource id, not text.
            textTitle.text = itemView.resources.getString(item.title)
        }
        // Returns the binding so the caller can reach the row's views.
        return binding
    }
}
