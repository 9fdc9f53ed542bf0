/*
 * Connection work runs on one single-thread worker: connect, reConnect and every scheduled retry
 * run doConnect there, so attempts never overlap. doConnect picks the host and port, opens the
 * socket and stores the connector and session in the shared MinaClientAdapter. From then on MINA's
 * I/O threads drive the Handler, which sends the login line, the heartbeats and the server's
 * calls, so the shared fields are volatile. A failed attempt or a closed session queues
 * doConnect(true) five seconds later while selfExit is false, so each retry logs in with the
 * reconnect path. stopSession sets selfExit and shuts the worker down, which ends the retry loop
 * and leaves this instance unable to connect again.
 */
package com.belviro.client;

import android.util.Log;

import cn.cimp.im.dto.ConnServerDTO;

import com.belviro.domain.Call;
import com.belviro.domain.NewCall;
import com.belviro.domain.ServerBasicData;
import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumClient;
import com.belviro.enums.EnumLoginType;
import com.belviro.hmt.service.ConnectionService;
import com.belviro.tools.GsonToJsonWithAllPropertityTools;
import com.google.gson.Gson;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.textline.LineDelimiter;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

/**
 * The chat socket client: a MINA TCP connection carrying one JSON text line (UTF-8, ended by
 * "\n") per call, each a {@link NewCall} whose parameters travel as "paramsJsonArray".
 * After connecting it logs in as the {@link ServerBasicData} says (ticket key, user name and
 * password, or third-party id; "reconnect" with the ticket key when it comes back after a break),
 * sends a heartBeatAction call when the line has been idle for the idle time, hands every call
 * from the server to the {@link ConnectionService}, and reconnects by itself after a break unless
 * it was told to exit. Where the login data names no server, the ConnectionService says where to
 * connect (route lookup, else the configured host).
 */
public class NewAutoReconnectionMinaClienJsontServer {

    private static final String TAG = "MinaJsonClient";
    /**
     * doConnect gives the connect future one more second than this before treating the attempt as
     * failed.
     */
    private static final long CONNECT_TIMEOUT_MS = 10000;
    private static final long RECONNECT_DELAY_SECONDS = 5;

    private final ConnectionService connectionService;
    private String address;
    private int port;
    /**
     * Taken from the builder; it decides whether the first connect() logs in with "reconnect" or
     * with a full login.
     */
    private boolean isReconnecting;
    /**
     * Written by callers and by stopSession, and read on the worker and MINA threads, so it is
     * volatile.
     */
    private volatile boolean selfExit;
    private ServerBasicData serverBasicData;
    private final Gson gson = GsonToJsonWithAllPropertityTools.getBasicGsonBuilder().create();
    private final MinaClientAdapter minaClientAdapter = new MinaClientAdapter();
    /**
     * A single thread keeps the connection attempts in order, and connector disposal is queued
     * here as well.
     */
    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor();

    private NewAutoReconnectionMinaClienJsontServer(Builder builder) {
        this.connectionService = builder.connectionService;
        this.address = builder.address;
        // The builder's address and port are only a fallback for when the login data names no
        // server.
        this.port = builder.port;
        this.isReconnecting = builder.isReconnecting;
    }

    public static class Builder {
        private ConnectionService connectionService;
        private String address;
        private int port;
        private boolean isReconnecting;

        public Builder connectionService(ConnectionService connectionService) {
            this.connectionService = connectionService;
            return this;
        }

        public Builder address(String address) {
            this.address = address;
            return this;
        }

        public Builder port(int port) {
            this.port = port;
            return this;
        }

        public Builder isReconnecting(boolean isReconnecting) {
            this.isReconnecting = isReconnecting;
            return this;
        }

        public NewAutoReconnectionMinaClienJsontServer build() {
            return new NewAutoReconnectionMinaClienJsontServer(this);
        }
    }

