/*
 * Shows an about screen tied to AboutViewModel through data binding, with a version line and five
 * links that each open a hosted web page in a custom tab. The binding is created in onCreateView,
 * wired with click handlers in onViewCreated and dropped in onDestroyView. Each link turns a path
 * into a Uri through the injected EmbeddedWebPages, then passes it and a title to openCustomTab.
 */
package app.about

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import browser.UrlOpenCallback
import customtabs.CustomTabsLauncher
import app.binding.AboutBinding
import javax.inject.Inject
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.about.AboutViewModel
import no.talrebex.jalritia.ui.profile.ProfileActivity
import webpages.EmbeddedWebPages

internal class AboutFragment : BaseFragment() {
    @Inject
    lateinit var embeddedWebPages: EmbeddedWebPages

    private val viewModel : AboutViewModel by viewModels()
    /**
     * Non-null only between onCreateView and onDestroyView, which is why later access goes through
     * safe calls.
     */
    private var binding: AboutBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        val dataBinding = AboutBinding.inflate(inflater, container, false)

        dataBinding.viewModel = viewModel
        // Ties binding updates to the view's lifecycle rather than the fragment's, since the
        // fragment can outlive its view.
        dataBinding.lifecycleOwner = viewLifecycleOwner

        binding = dataBinding

        return dataBinding.root
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment holds no reference to the destroyed view hierarchy.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.toolbar?.setNavigationOnClickListener { navigateUp() }

        binding?.apply {
            // Version name and version code
            versionText.text = String.format(getString(R.string.about_version), "7.4.5.2-milan", "2574008")
            termsLabel.setText(R.string.profile_terms_label)

            howItWorks.setOnClickListener {
                openCustomTab(embeddedWebPages.uriFor("/how-it-works"), getString(R.string.profile_how_it_works))
            }
            termsOfUse.setOnClickListener {
                openCustomTab(embeddedWebPages.uriFor("/terms-of-use"), getString(R.string.profile_terms_of_use))
            }
            termsOfPurchase.setOnClickListener {
                openCustomTab(embeddedWebPages.uriFor("/terms-of-purchase"), getString(R.string.profile_terms_label))
            }
            privacyPolicy.setOnClickListener {
                openCustomTab(embeddedWebPages.uriFor("/privacy-policy"), getString(R.string.profile_privacy_policy))
            }
            licenses.setOnClickListener {
                openCustomTab(embeddedWebPages.uriFor("/licenses-android"), getString(R.string.contact_licenses))
            }
        }
    }

    fun openCustomTab(uri: Uri, title: String) {
        // Requires an attached host that is a ProfileActivity: requireActivity throws when
        // detached and the cast throws for any other activity.
        val owningActivity = requireActivity() as ProfileActivity
        val tabsIntent = owningActivity.customTabsIntent
        CustomTabsLauncher.openCustomTab(owningActivity, tabsIntent, uri, UrlOpenCallback(title))
    }
}
