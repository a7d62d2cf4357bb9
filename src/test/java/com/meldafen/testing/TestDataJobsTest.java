/*
 * Integration tests for the test-data helpers against TestDatabase and an in-process
 * BetRepositoryStub. The stub starts once for the class and its URL is shared by all tests. Before
 * each test, clearBetsSql runs and bet_combinations is deleted directly. Most tests then read the
 * bets rows back in id order and compare them with expected strings.
 */
package com.meldafen.testing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.meldafen.bets.repository.messaging.dto.EventUpdateDto;
import com.meldafen.config.statical.Bookmaker;
import com.meldafen.config.statical.MarketAndBetType;
import com.meldafen.config.statical.Sport;
import com.meldafen.testing.dto.EventUpdateDtoBuilder;
import com.sun.net.httpserver.HttpServer;

import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.dao.IncorrectResultSizeDataAccessException;
import org.springframework.web.client.HttpClientErrorException;

class TestDataJobsTest {
  /** bookmaker_event_id, period_id, bc_id and koef of each bet of getDefaultValuebetValues. */
  private static final List<String> DEFAULT_BETS = List.of(
      "1 1 1 3.3", "1 1 2 1.25", "2 1 1 2.0", "2 1 2 1.25",
      "3 1 1 2.0", "3 1 2 1.25", "4 1 1 2.0", "4 1 2 1.66");

  /**
   * Shared by all tests; created in startBetRepo and stopped in stopBetRepo.
   */
  private static HttpServer betRepo;
  private static String betRepoUrl;

  @BeforeAll
  static void startBetRepo() {
    TestDatabase.applySchema();
    // Port 0 lets the system pick a free port, which is read back on the next line to build the
    // URL.
    betRepo = BetRepositoryStub.start(0);
    betRepoUrl = "http://localhost:" + betRepo.getAddress().getPort();
  }

  @AfterAll
  static void stopBetRepo() {
    // A delay of zero stops the server without waiting for open exchanges to finish.
    betRepo.stop(0);
  }

  @BeforeEach
  void clearTables() {
    TestDataPopulator.clearBetsSql(TestDatabase::connect);
    // The combination rows inserted by buildsEventWithCombinationIdFromDatabase must not carry
    // over into the next test.
    TestDatabase.JDBC_TEMPLATE.update("DELETE FROM bet_combinations");
  }

  @Test
  void seedsBookmakerEvents() {
    TestDataPopulator.populateBkEvents(TestDatabase::connect, TestDataProvider.getBkEvents(3));
    // The first count shows that all three events carry Soccer's sport id, and the second that
    // their names differ.
    assertEquals(3, TestDatabase.JDBC_TEMPLATE.queryForObject("select count(*) from bookmaker_events where sport_id = ?", Integer.class, Sport.Soccer.id));
    assertEquals(3, TestDatabase.JDBC_TEMPLATE.queryForObject("select count(distinct name) from bookmaker_events", Integer.class));
  }

  @Test
  void seedsDefaultValueBetsThroughJdbc() {
    TestDataPopulator.populateBetsSQL(TestDatabase::connect, TestDataProvider.getDefaultValuebetValues());
    assertEquals(DEFAULT_BETS, bets());
  }

  @Test
  void eventWithoutBetsInsertsNothing() {
    // An event built with defaults has an empty bet list, so no row is expected.
    TestDataPopulator.populateBetsSQL(TestDatabase::connect, List.of(EventUpdateDtoBuilder.defaultEvent().forBkEvent(1).build()));
    assertEquals(List.of(), bets());
  }

  @Test
  void seedsDefaultValueBetsThroughRest() {
    TestDataPopulator.populateBetsREST(betRepoUrl, TestDataProvider.getDefaultValuebetValues());
    // Same rows as the JDBC path: the stub writes bookmakerEventId, period, betCombinationId and
    // koef into the same columns.
    assertEquals(DEFAULT_BETS, bets());
  }

