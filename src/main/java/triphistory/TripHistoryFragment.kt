/*
 * Shows the trip history in a RecyclerView that is bound through TripHistoryBinding to a
 * TripHistoryViewModel. onCreateView inflates the binding. onViewCreated sets up the list with a
 * linear layout, dividers, the adapter and an EndlessScrollListener, and onDestroyView clears the
 * adapter and the binding. Pull-to-refresh calls refreshPages. Each tripHistoryData emission stops
 * the refresh spinner and submits the list to the adapter. The scroll listener reads viewModel
 * back from this fragment to load more pages.
 */
package triphistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import app.binding.TripHistoryBinding

import app.ui.ItemDecoration

import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.triphistory.TripHistoryViewModel

/**
 * Fragment that holds RecyclerView with user's trips.
 */
class TripHistoryFragment: TripHistoryBaseFragment() {

    val viewModel: TripHistoryViewModel by viewModels()

    val adapter = TripHistoryAdapter(TripHistoryAdapter.DIFF_CALLBACK)
    /**
     * Set in onViewCreated, so reading it before then throws.
     */
    lateinit var endlessScrollListener: EndlessScrollListener
    var binding: TripHistoryBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TripHistoryBinding.inflate(inflater, container, false).apply {
            viewModel = this@TripHistoryFragment.viewModel
            // viewLifecycleOwner ties the bound LiveData to the view, so updates stop when the
            // view is destroyed.
            lifecycleOwner = viewLifecycleOwner
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        // Detaching first lets the adapter field, which outlives the view, drop its link to the
        // destroyed RecyclerView.
        binding?.tripList?.adapter = null
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.toolbar?.setNavigationOnClickListener { activity?.onBackPressed() }

        val context = requireContext()
        val layoutManager = LinearLayoutManager(context)
        endlessScrollListener = EndlessScrollListener(layoutManager, this)
        binding?.tripList?.apply {
            setLayoutManager(layoutManager)
            setAdapter(this@TripHistoryFragment.adapter)
            setHasFixedSize(false)
            addItemDecoration(ItemDecoration(context, R.drawable.trip_history_divider))
            addItemDecoration(ItemDecoration(this@TripHistoryFragment.adapter))
            addOnScrollListener(endlessScrollListener)
        }

        binding?.swipeRefresh?.apply {
            setColorSchemeColors(androidx.core.content.ContextCompat.getColor(context, R.color.rodeo_dust))
            setOnRefreshListener {
                viewModel.refreshPages()
            }
        }

        viewModel.filterIcon.observe(viewLifecycleOwner, { state ->
            if (state.isIconVisible) {
                binding?.filterIcon?.setImageResource(state.iconResId)
            }
        })

        viewModel.tripHistoryData.observe(viewLifecycleOwner, {
            if (binding?.swipeRefresh?.isRefreshing == true) {
                binding?.swipeRefresh?.isRefreshing = false
            }
            // The !! throws if the LiveData emits null.
            adapter.submitList(it!!)
        })
    }
}
