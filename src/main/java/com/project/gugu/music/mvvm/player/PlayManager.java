/*
 * Wraps the player service connection in static calls that any screen can use. bindToService
 * starts WindowPlayerService, binds it, and records each connection in a map keyed by the wrapper
 * that it hands back inside a ServiceToken. ServiceBinder sets the shared mService field when the
 * binder arrives and clears it on disconnect. Each control or query method checks mService and
 * calls through the binder; while unbound or on RemoteException it does nothing or returns a fixed
 * default. Callers must pass the token to unbindFromService to release their binding.
 */
package com.project.gugu.music.mvvm.player;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.project.gugu.music.IMusicService;
import com.project.gugu.music.player.PlayerType;
import com.project.gugu.music.service.database.collect.model.MusicEntity;
import com.project.gugu.music.ui.service.WindowPlayerService;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * App-side client of WindowPlayerService. bindToService starts and binds the service; the static
 * calls then go through its IMusicService binder and answer defaults while it is not bound.
 */
public class PlayManager {

    private static final String TAG = "PlayManager";

    /**
     * Shared by all bindings: the binder from the latest connection, null before the first one,
     * after a disconnect, and once every binding is released.
     */
    private static IMusicService mService = null;
    /**
     * Weak keys: an entry lasts while its ContextWrapper is reachable, which the ServiceToken that
     * holds that wrapper ensures until unbind.
     */
    private static final WeakHashMap<Context, ServiceBinder> mConnectionMap = new WeakHashMap<>();

    public static final class ServiceToken {
        final ContextWrapper mWrappedContext;

        ServiceToken(ContextWrapper context) {
            mWrappedContext = context;
        }
    }

    public static ServiceToken bindToService(Context context, ServiceConnection callback) {
        // A fresh wrapper on each call gives each binding its own map key, so two bindings from
        // the same context stay separate.
        ContextWrapper contextWrapper = new ContextWrapper(context);
        Intent intent = new Intent(contextWrapper, WindowPlayerService.class);
        try {
            contextWrapper.startService(intent);
        } catch (IllegalStateException e) {
            // Not allowed while the app is in the background; binding still creates the service.
            Log.e(TAG, "startService: ", e);
        }
        ServiceBinder binder = new ServiceBinder(callback);
        // Only a successful bind is recorded and given a token; a failed bind yields null, which
        // unbindFromService accepts and ignores.
        if (contextWrapper.bindService(intent, binder, Context.BIND_AUTO_CREATE)) {
            mConnectionMap.put(contextWrapper, binder);
            return new ServiceToken(contextWrapper);
        }
        return null;
    }

    public static void unbindFromService(ServiceToken token) {
        if (token == null) {
            return;
        }
        // Removing the entry first makes a second unbind with the same token a no-op instead of a
        // second unbindService call.
        ServiceBinder binder = mConnectionMap.remove(token.mWrappedContext);
        if (binder == null) {
            return;
        }
        token.mWrappedContext.unbindService(binder);
        // The shared binder is dropped only when the last binding goes, since other holders still
        // use the same service.
        if (mConnectionMap.isEmpty()) {
            mService = null;
        }
    }

    private static final class ServiceBinder implements ServiceConnection {
        private final ServiceConnection mCallback;

        ServiceBinder(ServiceConnection callback) {
            mCallback = callback;
        }

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Set before the callback runs, so the callback can use the static calls straight
            // away.
            mService = IMusicService.Stub.asInterface(service);
            if (mCallback != null) {
                mCallback.onServiceConnected(className, service);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            if (mCallback != null) {
                mCallback.onServiceDisconnected(className);
            }
            // Cleared after the callback returns; later static calls fall back to their unbound
            // defaults.
            mService = null;
        }
    }

    public static void playPause() {
        try {
            if (mService != null) {
                mService.playPause();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * A PlayerConstants.PlayerState ordinal; 0 (UNKNOWN) while unbound.
     */
    public static int getPlayerState() {
        try {
            if (mService != null) {
                return mService.getPlayerState();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static int getWindowState() {
        try {
            if (mService != null) {
                return mService.getWindowState();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // -1 while unbound or on a remote error; this call does not use 0 as its fallback the way
        // getPlayerState does.
        return -1;
    }

    public static void changeWindowState(int state) {
        try {
            if (mService != null) {
                mService.changeWindowState(state);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void stopService() {
        try {
            if (mService != null) {
                mService.stopService();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void playAll(List<MusicEntity> list, int position, String playlistId, PlayerType type) {
        try {
            if (mService != null) {
                // fromFM is always false on this path; position is the index in list to start
                // from.
                mService.playPlaylist(list, position, playlistId, type, false);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void play(MusicEntity item, PlayerType type) {
        try {
            if (mService != null) {
                mService.playMusic(item, type);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static List<MusicEntity> getPlayQueue() {
        try {
            if (mService != null) {
                List<MusicEntity> queue = mService.getPlayQueue();
                // A null queue from the service also becomes a new empty list, so callers never
                // receive null.
                if (queue != null) {
                    return queue;
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public static int getPlayPosition() {
        try {
            if (mService != null) {
                return mService.position();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // 0 while unbound, the same value as the first position, so callers cannot tell the two
        // apart.
        return 0;
    }
}
