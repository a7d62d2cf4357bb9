/*
 * Loads test fixtures into the bets storage and wipes it again. It does this either by writing
 * rows straight into the bookmaker_events and bets tables over JDBC, or by calling the
 * repository's HTTP /bets endpoint. Each SQL method takes one connection from the supplier and
 * wraps it in a SingleConnectionDataSource, so every statement runs on that same connection, then
 * closes it when done.
 */
package com.meldafen.testing;

import com.meldafen.bets.repository.messaging.dto.BetUpdateDto;
import com.meldafen.bets.repository.messaging.dto.EventUpdateDto;
import com.meldafen.testing.dto.BkEventDbDto;

import java.sql.Connection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import lombok.SneakyThrows;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.datasource.SingleConnectionDataSource;
import org.springframework.web.client.RestTemplate;

public class TestDataPopulator {

  @SneakyThrows
  public static void populateBkEvents(Supplier<Connection> connectionSupplier, List<BkEventDbDto> bkEventList) {
    try (
        Connection connection = connectionSupplier.get()) {
      // The data source never closes its single connection between statements, so the loop reuses
      // it; the try block closes it once at the end.
      NamedParameterJdbcTemplate jdbcTemplate = new NamedParameterJdbcTemplate(
          new SingleConnectionDataSource(connection, false));

      bkEventList.forEach(bkEvent -> {
            String sqlQuery = "INSERT INTO bookmaker_events (`bookmaker_id`,`sport_id`,`event_id`,`name`,"
                               + "`bookmaker_league_id`,`home_id`,`away_id`,`is_live`,`event_hash`,"
                               + "`started_at`,`active_till`,`created_at`,`updated_at`)"
                               + " VALUES(:bookmaker_id,:sport_id,:event_id,:name,:bookmaker_league_id,:home_id,:away_id,:is_live,"
                               + ":event_hash,:started_at,:active_till,:created_at,:updated_at)";

            Map<String, Object> params = new HashMap<>();
            params.put("bookmaker_id", bkEvent.getBookmakerId());
            params.put("sport_id", bkEvent.getSportId());
            params.put("event_id", bkEvent.getEventId());
            params.put("name", bkEvent.getName());
            params.put("bookmaker_league_id", bkEvent.getBookmakerLeagueId());
            params.put("home_id", bkEvent.getHomeId());
            params.put("away_id", bkEvent.getAwayId());
            params.put("is_live", bkEvent.getIsLive());
            params.put("event_hash", bkEvent.getEventHash());
            params.put("started_at", bkEvent.getStartedAt());
            params.put("active_till", bkEvent.getActiveTill());
            params.put("created_at", bkEvent.getCreatedAt());
            params.put("updated_at", bkEvent.getUpdatedAt());

            jdbcTemplate.update(sqlQuery, params);
          }
      );
    }
  }

  /**
   * Writes one bets row per bet of each event, so four events with two bets each yield eight rows.
   * The event's bookmakerEventId goes into every row of that event, and period comes from each
   * bet's spec.
   */
  @SneakyThrows
  public static void populateBetsSQL(Supplier<Connection> connectionSupplier, List<EventUpdateDto> eventUpdateDtoList) {
    try (
        Connection connection = connectionSupplier.get()) {
      JdbcTemplate jdbcTemplate = new JdbcTemplate(
          new SingleConnectionDataSource(connection, false));

      eventUpdateDtoList.forEach(
          eventUpdateDto -> {
            for (BetUpdateDto betUpdateDto : eventUpdateDto.betUpdateList) {
              jdbcTemplate.update("INSERT INTO bets (`bookmaker_event_id`,`period_id`,`bc_id`,`koef`) VALUES (?,?,?,?)",
                  eventUpdateDto.bookmakerEventId,
                  betUpdateDto.spec.period,
                  betUpdateDto.betData.betCombinationId,
                  betUpdateDto.betData.koef);
            }
          }
      );
    }
  }

  /**
   * Sends each event as its own POST to betRepoUrl + "/bets", so betRepoUrl should not end in a
   * slash. Response bodies are read as strings and dropped, and an error status makes RestTemplate
   * throw, which stops the remaining posts.
   */
  @SneakyThrows
  public static void populateBetsREST(String betRepoUrl, List<EventUpdateDto> eventUpdateDtoList) {
    RestTemplate restTemplate = new RestTemplate();
    eventUpdateDtoList.forEach(event ->{
            restTemplate.postForEntity(betRepoUrl + "/bets", event, String.class);
        }
    );
  }

  @SneakyThrows
  public static void clearBetsSql(Supplier<Connection> connectionSupplier){
    try(
        Connection connection = connectionSupplier.get()){
      JdbcTemplate jdbcTemplate = new JdbcTemplate(
          new SingleConnectionDataSource(connection,false));
      // FOREIGN_KEY_CHECKS is a per-session setting, so it must be switched off and on again on
      // this same connection around each TRUNCATE; otherwise truncating a table referenced by a
      // foreign key is refused.
      jdbcTemplate.execute("SET FOREIGN_KEY_CHECKS=0");
      jdbcTemplate.execute("TRUNCATE TABLE bets");
      jdbcTemplate.execute(" SET FOREIGN_KEY_CHECKS=1");
      jdbcTemplate.execute("SET FOREIGN_KEY_CHECKS=0");
      jdbcTemplate.execute("TRUNCATE TABLE bookmaker_events");
      jdbcTemplate.execute("SET FOREIGN_KEY_CHECKS=1");
    }
  }

  /**
   * Asks the repository to drop its bets with one HTTP DELETE on /bets, using the same URL joining
   * as populateBetsREST.
   */
  public static void clearBetsRest(String betsRepoUrl) {
    RestTemplate restTemplate = new RestTemplate();
    restTemplate.delete(betsRepoUrl + "/bets");
  }
}
