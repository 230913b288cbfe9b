package base

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import app.graphql.AppComponent
import app.graphql.ViewModelRegistry
import app.jalritia.util.NetworkStateHolder
import app.tags.AreasEntity
import app.viewmodel.ViewModelFactory
import dagger.hilt.internal.GeneratedComponentManager
import no.talrebex.jalritia.App
import wrapper.HiltWrapper

/**
 * The base of the app's screens: it shows the root view that the screen hands in (each screen
 * names its hook: getRootView, contentView or getContentView), gives it the network state, and
 * builds its view models through the components, as Hilt's activity base does.
 */
abstract class BaseActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
    lateinit var networkStateHolder: NetworkStateHolder

    /** The connectivity every screen observes (true while online). */
    val baseViewModel: BaseViewModel by lazy { BaseViewModel(networkStateHolder.networkState) }

    /** The activity's component over the retained one, which outlives a recreation. */
    val activityComponent: ViewModelRegistry by lazy {
        val retained = ViewModelProvider(this, ViewModelFactory(1, this))[HiltWrapper::class.java].component
        ViewModelRegistry((application as App).component() as AppComponent, retained)
    }

    /** The component that Hilt's fragment managers and entry points ask the activity for. */
    override fun generatedComponent(): Any = activityComponent

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory(0, activityComponent.viewModelFactory().builder as AreasEntity)

    open fun getRootView(): View = contentView()

    open fun contentView(): View = getContentView()

    open fun getContentView(): View = throw IllegalStateException("${javaClass.simpleName} has no root view")

    override fun onCreate(savedInstanceState: Bundle?) {
        networkStateHolder = (application as App).networkStateHolder
        super.onCreate(savedInstanceState)
        setContentView(getRootView())
    }

    class BaseViewModel(val events: LiveData<Boolean>)
}
