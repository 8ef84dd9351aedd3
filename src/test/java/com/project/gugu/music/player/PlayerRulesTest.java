/*
 * Checks the queue rules on their own and a few playback rules through the service. It covers how
 * PlayQueueManager picks next and previous positions per play mode and with shuffle, what
 * completion and player errors do, how playAll and removal treat positions, and when the service
 * resets its player for a new item. Positions are asked for as getNextPosition(size, current) and
 * getPreviousPosition(size, current), with -1 meaning no position. Each test starts in mode 0
 * without shuffle, as PlayerTestSupport leaves it.
 */
package com.project.gugu.music.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.project.gugu.music.mvvm.player.PlayManager;
import com.project.gugu.music.mvvm.player.PlayQueueManager;
import com.project.gugu.music.service.database.collect.model.MusicEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerRulesTest extends PlayerTestSupport {

    @Test
    public void playModesDecideNextAndPreviousAtTheEnds() {
        PlayQueueManager manager = PlayQueueManager.getInstance();
        // These run in mode 0 from setup. An empty queue has neither next nor previous, and in a
        // four-item queue next of 1 is 2 and previous of 1 is 0.
        assertEquals(-1, manager.getNextPosition(0, 0));
        assertEquals(-1, manager.getPreviousPosition(0, 0));
        assertEquals(2, manager.getNextPosition(4, 1));
        assertEquals(0, manager.getPreviousPosition(4, 1));
        // An unknown current position starts from the first.
        assertEquals(0, manager.getNextPosition(4, -1));

        manager.setPlayMode(0);
        // In mode 0 the last item has no next, while previous at the first item stays on 0.
        assertEquals(-1, manager.getNextPosition(4, 3));
        assertEquals(0, manager.getPreviousPosition(4, 0));
        // Modes 1 and 2 wrap both ways: in four items, next of 3 is 0 and previous of 0 is 3.
        for (int mode = 1; mode <= 2; mode++) {
            manager.setPlayMode(mode);
            assertEquals(0, manager.getNextPosition(4, 3));
            assertEquals(3, manager.getPreviousPosition(4, 0));
        }
    }

    @Test
    public void shuffleSwitchesBetweenShuffledAndQueueOrder() {
        PlayQueueManager manager = PlayQueueManager.getInstance();
        manager.setPlayMode(2);
        List<Integer> sequential = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            sequential.add(i);
        }
        // switchShuffle toggles. The first call turns shuffle on for a 30-item queue, and the
        // second turns it off, after which the walk is 0..29 again.
        manager.switchShuffle(30);
        List<Integer> shuffled = walk(manager, 30);
        assertEquals(new HashSet<>(sequential), new HashSet<>(shuffled));
        assertNotEquals(sequential, shuffled);
        manager.switchShuffle(30);
        assertEquals(sequential, walk(manager, 30));
    }

    /**
     * Follows getNextPosition from 0 for size steps and records each position visited, giving the
     * order in which next would play.
     */
    private static List<Integer> walk(PlayQueueManager manager, int size) {
        List<Integer> positions = new ArrayList<>();
        int position = 0;
        for (int i = 0; i < size; i++) {
            positions.add(position);
            position = manager.getNextPosition(size, position);
        }
        return positions;
    }

    @Test
    public void completionInRepeatListModeWrapsToTheFirst() {
        PlayQueueManager.getInstance().setPlayMode(2);
        // Starts at position 1, the last of two items. After one DURATION it completes, and mode 2
        // wraps to 0, which keeps playing.
        PlayManager.playAll(locals(2), 1, "local", PlayerType.NATIVE);
        idle();
        idleFor(DURATION);
        assertEquals(0, PlayManager.getPlayPosition());
        assertTrue(service.isPlaying());
    }

    @Test
    public void playerErrorSkipsToTheNextItem() {
        List<MusicEntity> items = locals(2);
        // Makes MediaPlayer throw when given song0's path, so the first item fails to load and
        // playback must move on to position 1.
        ShadowMediaPlayer.addException(DataSource.toDataSource("/music/song0.mp3"), new IllegalArgumentException("bad file"));
        PlayManager.playAll(items, 0, "local", PlayerType.NATIVE);
        idle();
        assertEquals(1, PlayManager.getPlayPosition());
        assertTrue(service.isPlaying());
    }

    @Test
    public void queuePositionRules() throws Exception {
        List<MusicEntity> items = locals(3);
        PlayManager.playAll(items, 2, "list", PlayerType.NATIVE);
        idle();
        // The same playlist, position and size is taken as already playing; a bad position is ignored.
        service.seekTo(1000);
        PlayManager.playAll(locals(3), 2, "list", PlayerType.NATIVE);
        // Position 5 lies past the three items, so this call must change nothing.
        PlayManager.playAll(items, 5, "other", PlayerType.NATIVE);
        assertEquals(1000, service.getCurrentPosition());
        assertEquals(2, PlayManager.getPlayPosition());

        // Removing the playing last item plays the new last one.
        binder.removeFromQueue(2);
        idle();
        assertEquals(1, PlayManager.getPlayPosition());
        assertEquals(items.get(1), service.getPlayingMusic());

        // play(int) outside the queue lets PlayQueueManager pick the position.
        binder.play(7);
        idle();
        assertEquals(0, PlayManager.getPlayPosition());
    }

    @Test
    public void shouldResetWhenTheSourceKindChanges() {
        // With nothing played yet, a local item needs a reset. Once a local file plays, another
        // local file does not, but a YouTube video and an item with a download URL do. Once a
        // video plays, another video does not, while the URL item still does.
        assertTrue(service.shouldReset(local("a")));
        PlayManager.play(local("a"), PlayerType.NATIVE);
        idle();
        assertFalse(service.shouldReset(local("b")));
        assertTrue(service.shouldReset(online("v")));
        MusicEntity stream = online("s");
        stream.setDownloadUrl("http://localhost/s.mp3");
        assertTrue(service.shouldReset(stream));

        PlayManager.play(online("v"), PlayerType.YOUTUBE);
        idle();
        assertFalse(service.shouldReset(online("w")));
        assertTrue(service.shouldReset(stream));
    }
}
