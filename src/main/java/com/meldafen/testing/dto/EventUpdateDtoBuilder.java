/*
 * Fluent helper that fills one EventUpdateDto in place. Ids left unset keep Java's default zero,
 * and the bet list starts as an empty immutable list rather than null.
 */
package com.meldafen.testing.dto;

import com.meldafen.bets.repository.messaging.dto.BetUpdateDto;
import com.meldafen.bets.repository.messaging.dto.EventUpdateDto;
import com.meldafen.config.statical.Bookmaker;

import java.util.List;

public class EventUpdateDtoBuilder {

  private EventUpdateDto eventUpdateDto = EventUpdateDto.builder()
      .betUpdateList(List.of())
      .build();

  public static EventUpdateDtoBuilder defaultEvent() {
    return new EventUpdateDtoBuilder();
  }

  public EventUpdateDtoBuilder forBkEvent(long bkEvent) {
    eventUpdateDto.bookmakerEventId = bkEvent;
    return this;
  }

  public EventUpdateDtoBuilder forBookmaker(Bookmaker bookmaker) {
    eventUpdateDto.bookmakerId = bookmaker.id;
    return this;
  }

  /**
   * Replaces the whole list instead of appending to it.
   */
  public EventUpdateDtoBuilder withBets(List<BetUpdateDto> bets) {
    eventUpdateDto.betUpdateList = bets;
    return this;
  }

  /**
   * Returns the same instance each time, so later setter calls still change objects already built.
   */
  public EventUpdateDto build() {
    return eventUpdateDto;
  }
}
