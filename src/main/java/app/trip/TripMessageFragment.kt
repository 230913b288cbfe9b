/*
 * Inflates a text-only binding in onCreateView, writes the ARG_MSG argument into it in
 * onViewCreated, and drops it in onDestroyView, so the binding is held only while the view exists.
 */
package app.trip

import base.BaseFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.TextOnlyBinding

/**
 * Simple fragment to render a message passed in the arguments.
 */
class TripMessageFragment : BaseFragment() {
    private var binding: TextOnlyBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = TextOnlyBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments the text is left unset; a missing ARG_MSG value becomes an empty
        // string.
        arguments?.let {
            binding?.let { currentBinding ->
                val text = it.getString("ARG_MSG") ?: ""
                currentBinding.text = text
                // Applies the new text to the views at once rather than waiting for the next
                // frame.
                currentBinding.executePendingBindings()
            }
        }
    }
}
