package app.jalritia.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Whether the device has a network: read at once through [isConnected] (also named connected,
 * isNetworkConnected, networkAvailable, isOnline), or observed through [networkState]. It starts
 * from the active network and follows the system's default-network callbacks.
 */
class NetworkStateHolder(context: Context) {
    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @Suppress("DEPRECATION")
    val isConnected = AtomicBoolean(connectivityManager.activeNetworkInfo?.isConnected == true)
    val connected: AtomicBoolean get() = isConnected
    val isNetworkConnected: AtomicBoolean get() = isConnected
    val networkAvailable: AtomicBoolean get() = isConnected
    val isOnline: AtomicBoolean get() = isConnected

    private val state = MutableLiveData(isConnected.get())
    val networkState: LiveData<Boolean> get() = state

    init {
        connectivityManager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = update(true)

            override fun onLost(network: Network) = update(false)
        })
    }

    private fun update(connected: Boolean) {
        // Only a change is posted, so observers see each switch once.
        if (isConnected.getAndSet(connected) != connected) {
            state.postValue(connected)
        }
    }
}
