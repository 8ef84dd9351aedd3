/*
 * Shows a genre's playlists as a paged list. The genre id and name come in through the constructor,
 * are kept in the fragment's arguments, which the system hands back when it re-creates the
 * fragment, and are copied into MorePlaylistsViewModel once the activity is created. The
 * adapter's load-more callback is then wired to the view model's loadMore. Three observed
 * LiveData drive the screen: the list content fills the adapter, the load-more status drives the
 * list footer, and the layout status picks which overlay is shown.
 */
package com.project.gugu.music.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.project.gugu.music.databinding.MorePlaylistsFragmentBinding
import com.project.gugu.music.mvvm.data.model.LayoutStatus
import com.project.gugu.music.ui.adapter.GenrePlaylistAdapter

class MorePlaylistsFragment() : Fragment() {
    constructor(genreId:Int, genre:String) : this() {
        arguments = bundleOf("genreId" to genreId, "genre" to genre)
    }
    val genreId get() = requireArguments().getInt("genreId")
    val genre get() = requireArguments().getString("genre", "")
    private var _binding: MorePlaylistsFragmentBinding? = null
    /**
     * Non-null view of _binding; it throws if used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!
    private lateinit var viewModel: MorePlaylistsViewModel
    /**
     * Created once per fragment instance, so it outlives each view, and starts with no data.
     */
    private var adapter = GenrePlaylistAdapter(null)
    companion object {
        fun newInstance(genreId:Int,genre:String) = MorePlaylistsFragment(genreId,genre)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = MorePlaylistsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy; any binding access after this throws.
        _binding = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to this fragment, and title and genreId are reassigned from the constructor
        // values on every call.
        viewModel = ViewModelProvider(this).get(MorePlaylistsViewModel::class.java)
        viewModel.title = genre
        viewModel.genreId = genreId
        // A null loadMoreModule means no listener is set; paging results come back through
        // loadMoreStatus, not here.
        adapter.loadMoreModule?.setOnLoadMoreListener {
            viewModel.loadMore()
        }
        binding.recyclerView.adapter = adapter
        // Must run after viewModel is assigned, because onSubscribe reads its LiveData.
        onSubscribe()
    }

    fun onSubscribe(){
        val liveData = viewModel.getLiveData()
        // Each emission replaces the adapter's whole list rather than appending to it.
        liveData.observe(viewLifecycleOwner, adapter::setList)
        val loadMoreStatus = viewModel.loadMoreStatus
        loadMoreStatus.observe(viewLifecycleOwner) {
            when(it){
                LoadMoreStatus.Fail -> {
                    adapter.loadMoreModule?.loadMoreFail()
                }
                LoadMoreStatus.End -> {
                    adapter.loadMoreModule?.loadMoreEnd()
                }
                else -> {
                    adapter.loadMoreModule?.loadMoreComplete()
                }
            }
        }
        val layoutStatus= viewModel.layoutStatus
        layoutStatus.observe(viewLifecycleOwner) {
            when(it){
                LayoutStatus.STATUS_EMPTY -> {
                    showEmptyLayout()
                }
                LayoutStatus.STATUS_LOADING -> {
                    showLoadingLayout()
                }
                LayoutStatus.STATUS_ERROR -> {
                    showErrorLayout()
                }
                else -> {
                    showSuccessLayout()
                }
            }
        }
    }

    /**
     * Each show method sets all three overlays, so the result does not depend on the previous
     * state.
     */
    fun showEmptyLayout(){
        binding.layoutLoading.root.visibility = View.GONE
        binding.layoutEmpty.root.visibility = View.VISIBLE
        binding.layoutError.root.visibility = View.GONE
    }
    fun showLoadingLayout(){
        binding.layoutLoading.root.visibility = View.VISIBLE
        binding.layoutEmpty.root.visibility = View.GONE
        binding.layoutError.root.visibility = View.GONE
    }
    /**
     * Hides every overlay, leaving only the list visible.
     */
    fun showSuccessLayout(){
        binding.layoutLoading.root.visibility = View.GONE
        binding.layoutEmpty.root.visibility = View.GONE
        binding.layoutError.root.visibility = View.GONE
    }
    private fun showErrorLayout() {
        binding.layoutLoading.root.visibility = View.GONE
        binding.layoutEmpty.root.visibility = View.GONE
        binding.layoutError.root.visibility = View.VISIBLE
    }
}
