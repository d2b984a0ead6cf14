package download.Utils.helper;

public class SqlString {
	
	// Quotes a value as an SQL literal, doubling embedded single quotes
	public static String String(String s){
		// A null value yields the quoted text 'null'.
		return "'" + (s == null ? null : s.replace("'", "''")) + "'";
	}
	
	/**
	 * The number is quoted as well, e.g. 5 gives '5'.
	 */
	public static String Int(int a){
		return "'" + Integer.toString(a) + "'";
	}
}
