/*
 * Sets up the launcher screen as two swipeable tabs, discovery first and My Music second, with the
 * tab strip bound to the pager. On a fresh start it also fires a config request through the app
 * repository and discards the result, logging only failures.
 */
package com.project.gugu.music.ui.activity;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.project.gugu.music.R;
import com.project.gugu.music.app.MyApplication;
import com.project.gugu.music.mvvm.ui.fragment.MyMusicFragment;
import com.project.gugu.music.ui.fragment.DiscoveryFragment;

/** The launcher: the discovery page and My Music, in tabs. */
public class MainActivity extends AppCompatActivity {

    private static final String TAG = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A null bundle means a fresh start, so a recreation such as a rotation does not send the
        // request again.
        if (savedInstanceState == null) {
            // The config is requested once as the app starts (a new install's first request), and
            // refreshed on a return after an hour; a failed request keeps the stored one.
            MyApplication.getRepository().getConfig(getApplicationContext())
                    .subscribe(config -> { }, e -> Log.e(TAG, "config request failed", e));
        }
        final int[] titles = {R.string.tab_discovery, R.string.tab_my_music};
        final ViewPager viewPager = findViewById(R.id.view_pager);
        // With this behaviour only the page on screen reaches the resumed state, and the page
        // beside it stops at started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // getCount is two, so position 0 is the discovery page and position 1 is My Music.
                return position == 0 ? new DiscoveryFragment() : new MyMusicFragment();
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // The position indexes the same titles array that sets the count, so tab labels
                // and pages stay in step.
                return getString(titles[position]);
            }
        });
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
    }
}
