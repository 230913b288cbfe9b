package onboarding

import androidx.fragment.app.Fragment
import app.graphql.AppComponent
import app.jalritia.SystemMetadataRepository
import no.talrebex.jalritia.App
import webpages.EmbeddedWebPages

/**
 * The phone screen's generated base: it hands the screen its web pages when attached, as Hilt's
 * generated fragment bases inject their fields, and steps back on the activity's back stack.
 */
abstract class BaseFragment : base.BaseFragment() {
    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        (this as OnboardingFragment).embeddedWebPages = webPages()
    }

    fun navigateBack() = navigateUp()
}

/** The system's web pages (terms, privacy, how it works), on the public domain of the current system. */
fun Fragment.webPages(): EmbeddedWebPages {
    val component = (requireContext().applicationContext as App).component() as AppComponent
    val systemRepository = component.systemMetadataRepositoryProvider.get() as SystemMetadataRepository
    return EmbeddedWebPages { systemRepository.system.publicDomain }
}
