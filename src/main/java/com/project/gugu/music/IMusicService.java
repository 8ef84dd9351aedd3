/*
 * Defines the cross-process contract for a music playback service and the Binder plumbing that
 * carries it. A client calls IMusicService methods; unless the service lives in the same process,
 * those calls go through Stub.Proxy, which packs the arguments into a Parcel behind the interface
 * token and sends them under a per-method transaction code. The service side extends Stub, whose
 * onTransact checks the token, unpacks the arguments in the same order, calls the real method and
 * writes back an exception header followed by any result. asInterface chooses between the local
 * object and a Proxy. A process-wide fallback, set once through setDefaultImpl, answers calls
 * whose transaction the remote side reports as unhandled, and Default offers do-nothing answers
 * for that role.
 */
package com.project.gugu.music;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.project.gugu.music.player.PlayerType;
import com.project.gugu.music.service.database.collect.model.MusicEntity;

/**
 * Every method here declares RemoteException because a call may be carried through a Binder to
 * another process and fail there. When caller and service share a process, asInterface hands back
 * the Stub subclass itself, and the call is an ordinary Java call with no parceling.
 */
public interface IMusicService extends android.os.IInterface {

    /**
     * Service-side base class. A concrete service subclasses Stub, implements the interface
     * methods and hands the instance out as its binder; Binder then delivers each incoming remote
     * call to onTransact, which maps the code to one of those methods.
     */
    public static abstract class Stub extends android.os.Binder implements com.project.gugu.music.IMusicService {
        /**
         * Used in three places that must agree: attachInterface registers it, every Proxy method
         * writes it first with writeInterfaceToken, and each onTransact case checks it with
         * enforceInterface. A client and a service holding different strings would reject each
         * other's calls.
         */
        private static final java.lang.String DESCRIPTOR = "com.project.gugu.music.IMusicService";

        /**
         * These codes are the wire identity of each method. Changing or reusing one breaks any
         * client built against the old numbers, and a new method needs a fresh, unused code on
         * both sides.
         */
        static final int TRANSACTION_AudioSessionId = 27;

        static final int TRANSACTION_changeQuality = 20;

        static final int TRANSACTION_changeWindowState = 19;

        static final int TRANSACTION_clearQueue = 29;

        static final int TRANSACTION_forceForeground = 32;

        static final int TRANSACTION_getCurrentPosition = 13;

        static final int TRANSACTION_getDuration = 12;

        static final int TRANSACTION_getPlayQueue = 26;

        static final int TRANSACTION_getPlayerState = 17;

        static final int TRANSACTION_getPlayerType = 25;

        static final int TRANSACTION_getPlayingMusic = 24;

        static final int TRANSACTION_getSongArtist = 23;

        static final int TRANSACTION_getSongName = 22;

        static final int TRANSACTION_getWindowState = 18;

        static final int TRANSACTION_isFromFM = 16;

        static final int TRANSACTION_isPause = 15;

        static final int TRANSACTION_isPlaying = 14;

        static final int TRANSACTION_next = 9;

        static final int TRANSACTION_nextPlay = 1;

        /**
         * The codes in use are 1 through 33 with no gaps, starting at Binder's
         * FIRST_CALL_TRANSACTION value of 1, so the next free code is 34.
         */
        static final int TRANSACTION_notifyLanguageChanged = 33;

        static final int TRANSACTION_pause = 6;

        static final int TRANSACTION_play = 4;

        static final int TRANSACTION_playMusic = 2;

        static final int TRANSACTION_playPause = 5;

        static final int TRANSACTION_playPlaylist = 3;

        static final int TRANSACTION_position = 11;

        static final int TRANSACTION_prev = 8;

        static final int TRANSACTION_removeFromQueue = 28;

        static final int TRANSACTION_resetFM = 30;

        static final int TRANSACTION_seekTo = 10;

        static final int TRANSACTION_stop = 7;

        static final int TRANSACTION_stopService = 31;

        static final int TRANSACTION_updateBottomPosY = 21;

        /**
         * Registering this object under DESCRIPTOR is what lets queryLocalInterface in asInterface
         * find it. Without this step, even a same-process caller would get a Proxy, and every call
         * would be parceled through transact.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the object itself when the binder belongs to a Stub in
         * this process, and a new Proxy otherwise. Example: a service bound in the caller's own
         * process yields the Stub subclass, so playMusic runs directly; one bound in another
         * process yields a Proxy whose playMusic sends code 2.
         */
        public static com.project.gugu.music.IMusicService asInterface(android.os.IBinder remote) {
            if (remote == null) {
                return null;
            }
            IInterface localInterface = remote.queryLocalInterface(DESCRIPTOR);
            // queryLocalInterface returns null for a binder from another process, so this branch
            // is the remote path. The instanceof test also sends a local interface of some other
            // type to a Proxy instead of failing a cast.
            if (localInterface == null || !(localInterface instanceof IMusicService)) {
                return new Proxy(remote);
            }
            // Same-process case: the caller gets the service object itself, so arguments are
            // passed by reference and are not copied through a Parcel.
            return (IMusicService) localInterface;
        }

