/*
 * Shared string keys for download length, percent and a token.
 */
package download.appConstants;

public class AppConstants {

	public static final String DOWNLOAD_LENGTH = "downloadLength";
	public static final String PERCENT = "PERCENT";
	
	public static final String TOKEN = "token";
}
