/*
 * Command-line entry that ignores its arguments and calls Jdbc2EntityUtil.createEntity.
 */
package avatar;

import avatar.util.jbdc.Jdbc2EntityUtil;

public class Jdbc2Entity {
	public static void main(String[] args) {
		Jdbc2EntityUtil.createEntity();
	}
}
