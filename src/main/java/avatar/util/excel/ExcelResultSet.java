/*
 * Reads one sheet row's cells as text or int, by zero-based column index or by a header name
 * matched in row 0.
 */
package avatar.util.excel;

import jxl.Cell;
import jxl.NumberCell;
import jxl.Sheet;

/**
 * 一行数据，列名取自第0行
 */
public class ExcelResultSet {

	private final Sheet sheet;
	private final int rowIndex;

	ExcelResultSet(Sheet sheet, int rowIndex) {
		this.sheet = sheet;
		this.rowIndex = rowIndex;
	}

	/**
	 * A blank or absent cell reads as "".
	 */
	public String getString(int index) {
		return sheet.getCell(index, rowIndex).getContents();
	}

	public int getInt(int index) {
		Cell cell = sheet.getCell(index, rowIndex);
		if (cell instanceof NumberCell) {
			// The cast truncates a numeric cell's double, so 12.9 gives 12.
			return (int) ((NumberCell) cell).getValue();
		}
		// Other cells parse their trimmed text; a blank one throws NumberFormatException.
		return Integer.parseInt(cell.getContents().trim());
	}

	public String getString(String column) {
		return getString(indexOf(column));
	}

	public int getInt(String column) {
		return getInt(indexOf(column));
	}

	/**
	 * Rescans row 0 on every call; the first exact, case-sensitive match wins.
	 */
	private int indexOf(String column) {
		for (Cell cell : sheet.getRow(0)) {
			if (cell.getContents().equals(column)) {
				return cell.getColumn();
			}
		}
		throw new IllegalArgumentException("no column " + column + " in sheet " + sheet.getName());
	}

}
