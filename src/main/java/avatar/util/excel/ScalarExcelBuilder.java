package avatar.util.excel;

/**
 * 基础类型对象生成类 
 */
public class ScalarExcelBuilder {

	/**
	 * 返回第一个字段
	 * 类型int
	 * 使用该builder只能调用 getString(0) 和 getInt(0)
	 */
	public static final ExcelObjectBuilder<Integer> intResultBuilder = 
			new ExcelObjectBuilder<Integer>(){
		@Override
		public Integer build(ExcelResultSet rs) {
			// Reads column 0 by index, so the row's first column must hold an integer.
			return rs.getInt(0);
		}
	};
	
	/**
	 * 返回第一个字段
	 * 类型java.lang.String
	 * 使用该builder只能调用 getString(0) 和 getInt(0)
	 */
	public static final ExcelObjectBuilder<String> stringResultBuilder = 
			new ExcelObjectBuilder<String>(){
		@Override
		public String build(ExcelResultSet rs) {
			// Reads column 0 by index rather than by column name.
			return rs.getString(0);
		}
	};
	
}
