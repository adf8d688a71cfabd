/*
 * Command-line entry that passes its first three arguments to Excel2JavaFilterUtil.protoUtil.
 */
package avatar;

import avatar.util.excel.Excel2JavaFilterUtil;

public class Excel2CmdFilter {
	public static void main(String[] args) {
		Excel2JavaFilterUtil.protoUtil(args[0],args[1],args[2]);
	}
}
