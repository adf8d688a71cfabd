/*
 * Generates Java source from a sheet. Each row from index 2 becomes a Config via XML_BUILDER.
 * spellCmd renders an int constant for Cmd.java, and spellDeSerialize renders a switch case for
 * DeSerialize.java when proto is non-empty. writeFileContent and writeContent wrap the collected
 * lines in a class body. The generated cases refer to Cmd constants, so both files take their
 * names from the same serverCmd column. These members are public so Excel2JavaFilterUtil can reuse
 * them.
 */
package avatar.util.excel;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;

/**
 * 处理excel获取数据
 *
 */
public class Excel2JavaUtil {
	
	/**
	 * Reads sheet fileName from filePath/fileName.xls starting at row 2, then writes Cmd.java and
	 * DeSerialize.java into outPutPath. Returns true if either write step completes without an
	 * exception.
	 */
	public static boolean protoUtil(String filePath,String fileName,String outPutPath) {
		
		ArrayList<StringBuilder> results = new ArrayList<>();
		ArrayList<StringBuilder> builders = new ArrayList<>();
		boolean result = false;
		MyXlsReader reader  = new MyXlsReader(filePath + File.separator + fileName + ".xls");
		for (int rowIndex = 2; rowIndex < reader.getSheet(fileName).getRows(); rowIndex++) {
			Config config = reader.getScalarRowData(fileName, rowIndex, XML_BUILDER);
			StringBuilder sb = spellCmd(config);
			// Rows with a null or empty proto still get a Cmd constant but no decode case.
			if (config.proto != null && !config.proto.equals("")) {
				StringBuilder de = spellDeSerialize(config);
				builders.add(de);
			}
			
			results.add(sb);
		}
		
		String fileNameTemp = outPutPath + File.separator + "Cmd.java";
		try {
			File cmd = new File(fileNameTemp);
			if(!cmd.exists()) {
                cmd.createNewFile();
            }
			// An UncheckedIOException thrown here is caught below, and the DeSerialize step still
			// runs.
			writeFileContent(cmd,results);
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String temp = outPutPath + File.separator + "DeSerialize.java";
		try {
			File deserialize = new File(temp);
			if(!deserialize.exists()) {
                deserialize.createNewFile();
            }
			writeContent(deserialize,builders);
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}

	/**
	 * With an empty list it returns before opening the file, so existing content is kept. The
	 * finally block still runs, with both writers still null.
	 */
	public static void writeContent(File deserialize, ArrayList<StringBuilder> builders) {
		FileWriter fw = null;
		BufferedWriter writer = null;
		try {
			if (builders.size() == 0) {
				return;
			}
			fw = new FileWriter(deserialize);
            writer = new BufferedWriter(fw);
            // No newline follows the last import, so the class declaration continues on that line.
            writer.write("package avatar.protobuf;\n\nimport avatar.protobuf.Cmd;\nimport com.google.protobuf.InvalidProtocolBufferException;");
            // The generated decode returns null for a null message and otherwise switches on
            // msg_type.
            writer.write("public class DeSerialize {@SuppressWarnings(\"unchecked\")public static <T> T decode(int msg_type, byte[] msg) throws InvalidProtocolBufferException {if(msg == null) {return null;}switch(msg_type){");
            for (StringBuilder result : builders) {
				writer.write(result.toString());
				writer.newLine();
			}
            // This brace closes the generated switch. Unmatched types fall through to the
            // print-and-return-null tail, which then closes the method and the class.
            writer.write("}");
            writer.write("System.out.println(\"[InnerDeSerialize]decodeInner,cmd failed. cmd = \" + msg_type);\n        return null;}}");
            writer.flush();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}finally {
			try {
				if (writer != null) {
					writer.close();
				}
				if (fw != null) {
					fw.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Follows the same pattern as writeContent: an empty list leaves the file untouched, and
	 * otherwise the file is truncated and rewritten.
	 */
	public static void writeFileContent(File file, ArrayList<StringBuilder> results) {
		FileWriter fw = null;
		BufferedWriter writer = null;
		try {
			if (results.size() == 0) {
				return;
			}
			fw = new FileWriter(file);
            writer = new BufferedWriter(fw);
            writer.write("package avatar.protobuf;");
            writer.write("public class Cmd {");
            writer.newLine();
            for (StringBuilder result : results) {
				writer.write(result.toString());
				writer.newLine();
			}
            writer.write("}");
            writer.flush();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}finally {
			try {
				if (writer != null) {
					writer.close();
				}
				if (fw != null) {
					fw.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Example: serverCmd "LOGIN_REQ", cmd 1001, des "login" gives "public static final int
	 * LOGIN_REQ = 1001;//login".
	 */
	public static StringBuilder spellCmd(Config config) {
		StringBuilder sb = new StringBuilder();
		sb.append("public static final int ")
		.append(config.serverCmd)
		.append(" = ")
		.append(config.cmd)
		.append(";")
		.append("//")
		.append(config.des);
		
		return sb;
	}
	
	/**
	 * Example: protoName "LoginProto", proto "LoginReq", serverCmd "LOGIN_REQ" gives "case
	 * Cmd.LOGIN_REQ:return (T)LoginProto.LoginReq.parseFrom(msg);".
	 */
	public static StringBuilder spellDeSerialize(Config config) {
		StringBuilder de = new StringBuilder();
		de.append("case")
		.append(" Cmd.").append(config.serverCmd)
		.append(":return ")
		.append("(T)").append(config.protoName)
		.append(".")
		.append(config.proto)
		.append(".parseFrom(msg)")
		.append(";");
		return de;
	}
	
	/**
	 * Unlike Excel2CSUtil, this builder maps protobuf_file_name to protoName and protobuf_name to
	 * proto.
	 */
	public static ExcelObjectBuilder<Config> XML_BUILDER = new ExcelObjectBuilder<Config>() {

		@Override
		public Config build(ExcelResultSet rs) {
			String protoName = rs.getString("protobuf_file_name");
			String temp = rs.getString("state");
			int cmd = rs.getInt("cmd");
			String serverCmd = rs.getString("serverCmd");
			String proto = rs.getString("protobuf_name");
			String des = rs.getString("des");
			// A blank state becomes 0. Non-numeric text makes parseInt throw
			// NumberFormatException, which escapes protoUtil because row reading is outside its
			// try.
			if (temp.equals("")) {
				temp = "0";
			}
			int state = Integer.parseInt(temp);
			return new Config(protoName, cmd, proto, des, state, serverCmd);
		}
	};
	
	/**
	 * 配置类
	 *
	 */
	public static class Config {
		/**
		 * protoName is the outer class, proto the message class, and serverCmd the constant name
		 * shared by both generated files.
		 */
		public String protoName;
		public int cmd;
		public String proto;
		public String des;
		public int state;
		public String serverCmd;
		
		Config(String protoName,int cmd,String proto,String des,int state,String serverCmd) {
			this.protoName = protoName;
			this.cmd = cmd;
			this.proto = proto;
			this.des = des;
			this.state = state;
			this.serverCmd = serverCmd;
		}
	}
}
