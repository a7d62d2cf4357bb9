package com.meldafen.config.statical;

import lombok.AllArgsConstructor;

/**
 * A market; needValue tells whether its bets carry a value, such as the line of a total.
 */
@AllArgsConstructor
public enum Market {
  ML(false),
  /**
   * Only TOTAL bets need a value, matched against bet_combinations.value.
   */
  TOTAL(true);

  public final boolean needValue;
}
