package menus

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import app.profile.edit.ProfileEditFragment
import no.talrebex.jalritia.R

/** Handles a toolbar menu's items; [kind] selects the screen. Kind 2: edit profile's save. */
class MenuItemClickDispatcher(val kind: Int, val owner: Any) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean = when (kind) {
        2 -> if (item.itemId == R.id.save_profile) {
            (owner as ProfileEditFragment).viewModel.save()
            true
        } else {
            false
        }
        else -> false
    }
}
