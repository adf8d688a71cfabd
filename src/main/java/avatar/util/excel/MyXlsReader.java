package avatar.util.excel;

import java.io.File;

import jxl.Sheet;
import jxl.Workbook;

/**
 * 读取xls文件
 */
public class MyXlsReader {

	private final Workbook workbook;

	/**
	 * Opens the .xls workbook at path; a missing or unreadable file throws IllegalArgumentException.
	 */
	public MyXlsReader(String path) {
		try {
			workbook = Workbook.getWorkbook(new File(path));
		} catch (Exception e) {
			throw new IllegalArgumentException("cannot read workbook " + path, e);
		}
	}

	public Sheet getSheet(String name) {
		return workbook.getSheet(name);
	}

	/**
	 * 读取一行数据并交给builder构造对象
	 */
	public <T> T getScalarRowData(String sheetName, int rowIndex, ExcelObjectBuilder<T> builder) {
		return builder.build(new ExcelResultSet(getSheet(sheetName), rowIndex));
	}

}
