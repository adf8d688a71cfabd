/*
 * Command-line entry that passes its first three arguments to Excel2JavaUtil.protoUtil.
 */
package avatar;

import avatar.util.excel.Excel2JavaUtil;

public class Excel2Cmd {
	public static void main(String[] args) {
		Excel2JavaUtil.protoUtil(args[0],args[1],args[2]);
	}
}
