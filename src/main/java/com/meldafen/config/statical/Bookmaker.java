/*
 * Known bookmakers, each with the short id sent as bookmakerId.
 */
package com.meldafen.config.statical;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public enum Bookmaker {
  Pinnacle((short) 1),
  Betcity((short) 2),
  Sbobet((short) 3),
  Marathon((short) 4);

  public final short id;
}
