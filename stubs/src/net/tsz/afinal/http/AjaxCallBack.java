// Stand-in for afinal's AjaxCallBack (net.tsz.afinal.http), which no registry serves.
package net.tsz.afinal.http;

/**
 * Callbacks of a FinalHttp request, all on the main looper: onLoading(total, done) while the
 * body arrives (total is -1 when the server gives no length), then onSuccess or onFailure.
 * Subclasses capture names of their callers, so this class declares no other members.
 */
public abstract class AjaxCallBack<T> {

    public void onLoading(long count, long current) {
    }

    public void onSuccess(T t) {
    }

    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
