package avatar.util.excel;

/**
 * excel结合java转对象
 * @param <T>
 */
@FunctionalInterface
public interface ExcelObjectBuilder<T> {

	/**
	 * 构造对象
	 * @param rs
	 * @return
	 */
	public T build(ExcelResultSet rs);
	
}
