package triphistory

import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlinx.coroutines.launch

class EndlessScrollListener(val layoutManager: LinearLayoutManager,
                            val fragment: TripHistoryFragment) : RecyclerView.OnScrollListener() {

    var previousTotal = 0 // The total number of items in the dataset after the last load
    var loading = true  // True if we are still waiting for the last set of data to load.
    var visibleItemCount = 0
    var totalItemCount = 0
    var page = 1

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Skips calls with no vertical movement, such as layout passes.
        if (dy == 0) return

        visibleItemCount = recyclerView.childCount
        totalItemCount = layoutManager.itemCount
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()

        // A grown item count means the pending load has finished.
        if (loading && totalItemCount > previousTotal) {
            loading = false
            previousTotal = totalItemCount
        }
        // Triggers when five or fewer items lie past the visible ones; e.g. 50 total, 10 visible,
        // first 35: 40 <= 40.
        if (!loading && totalItemCount - visibleItemCount <= firstVisibleItem + 5) {
            page++

            val viewModel = fragment.viewModel

            // -1 means no page limit is known, so the next page is loaded.
            if (viewModel.pageLimit == -1 || page <= viewModel.pageLimit) {
                viewModel.viewModelScope.launch {
                    viewModel.loadNextPage()
                }
            }

            // Set even when nothing is launched, so the next trigger waits for the count to grow.
            loading = true
        }
    }
}
