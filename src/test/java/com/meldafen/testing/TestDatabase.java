/*
 * Points the shared JdbcTemplate and the fresh connections from connect() at the same URL, so
 * every caller sees one database.
 */
package com.meldafen.testing;

import java.sql.Connection;
import java.sql.DriverManager;

import lombok.SneakyThrows;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.jdbc.datasource.init.ScriptUtils;

/**
 * The database of the tests, the example and the stand-in: system property db.url, by default this
 * machine's MariaDB.
 */
public class TestDatabase {
  public static final String URL = System.getProperty("db.url", "jdbc:mariadb://localhost:3306/test?user=root");
  /**
   * DriverManagerDataSource opens a new connection for each operation and pools none.
   */
  public static final JdbcTemplate JDBC_TEMPLATE = new JdbcTemplate(new DriverManagerDataSource(URL));

  @SneakyThrows
  public static Connection connect() {
    // Each call opens a new connection, which the caller must close.
    return DriverManager.getConnection(URL);
  }

  @SneakyThrows
  public static void applySchema() {
    // try-with-resources closes the connection even when the script fails.
    try (Connection connection = connect()) {
      ScriptUtils.executeSqlScript(connection, new ClassPathResource("schema.sql"));
    }
  }
}
