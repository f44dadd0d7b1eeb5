package com.solronex.open;

import com.solronex.model.response.open.LocalifeCityFeaturesResult;

/**
 * One tap in the city-features tab: the footer menu button, a tag of a block, or a link with its
 * own URL (an item's footer link). uparam is the result's, to fill the ${uparam} of the URL.
 */
public class MenuEvent {
    private final String uparam;
    private LocalifeCityFeaturesResult.LocalifeCityFeaturesData menu;
    private LocalifeCityFeaturesResult.CityCharacteristicTags item;
    private String url;

    private MenuEvent(String uparam) {
        this.uparam = uparam;
    }

    public static MenuEvent ofMenu(LocalifeCityFeaturesResult.LocalifeCityFeaturesData menu) {
        MenuEvent e = new MenuEvent(menu.uparam);
        e.menu = menu;
        return e;
    }

    public static MenuEvent ofItem(String uparam, LocalifeCityFeaturesResult.CityCharacteristicTags item) {
        MenuEvent e = new MenuEvent(uparam);
        e.item = item;
        return e;
    }

    public static MenuEvent ofUrl(String uparam, String url) {
        MenuEvent e = new MenuEvent(uparam);
        e.url = url;
        return e;
    }

    public String getUparam() {
        return uparam;
    }

    public boolean hasUrl() {
        return url != null && url.length() > 0;
    }

    public String getUrl() {
        return url;
    }

    public boolean isMenuClicked() {
        return menu != null;
    }

    public LocalifeCityFeaturesResult.LocalifeCityFeaturesData getMenu() {
        return menu;
    }

    public boolean isItemClicked() {
        return item != null;
    }

    public LocalifeCityFeaturesResult.CityCharacteristicTags getItem() {
        return item;
    }
}
