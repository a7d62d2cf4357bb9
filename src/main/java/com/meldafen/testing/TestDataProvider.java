/*
 * Builds test inputs for the bets tests: bookmaker-event DTOs for direct insertion, a fixed set of
 * four event updates with two bets each, and single event updates. The builders from the dto
 * package supply defaults, and each method here only overrides the fields it names.
 * getEventUpdateDto relies on getBetCombinationId, so it needs a connection to a database that
 * already holds bet_combinations rows.
 */
package com.meldafen.testing;

import com.meldafen.bets.repository.messaging.dto.EventUpdateDto;
import com.meldafen.config.statical.Bookmaker;
import com.meldafen.config.statical.MarketAndBetType;
import com.meldafen.config.statical.Sport;
import com.meldafen.testing.dto.BetUpdateDtoBuilder;
import com.meldafen.testing.dto.BkEventDbDto;
import com.meldafen.testing.dto.EventUpdateDtoBuilder;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import lombok.SneakyThrows;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.SingleConnectionDataSource;

public class TestDataProvider {
  /**
   * Produces eventCount DTOs indexed from 0 and uses the index as bookmakerId, so eventCount 3
   * gives ids 0, 1 and 2; the cast to short wraps above 32767. Only bookmaker, sport and name are
   * set, other columns stay at the builder's defaults, and eventCount 0 or less yields an empty
   * list.
   */
  public static List<BkEventDbDto> getBkEvents(int eventCount, Sport sport) {
    List<BkEventDbDto> bkEventList = new ArrayList<>();
    for (int i = 0; i < eventCount; i++) {
      bkEventList.add(
          BkEventDbDto.builder()
              .bookmakerId((short) i)
              .sportId(sport.id)
              .name("Generated BK event " + i + " for sport " + sport)
              .build()
      );
    }
    return bkEventList;
  }

  /**
   * Same as the two-argument version, with Soccer as the sport.
   */
  public static List<BkEventDbDto> getBkEvents(int eventCount) {
    return getBkEvents(eventCount, Sport.Soccer);
  }

  /**
   * Returns an immutable list of four events for bookmaker events 1 to 4, each from a different
   * bookmaker, with an ML1 bet on combination 1 and an ML2 bet on combination 2. ML1 is priced 3.3
   * for the first event and 2.0 for the rest; ML2 is 1.25, except 1.66 for the fourth. These
   * combination ids are fixed here, not looked up.
   */
  public static List<EventUpdateDto> getDefaultValuebetValues() {
    return List.of(
        EventUpdateDtoBuilder.defaultEvent()
            .forBkEvent(1)
            .forBookmaker(Bookmaker.Pinnacle)
            .withBets(List.of(
                BetUpdateDtoBuilder.defaultBet()
                    .withMarkerAndBetType(MarketAndBetType._ML$ML1)
                    .withKoef(3.3f)
                    .withBetCombinationId((short) 1)
                    .build(),
                BetUpdateDtoBuilder.defaultBet()
                    .withMarkerAndBetType(MarketAndBetType._ML$ML2)
                    .withKoef(1.25f)
                    .withBetCombinationId((short) 2)
                    .build()
            ))
            .build(),
        EventUpdateDtoBuilder.defaultEvent()
            .forBkEvent(2)
            .forBookmaker(Bookmaker.Betcity)
            .withBets(List.of(
                BetUpdateDtoBuilder.defaultBet()
                    .withMarkerAndBetType(MarketAndBetType._ML$ML1)
                    .withKoef(2.0f)
                    .withBetCombinationId((short) 1)
                    .build(),
                BetUpdateDtoBuilder.defaultBet()
                    .withMarkerAndBetType(MarketAndBetType._ML$ML2)
                    .withKoef(1.25f)
                    .withBetCombinationId((short) 2)
                    .build()
            ))
            .build(),
        EventUpdateDtoBuilder.defaultEvent()
            .forBkEvent(3)
            .forBookmaker(Bookmaker.Sbobet)
            .withBets(List.of(
                BetUpdateDtoBuilder.defaultBet()
                    .withMarkerAndBetType(MarketAndBetType._ML$ML1)
                    .withKoef(2.0f)
                    .withBetCombinationId((short) 1)
                    .build(),
                BetUpdateDtoBuilder.defaultBet()
                    .withMarkerAndBetType(MarketAndBetType._ML$ML2)
                    .withKoef(1.25f)
                    .withBetCombinationId((short) 2)
                    .build()
            ))
            .build(),
        EventUpdateDtoBuilder.defaultEvent()
            .forBkEvent(4)
            .forBookmaker(Bookmaker.Marathon)
            .withBets(List.of(
                BetUpdateDtoBuilder.defaultBet()
                    .withMarkerAndBetType(MarketAndBetType._ML$ML1)
                    .withKoef(2.0f)
                    .withBetCombinationId((short) 1)
                    .build(),
                BetUpdateDtoBuilder.defaultBet()
                    .withMarkerAndBetType(MarketAndBetType._ML$ML2)
                    .withKoef(1.66f)
                    .withBetCombinationId((short) 2)
                    .build()
            ))
            .build()
    );
  }

  /**
   * Creates a one-bet update. marketParam is stored on the bet spec and also used to pick the
   * combination id. That lookup runs before build and takes its own connection from the supplier.
   */
  public static EventUpdateDto getEventUpdateDto(Supplier<Connection> connectionSupplier,
                                                 long bkEvent,
                                                 Bookmaker bookmaker,
                                                 MarketAndBetType marketAndBetType,
                                                 float marketParam,
                                                 float koef) {
    return EventUpdateDtoBuilder.defaultEvent()
        .forBkEvent(bkEvent)
        .forBookmaker(bookmaker)
        .withBets(List.of(
            BetUpdateDtoBuilder.defaultBet()
                .withMarkerAndBetType(marketAndBetType)
                .withMarketParam(marketParam)
                .withKoef(koef)
                .withBetCombinationId(getBetCombinationId(connectionSupplier, marketAndBetType, marketParam))
                .build()
        ))
        .build();
  }

  /**
   * Finds the valid bet_combinations row whose title starts with the type's title. value is
   * matched to the parameter only when the market needs one; otherwise it must be NULL, and the
   * parameter is ignored.
   */
  @SneakyThrows
  public static short getBetCombinationId(Supplier<Connection> connectionSupplier, MarketAndBetType marketAndBetType,float marketAndBetTypeParam){
    try(
        Connection connection = connectionSupplier.get()){
      JdbcTemplate jdbcTemplate = new JdbcTemplate(
          new SingleConnectionDataSource(connection,false));
      StringBuilder sqlQuery = new StringBuilder();
      // The title and parameter are joined into the SQL text. A parameter of 2.5 appends " and
      // value =2.5", so the stored value must compare equal to the float's decimal form.
      sqlQuery.append("select id from bet_combinations ")
          .append(" where title like '")
          .append(marketAndBetType.title).append("%'");
      if (marketAndBetType.market.needValue) {
        sqlQuery.append(" and value =").append(marketAndBetTypeParam);
      }
      else{
        sqlQuery.append(" and value is null");
      }
      sqlQuery.append(" and is_valid=1");
      // queryForObject needs exactly one row; zero or several raise a Spring data-access
      // exception, so a title prefix shared by several valid combinations fails here.
      return jdbcTemplate.queryForObject(sqlQuery.toString(),Short.class);
    }
  }
}