        /**
         * Each case first checks the interface token, reads the arguments in exactly the order the
         * matching Proxy method wrote them, calls the implementation, then writes writeNoException
         * followed by any result. Returning true tells Binder the code was handled.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {
            // Declared outside the switch so case 3 can set it. It starts false on every call, and
            // only playPlaylist uses it.
            boolean fromFM = false;
            switch (code) {
                // Interface transaction: answer with the descriptor
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                // nextPlay and playMusic share one layout: for each of the two arguments, an int
                // marker of 1 followed by the object's fields, or 0 for null. The MusicEntity is
                // read before the PlayerType to match the Proxy's write order; swapping the two
                // reads would hand each creator the other's bytes.
                case TRANSACTION_nextPlay /* 1 */:
                    data.enforceInterface(DESCRIPTOR);
                    MusicEntity _arg0;
                    if (0 != data.readInt()) {
                        _arg0 = MusicEntity.CREATOR.createFromParcel(data);
                    } else {
                        // A 0 marker means the caller passed null, and nextPlay receives null
                        // unchanged.
                        _arg0 = null;
                    }
                    PlayerType _arg1;
                    // Any nonzero marker counts as present, so the 1 the Proxy writes and any
                    // other nonzero value are read the same way.
                    if (0 != data.readInt()) {
                        _arg1 = PlayerType.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    nextPlay(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_playMusic /* 2 */:
                    data.enforceInterface(DESCRIPTOR);
                    com.project.gugu.music.service.database.collect.model.MusicEntity _arg02;
                    if (0 != data.readInt()) {
                        _arg02 = com.project.gugu.music.service.database.collect.model.MusicEntity.CREATOR.createFromParcel(data);
                    } else {
                        _arg02 = null;
                    }
                    PlayerType _arg12;
                    if (0 != data.readInt()) {
                        _arg12 = PlayerType.CREATOR.createFromParcel(data);
                    } else {
                        _arg12 = null;
                    }
                    playMusic(_arg02, _arg12);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_playPlaylist /* 3 */:
                    data.enforceInterface(DESCRIPTOR);
                    // createTypedArrayList reads the length that Parcel stored with the list and
                    // yields null when the sender wrote a null list, so playPlaylist can receive a
                    // null list.
                    java.util.List<MusicEntity> _arg03 = data.createTypedArrayList(MusicEntity.CREATOR);
                    // id and pid follow the list in the order Proxy.playPlaylist writes them:
                    // first the int, then the string.
                    int _arg13 = data.readInt();
                    String _arg2 = data.readString();
                    PlayerType _arg3;
                    if (0 != data.readInt()) {
                        _arg3 = PlayerType.CREATOR.createFromParcel(data);
                    } else {
                        _arg3 = null;
                    }
                    // fromFM travels as an int. The Proxy writes 1 for true and 0 for false, and
                    // any nonzero value here becomes true.
                    if (0 != data.readInt()) {
                        fromFM = true;
                    }
                    playPlaylist(_arg03, _arg13, _arg2, _arg3, fromFM);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_play /* 4 */:
                    data.enforceInterface(DESCRIPTOR);
                    // The id is read inline; a void method has nothing to write after the
                    // exception header.
                    play(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_playPause /* 5 */:
                    data.enforceInterface(DESCRIPTOR);
                    playPause();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_pause /* 6 */:
                    data.enforceInterface(DESCRIPTOR);
                    pause();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_stop /* 7 */:
                    data.enforceInterface(DESCRIPTOR);
                    stop();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_prev /* 8 */:
                    data.enforceInterface(DESCRIPTOR);
                    prev();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_next /* 9 */:
                    data.enforceInterface(DESCRIPTOR);
                    next();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_seekTo /* 10 */:
                    data.enforceInterface(DESCRIPTOR);
                    // Read as a long to match the writeLong in Proxy.seekTo; the width has to
                    // agree on both sides, or the bytes would be misread.
                    seekTo(data.readLong());
                    reply.writeNoException();
                    return true;
                // The return value goes after writeNoException so the caller can check for a remote
                // exception first.
                case TRANSACTION_position:
                    data.enforceInterface(DESCRIPTOR);
                    int _result = position();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                case TRANSACTION_getDuration:
                    data.enforceInterface(DESCRIPTOR);
                    // Duration and current position travel as longs, while position() travels as
                    // an int, so each Proxy getter reads with the matching width.
                    long _result2 = getDuration();
                    reply.writeNoException();
                    reply.writeLong(_result2);
                    return true;
                case TRANSACTION_getCurrentPosition /* 13 */:
                    data.enforceInterface(DESCRIPTOR);
                    long _result3 = getCurrentPosition();
                    reply.writeNoException();
                    reply.writeLong(_result3);
                    return true;
                case TRANSACTION_isPlaying /* 14 */:
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result4 = isPlaying();
                    reply.writeNoException();
                    // true goes out as 1 and false as 0; the Proxy maps any nonzero int back to
                    // true.
                    reply.writeInt(_result4 ? 1 : 0);
                    return true;
                case TRANSACTION_isPause /* 15 */:
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result5 = isPause();
                    reply.writeNoException();
                    reply.writeInt(_result5 ? 1 : 0);
                    return true;
                case TRANSACTION_isFromFM /* 16 */:
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result6 = isFromFM();
                    reply.writeNoException();
                    reply.writeInt(_result6 ? 1 : 0);
                    return true;
                case TRANSACTION_getPlayerState /* 17 */:
                    data.enforceInterface(DESCRIPTOR);
                    // Player and window states are plain ints on the wire. This layer passes any
                    // value through unchecked; its meaning lives in the implementation.
                    int _result7 = getPlayerState();
                    reply.writeNoException();
                    reply.writeInt(_result7);
                    return true;
                case TRANSACTION_getWindowState /* 18 */:
                    data.enforceInterface(DESCRIPTOR);
                    int _result8 = getWindowState();
                    reply.writeNoException();
                    reply.writeInt(_result8);
                    return true;
                case TRANSACTION_changeWindowState /* 19 */:
                    data.enforceInterface(DESCRIPTOR);
                    changeWindowState(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_changeQuality /* 20 */:
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the string is read before the
                    // float, the same order in which Proxy.changeQuality writes videoId and then
                    // seconds.
                    changeQuality(data.readString(), data.readFloat());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_updateBottomPosY /* 21 */:
                    data.enforceInterface(DESCRIPTOR);
                    updateBottomPosY(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getSongName /* 22 */:
                    data.enforceInterface(DESCRIPTOR);
                    String _result9 = getSongName();
                    reply.writeNoException();
                    // writeString accepts null, so an implementation that returns null here gives
                    // null back to the caller through the Proxy's readString.
                    reply.writeString(_result9);
                    return true;
                case TRANSACTION_getSongArtist /* 23 */:
                    data.enforceInterface(DESCRIPTOR);
                    String _result10 = getSongArtist();
                    reply.writeNoException();
                    reply.writeString(_result10);
                    return true;
                case TRANSACTION_getPlayingMusic /* 24 */:
                    data.enforceInterface(DESCRIPTOR);
                    MusicEntity _result11 = getPlayingMusic();
                    reply.writeNoException();
                    // A nullable Parcelable result uses the same 1-or-0 marker as the arguments,
                    // so Proxy.getPlayingMusic returns null when the implementation returned null.
                    if (_result11 != null) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE tells writeToParcel that the object is
                        // being written as a method result, a flag some Parcelable types use to
                        // release resources after writing. Proxy methods pass 0 instead when they
                        // write arguments.
                        _result11.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case TRANSACTION_getPlayerType /* 25 */:
                    data.enforceInterface(DESCRIPTOR);
                    PlayerType _result12 = getPlayerType();
                    reply.writeNoException();
                    if (_result12 != null) {
                        reply.writeInt(1);
                        _result12.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case TRANSACTION_getPlayQueue /* 26 */:
                    data.enforceInterface(DESCRIPTOR);
                    java.util.List<MusicEntity> _result13 = getPlayQueue();
                    reply.writeNoException();
                    // writeTypedList writes a length and then each element behind its own null
                    // marker; a null list is written as length -1, which createTypedArrayList on
                    // the client turns back into null.
                    reply.writeTypedList(_result13);
                    return true;
                case TRANSACTION_AudioSessionId /* 27 */:
                    data.enforceInterface(DESCRIPTOR);
                    // AudioSessionId returns an int, written after the exception header like
                    // position().
                    int _result14 = AudioSessionId();
                    reply.writeNoException();
                    reply.writeInt(_result14);
                    return true;
                case TRANSACTION_removeFromQueue /* 28 */:
                    data.enforceInterface(DESCRIPTOR);
                    // The queue index arrives as a raw int; this layer does no range check, and
                    // out-of-range values are left to the implementation.
                    removeFromQueue(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_clearQueue /* 29 */:
                    data.enforceInterface(DESCRIPTOR);
                    clearQueue();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_resetFM /* 30 */:
                    data.enforceInterface(DESCRIPTOR);
                    resetFM();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_stopService /* 31 */:
                    data.enforceInterface(DESCRIPTOR);
                    stopService();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_forceForeground /* 32 */:
                    data.enforceInterface(DESCRIPTOR);
                    forceForeground();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_notifyLanguageChanged /* 33 */:
                    data.enforceInterface(DESCRIPTOR);
                    notifyLanguageChanged();
                    reply.writeNoException();
                    return true;
                // Codes not listed here, including the system codes Binder defines itself, go to
                // Binder.onTransact. For an unknown code it returns false, and that false is what
                // makes a Proxy's transact report failure and try the default implementation.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client side, used when the service is in another process. Each method obtains request
         * and reply parcels, writes the token and arguments, and calls transact with flags 0. If
         * transact returns false and a default is installed, the call goes to the default.
         * Otherwise the method rethrows any remote exception through readException and reads the
         * result. Both parcels are recycled in finally.
         */
        private static class Proxy implements com.project.gugu.music.IMusicService {
            /**
             * Shared by every Proxy in the process. Stub.setDefaultImpl assigns it once, and
             * Stub.getDefaultImpl reads it on each failed transact.
             */
            public static com.project.gugu.music.IMusicService sDefaultImpl;

            /**
             * The binder handed to asInterface. Every call goes through its transact, and asBinder
             * returns it so the proxy can be passed on or compared.
             */
            private IBinder mRemote;

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * No null check is needed here because asInterface returns null before constructing a
             * Proxy for a null binder.
             */
            Proxy(android.os.IBinder remote) {
                this.mRemote = remote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void nextPlay(com.project.gugu.music.service.database.collect.model.MusicEntity musicEntity, PlayerType playerType) throws android.os.RemoteException {
                // Parcels come from a shared pool. The finally block returns both to the pool even
                // when transact or readException throws, and neither may be used after recycle.
                android.os.Parcel _data = android.os.Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token must be the first thing written, because enforceInterface in the
                    // matching onTransact case reads it before any argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (musicEntity != null) {
                        _data.writeInt(1);
                        musicEntity.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (playerType != null) {
                        _data.writeInt(1);
                        playerType.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 makes this a blocking two-way call: the calling thread waits until
                    // the service's method returns and the reply is filled in, so a call from the
                    // main thread waits on the service's work.
                    boolean _status = this.mRemote.transact(TRANSACTION_nextPlay, _data, _reply, 0);
                    // transact returns false when the remote onTransact did not handle the code,
                    // for instance a service whose onTransact lacks this case. Only then, and only
                    // if setDefaultImpl installed one, is the call forwarded to the default with
                    // the same arguments.
                    if (!_status && com.project.gugu.music.IMusicService.Stub.getDefaultImpl() != null) {
                        com.project.gugu.music.IMusicService.Stub.getDefaultImpl().nextPlay(musicEntity, playerType);
                        return;
                    }
                    // Reads the header the service wrote. writeNoException leaves nothing to
                    // throw, while an exception the service wrote in its place is rethrown here on
                    // the caller's thread, so a void call can still fail after transact returned
                    // true.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void playMusic(com.project.gugu.music.service.database.collect.model.MusicEntity musicEntity, PlayerType playerType) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (musicEntity != null) {
                        _data.writeInt(1);
                        musicEntity.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (playerType != null) {
                        _data.writeInt(1);
                        playerType.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = this.mRemote.transact(TRANSACTION_playMusic, _data, _reply, 0);
                    if (!_status && com.project.gugu.music.IMusicService.Stub.getDefaultImpl() != null) {
                        com.project.gugu.music.IMusicService.Stub.getDefaultImpl().playMusic(musicEntity, playerType);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void playPlaylist(java.util.List<MusicEntity> musicEntities, int id, java.lang.String pid, PlayerType playerType, boolean fromFM) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The list carries its own length, with -1 standing for null, so it needs no
                    // separate presence marker, unlike the PlayerType below.
                    _data.writeTypedList(musicEntities);
                    _data.writeInt(id);
                    _data.writeString(pid);
                    if (playerType != null) {
                        _data.writeInt(1);
                        playerType.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Written as 0 or 1, and last, because the Stub reads this flag only after the
                    // PlayerType marker and its fields.
                    _data.writeInt(!fromFM ? 0 : 1);
                    boolean _status = this.mRemote.transact(TRANSACTION_playPlaylist, _data, _reply, 0);
                    if (!_status && com.project.gugu.music.IMusicService.Stub.getDefaultImpl() != null) {
                        com.project.gugu.music.IMusicService.Stub.getDefaultImpl().playPlaylist(musicEntities, id, pid, playerType, fromFM);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void play(int id) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    boolean _status = this.mRemote.transact(TRANSACTION_play, _data, _reply, 0);
                    if (!_status && com.project.gugu.music.IMusicService.Stub.getDefaultImpl() != null) {
                        com.project.gugu.music.IMusicService.Stub.getDefaultImpl().play(id);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void playPause() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = this.mRemote.transact(TRANSACTION_playPause, _data, _reply, 0);
                    if (!_status && com.project.gugu.music.IMusicService.Stub.getDefaultImpl() != null) {
                        com.project.gugu.music.IMusicService.Stub.getDefaultImpl().playPause();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void pause() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = this.mRemote.transact(TRANSACTION_pause, _data, _reply, 0);
                    if (!_status && com.project.gugu.music.IMusicService.Stub.getDefaultImpl() != null) {
                        com.project.gugu.music.IMusicService.Stub.getDefaultImpl().pause();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stop() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = this.mRemote.transact(TRANSACTION_stop, _data, _reply, 0);
                    if (!_status && com.project.gugu.music.IMusicService.Stub.getDefaultImpl() != null) {
                        com.project.gugu.music.IMusicService.Stub.getDefaultImpl().stop();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void prev() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = this.mRemote.transact(TRANSACTION_prev, _data, _reply, 0);
                    if (!_status && com.project.gugu.music.IMusicService.Stub.getDefaultImpl() != null) {
                        com.project.gugu.music.IMusicService.Stub.getDefaultImpl().prev();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void next() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = this.mRemote.transact(TRANSACTION_next, _data, _reply, 0);
                    if (!_status && com.project.gugu.music.IMusicService.Stub.getDefaultImpl() != null) {
                        com.project.gugu.music.IMusicService.Stub.getDefaultImpl().next();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void seekTo(long positionMs) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written as a long, so a value above 2147483647, which in milliseconds is
                    // about 24.8 days, keeps all its bits; the Stub reads it with readLong.
                    _data.writeLong(positionMs);
                    boolean _status = this.mRemote.transact(TRANSACTION_seekTo, _data, _reply, 0);
                    if (!_status && com.project.gugu.music.IMusicService.Stub.getDefaultImpl() != null) {
                        com.project.gugu.music.IMusicService.Stub.getDefaultImpl().seekTo(positionMs);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int position() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = this.mRemote.transact(TRANSACTION_position, _data, _reply, 0);
                    if (!_status && com.project.gugu.music.IMusicService.Stub.getDefaultImpl() != null) {
                        // A value-returning call falls back by returning the default's answer;
                        // with Default installed, that answer is 0.
                        return com.project.gugu.music.IMusicService.Stub.getDefaultImpl().position();
                    }
                    // readException must come before readInt. The service wrote the exception
                    // header first and the int after it, so reversing the reads would return the
                    // header as the position.
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public long getDuration() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = this.mRemote.transact(TRANSACTION_getDuration, _data, _reply, 0);
                    // If no default is installed, control falls through to readException and
                    // readLong on the reply, as in the normal path.
                    if (!_status && com.project.gugu.music.IMusicService.Stub.getDefaultImpl() != null) {
                        return com.project.gugu.music.IMusicService.Stub.getDefaultImpl().getDuration();
                    }
                    _reply.readException();
                    // Read as a long because the Stub wrote the result of getDuration with
                    // writeLong.
                    return _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public long getCurrentPosition() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = this.mRemote.transact(TRANSACTION_getCurrentPosition, _data, _reply, 0);
                    if (!_status && com.project.gugu.music.IMusicService.Stub.getDefaultImpl() != null) {
                        return com.project.gugu.music.IMusicService.Stub.getDefaultImpl().getCurrentPosition();
                    }
                    _reply.readException();
                    return _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isPlaying() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(TRANSACTION_isPlaying, _data, _reply, 0);
                    if (!_status && com.project.gugu.music.IMusicService.Stub.getDefaultImpl() != null) {
                        return com.project.gugu.music.IMusicService.Stub.getDefaultImpl().isPlaying();
                    }
                    _reply.readException();
                    // Any nonzero int is true, matching the 1 or 0 the Stub writes for the
                    // boolean.
                    return 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isPause() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(TRANSACTION_isPause, _data, _reply, 0);
                    if (!_status && com.project.gugu.music.IMusicService.Stub.getDefaultImpl() != null) {
                        return com.project.gugu.music.IMusicService.Stub.getDefaultImpl().isPause();
                    }
                    _reply.readException();
                    return 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isFromFM() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(TRANSACTION_isFromFM, _data, _reply, 0);
                    if (!_status && com.project.gugu.music.IMusicService.Stub.getDefaultImpl() != null) {
                        return com.project.gugu.music.IMusicService.Stub.getDefaultImpl().isFromFM();
                    }
                    _reply.readException();
                    return 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getPlayerState() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = this.mRemote.transact(TRANSACTION_getPlayerState, _data, _reply, 0);
                    if (!_status && com.project.gugu.music.IMusicService.Stub.getDefaultImpl() != null) {
                        return com.project.gugu.music.IMusicService.Stub.getDefaultImpl().getPlayerState();
                    }
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getWindowState() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = this.mRemote.transact(TRANSACTION_getWindowState, _data, _reply, 0);
                    if (!_status && com.project.gugu.music.IMusicService.Stub.getDefaultImpl() != null) {
                        return com.project.gugu.music.IMusicService.Stub.getDefaultImpl().getWindowState();
                    }
                    _reply.readException();
                    // getWindowState returns whatever int the service holds, and changeWindowState
                    // below sends an int the other way; this layer attaches no meaning to either.
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void changeWindowState(int state) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(state);
                    boolean _status = this.mRemote.transact(TRANSACTION_changeWindowState, _data, _reply, 0);
                    if (!_status && com.project.gugu.music.IMusicService.Stub.getDefaultImpl() != null) {
                        com.project.gugu.music.IMusicService.Stub.getDefaultImpl().changeWindowState(state);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void changeQuality(java.lang.String videoId, float seconds) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // videoId goes before seconds. onTransact reads the string first and then the
                    // float, so reordering these two writes would misread both.
                    _data.writeString(videoId);
                    _data.writeFloat(seconds);
                    boolean _status = this.mRemote.transact(TRANSACTION_changeQuality, _data, _reply, 0);
                    if (!_status && com.project.gugu.music.IMusicService.Stub.getDefaultImpl() != null) {
                        com.project.gugu.music.IMusicService.Stub.getDefaultImpl().changeQuality(videoId, seconds);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void updateBottomPosY(int y) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(y);
                    boolean _status = this.mRemote.transact(TRANSACTION_updateBottomPosY, _data, _reply, 0);
                    if (!_status && com.project.gugu.music.IMusicService.Stub.getDefaultImpl() != null) {
                        com.project.gugu.music.IMusicService.Stub.getDefaultImpl().updateBottomPosY(y);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public java.lang.String getSongName() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = this.mRemote.transact(TRANSACTION_getSongName, _data, _reply, 0);
                    if (!_status && com.project.gugu.music.IMusicService.Stub.getDefaultImpl() != null) {
                        return com.project.gugu.music.IMusicService.Stub.getDefaultImpl().getSongName();
                    }
                    _reply.readException();
                    // readString returns null when the service returned null, so callers of
                    // getSongName and getSongArtist may get null.
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public java.lang.String getSongArtist() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = this.mRemote.transact(TRANSACTION_getSongArtist, _data, _reply, 0);
                    if (!_status && com.project.gugu.music.IMusicService.Stub.getDefaultImpl() != null) {
                        return com.project.gugu.music.IMusicService.Stub.getDefaultImpl().getSongArtist();
                    }
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public com.project.gugu.music.service.database.collect.model.MusicEntity getPlayingMusic() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(TRANSACTION_getPlayingMusic, _data, _reply, 0);
                    if (!_status && com.project.gugu.music.IMusicService.Stub.getDefaultImpl() != null) {
                        return com.project.gugu.music.IMusicService.Stub.getDefaultImpl().getPlayingMusic();
                    }
                    _reply.readException();
                    MusicEntity _result;
                    // A marker of 0 means the implementation returned null. A marker of 1 means a
                    // MusicEntity follows, and its CREATOR rebuilds it from the reply.
                    if (0 != _reply.readInt()) {
                        _result = MusicEntity.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public PlayerType getPlayerType() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(TRANSACTION_getPlayerType, _data, _reply, 0);
                    if (!_status && com.project.gugu.music.IMusicService.Stub.getDefaultImpl() != null) {
                        return com.project.gugu.music.IMusicService.Stub.getDefaultImpl().getPlayerType();
                    }
                    _reply.readException();
                    PlayerType _result;
                    // Same marker rule as getPlayingMusic, so a null PlayerType from the service
                    // arrives here as null.
                    if (0 != _reply.readInt()) {
                        _result = PlayerType.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public java.util.List<MusicEntity> getPlayQueue() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = this.mRemote.transact(TRANSACTION_getPlayQueue, _data, _reply, 0);
                    if (!_status && com.project.gugu.music.IMusicService.Stub.getDefaultImpl() != null) {
                        return com.project.gugu.music.IMusicService.Stub.getDefaultImpl().getPlayQueue();
                    }
                    _reply.readException();
                    // createTypedArrayList gives a new list when the service sent one and null
                    // when it sent null, so getPlayQueue through a Proxy can return either.
                    return _reply.createTypedArrayList(MusicEntity.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int AudioSessionId() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = this.mRemote.transact(TRANSACTION_AudioSessionId, _data, _reply, 0);
                    if (!_status && com.project.gugu.music.IMusicService.Stub.getDefaultImpl() != null) {
                        return com.project.gugu.music.IMusicService.Stub.getDefaultImpl().AudioSessionId();
                    }
                    _reply.readException();
                    // Read like position(): first the exception header, then one int.
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeFromQueue(int position) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The index written here is read by onTransact with readInt and passed to
                    // removeFromQueue unchanged.
                    _data.writeInt(position);
                    boolean _status = this.mRemote.transact(TRANSACTION_removeFromQueue, _data, _reply, 0);
                    if (!_status && com.project.gugu.music.IMusicService.Stub.getDefaultImpl() != null) {
                        com.project.gugu.music.IMusicService.Stub.getDefaultImpl().removeFromQueue(position);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void clearQueue() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = this.mRemote.transact(TRANSACTION_clearQueue, _data, _reply, 0);
                    if (!_status && com.project.gugu.music.IMusicService.Stub.getDefaultImpl() != null) {
                        com.project.gugu.music.IMusicService.Stub.getDefaultImpl().clearQueue();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void resetFM() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = this.mRemote.transact(TRANSACTION_resetFM, _data, _reply, 0);
                    if (!_status && com.project.gugu.music.IMusicService.Stub.getDefaultImpl() != null) {
                        com.project.gugu.music.IMusicService.Stub.getDefaultImpl().resetFM();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopService() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // stopService is an ordinary blocking call here; the Proxy waits for its reply
                    // like any other method.
                    boolean _status = this.mRemote.transact(TRANSACTION_stopService, _data, _reply, 0);
                    if (!_status && com.project.gugu.music.IMusicService.Stub.getDefaultImpl() != null) {
                        com.project.gugu.music.IMusicService.Stub.getDefaultImpl().stopService();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void forceForeground() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = this.mRemote.transact(TRANSACTION_forceForeground, _data, _reply, 0);
                    if (!_status && com.project.gugu.music.IMusicService.Stub.getDefaultImpl() != null) {
                        com.project.gugu.music.IMusicService.Stub.getDefaultImpl().forceForeground();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void notifyLanguageChanged() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // notifyLanguageChanged carries no arguments, so the request holds only the
                    // interface token.
                    boolean _status = this.mRemote.transact(TRANSACTION_notifyLanguageChanged, _data, _reply, 0);
                    if (!_status && com.project.gugu.music.IMusicService.Stub.getDefaultImpl() != null) {
                        com.project.gugu.music.IMusicService.Stub.getDefaultImpl().notifyLanguageChanged();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Installs the fallback that every Proxy uses when transact returns false. Once a non-null
         * default is set, any further call throws, even a call with null. A null argument sets
         * nothing and returns false, so a later non-null call still succeeds. Example:
         * setDefaultImpl(null) gives false, then setDefaultImpl(new Default()) gives true, and a
         * third call throws IllegalStateException.
         */
        public static boolean setDefaultImpl(com.project.gugu.music.IMusicService impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         * Read by each Proxy method on its failure path; it is null when setDefaultImpl never
         * installed a default.
         */
        public static com.project.gugu.music.IMusicService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * The Stub is itself the Binder, so handing it out as a service's binder and passing it to
         * asInterface in the same process leads back to this object.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    /**
     * Sent with a presence marker before each argument, so either argument may be null; playMusic
     * uses the same layout.
     */
    void nextPlay(com.project.gugu.music.service.database.collect.model.MusicEntity musicEntity, PlayerType playerType) throws android.os.RemoteException;

    void playMusic(com.project.gugu.music.service.database.collect.model.MusicEntity musicEntity, PlayerType playerType) throws android.os.RemoteException;

    /**
     * The list is parceled whole into a single request, so a long playlist makes one large
     * transaction, and Binder limits the size of a transaction. Both the list and pid may be null
     * on the wire.
     */
    void playPlaylist(java.util.List<com.project.gugu.music.service.database.collect.model.MusicEntity> musicEntities, int id, java.lang.String pid, PlayerType playerType, boolean fromFM) throws android.os.RemoteException;

    void play(int id) throws android.os.RemoteException;

    void playPause() throws android.os.RemoteException;

    void pause() throws android.os.RemoteException;

    void stop() throws android.os.RemoteException;

    void prev() throws android.os.RemoteException;

    void next() throws android.os.RemoteException;

    /**
     * The only argument in this interface sent as a long; a value past the int range keeps all its
     * bits.
     */
    void seekTo(long positionMs) throws android.os.RemoteException;

    /**
     * position() returns an int and getCurrentPosition a long. They are separate transactions, 11
     * and 13, and the Stub calls whichever one the code names.
     */
    int position() throws android.os.RemoteException;

    long getDuration() throws android.os.RemoteException;

    long getCurrentPosition() throws android.os.RemoteException;

    boolean isPlaying() throws android.os.RemoteException;

    boolean isPause() throws android.os.RemoteException;

    boolean isFromFM() throws android.os.RemoteException;

    int getPlayerState() throws android.os.RemoteException;

    int getWindowState() throws android.os.RemoteException;

    void changeWindowState(int state) throws android.os.RemoteException;

    void changeQuality(java.lang.String videoId, float seconds) throws android.os.RemoteException;

    void updateBottomPosY(int y) throws android.os.RemoteException;

    java.lang.String getSongName() throws android.os.RemoteException;

    java.lang.String getSongArtist() throws android.os.RemoteException;

    /**
     * May return null: the result travels behind a presence marker, and the Proxy maps 0 back to
     * null.
     */
    com.project.gugu.music.service.database.collect.model.MusicEntity getPlayingMusic() throws android.os.RemoteException;

    PlayerType getPlayerType() throws android.os.RemoteException;

    /**
     * Through a Proxy, the queue is copied into a new list on each call, so editing the result
     * does not touch the service. A same-process caller instead gets whatever list object the
     * implementation returns.
     */
    java.util.List<com.project.gugu.music.service.database.collect.model.MusicEntity> getPlayQueue() throws android.os.RemoteException;

    int AudioSessionId() throws android.os.RemoteException;

    void removeFromQueue(int position) throws android.os.RemoteException;

    void clearQueue() throws android.os.RemoteException;

    void resetFM() throws android.os.RemoteException;

    void stopService() throws android.os.RemoteException;

    void forceForeground() throws android.os.RemoteException;

    void notifyLanguageChanged() throws android.os.RemoteException;

    /**
     * A do-nothing implementation: void methods return at once, numeric getters return 0, boolean
     * getters return false, and object getters and asBinder return null. Passed to
     * Stub.setDefaultImpl, it gives these neutral values to proxy calls whose transact returned
     * false.
     */
    class Default implements com.project.gugu.music.IMusicService {

        @Override
        public void nextPlay(com.project.gugu.music.service.database.collect.model.MusicEntity musicEntity, PlayerType playerType) throws android.os.RemoteException {
        }

        @Override
        public void playMusic(com.project.gugu.music.service.database.collect.model.MusicEntity musicEntity, PlayerType playerType) throws android.os.RemoteException {
        }

        @Override
        public void playPlaylist(java.util.List<MusicEntity> musicEntities, int id, java.lang.String pid, PlayerType playerType, boolean fromFM) throws android.os.RemoteException {
        }

        @Override
        public void play(int id) throws android.os.RemoteException {
        }

        @Override
        public void playPause() throws android.os.RemoteException {
        }

        @Override
        public void pause() throws android.os.RemoteException {
        }

        @Override
        public void stop() throws android.os.RemoteException {
        }

        @Override
        public void prev() throws android.os.RemoteException {
        }

        @Override
        public void next() throws android.os.RemoteException {
        }

        @Override
        public void seekTo(long positionMs) throws android.os.RemoteException {
        }

        @Override
        public int position() throws android.os.RemoteException {
            // 0 is also what a caller sees for duration, player state, window state and session id
            // whenever this default answers.
            return 0;
        }

        @Override
        public long getDuration() throws android.os.RemoteException {
            return 0;
        }

        @Override
        public long getCurrentPosition() throws android.os.RemoteException {
            return 0;
        }

        @Override
        public boolean isPlaying() throws android.os.RemoteException {
            return false;
        }

        @Override
        public boolean isPause() throws android.os.RemoteException {
            return false;
        }

        @Override
        public boolean isFromFM() throws android.os.RemoteException {
            return false;
        }

        @Override
        public int getPlayerState() throws android.os.RemoteException {
            return 0;
        }

        @Override
        public int getWindowState() throws android.os.RemoteException {
            return 0;
        }

        @Override
        public void changeWindowState(int state) throws android.os.RemoteException {
        }

        @Override
        public void changeQuality(java.lang.String videoId, float seconds) throws android.os.RemoteException {
        }

        @Override
        public void updateBottomPosY(int y) throws android.os.RemoteException {
        }

        @Override
        public java.lang.String getSongName() throws android.os.RemoteException {
            return null;
        }

        @Override
        public java.lang.String getSongArtist() throws android.os.RemoteException {
            return null;
        }

        @Override
        public com.project.gugu.music.service.database.collect.model.MusicEntity getPlayingMusic() throws android.os.RemoteException {
            return null;
        }

        @Override
        public PlayerType getPlayerType() throws android.os.RemoteException {
            return null;
        }

        @Override
        public java.util.List<MusicEntity> getPlayQueue() throws android.os.RemoteException {
            // A caller reached through this default gets null instead of an empty queue, so code
            // that iterates the result needs a null check.
            return null;
        }

        @Override
        public int AudioSessionId() throws android.os.RemoteException {
            return 0;
        }

        @Override
        public void removeFromQueue(int position) throws android.os.RemoteException {
        }

        @Override
        public void clearQueue() throws android.os.RemoteException {
        }

        @Override
        public void resetFM() throws android.os.RemoteException {
        }

        @Override
        public void stopService() throws android.os.RemoteException {
        }

        @Override
        public void forceForeground() throws android.os.RemoteException {
        }

        @Override
        public void notifyLanguageChanged() throws android.os.RemoteException {
        }

        /**
         * With no binder behind it, this object works only inside its own process; asInterface on
         * its binder would give null.
         */
        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
