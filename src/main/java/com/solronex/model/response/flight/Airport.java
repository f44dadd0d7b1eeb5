/*
 * Serializable pair of an airport code and name, with no behavior.
 */
package com.solronex.model.response.flight;

import java.io.Serializable;

/**
 * 机场
 */
public class Airport implements Serializable {

    private static final long serialVersionUID = 1L;

    public String code;
    public String name;

}
