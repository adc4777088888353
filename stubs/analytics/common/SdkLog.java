// Stand-in for the analytics SDK's logger: writes to the device log only.
package analytics.common;

import android.util.Log;

public final class SdkLog {
	private SdkLog() {
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
