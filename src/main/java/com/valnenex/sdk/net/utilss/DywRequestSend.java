package com.valnenex.sdk.net.utilss;

import com.valnenex.mobile.base.WeakHandler;
import com.valnenex.sdk.net.DywRequestCallback;

/**
 * Hands a request result to its callback on the handler's thread (the main looper).
 */
public class DywRequestSend
{
    public static void doDywRequestFinished(final String tag, final Object result, final DywRequestCallback callback, WeakHandler handler)
    {
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                callback.onDywRequestFinished(tag, result);
            }
        });
    }
}
