/*
 * Pairs a bet's spec with its koef and combination id.
 */
package com.meldafen.bets.repository.messaging.dto;

import lombok.Builder;

@Builder
public class BetUpdateDto {
  public BetSpecDto spec;
  public BetDataDto betData;
}
