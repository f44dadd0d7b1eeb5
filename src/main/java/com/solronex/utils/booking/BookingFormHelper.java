package com.solronex.utils.booking;

// SHELL
public class BookingFormHelper  {
}
