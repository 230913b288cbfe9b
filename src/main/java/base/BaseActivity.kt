package base

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import app.jalritia.util.NetworkStateHolder
import no.talrebex.jalritia.App

/**
 * The base of the app's screens: it shows the root view that the screen hands in (each screen
 * names its hook: getRootView, contentView or getContentView) and gives it the network state.
 */
abstract class BaseActivity : AppCompatActivity() {
    lateinit var networkStateHolder: NetworkStateHolder

    /** The connectivity every screen observes (true while online). */
    val baseViewModel: BaseViewModel by lazy { BaseViewModel(networkStateHolder.networkState) }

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
