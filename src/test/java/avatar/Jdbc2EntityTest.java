/*
 * Recreates a four-column user table on the database named in jdbcLocal.properties, runs
 * Jdbc2Entity with no arguments and checks the entity source it writes to target/UserEntity.java.
 */
package avatar;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Properties;

import org.junit.jupiter.api.Test;

/**
 * Needs the MariaDB server that .ci/start-mariadb starts.
 */
class Jdbc2EntityTest {

	@Test
	void writesAnEntityClassForTheConfiguredTable() throws Exception {
		Properties jdbc = new Properties();
		jdbc.load(getClass().getClassLoader().getResourceAsStream("jdbcLocal.properties"));
		try (Connection conn = DriverManager.getConnection(jdbc.getProperty("jdbc.url"),
				jdbc.getProperty("jdbc.username"), jdbc.getProperty("jdbc.password"));
				Statement stmt = conn.createStatement()) {
			// Dropping first makes the table hold exactly these columns on every run.
			stmt.execute("DROP TABLE IF EXISTS user");
			stmt.execute("CREATE TABLE user (id INT AUTO_INCREMENT PRIMARY KEY COMMENT 'user id',"
					+ " name VARCHAR(32) NOT NULL COMMENT 'login name', created TIMESTAMP NULL COMMENT 'signed up',"
					+ " lastLogin DATETIME NULL COMMENT 'last login')");
		}
		Path entity = Path.of("target", "UserEntity.java");
		// Removing old output makes the read below fail unless this run writes the file.
		Files.deleteIfExists(entity);

		Jdbc2Entity.main(new String[0]);

		String source = Files.readString(entity);
		assertTrue(source.contains("public class UserEntity extends BaseEntity"));
		assertTrue(source.contains("import java.util.Date;"));
		// The key column gets @Pk, nullable columns add notNull = false while the NOT NULL name
		// does not, and both TIMESTAMP and DATETIME map to Date.
		assertTrue(source.contains("@Pk\n@Column(name = \"id\" , comment = \"user id\" )"));
		assertTrue(source.contains("@Column(name = \"name\" , comment = \"login name\" )\n    private String name;"));
		assertTrue(source.contains("comment = \"signed up\" ,notNull = false )\n    private Date created;"));
		assertTrue(source.contains("comment = \"last login\" ,notNull = false )\n    private Date lastLogin;"));
		// INT becomes an Integer property with a matching getter.
		assertTrue(source.contains("public Integer getId()"));
		assertTrue(source.contains("public void setCreated(Date created)"));
	}

}
