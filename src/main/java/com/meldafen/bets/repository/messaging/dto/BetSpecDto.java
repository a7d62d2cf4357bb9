/*
 * Identifies one bet by bet type, its parameter, period and players.
 */
package com.meldafen.bets.repository.messaging.dto;

import lombok.Builder;

@Builder
public class BetSpecDto {
  public int marketAndBetType;
  public float marketAndBetTypeParam;
  public short period;
  public int playerId1;
  public int playerId2;
}
