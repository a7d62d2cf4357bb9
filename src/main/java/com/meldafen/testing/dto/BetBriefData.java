/*
 * Holds one bet's type, parameter and koef. They are set only through the constructor and read
 * through getters, with no setters.
 */
package com.meldafen.testing.dto;

import com.meldafen.config.statical.MarketAndBetType;

public class BetBriefData {
  private MarketAndBetType marketAndBetType;
  private float marketAndBetParam;
  private float koef;

  public BetBriefData(MarketAndBetType marketAndBetType, float marketAndBetParam, float koef) {
    this.marketAndBetType = marketAndBetType;
    this.marketAndBetParam = marketAndBetParam;
    this.koef = koef;
  }

  public MarketAndBetType getMarketAndBetType() {
    return marketAndBetType;
  }

  public float getMarketAndBetParam() {
    return marketAndBetParam;
  }

  public float getKoef() {
    return koef;
  }

}
