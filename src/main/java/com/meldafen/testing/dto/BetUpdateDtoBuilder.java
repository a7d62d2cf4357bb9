/*
 * Builds a BetUpdateDto by starting from a fully populated default and overwriting chosen fields
 * in place. Each setter returns the builder, so calls can be chained.
 */
package com.meldafen.testing.dto;

import com.meldafen.bets.repository.messaging.dto.BetDataDto;
import com.meldafen.bets.repository.messaging.dto.BetSpecDto;
import com.meldafen.bets.repository.messaging.dto.BetUpdateDto;
import com.meldafen.config.statical.MarketAndBetType;

public class BetUpdateDtoBuilder {

  /**
   * Each builder owns one new DTO with type ML1, period 1, players 1 and 2, koef 3.3 and
   * combination 1. Any field that is not overridden keeps these values.
   */
  private BetUpdateDto betUpdateDto = BetUpdateDto.builder()
      .spec(BetSpecDto.builder()
          .marketAndBetType(MarketAndBetType._ML$ML1.id)
          .period((short)1)
          .playerId1(1)
          .playerId2(2)
          .build())
      .betData(BetDataDto.builder()
          .koef(3.3f)
          .betCombinationId(1)
          .build())
      .build();

 public static BetUpdateDtoBuilder defaultBet(){
      return new BetUpdateDtoBuilder();
  }

  public BetUpdateDtoBuilder withMarkerAndBetType(MarketAndBetType marketAndBetType){
   betUpdateDto.spec.marketAndBetType = marketAndBetType.id;
   return this;
  }

  public BetUpdateDtoBuilder withMarketParam(float param){
    betUpdateDto.spec.marketAndBetTypeParam = param;
    return this;
  }

  public BetUpdateDtoBuilder withKoef(float koef){
   betUpdateDto.betData.koef = koef;
   return this;
  }

  public BetUpdateDtoBuilder withBetCombinationId(Short id){
    betUpdateDto.betData.betCombinationId = id;
    return this;
  }

  /**
   * Returns the same instance the setters change, so a setter called after build also changes the
   * object already returned.
   */
  public BetUpdateDto build(){
   return betUpdateDto;
  }
}
