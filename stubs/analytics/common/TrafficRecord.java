// Stand-in for the analytics SDK's traffic record: the bytes moved since the last reading.
package analytics.common;

public class TrafficRecord {
	private int downloadBytes;
	private int uploadBytes;

	public void setDownloadBytes(int downloadBytes) {
		this.downloadBytes = downloadBytes;
	}

	public void setUploadBytes(int uploadBytes) {
		this.uploadBytes = uploadBytes;
	}
}
