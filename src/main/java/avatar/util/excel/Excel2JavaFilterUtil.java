/*
 * Generates Cmd.java and DeSerialize.java the same way Excel2JavaUtil.protoUtil does, but keeps
 * only rows whose state is 1. It reuses that class's builder, line renderers and file writers, so
 * any change to them changes both outputs.
 */
package avatar.util.excel;

import java.io.File;
import java.util.ArrayList;

/**
 * 处理excel获取数据
 *
 */
public class Excel2JavaFilterUtil {
	
	public static boolean protoUtil(String filePath,String fileName,String outPutPath) {
		
		ArrayList<StringBuilder> results = new ArrayList<>();
		ArrayList<StringBuilder> builders = new ArrayList<>();
		boolean result = false;
		MyXlsReader reader  = new MyXlsReader(filePath + File.separator + fileName + ".xls");
		// Reading happens outside the try blocks, so a failure here propagates instead of
		// returning false.
		for (int rowIndex = 2; rowIndex < reader.getSheet(fileName).getRows(); rowIndex++) {
			Excel2JavaUtil.Config config = reader.getScalarRowData(fileName, rowIndex, Excel2JavaUtil.XML_BUILDER);
			StringBuilder sb = Excel2JavaUtil.spellCmd(config);
			// A decode case needs a non-empty proto and state 1. For example, a row with proto set
			// but state 0 contributes nothing.
			if (config.proto != null && !config.proto.equals("")) {
				StringBuilder de = Excel2JavaUtil.spellDeSerialize(config);
				/**
				 * 只保留 state == 1 的协议
				 */
				if (config.state == 1) {
					builders.add(de);
				}
			}
			
			// A blank state cell is parsed as 0 by the builder, so such rows are dropped from
			// Cmd.java too.
			if (config.state == 1) {
				results.add(sb);
			}
			
		}
		
		String fileNameTemp = outPutPath + File.separator + "Cmd.java";
		try {
			File cmd = new File(fileNameTemp);
			if(!cmd.exists()) {
                cmd.createNewFile();
            }
			// With an empty list the writer returns early, leaving a newly created file empty.
			Excel2JavaUtil.writeFileContent(cmd,results);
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
			Excel2JavaUtil.writeContent(deserialize,builders);
			// result ends true when either write completes, so false means both failed.
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}

}
