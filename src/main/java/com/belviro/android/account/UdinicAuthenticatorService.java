/*
 * Registers an account authenticator with the system AccountManager through a bound service.
 * onCreate builds one Authenticator that lasts as long as the service, and onBind hands out its
 * binder, so every bind shares that instance. The nested Authenticator answers requests to add,
 * edit, confirm or update accounts, and requests for tokens, with an error bundle carrying the
 * unsupported-operation code. It reports no features and echoes the token type back as its label.
 */
package com.belviro.android.account;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * The app's account authenticator for the system AccountManager. The app keeps its login itself,
 * so it offers no accounts of its own: every request answers "not supported".
 */
public class UdinicAuthenticatorService extends Service {

    /**
     * Set in onCreate; a Service gets onCreate before any onBind, so onBind does not find it null.
     */
    private Authenticator authenticator;

    @Override
    public void onCreate() {
        super.onCreate();
        authenticator = new Authenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return authenticator.getIBinder();
    }

    private static class Authenticator extends AbstractAccountAuthenticator {

        Authenticator(Context context) {
            super(context);
        }

        /**
         * Builds a new bundle on each call that holds the error-code and error-message keys
         * AccountManager reads from an authenticator's result, so no caller shares or changes
         * another's reply.
         */
        private static Bundle unsupported() {
            Bundle b = new Bundle();
            b.putInt(AccountManager.KEY_ERROR_CODE, AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION);
            b.putString(AccountManager.KEY_ERROR_MESSAGE, "unsupported");
            return b;
        }

        @Override
        public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
            return unsupported();
        }

        @Override
        public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                                 String[] requiredFeatures, Bundle options) {
            return unsupported();
        }

        @Override
        public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
            return unsupported();
        }

        @Override
        public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                   Bundle options) {
            return unsupported();
        }

        /**
         * No label lookup is done: the token type string itself comes back, and null comes back if
         * null is passed.
         */
        @Override
        public String getAuthTokenLabel(String authTokenType) {
            return authTokenType;
        }

        @Override
        public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                        Bundle options) {
            return unsupported();
        }

        @Override
        public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
            // Answers at once with KEY_BOOLEAN_RESULT set to false, so a feature query on any
            // account gets "no" rather than an unsupported-operation error.
            Bundle b = new Bundle();
            b.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
            return b;
        }
    }
}
