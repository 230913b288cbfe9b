/*
 * Success screen shown after a wallet top-up. It binds its own view model to the layout and wires
 * the done button to pop the back stack up to and including the entry named WalletTopUp.
 */
package ui.wallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.fragment.app.FragmentManager
import base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import app.binding.WalletTopUpSuccessFragmentBinding
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.profile.wallet.WalletTopUpSuccessViewModel

@AndroidEntryPoint
class WalletTopUpSuccessFragment : BaseFragment() {

    /**
     * Scoped to this fragment, so it lives only as long as this success screen.
     */
    private val successViewModel by viewModels<WalletTopUpSuccessViewModel>()

    /**
     * Non-null only while the view exists, so uses go through safe calls.
     */
    private var binding: WalletTopUpSuccessFragmentBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The lifecycle owner lets the layout's bound LiveData update only while the view exists.
        val binding = WalletTopUpSuccessFragmentBinding.inflate(inflater, container, false).apply {
            viewModel = successViewModel
            lifecycleOwner = viewLifecycleOwner
        }
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        // Cleared so the fragment does not hold the destroyed view hierarchy.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Done goes back to the screen the top-up was opened from (the profile host has no
        // navigation graph).
        binding?.doneButton?.setOnClickListener { parentFragmentManager.popBackStack("WalletTopUp", FragmentManager.POP_BACK_STACK_INCLUSIVE) }
    }
}
