/*
 * Carries one bet's koef and betCombinationId; Lombok generates its builder.
 */
package com.meldafen.bets.repository.messaging.dto;

import lombok.Builder;

@Builder
public class BetDataDto {
  public float koef;
  public int betCombinationId;
}
