/*
 * Command-line entry that passes its first three arguments to Excel2CSUtil.protoUtil.
 */
package avatar;

import avatar.util.excel.Excel2CSUtil;

public class Excel2CS {
	public static void main(String[] args) {
		Excel2CSUtil.protoUtil(args[0],args[1],args[2]);
	}
}
