/*
 * Lets the user pick the app language during sign-in from the languages the brand offers, then
 * saves the choice and continues to sign-in. The spinner and the continue button share index
 * order, so the position of the selected item in the spinner leads straight back to the chosen
 * `Lang`. The language in use is read once in `onCreate`, and `doSelectLanguage` compares the
 * choice with it to decide whether the app must restart with the new locale before sign-in. The
 * branding check decides which logo, layout gravity and button tint the screen uses.
 */
package im.actor.sdk.controllers.auth

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import im.actor.sdk.ActorSDK
import im.actor.sdk.ActorSDKApplication
import im.actor.sdk.databinding.FragmentSelectLanguageBinding
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.LayoutUtil.Lang
import im.actor.sdk.util.LayoutUtil.Lang.AR
import im.actor.sdk.util.LayoutUtil.Lang.EN
import im.actor.sdk.util.LayoutUtil.Lang.FA
import im.actor.sdk.util.LayoutUtil.Lang.HY
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import androidx.core.content.ContextCompat

class SelectLanguageFragment : BaseAuthFragment() {

    /**
     * Only valid between `onCreateView` and `onDestroyView`; outside that window `_binding` is
     * null and `!!` throws.
     */
    private val binding get() = _binding!!
    private var _binding: FragmentSelectLanguageBinding? = null

    private lateinit var currentLanguage: Lang

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // Read once here so a later choice can be compared against the language the app is already
        // using.
        currentLanguage = LayoutUtil.getLanguage()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentSelectLanguageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy be released while the fragment
        // itself lives on.
        _binding = null
    }

    private fun initView() {

        val availableLanguages = Brand.getAvailableLanguages()
        // `map` keeps the order of `availableLanguages`, so spinner position i always names
        // `availableLanguages[i]`.
        val adapterList = availableLanguages.map {
            getString(
                when (it) {
                    FA -> im.actor.sdk.R.string.farsi
                    AR -> im.actor.sdk.R.string.arabic
                    EN -> im.actor.sdk.R.string.english
                    HY -> im.actor.sdk.R.string.armenian
                }
            )
        }

        binding.selectLanguagesChooserSP.adapter =
            ArrayAdapter(
                requireContext(),
                im.actor.sdk.R.layout.support_simple_spinner_dropdown_item,
                adapterList
            )
        binding.selectLanguagesContinueBTN.setOnClickListener {
            // For example, with languages [EN, FA] and the second item selected, position 1 picks
            // FA.
            doSelectLanguage(availableLanguages[binding.selectLanguagesChooserSP.selectedItemPosition])
        }

        if (Brand.isOfficial()) {
            binding.selectLanguageFragmentBackgroundLogoIM
                .setImageResource(im.actor.sdk.R.drawable.ic_auth_ballon)

            binding.selectLanguageFragmentAppLogoIM.visible()
            binding.selectLanguageLogoParentLL.gravity = Gravity.TOP
            // `backgroundTintList` exists only from Lollipop on, so older devices keep the default
            // button color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                binding.selectLanguagesContinueBTN.backgroundTintList =
                    ContextCompat.getColorStateList(
                        requireContext(),
                        im.actor.sdk.R.color.material_primary_green
                    )
            }
        } else {
            binding.selectLanguageFragmentBackgroundLogoIM
                .setImageResource(im.actor.sdk.R.drawable.intro)
            binding.selectLanguageFragmentAppLogoIM.gone()
            binding.selectLanguageLogoParentLL.gravity = Gravity.CENTER
            // `setPadding` takes raw pixels, so the gap differs with screen density.
            binding.selectLanguageLogoParentLL.setPadding(48, 48, 48, 48)
        }
    }

    private fun doSelectLanguage(selectedLanguage: Lang) {
        // Gives the language and country codes for the locale, e.g. AR gives "ar" and "IQ".
        val (lang, country) = when (selectedLanguage) {
            FA -> "fa" to "IR"
            AR -> "ar" to "IQ"
            EN -> "en" to "US"
            HY -> "hy" to "AM"
        }
        // `apply` updates the in-memory preferences at once and writes them to disk in the
        // background.
        requireActivity()
            .getSharedPreferences("locale", Context.MODE_PRIVATE)
            .edit()
            .putString("lang", lang).putString("country", country)
            .apply()
        // If the language is unchanged, no restart is needed and sign-in starts directly.
        if (currentLanguage == selectedLanguage) {
            startSignIn()
        } else {
            // The block passed to `restartDelay` applies the new locale pair and then calls
            // `startSignIn`.
            ActorSDK.restartDelay(activity, true) {
                ActorSDKApplication.setLocale(activity, lang, country, false)
                startSignIn()
            }
        }
    }
}
