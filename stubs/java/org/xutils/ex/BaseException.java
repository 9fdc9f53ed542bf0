/*
 * Small working replacement for xUtils3's org.xutils.ex.BaseException: the checked base of DbException.
 */
package org.xutils.ex;

import java.io.IOException;

public class BaseException extends IOException {
    public BaseException() {
        super();
    }

    public BaseException(String detailMessage) {
        super(detailMessage);
    }

    public BaseException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public BaseException(Throwable throwable) {
        super(throwable);
    }
}
