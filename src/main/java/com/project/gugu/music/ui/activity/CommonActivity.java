/*
 * Picks one page from the "fragmentType" extra, sets the screen title to match, and puts the
 * page's fragment straight into the content view without a layout of its own. An unknown type
 * closes the activity.
 */
package com.project.gugu.music.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.project.gugu.music.R;
import com.project.gugu.music.mvvm.ui.fragment.TracksFragment;
import com.project.gugu.music.ui.fragment.MorePlaylistsFragment;
import com.project.gugu.music.ui.fragment.TopArtistsFragment;

/**
 * Hosts one page by the "fragmentType" extra: 7 a genre's playlists ("genreId", "genre"),
 * 3 the free tracks, 2 the top artists.
 */
public class CommonActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as 0, which matches no page and leads to finish below.
        int type = getIntent().getIntExtra("fragmentType", 0);
        Fragment fragment;
        if (type == 7) {
            String genre = getIntent().getStringExtra("genre");
            setTitle(genre);
            // A missing genre name becomes an empty string for the fragment, and a missing genreId
            // becomes 0.
            fragment = MorePlaylistsFragment.Companion.newInstance(
                    getIntent().getIntExtra("genreId", 0), genre == null ? "" : genre);
        } else if (type == 3) {
            setTitle(R.string.discovery_ringtones);
            fragment = new TracksFragment();
        } else if (type == 2) {
            setTitle(R.string.discovery_top_artists);
            fragment = new TopArtistsFragment();
        } else {
            finish();
            return;
        }
        // A re-created activity gets its page back from the fragment manager.
        if (savedInstanceState == null) {
            // android.R.id.content is the window's root frame, so no setContentView is needed to
            // host the fragment.
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }
}
