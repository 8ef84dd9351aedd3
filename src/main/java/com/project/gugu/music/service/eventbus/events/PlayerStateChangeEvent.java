package com.project.gugu.music.service.eventbus.events;

/**
 * Posted (sticky) by the player service whenever its state changes; the payload is the
 * PlayerConstants.PlayerState ordinal.
 */
public class PlayerStateChangeEvent extends EventBusEvent {

    public static final int EVENT_TYPE = 12;

    private final int playerState;

    public PlayerStateChangeEvent(int playerState) {
        super(EVENT_TYPE);
        this.playerState = playerState;
    }

    public int getPlayerState() {
        return playerState;
    }
}
