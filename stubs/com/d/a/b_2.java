// Stand-in for the analytics SDK: session start and end calls that record nothing and send nothing.
package com.d.a;

import android.content.Context;

public final class b_2 {
	private b_2() {
	}

	/** Turns the SDK's own error reporting on or off. */
	public static void a(boolean enabled) {
	}

	/** A page is paused. */
	public static void a(Context context) {
	}

	/** A page is resumed. */
	public static void b(Context context) {
	}
}
