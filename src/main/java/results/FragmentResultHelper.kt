package results

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult

/** Posts [result] under [requestKey] to the fragment manager that holds [fragment]. */
object FragmentResultHelper {
    @JvmStatic
    fun setResult(result: Bundle, fragment: Fragment, requestKey: String) = fragment.setFragmentResult(requestKey, result)
}
