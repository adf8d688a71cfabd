/*
 * Holds an empty main method, so running it does nothing.
 */
package avatar.excel;

public class ExcelApi {

	public static void main(String[] args) {
	}

}