    /** Connects (in the background) and logs in with the given data. */
    public void connect(ServerBasicData serverBasicData) {
        // The login data stored here is what doConnect, loginCall and heartBeatCall read later.
        this.serverBasicData = serverBasicData;
        this.selfExit = false;
        worker.execute(() -> doConnect(isReconnecting));
    }

    /** Connects again after a break and logs in with "reconnect"; nothing if already connected. */
    public void reConnect() {
        selfExit = false;
        worker.execute(() -> {
            // doConnect repeats this check, so a retry that arrives while a session is live or
            // being opened does nothing.
            if (!minaClientAdapter.isConnected() && !minaClientAdapter.isConnectting()) {
                doConnect(true);
            }
        });
    }

    /** Sends the call as one JSON line; dropped (with a log line) when not connected. */
    public void write(Call call) {
        // The session is read once into a local, so a sessionClosed that clears the field between
        // the check and the write cannot cause a null dereference.
        IoSession session = minaClientAdapter.session;
        if (session == null || !session.isConnected()) {
            Log.e(TAG, "not connected, call dropped: " + call);
            return;
        }
        session.write(toLine(call));
    }

    public boolean isSelfExit() {
        return selfExit;
    }

    public void setSelfExit(boolean selfExit) {
        this.selfExit = selfExit;
    }

    public MinaClientAdapter getMinaClientAdapter() {
        return minaClientAdapter;
    }

    // ------------------------------------------------------------------------------------------

    String toLine(Call call) {
        NewCall newCall = new NewCall(call);
        if (call.getParams() != null) {
            // The parameters are sent as a JSON array under paramsJsonArray, and the plain params
            // field is set to null in the copy.
            newCall.setParamsJsonArray(gson.toJsonTree(call.getParams()).getAsJsonArray());
            newCall.setParams(null);
        }
        return gson.toJson(newCall);
    }

    private void doConnect(boolean reconnect) {
        // No attempt is made after stopSession, while a session is connected, or while another
        // attempt is still connecting.
        if (selfExit || minaClientAdapter.isConnected() || minaClientAdapter.connecting) return;
        // The login data wins field by field: a null address with port 9000 in the login data and
        // builder address h gives h:9000.
        String host = serverBasicData != null && serverBasicData.getAddress() != null
                ? serverBasicData.getAddress() : address;
        int hostPort = serverBasicData != null && serverBasicData.getPort() > 0
                ? serverBasicData.getPort() : port;
        if (host == null || hostPort <= 0) {
            // This is the last source; a DTO with a null port counts as port 0 and fails the check
            // below.
            ConnServerDTO dto = connectionService == null ? null : connectionService.getConnServerDTO();
            if (dto != null) {
                host = dto.getAddress();
                hostPort = dto.getPort() == null ? 0 : dto.getPort();
            }
        }
        // With no address anywhere the attempt ends with loginException, and no retry is
        // scheduled.
        if (host == null || hostPort <= 0) {
            Log.e(TAG, "no chat server address");
            if (connectionService != null) connectionService.loginException();
            return;
        }
        // This is set before the slow connect so that reConnect and later retries see an attempt
        // already running.
        minaClientAdapter.connecting = true;
        NioSocketConnector connector = new NioSocketConnector();
        connector.setConnectTimeoutMillis(CONNECT_TIMEOUT_MS);
        // Lines are written in UTF-8 and ended with "\n", while incoming lines may end with either
        // "\n" or "\r\n".
        TextLineCodecFactory codec = new TextLineCodecFactory(StandardCharsets.UTF_8,
                LineDelimiter.UNIX, LineDelimiter.AUTO);
        // Lines are allowed up to 16 * 1024 * 1024 = 16,777,216 in each direction.
        codec.setDecoderMaxLineLength(16 * 1024 * 1024);
        codec.setEncoderMaxLineLength(16 * 1024 * 1024);
        connector.getFilterChain().addLast("codec", new ProtocolCodecFilter(codec));
        int idle = serverBasicData != null && serverBasicData.getIdleTimeSecond() != null
                ? serverBasicData.getIdleTimeSecond() : 15;
        // WRITER_IDLE fires only when this client has written nothing for idle seconds (15 by
        // default), so server traffic does not delay the heartbeat.
        connector.getSessionConfig().setIdleTime(IdleStatus.WRITER_IDLE, idle);
        connector.setHandler(new Handler(reconnect));
        try {
            ConnectFuture future = connector.connect(new InetSocketAddress(host, hostPort));
            // The extra second lets the connector's own timeout settle the future before this wait
            // gives up.
            future.awaitUninterruptibly(CONNECT_TIMEOUT_MS + 1000);
            if (!future.isConnected()) {
                // Throwing here sends the failure through the same cleanup and retry path as any
                // other connect error.
                throw new IllegalStateException("could not connect to " + host + ":" + hostPort,
                        future.getException());
            }
            // The connector and session are published before connecting is cleared, so there is no
            // moment when a caller sees the client neither connected nor connecting.
            minaClientAdapter.connector = connector;
            minaClientAdapter.session = future.getSession();
            minaClientAdapter.connecting = false;
        } catch (RuntimeException e) {
            // Every failure reports connectError; loginException is reported only when this was
            // not a reconnect, and a retry is scheduled in both cases.
            Log.e(TAG, "connect failed: " + e);
            minaClientAdapter.connecting = false;
            // A connector that never produced a session was not stored, so it is disposed of here.
            connector.dispose();
            if (connectionService != null) {
                connectionService.connectError();
                if (!reconnect) connectionService.loginException();
            }
            scheduleReconnect();
        }
    }

