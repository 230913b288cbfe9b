package no.talrebex.jalritia.ui.profile

import android.os.Bundle
import app.graphql.AppComponent
import app.jalritia.SystemMetadataRepository
import base.BaseActivity
import no.talrebex.jalritia.App
import webpages.EmbeddedWebPages

/** The profile screen's generated base: injects its fields before it is created, as Hilt's activity bases do. */
abstract class Hilt_ProfileActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        val component = (application as App).component() as AppComponent
        val systemRepository = component.systemMetadataRepositoryProvider.get() as SystemMetadataRepository
        (this as ProfileActivity).embeddedWebPages = EmbeddedWebPages { systemRepository.system.publicDomain }
        analytics = component.analyticsProvider.get()
        super.onCreate(savedInstanceState)
    }
}
