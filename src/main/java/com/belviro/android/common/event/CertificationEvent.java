/*
 * Groups three field-less nested classes whose instances differ only by type.
 */
package com.belviro.android.common.event;

public interface CertificationEvent {
    class NeedEvent {
    }

    class SuccessEvent {
    }

    class FailureEvent {
    }
}