  @Test
  void restSeedingFailsWhereNothingAnswers() {
    // Any path other than exactly /bets gets a 404, either from the stub's handler or from the
    // server having no matching context. The test expects that error to surface as
    // HttpClientErrorException.
    assertThrows(HttpClientErrorException.class,
        () -> TestDataPopulator.populateBetsREST(betRepoUrl + "/nothing", TestDataProvider.getDefaultValuebetValues()));
    assertEquals(List.of(), bets());
  }

  @Test
  void clearsThroughJdbc() {
    // Seeds both tables so the clear below has to empty bookmaker_events as well as bets.
    TestDataPopulator.populateBkEvents(TestDatabase::connect, TestDataProvider.getBkEvents(2));
    TestDataPopulator.populateBetsSQL(TestDatabase::connect, TestDataProvider.getDefaultValuebetValues());
    TestDataPopulator.clearBetsSql(TestDatabase::connect);
    assertEquals(0, TestDatabase.JDBC_TEMPLATE.queryForObject("select count(*) from bookmaker_events", Integer.class));
    assertEquals(List.of(), bets());
  }

  @Test
  void clearsThroughRest() {
    // Seeds through JDBC and clears through REST, so the stub's DELETE must remove rows it did not
    // insert itself.
    TestDataPopulator.populateBetsSQL(TestDatabase::connect, TestDataProvider.getDefaultValuebetValues());
    TestDataPopulator.clearBetsRest(betRepoUrl);
    assertEquals(List.of(), bets());
  }

  @Test
  void buildsEventWithCombinationIdFromDatabase() {
    // For ML1 only id 7 has a NULL value and is_valid 1, so 8 (it has a value) and 9 (it is
    // invalid) must be passed over. For TO, ids 10 and 11 differ only in their value.
    TestDatabase.JDBC_TEMPLATE.update("INSERT INTO bet_combinations (id, title, value, is_valid) VALUES"
              + " (7, 'ML1', NULL, 1), (8, 'ML1', 2.5, 1), (9, 'ML1', NULL, 0), (10, 'TO', 2.5, 1), (11, 'TO', 3.5, 1)");
    // ML has needValue false, so the 2.5 passed here is expected to be ignored and id 7 returned.
    EventUpdateDto ml = TestDataProvider.getEventUpdateDto(TestDatabase::connect, 5, Bookmaker.Sbobet, MarketAndBetType._ML$ML1, 2.5f, 1.9f);
    // TOTAL needs a value, so 3.5 is expected to pick id 11 over id 10.
    EventUpdateDto total = TestDataProvider.getEventUpdateDto(TestDatabase::connect, 6, Bookmaker.Sbobet, MarketAndBetType._TOTAL$OVER, 3.5f, 1.8f);
    assertEquals(5, ml.bookmakerEventId);
    assertEquals(7, ml.betUpdateList.get(0).betData.betCombinationId);
    assertEquals(11, total.betUpdateList.get(0).betData.betCombinationId);
    // No TO row has value 4.5, so the lookup is expected to fail with a result-size error rather
    // than return some id.
    assertThrows(IncorrectResultSizeDataAccessException.class, () -> TestDataProvider.getEventUpdateDto(
        TestDatabase::connect, 6, Bookmaker.Sbobet, MarketAndBetType._TOTAL$OVER, 4.5f, 1.8f));
  }

  private List<String> bets() {
    // Formats each row as event, period, combination and koef. koef is read as a float, so 3.3
    // prints as 3.3 and 2.0 keeps its trailing .0, matching DEFAULT_BETS.
    return TestDatabase.JDBC_TEMPLATE.query("select bookmaker_event_id, period_id, bc_id, koef from bets order by id",
        (row, index) -> row.getLong(1) + " " + row.getShort(2) + " " + row.getInt(3) + " " + row.getFloat(4));
  }
}
