package com.solronex.vacation.response;

import com.solronex.utils.JsonParseable;

public class VacationIndexListResult$VacationIndexProduct implements JsonParseable {
    private static final long serialVersionUID = 1L;

    public String productId;
    public String imageUrl;
    public String title;
    /**
     * Kept as text, as sent.
     */
    public String price;
}
