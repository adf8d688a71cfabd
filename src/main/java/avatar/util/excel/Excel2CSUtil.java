/*
 * Turns rows of an Excel sheet into C# enum source in MsgNo.cs. Each row from index 2 onward is
 * mapped by XML_BUILDER to a Config and rendered as an enum entry. The entry goes to the
 * client-to-server list when type is 0 and to the server-to-client list otherwise. writeS2cContent
 * opens the file, writes the namespace opening and the S2C enum, and returns the still-open
 * writer. writeC2sContent then continues on that same writer, appends the C2S enum and both
 * closing braces, and closes it, so the two must run in that order.
 */
package avatar.util.excel;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;

/**
 * 处理excel 枚举
 */
public class Excel2CSUtil {
	
	/**
	 * Reads sheet fileName from filePath/fileName.xls and writes both message enums into
	 * outPutPath/MsgNo.cs. Returns false only when an exception reaches the catch below.
	 */
	public static boolean protoUtil(String filePath,String fileName,String outPutPath) {
		// Rows are sorted into these two lists by direction and kept in sheet order within each
		// list.
		ArrayList<StringBuilder> c2s = new ArrayList<>();
		ArrayList<StringBuilder> s2c= new ArrayList<>();
		boolean result = false;
		
		// The path is joined with the file separator, and the sheet must have the same name as the
		// workbook file.
		MyXlsReader reader  = new MyXlsReader(filePath + File.separator + fileName + ".xls");
		// Rows 0 and 1 are skipped. The reader and this loop sit outside the try, so a failure
		// while reading propagates instead of returning false.
		for (int rowIndex = 2; rowIndex < reader.getSheet(fileName).getRows(); rowIndex++) {
			Config config = reader.getScalarRowData(fileName, rowIndex, XML_BUILDER);
			StringBuilder sb = new StringBuilder();
			// Example: protoName "Login", cmd 1001, des "login" gives "Login = 1001,//login".
			sb.append(config.protoName)
			.append(" = ")
			.append(config.cmd)
			.append(",")
			.append("//")
			.append(config.des);
			// Only type 0 selects C2S; any other value, such as 1 or -1, goes to S2C.
			if (config.type == 0) {
				c2s.add(sb);
			}else {
				s2c.add(sb);
			}
		}
		
		String fileNameTemp = outPutPath + File.separator + "MsgNo.cs";
		try {
			File msgNo = new File(fileNameTemp);
            if(!msgNo.exists()) {
                msgNo.createNewFile();
            }
            
            // The S2C part is written first because it opens the namespace that the C2S part
            // closes.
            BufferedWriter writer = writeS2cContent(msgNo, s2c);
            
            // This call closes the writer in its finally block, which ends ownership of the file.
            writeC2sContent(msgNo, c2s, writer);
            
            result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}

	private static void writeC2sContent(File msgNo, ArrayList<StringBuilder> c2s,BufferedWriter writer) {
		try {
			// The C2S enum lands inside the same namespace, right after the S2C enum.
			writer.write(" public enum MsgNoC2S {");
			writer.newLine();
			for (StringBuilder result : c2s) {
				writer.write(result.toString());
				writer.newLine();
			}
			// One brace ends MsgNoC2S and the other ends the namespace opened by writeS2cContent.
			writer.write("}}");
			writer.flush();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}finally {
			try {
				writer.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		
	}

	/**
	 * FileWriter opens without append, so any existing MsgNo.cs is truncated. On success the
	 * writer is neither flushed nor closed; the caller must finish with it.
	 */
	private static BufferedWriter writeS2cContent(File file, ArrayList<StringBuilder> s2c) {
		FileWriter fw = null;
		BufferedWriter writer = null;
		try {
			fw = new FileWriter(file);
            writer = new BufferedWriter(fw);
            writer.write("namespace Platform.Net { public enum MsgNoS2C {");
            writer.newLine();
            for (StringBuilder result : s2c) {
				writer.write(result.toString());
				writer.newLine();
			}
            // This closes only the S2C enum; the namespace is left open for writeC2sContent.
            writer.write("}");
		} catch (IOException e) {
			// The writer is handed on only on success, so it is closed here before the error
			// goes up.
			try {
				if (writer != null) {
					writer.close();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			throw new UncheckedIOException(e);
		}
		return writer;
	}
	
	/**
	 * Columns are looked up by header name: protobuf_name becomes the enum constant name, and type
	 * chooses the direction.
	 */
	private static ExcelObjectBuilder<Config> XML_BUILDER = new ExcelObjectBuilder<Config>() {

		@Override
		public Config build(ExcelResultSet rs) {
			String protoName = rs.getString("protobuf_name");
			int cmd = rs.getInt("cmd");
			String des = rs.getString("des");
			int type = rs.getInt("type");
			return new Config(protoName, cmd, des, type);
		}
	};
	
	/**
	 * 配置类
	 *
	 */
	private static class Config {
		/**
		 * protoName and cmd form the enum entry, des is appended as a trailing comment, and type
		 * chooses the enum.
		 */
		private String protoName;
		private int cmd;
		private String des;
		private int type;
		
		Config(String protoName,int cmd, String des,int type){
			this.protoName = protoName;
			this.cmd = cmd;
			this.des = des;
			this.type = type;
		}
	}
	
}
