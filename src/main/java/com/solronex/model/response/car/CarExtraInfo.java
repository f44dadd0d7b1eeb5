/*
 * Pairs the departure and arrival terminal info of a car order.
 */
package com.solronex.model.response.car;

import com.solronex.utils.JsonParseable;

public class CarExtraInfo implements JsonParseable{
    private static final long serialVersionUID = 1L;

    public TerminalInfo fromTerminal;

    public TerminalInfo toTerminal;
}
