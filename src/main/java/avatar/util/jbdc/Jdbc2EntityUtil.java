/*
 * Generates a Java entity source file for one database table. A static initializer loads
 * connection settings from jdbcLocal.properties and table settings from tableMsg.properties into
 * shared static fields, and opens one connection. createEntity queries the table's rows and its
 * column list, builds the output path and passes both result sets to writeContent. writeContent
 * writes the package, imports, annotated fields, accessors and closing brace.
 */
package avatar.util.jbdc;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Properties;

public class Jdbc2EntityUtil {
    // 连接
    private static Connection conn = null;
    // 表名
    private static String tableName;

    //表注释
    private static String tableComment;

    // 文件输出地址
    private static String outPutPath;

    // 主键是否自增
    private static boolean autoIncre;

    // 主键字段
    private static String priKey;

    static {
        // Any exception in this block is only printed, so the fields that follow the failure keep
        // their defaults (null or false).
        InputStream inputStream = null;
        Properties properties = new Properties();
        try {
            inputStream = Jdbc2EntityUtil.class.getClassLoader().getResourceAsStream("jdbcLocal.properties");
            properties.load(inputStream);
            inputStream.close();
            // 加载驱动
            Class.forName(properties.getProperty("jdbc.driverClassName"));

            // 获取资源
            String url = properties.getProperty("jdbc.url");
            String user = properties.getProperty("jdbc.username");
            String pass = properties.getProperty("jdbc.password");

            // 获取连接
            conn = DriverManager.getConnection(url, user, pass);

            // The same Properties object is reused, so the table keys are added alongside the jdbc
            // keys, and a key found in both files takes the value from tableMsg.properties.
            InputStream stream = Jdbc2EntityUtil.class.getClassLoader().getResourceAsStream("tableMsg.properties");
            properties.load(stream);
            stream.close();

            // 获取数据库表名
            tableName = properties.getProperty("tableName");

            //表注释
            tableComment = properties.getProperty("tableComment");

            // 获取输出路径
            outPutPath = properties.getProperty("outPutPath");

            // 获取主键是否自增
            String temp = properties.getProperty("autoIncre");
            // Only the exact string "true" enables auto-increment; any other value, such as
            // "TRUE", gives false.
            if (temp.equals("true")) {
                autoIncre = true;
            } else {
                autoIncre = false;
            }

            // 主键字段
            priKey = properties.getProperty("priKey");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void createEntity() {
        // 构建查询语句
        String sql = "select * from " + tableName;
        // The MySQL SHOW FULL COLUMNS result lists columns in table order, and its Comment values
        // are later matched by position to the columns of the select metadata.
        String sqlComment = "show full columns from " + tableName;
        try (PreparedStatement stmt = conn.prepareStatement(sql);
             PreparedStatement stmtCom = conn.prepareStatement(sqlComment);
             ResultSet rs = stmt.executeQuery();
             ResultSet rsCom = stmtCom.executeQuery()) {

            // 文件名组装
            String fileNameTemp = outPutPath + File.separator + tableName.substring(0, 1).toUpperCase() + tableName.substring(1) + "Entity.java";
            System.out.println(fileNameTemp);
            try {
                // For example, tableName "user" produces outPutPath/UserEntity.java.
                File file = new File(fileNameTemp); //路径加文件名

                // The file is created only when missing; the FileWriter opened in writeContent
                // truncates an existing file, so a rerun replaces earlier output.
                if (!file.exists()) {
                    file.createNewFile();
                }
                writeContent(file, rs, rsCom, autoIncre, tableName, tableComment, priKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            // The static connection is closed after one run, so createEntity works once per
            // class load.
            try {
                conn.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Builds the entity source as text in one pass. Column types and names come from the select's
     * metadata, and per-column comments come from rsCom.
     */
    private static void writeContent(File file, ResultSet rs, ResultSet rsCom, boolean autoIncre, String tableName, String tableComment, String priKey) {
        FileWriter fw = null;
        BufferedWriter writer = null;

        // 存放注释
        ArrayList<String> comments = new ArrayList<>();
        // 存放类型
        ArrayList<String> types = new ArrayList<>();
        try {
            fw = new FileWriter(file);
            writer = new BufferedWriter(fw);
            ResultSetMetaData data = rs.getMetaData();

            // 保存注释
            while (rsCom.next()) {
                // Element i-1 of this list holds the comment for metadata column i, because
                // metadata columns are 1-based.
                comments.add(rsCom.getString("Comment"));
            }
            int columnCount = data.getColumnCount();

            writer.write("package avatar.entity;");
            writer.newLine();
            writer.write("""
                    import avatar.util.BaseEntity;
                    import avatar.util.utilDB.annotation.Column;
                    import avatar.util.utilDB.annotation.Pk;
                    import avatar.util.utilDB.annotation.Table;
                    import org.springframework.stereotype.Service;""");

            // 获取所有字段类型，用于判断是否引入Date包
            for (int i = 1; i <= columnCount; i++) {
                types.add(data.getColumnClassName(i));
            }
            // getColumnClassName returns fully qualified names, so the Date import is added only
            // when at least one column maps to java.sql.Timestamp.
            if (types.contains("java.sql.Timestamp")) {
                writer.newLine();
                writer.write("import java.util.Date;");
            }

            writer.newLine();
            // Only the first character is upper-cased, so the class name keeps the rest of the
            // table name unchanged.
            String className = tableName.substring(0, 1).toUpperCase() + tableName.substring(1);
            writer.write("@Service\n" + "@Table(name=\"" + tableName + "\" , comment = \"" + tableComment + "\")\n" +
                    "public class " + className + "Entity extends BaseEntity{\n" +
                    "    public " + className + "Entity() {\n" +
                    "        super(" + className + "Entity.class);\n" +
                    "    }");

            // 字段属性赋值
            for (int i = 1; i <= columnCount; i++) {
                // The annotation is written just before the field of the column whose name equals
                // priKey. auto = false is added only when autoIncre is false.
                if (data.getColumnName(i).equals(priKey)) {
                    writer.write("@Pk");
                    if (!autoIncre) {
                        writer.write("(auto = false)");
                    }
                    writer.newLine();
                }
                // The simple type name is the last dotted segment. For example, java.lang.Integer
                // becomes Integer, and java.sql.Timestamp becomes Timestamp, which is then
                // replaced by Date.
                String[] split = data.getColumnClassName(i).split("\\.");
                String columnClassName = split[split.length - 1];
                if (columnClassName.equals("Timestamp")) {
                    columnClassName = "Date";
                }
                // Only columnNoNulls omits notNull; columnNullable and columnNullableUnknown both
                // produce notNull = false.
                int nullable = data.isNullable(i);
                // 是否可以为空
                if (nullable == ResultSetMetaData.columnNoNulls) {
                    writer.write("@Column(name = \"" + data.getColumnName(i) + "\" , comment = \"" + comments.get(i - 1) + "\" )" + "\n" +
                            "    private " + columnClassName + " " + data.getColumnName(i) + ";");
                } else {
                    writer.write("@Column(name = \"" + data.getColumnName(i) + "\" , comment = \"" + comments.get(i - 1) + "\" ," +
                            "notNull = false )" + "\n" +
                            "    private " + columnClassName + " " + data.getColumnName(i) + ";");
                }
            }

            // 生成get 、set方法
            for (int i = 1; i <= columnCount; i++) {
                String temp = data.getColumnName(i);
                // For example, column userName yields getUserName and setUserName, while the field
                // and parameter keep the column name unchanged.
                String columnName = temp.substring(0, 1).toUpperCase() + temp.substring(1);
                String[] split = data.getColumnClassName(i).split("\\.");
                String columnClassName = split[split.length - 1];
                if (columnClassName.equals("Timestamp")) {
                    columnClassName = "Date";
                }
                // The same type mapping as the field loop is applied, so each getter's return type
                // and setter's parameter type match the declared field.
                writer.write("public " + columnClassName + " get" + columnName + "(){\n        return " + temp + ";\n    }");
                writer.newLine();
                writer.write("public void set" + columnName + "(" + columnClassName + " " + temp + "){\n        this." + temp + " = " + temp + ";\n    }");
            }

            // This brace closes the class that was opened in the header written above.
            writer.write("}");
            writer.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing the BufferedWriter flushes it and closes the underlying FileWriter, so
                // the later fw.close() acts on an already closed stream.
                writer.close();
                fw.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
