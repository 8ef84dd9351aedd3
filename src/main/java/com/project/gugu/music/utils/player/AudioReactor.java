/*
 * Requests and abandons music audio focus for the player service. It reacts to focus changes by
 * calling the service's setVolume, play and pause.
 */
package com.project.gugu.music.utils.player;

import android.content.Context;
import android.media.AudioManager;

import androidx.media.AudioAttributesCompat;
import androidx.media.AudioFocusRequestCompat;
import androidx.media.AudioManagerCompat;

import com.project.gugu.music.ui.service.WindowPlayerService;

/**
 * Audio focus for the player service: a loss pauses playback (a transient loss resumes it on
 * gain), a loss that allows ducking lowers the volume until focus comes back.
 */
public class AudioReactor implements AudioManager.OnAudioFocusChangeListener {

    /**
     * Volume while ducking, one fifth of the full 1f that a gain restores.
     */
    private static final float DUCK_VOLUME = 0.2f;

    private final WindowPlayerService service;
    private final AudioManager audioManager;
    private final AudioFocusRequestCompat request;
    /**
     * Set only when a transient loss paused playback, and cleared when the next gain resumes it.
     */
    private boolean resumeOnFocusGain = false;

    public AudioReactor(WindowPlayerService service) {
        this.service = service;
        this.audioManager = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
        this.request = new AudioFocusRequestCompat.Builder(AudioManagerCompat.AUDIOFOCUS_GAIN)
                .setAudioAttributes(new AudioAttributesCompat.Builder()
                        .setUsage(AudioAttributesCompat.USAGE_MEDIA)
                        .setContentType(AudioAttributesCompat.CONTENT_TYPE_MUSIC)
                        .build())
                .setOnAudioFocusChangeListener(this)
                .build();
    }

    public void requestAudioFocus() {
        AudioManagerCompat.requestAudioFocus(audioManager, request);
    }

    public void abandonAudioFocus() {
        AudioManagerCompat.abandonAudioFocusRequest(audioManager, request);
    }

    /**
     * Releasing the reactor only gives up focus.
     */
    public void dispose() {
        abandonAudioFocus();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // Any gain first undoes ducking, whether or not playback was paused.
                service.setVolume(1f);
                if (resumeOnFocusGain) {
                    resumeOnFocusGain = false;
                    service.play();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                service.setVolume(DUCK_VOLUME);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            // Only a transient loss arms the resume. A permanent loss while playing clears the
            // flag, so a later gain restores the volume without playing. When nothing is playing,
            // neither case pauses or touches the flag.
            case AudioManager.AUDIOFOCUS_LOSS:
                if (service.isPlaying()) {
                    resumeOnFocusGain = focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT;
                    service.pause();
                }
                break;
        }
    }
}
