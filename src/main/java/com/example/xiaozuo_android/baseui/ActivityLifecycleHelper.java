/*
 * Static lifecycle hooks called by BaseActivity: onResume passes the context to b_2.b and pushes
 * it on ActivityStack, onPause passes it to b_2.a, and onDestroy removes it from the stack. init
 * does nothing, and getInstance lazily builds a shared instance.
 */
package com.example.xiaozuo_android.baseui;

import android.content.Context;

import com.d.a.b_2;

public class ActivityLifecycleHelper
{
    private static ActivityLifecycleHelper instance;

    public static ActivityLifecycleHelper getInstance()
    {
        if (instance == null)
        {
            synchronized (ActivityLifecycleHelper.class)
            {
                if (instance == null)
                {
                    instance = new ActivityLifecycleHelper();
                }
            }
        }
        return instance;
    }

    public static void init()
    {

    }

    public static void onPause(Context context)
    {
        b_2.a(context);
    }

    public static void onResume(Context context)
    {
        b_2.b(context);

        // Pushing on every resume moves an already stacked context to the top, because
        // ActivityStack.push drops the earlier entry first.
        ActivityStack.getInstance().push(context);
    }

    public static void onDestroy(Context context)
    {
        ActivityStack.getInstance().remove(context);
    }
}