    private void scheduleReconnect() {
        // After shutdown, schedule throws RejectedExecutionException, which is swallowed so a late
        // retry request does nothing.
        if (selfExit) return;
        try {
            worker.schedule(() -> doConnect(true), RECONNECT_DELAY_SECONDS, TimeUnit.SECONDS);
        } catch (RuntimeException ignored) {
            // worker stopped
        }
    }

    /**
     * This needs serverBasicData to be non-null; sessionOpened checks that first. The
     * ConnectionService's ticket comes first and the login data's ticket second. For example, a
     * reconnect with no ticket from either source and login type USERNAME_PASSWRD falls through to
     * the user-name and password login.
     */
    private Call loginCall(boolean reconnect) {
        EnumApp app = serverBasicData.getEnumApp() == null ? EnumApp.HDYAPP : serverBasicData.getEnumApp();
        EnumClient client = serverBasicData.getEnumClient() == null ? EnumClient.ANDRIOD : serverBasicData.getEnumClient();
        String ticket = connectionService == null ? null : connectionService.getLoginTicektKey();
        if (ticket == null || ticket.isEmpty()) ticket = serverBasicData.getTicketKey();
        Call call;
        if (reconnect && ticket != null && !ticket.isEmpty()) {
            call = new Call(app, client, "loginAction", "reconnect", new Class[]{}, new Object[]{}, ticket);
        } else if (serverBasicData.getEnumLoginType() == EnumLoginType.USERNAME_PASSWRD) {
            call = new Call(app, client, "loginAction", "login", new Class[]{String.class, String.class},
                    new Object[]{serverBasicData.getUserName(), serverBasicData.getPassword()}, null);
        } else if (serverBasicData.getEnumLoginType() == EnumLoginType.THIRD_PARTY) {
            call = new Call(app, client, "loginAction", "loginByThirdParty", new Class[]{String.class, String.class},
                    new Object[]{serverBasicData.getUid(), serverBasicData.getThirdparty()}, null);
        } else {
            call = new Call(app, client, "loginAction", "loginByTickKey", new Class[]{}, new Object[]{},
                    serverBasicData.getTicketKey());
        }
        call.setVersion(serverBasicData.getVersion());
        return call;
    }

