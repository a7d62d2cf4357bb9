/*
 * Lombok adds a builder to set the fields and getters to read them, with no setters. The fields
 * are boxed so each can stay null until it is written.
 */
package com.meldafen.testing.dto;

import java.time.LocalDateTime;

import lombok.Builder;
import lombok.Getter;

/**
 * One bookmaker_events row; what is left unset is inserted as NULL.
 */
@Builder
@Getter
public class BkEventDbDto {
  private Short bookmakerId;
  private Integer sportId;
  private Long eventId;
  private String name;
  private Long bookmakerLeagueId;
  private Long homeId;
  private Long awayId;
  private Boolean isLive;
  private String eventHash;
  private LocalDateTime startedAt;
  private LocalDateTime activeTill;
  private LocalDateTime createdAt;
  private LocalDateTime updatedAt;
}
