/*
 * Keeps one process-wide stack of Contexts behind a lazily created singleton, with the most
 * recently pushed on top. push is the only way in, and it first removes any equal entry, so each
 * context is on the stack at most once.
 */
package com.example.xiaozuo_android.baseui;

import android.content.Context;

import java.util.Stack;

/**
 * 堆栈管理
 */
public class ActivityStack
{
    private static volatile ActivityStack instance;
    /**
     * Static and shared; the instance methods lock the singleton, while size() reads it without a
     * lock.
     */
    private static Stack<Context> stack = new Stack<Context>();

    private ActivityStack()
    {
    }

    public static ActivityStack getInstance()
    {
        if (instance == null)
        {
            synchronized (ActivityStack.class)
            {
                if (instance == null)
                {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    public static int size()
    {
        return stack.size();
    }

    /**
     * 是否含有
     */
    private synchronized boolean contains(Context context)
    {
        return stack.contains(context);
    }

    public final synchronized Context push(Context context)
    {
        if (contains(context))
        {
            remove(context);
        }
        return stack.push(context);
    }

    public final synchronized Context pop()
    {
        // java.util.Stack throws EmptyStackException when the stack is empty.
        return stack.pop();
    }

    /**
     * Removes the first equal entry and returns whether one was found; an unknown context leaves
     * the stack unchanged.
     */
    public final synchronized boolean remove(Context context)
    {
        return stack.remove(context);
    }
}