    /**
     * Unlike loginCall this accepts null login data and uses the default app and client, and the
     * ticket may be null.
     */
    private Call heartBeatCall() {
        EnumApp app = serverBasicData == null || serverBasicData.getEnumApp() == null ? EnumApp.HDYAPP : serverBasicData.getEnumApp();
        EnumClient client = serverBasicData == null || serverBasicData.getEnumClient() == null ? EnumClient.ANDRIOD : serverBasicData.getEnumClient();
        String ticket = connectionService == null ? null : connectionService.getLoginTicektKey();
        Call call = new Call(app, client, "HeartBeatAction", "heartBeat", new Class[]{}, new Object[]{}, ticket);
        call.setVersion(serverBasicData == null ? null : serverBasicData.getVersion());
        return call;
    }

    private class Handler extends IoHandlerAdapter {
        private final boolean reconnect;

        Handler(boolean reconnect) {
            this.reconnect = reconnect;
        }

        @Override
        public void sessionOpened(IoSession session) {
            // The login line is written on the session passed in, so it does not wait for
            // doConnect to store that session in the adapter.
            if (connectionService != null) connectionService.connectSuccess();
            if (serverBasicData != null) {
                session.write(toLine(loginCall(reconnect)));
            }
        }

        @Override
        public void messageReceived(IoSession session, Object message) {
            String line = String.valueOf(message).trim();
            // Blank lines and "pong" in any letter case are keep-alive traffic and are not parsed.
            if (line.isEmpty() || "pong".equalsIgnoreCase(line)) return;
            try {
                NewCall newCall = gson.fromJson(line, NewCall.class);
                // JSON that names no className is ignored rather than passed on.
                if (newCall == null || newCall.getClassName() == null) return;
                Call call = new Call(newCall);
                if (connectionService != null) connectionService.messageRecevied(call);
            } catch (RuntimeException e) {
                // A line that cannot be parsed is only logged; the session stays open.
                Log.e(TAG, "bad call from server: " + e + " " + line);
            }
        }

        @Override
        public void sessionIdle(IoSession session, IdleStatus status) {
            session.write(toLine(heartBeatCall()));
        }

        @Override
        public void exceptionCaught(IoSession session, Throwable cause) {
            Log.e(TAG, "socket error: " + cause);
            // Closing the session hands recovery to sessionClosed, which schedules the reconnect.
            session.closeNow();
        }

        @Override
        public void sessionClosed(IoSession session) {
            // The field is cleared only when it still holds this session, so the close of an old
            // session cannot wipe out a newer one.
            if (minaClientAdapter.session == session) {
                minaClientAdapter.session = null;
            }
            if (minaClientAdapter.connector != null) {
                NioSocketConnector old = minaClientAdapter.connector;
                minaClientAdapter.connector = null;
                // Disposal is queued on the worker, so it runs after this callback returns and not
                // inside the connector that is calling it.
                worker.execute(old::dispose);
            }
            // stopSession sets selfExit before closing, so a deliberate close reports no error and
            // does not reconnect.
            if (!selfExit) {
                if (connectionService != null) connectionService.connectError();
                scheduleReconnect();
            }
        }
    }

    /** State of the socket: connected, connecting, and closing it for good. */
    public class MinaClientAdapter {
        /**
         * These fields are written on the worker and the MINA threads and read by callers, so each
         * one is volatile.
         */
        volatile IoSession session;
        volatile NioSocketConnector connector;
        volatile boolean connecting;

        public boolean isConnected() {
            IoSession s = session;
            return s != null && s.isConnected();
        }

        public boolean isConnectting() {
            return connecting;
        }

        /** Closes the socket and stops reconnecting. */
        public void stopSession() {
            // selfExit is set first, so the sessionClosed caused by closeNow does not schedule a
            // reconnect.
            selfExit = true;
            IoSession s = session;
            session = null;
            if (s != null) s.closeNow();
            NioSocketConnector c = connector;
            connector = null;
            if (c != null) worker.execute(c::dispose);
            // Tasks already queued, including the dispose, still run; a retry scheduled earlier
            // also still runs, but it returns at once because selfExit is set.
            worker.shutdown();
        }
    }
}
