/*
 * Small working replacement for xUtils3's org.xutils.http.app.ParamsBuilder: the hook a
 * RequestParams may be given to rewrite its URL and parameters before sending. The app only
 * passes null for it, so the hook has no methods here.
 */
package org.xutils.http.app;

public interface ParamsBuilder {
}
