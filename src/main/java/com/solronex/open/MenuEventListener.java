package com.solronex.open;

/** Receives taps in the city-features tab. */
public interface MenuEventListener {
    void onMenuAction(MenuEvent menuEvent);
}
