/*
 * Sports with database ids; tests match sport_id against Soccer's.
 */
package com.meldafen.config.statical;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public enum Sport {
  Soccer(1);

  public final int id;
}
