/*
 * Groups a bookmaker event's bet updates under its event and bookmaker ids.
 */
package com.meldafen.bets.repository.messaging.dto;

import java.util.List;

import lombok.Builder;

@Builder
public class EventUpdateDto {
  public long bookmakerEventId;
  public short bookmakerId;
  public List<BetUpdateDto> betUpdateList;
}
