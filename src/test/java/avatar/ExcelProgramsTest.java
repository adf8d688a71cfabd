/*
 * Writes a four-row Msg.xls into a fresh temporary directory before each test, runs the Excel2Cmd,
 * Excel2CmdFilter and Excel2CS generators on it with "Msg" as the name and that directory for
 * input and output, and checks the text they write; it also reads cells back through MyXlsReader
 * and checks that an unknown name throws.
 */
package avatar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import avatar.util.excel.MyXlsReader;
import avatar.util.excel.ScalarExcelBuilder;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.Number;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

class ExcelProgramsTest {

	/**
	 * Header row 0; ExcelResultSet finds a column read by name by matching these exact texts.
	 */
	private static final String[] HEADER = { "cmd", "protobuf_file_name", "protobuf_name", "serverCmd", "des", "state", "type" };

	// cmd, protobuf_file_name, protobuf_name, serverCmd, des, state, type; null leaves the cell blank
	private static final Object[][] ROWS = {
			{ 1001, "LoginProto", "LoginReq", "LOGIN", "login", "1", 0 },
			{ 1002, "LoginProto", "LoginResp", "LOGIN_RESP", "login reply", null, 1 },
			{ 1003, null, null, "HEART", "heart beat", "1", 0 },
			{ 1004, "ChatProto", "ChatPush", "CHAT", "chat", "0", 1 } };

	@TempDir
	Path dir;

	@BeforeEach
	void writeWorkbook() throws Exception {
		WritableWorkbook workbook = Workbook.createWorkbook(dir.resolve("Msg.xls").toFile());
		WritableSheet sheet = workbook.createSheet("Msg", 0);
		for (int c = 0; c < HEADER.length; c++) {
			sheet.addCell(new Label(c, 0, HEADER[c]));
			// Row 1 gets a placeholder in every column, so the data rows start at index 2: cmd
			// 1001 sits in row 2 and 1004 in row 5.
			sheet.addCell(new Label(c, 1, "description"));
		}
		for (int r = 0; r < ROWS.length; r++) {
			for (int c = 0; c < HEADER.length; c++) {
				Object value = ROWS[r][c];
				// Integers become number cells, strings text cells; null writes no cell, leaving
				// row 1002's state and row 1003's protobuf columns blank.
				if (value instanceof Integer) {
					sheet.addCell(new Number(c, r + 2, (Integer) value));
				} else if (value != null) {
					sheet.addCell(new Label(c, r + 2, (String) value));
				}
			}
		}
		workbook.write();
		workbook.close();
	}

	private String read(String name) throws Exception {
		return Files.readString(dir.resolve(name));
	}

	@Test
	void excel2CmdWritesEveryRowAndDecodeCasesOnlyForRowsWithProtobufName() throws Exception {
		Excel2Cmd.main(new String[] { dir.toString(), "Msg", dir.toString() });
		String cmd = read("Cmd.java");
		assertTrue(cmd.contains("public static final int LOGIN = 1001;//login"));
		assertTrue(cmd.contains("public static final int LOGIN_RESP = 1002;//login reply"), "an empty state reads as 0");
		assertTrue(cmd.contains("public static final int HEART = 1003;//heart beat"));
		assertTrue(cmd.contains("public static final int CHAT = 1004;//chat"));
		String deSerialize = read("DeSerialize.java");
		assertTrue(deSerialize.contains("case Cmd.LOGIN:return (T)LoginProto.LoginReq.parseFrom(msg);"));
		assertTrue(deSerialize.contains("case Cmd.LOGIN_RESP:return (T)LoginProto.LoginResp.parseFrom(msg);"));
		assertTrue(deSerialize.contains("case Cmd.CHAT:return (T)ChatProto.ChatPush.parseFrom(msg);"));
		// Row 1003 has no protobuf_name, so it gets a constant in Cmd.java but no case in
		// DeSerialize.java.
		assertFalse(deSerialize.contains("HEART"));
	}

	@Test
	void excel2CmdFilterKeepsOnlyStateOneRows() throws Exception {
		Excel2CmdFilter.main(new String[] { dir.toString(), "Msg", dir.toString() });
		String cmd = read("Cmd.java");
		// Only rows whose state is "1" survive: 1001 and 1003; 1002 has a blank state and 1004 has
		// "0".
		assertTrue(cmd.contains("LOGIN = 1001;"));
		assertTrue(cmd.contains("HEART = 1003;"));
		assertFalse(cmd.contains("LOGIN_RESP"));
		assertFalse(cmd.contains("CHAT"));
		String deSerialize = read("DeSerialize.java");
		assertTrue(deSerialize.contains("case Cmd.LOGIN:"));
		assertFalse(deSerialize.contains("HEART"));
		assertFalse(deSerialize.contains("LOGIN_RESP"));
	}

	@Test
	void excel2CSPutsTypeZeroInC2SAndTheRestInS2C() throws Exception {
		Excel2CS.main(new String[] { dir.toString(), "Msg", dir.toString() });
		// Splitting at the C2S header must give exactly two parts, so it appears once; the text
		// before it holds MsgNoS2C with the type 1 rows, and the text after holds the type 0 rows.
		String[] enums = read("MsgNo.cs").split("public enum MsgNoC2S");
		assertEquals(2, enums.length);
		assertTrue(enums[0].contains("MsgNoS2C"));
		assertTrue(enums[0].contains("LoginResp = 1002,//login reply"));
		assertTrue(enums[0].contains("ChatPush = 1004,//chat"));
		assertTrue(enums[1].contains("LoginReq = 1001,//login"));
		// Row 1003's blank protobuf_name leaves its entry name empty, so only the value and
		// comment are matched.
		assertTrue(enums[1].contains(" = 1003,//heart beat"), "a blank cell reads as \"\"");
		assertFalse(enums[1].contains("LoginResp"));
	}

	@Test
	void scalarBuildersReadTheFirstColumn() {
		MyXlsReader reader = new MyXlsReader(dir.resolve("Msg.xls").toString());
		// Both builders read column 0: row 2 yields the int 1001, and row 5's number cell yields
		// its text "1004".
		assertEquals(1001, reader.getScalarRowData("Msg", 2, ScalarExcelBuilder.intResultBuilder));
		assertEquals("1004", reader.getScalarRowData("Msg", 5, ScalarExcelBuilder.stringResultBuilder));
	}

	@Test
	void aMissingWorkbookFailsWithoutWritingAnything() {
		assertThrows(IllegalArgumentException.class,
				() -> Excel2Cmd.main(new String[] { dir.toString(), "Absent", dir.toString() }));
		// The failure comes before any output is written, so Cmd.java is absent.
		assertFalse(new File(dir.toFile(), "Cmd.java").exists());
	}

}
