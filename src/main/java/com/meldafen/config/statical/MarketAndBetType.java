package com.meldafen.config.statical;

import lombok.AllArgsConstructor;

/**
 * A bet type within its market; title is the start of its bet_combinations title.
 */
@AllArgsConstructor
public enum MarketAndBetType {
  _ML$ML1(1, "ML1", Market.ML),
  _ML$ML2(2, "ML2", Market.ML),
  _TOTAL$OVER(3, "TO", Market.TOTAL);

  public final int id;
  /**
   * For ML bets the tests find only the valid row whose value is NULL.
   */
  public final String title;
  public final Market market;
}
