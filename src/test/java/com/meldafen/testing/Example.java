/*
 * Runs every seeding and clearing path once, in sequence, so each printed count includes the
 * effect of all the steps before it.
 */
package com.meldafen.testing;

/**
 * Seeds and clears the database and the bet repository (system property bet.repo.url), printing
 * the row counts after each step.
 */
public class Example {
  public static void main(String[] args) {
    // The default is the port BetRepositoryStub.main binds when bet.repo.port is unset.
    String betRepoUrl = System.getProperty("bet.repo.url", "http://localhost:8089");
    // Applies schema.sql first, so the tables exist before anything is cleared or counted.
    TestDatabase.applySchema();
    TestDataPopulator.clearBetsSql(TestDatabase::connect);
    print("cleared through JDBC");
    TestDataPopulator.populateBkEvents(TestDatabase::connect, TestDataProvider.getBkEvents(4));
    print("seeded 4 bookmaker events through JDBC");
    TestDataPopulator.populateBetsSQL(TestDatabase::connect, TestDataProvider.getDefaultValuebetValues());
    print("seeded the default value bets through JDBC");
    TestDataPopulator.populateBetsREST(betRepoUrl, TestDataProvider.getDefaultValuebetValues());
    print("seeded them again through REST");
    TestDataPopulator.clearBetsRest(betRepoUrl);
    print("cleared through REST");
  }

  /**
   * Runs two separate count queries through the shared JdbcTemplate after each step.
   */
  private static void print(String step) {
    System.out.println(step + ": bookmaker_events " + TestDatabase.JDBC_TEMPLATE.queryForObject("select count(*) from bookmaker_events", Integer.class)
                       + ", bets " + TestDatabase.JDBC_TEMPLATE.queryForObject("select count(*) from bets", Integer.class));
  }
}
