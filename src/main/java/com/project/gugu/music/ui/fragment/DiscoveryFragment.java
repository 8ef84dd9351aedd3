/*
 * Builds the discovery page as a single grid fed by four independent API requests: genres, hot
 * playlists, top artists and ringtones. Each request is mapped into a section (a header followed
 * by its items) and stored in its own slot of mSections. The adapter is then given all slots
 * joined in page order, so sections appear as they arrive, in any order, and always in the same
 * place. A span lookup makes playlist and artist cells one column wide and everything else full
 * width. Taps open a remote playlist or an artist; adapter pause and resume follow the fragment's.
 */
package com.project.gugu.music.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.project.gugu.music.R;
import com.project.gugu.music.app.MyApplication;
import com.project.gugu.music.mvvm.data.source.MyMusicRepository;
import com.project.gugu.music.service.database.collect.model.MusicEntity;
import com.project.gugu.music.service.database.collect.model.PlaylistEntity;
import com.project.gugu.music.service.entity.DiscoverySectionEntity;
import com.project.gugu.music.service.entity.SingerModel;
import com.project.gugu.music.service.entity.YYPlaylist;
import com.project.gugu.music.service.entity.YYPlaylistInfo;
import com.project.gugu.music.ui.adapter.DiscoveryAdapter;
import com.project.gugu.music.utils.NavigationHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * The discovery page: genres, hot playlists, top artists and free ringtones, each section under
 * its header, loaded independently from the API.
 */
public class DiscoveryFragment extends Fragment {
    /**
     * Page sizes asked of the API; six one-column cells fill two rows of three, and nine ringtones
     * are handed to a single ringtone row.
     */
    static final int PLAYLISTS = 6, ARTISTS = 6, RINGTONES = 9;

    private final CompositeDisposable mDisposables = new CompositeDisposable();
    /** The four sections in page order; a section shows once it has loaded. */
    private final List<List<DiscoverySectionEntity>> mSections =
            new ArrayList<>(Collections.nCopies(4, Collections.emptyList()));
    private DiscoveryAdapter mAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        GridLayoutManager manager = new GridLayoutManager(inflater.getContext(), 3);
        mAdapter = new DiscoveryAdapter();
        // The grid has 3 columns: playlist and artist cells take 1 each, while headers and the
        // single genre and ringtone rows take all 3.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                DiscoverySectionEntity item = mAdapter.getData().get(position);
                return item.isPlaylist() || item.isArtist() ? 1 : 3;
            }
        });
        recyclerView.setLayoutManager(manager);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            DiscoverySectionEntity item = mAdapter.getItem(position);
            if (item.isPlaylist()) {
                // Playlists opened from here are flagged as audio before navigation.
                PlaylistEntity playlist = new PlaylistEntity((YYPlaylistInfo) item.getObject());
                playlist.setAudio(true);
                NavigationHelper.openRemotePlaylist(requireContext(), playlist);
            } else if (item.isArtist()) {
                TopArtistsFragment.openArtist(requireContext(), (SingerModel.ArtistsBean) item.getObject());
            }
        });
        recyclerView.setAdapter(mAdapter);
        // Loading starts each time the view is created, so a recreated view requests all four
        // sections again.
        loadSections();
        return recyclerView;
    }

    private void loadSections() {
        MyMusicRepository repository = MyApplication.getRepository();
        // All genres go into one entity, which becomes one full-width row under the header.
        load(0, repository.getGenres(), genres -> section(R.string.discovery_genres, 0,
                Collections.singletonList(new DiscoverySectionEntity(DiscoverySectionEntity.GENRES, genres))));
        load(1, repository.getHotPlaylists(0, PLAYLISTS), resp -> section(R.string.discovery_hot_playlists, 0,
                items(DiscoverySectionEntity.PLAYLIST, resp.getSong_lists())));
        load(2, repository.getTopArtists(0, ARTISTS), model -> section(R.string.discovery_top_artists, 2,
                items(DiscoverySectionEntity.ARTIST, model.getArtists())));
        load(3, repository.getFreeMp3Tracks(0, RINGTONES), playlist -> {
            List<MusicEntity> tracks = new ArrayList<>();
            for (YYPlaylist.SongsBean bean : playlist.getSongs()) {
                MusicEntity entity = MusicEntity.fromSongsBean(bean);
                // Songs that fromSongsBean cannot convert (a null return) are dropped.
                if (entity != null) tracks.add(entity);
            }
            // The ringtone list is always a one-element list, so its header shows even when no
            // track converted.
            return section(R.string.discovery_ringtones, 1,
                    Collections.singletonList(new DiscoverySectionEntity(DiscoverySectionEntity.RINGTONES, tracks)));
        });
    }

    /**
     * Mapping runs on the IO thread along with the request; results reach mSections and the
     * adapter on the main thread.
     */
    private <T> void load(int index, Flowable<T> source, Function<T, List<DiscoverySectionEntity>> toSection) {
        mDisposables.add(source.map(toSection)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(section -> {
                    // A later emission for the same index replaces that section and the whole list
                    // is rebuilt; a failed request only prints, and its slot keeps its previous
                    // content.
                    mSections.set(index, section);
                    List<DiscoverySectionEntity> all = new ArrayList<>();
                    for (List<DiscoverySectionEntity> s : mSections) all.addAll(s);
                    mAdapter.setList(all);
                }, Throwable::printStackTrace));
    }

    private List<DiscoverySectionEntity> section(int title, int headerType, List<DiscoverySectionEntity> items) {
        List<DiscoverySectionEntity> section = new ArrayList<>();
        // An empty section gets no header, so a section with no items takes no space on the page.
        if (items.isEmpty()) return section;
        section.add(new DiscoverySectionEntity(getString(title), headerType));
        section.addAll(items);
        return section;
    }

    private static List<DiscoverySectionEntity> items(int type, List<?> objects) {
        List<DiscoverySectionEntity> items = new ArrayList<>();
        for (Object object : objects) items.add(new DiscoverySectionEntity(type, object));
        return items;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter receives the fragment's resume and pause.
        mAdapter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mAdapter.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing drops pending requests so no result reaches this view's adapter; mSections is
        // not reset, so after a recreated view's first result arrives, sections kept from before
        // show again.
        mDisposables.clear();
    }
}
