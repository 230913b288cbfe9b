/*
 * Hosts the profile editing screen by inflating a data-bound layout tied to ProfileEditViewModel,
 * wiring a toolbar menu and a gender spinner, and subscribing seven ProfileEditObserver instances,
 * kinds 0 to 6, to view model streams. Spinner choices flow into genderState, while the observers
 * push view model changes back into the spinner, the save menu item, toasts and dialogs. The
 * binding exists only between onCreateView and onDestroyView, so code reading it uses safe calls.
 */
package app.profile.edit

import app.binding.FragmentProfileEditBinding
import app.profile.ui.ObserverWrapper
import androidx.appcompat.app.AlertDialog.Builder as DialogBuilder
import menus.MenuItemClickDispatcher
import base.BaseFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.fragment.app.viewModels

import no.talrebex.jalritia.model.MemberGender
import no.talrebex.jalritia.ui.profile.edit.ProfileEditViewModel

class ProfileEditFragment : BaseFragment(), AdapterView.OnItemSelectedListener {
    var binding: FragmentProfileEditBinding? = null
    lateinit var genderPickerAdapter: ArrayAdapter<CharSequence>

    val viewModel: ProfileEditViewModel by viewModels()

    fun showMessageDialog(text: String) {
        // The single button has no listener, so pressing it only dismisses the dialog.
        DialogBuilder(requireContext()).setMessage(text).setPositiveButton(2132018142, null).create().show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val bnd = FragmentProfileEditBinding.inflate(inflater, container, false)
        bnd.setLifecycleOwner(viewLifecycleOwner)
        bnd.setVm(viewModel)
        binding = bnd
        return bnd.getRoot()
    }

    override fun onDestroyView() {
        // Cleared before the view is destroyed so the fragment keeps no view references past the
        // view lifecycle; observers reading the binding then see null.
        binding = null
        super.onDestroyView()
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Maps a spinner position to a MemberGender by ordinal, relying on the spinner entries
        // following the constant order before UNKNOWN; position 0 gives the first constant, while
        // a negative position or one at or past UNKNOWN's ordinal gives UNKNOWN.
        val gender = if (position >= 0 && position < MemberGender.UNKNOWN.ordinal) {
            MemberGender.values()[position]
        } else {
            MemberGender.UNKNOWN
        }
        viewModel.genderState.setValue(gender)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        viewModel.genderState.setValue(MemberGender.UNKNOWN)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.toolbar?.setNavigationOnClickListener { navigateUp() }
        binding?.toolbar?.inflateMenu(2131755009)
        binding?.toolbar?.setOnMenuItemClickListener(MenuItemClickDispatcher(2, this))
        val adapter = ArrayAdapter.createFromResource(requireContext(), 2130903041, android.R.layout.simple_spinner_item)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        // Assigned before the observers below are registered, because the kind 0 observer reads
        // this lateinit adapter and would throw if it were still unset.
        genderPickerAdapter = adapter
        binding?.genderSpinner?.adapter    = adapter
        binding?.genderSpinner?.prompt     = getString(2132018277)
        binding?.genderSpinner?.onItemSelectedListener = this
        // Every subscription uses viewLifecycleOwner, so each ends with the view, at the same
        // point the binding is cleared.
        viewModel.genderAlias.observe(viewLifecycleOwner, ObserverWrapper(ProfileEditObserver(this, 0), 4, false))
        viewModel.hasChangesState.observe(viewLifecycleOwner, ObserverWrapper(ProfileEditObserver(this, 1), 4, false))
        viewModel.canSaveAlias.observe(viewLifecycleOwner, ObserverWrapper(ProfileEditObserver(this, 2), 4, false))
        viewModel.discardEventAlias.observe(viewLifecycleOwner, ObserverWrapper(ProfileEditObserver(this, 3), 4, false))
        viewModel.saveEvent.observe(viewLifecycleOwner, ObserverWrapper(ProfileEditObserver(this, 4), 4, false))
        viewModel.navigateEvent.observe(viewLifecycleOwner, ObserverWrapper(ProfileEditObserver(this, 5), 4, false))
        viewModel.errorEvent.observe(viewLifecycleOwner, ObserverWrapper(ProfileEditObserver(this, 6), 4, false))
    }
}
