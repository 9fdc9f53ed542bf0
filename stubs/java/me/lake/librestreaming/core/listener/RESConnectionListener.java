// Stand-in for the librestreaming (RTMP push module) callback me.lake.librestreaming.core.listener.RESConnectionListener.
package me.lake.librestreaming.core.listener;

public interface RESConnectionListener {
    /** result 0: connected; anything else: the connection could not be opened. */
    void onOpenConnectionResult(int result);

    void onWriteError(int error);

    void onCloseConnectionResult(int result);
}
