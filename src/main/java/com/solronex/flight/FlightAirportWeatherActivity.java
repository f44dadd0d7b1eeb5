/*
 * Shows a three-day weather forecast for an airport's city. onCreate reads a cached weather result
 * and the airport from myBundle and closes if the airport is missing. It then either draws the
 * cached result through showWeather or calls requestWeather. The network reply is stored in
 * weatherResult before showWeather draws it, and onSaveInstanceState stores that field and the
 * airport under the keys onCreate reads. statusController is built before either path, because
 * both set its state.
 */
package com.solronex.flight;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.flight.FlightAirportWeatherParam;
import com.solronex.model.response.flight.FlightAirportListResult;
import com.solronex.model.response.flight.FlightAirportWeatherListResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.PageStateController;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.inject.ViewInject;
import com.solronex.view.flight.FlightAirportWeatherView;

import qunar.lego.utils.DateTimeUtils;

/**
 * 该类为机场天气页类。
 */
public class FlightAirportWeatherActivity extends BaseFlipActivity {

  @ViewInject(id = R.id.sc_weather)
  private ScrollView weatherScroll;
  @ViewInject(id = R.id.rl_loading_container)
  private RelativeLayout loadingContainer;
  @ViewInject(id = R.id.ll_network_failed)
  private LinearLayout networkFailedLayout;
  @ViewInject(id = R.id.tv_date)
  private TextView dateText;
  @ViewInject(id = R.id.weather_icon_1)
  private ImageView weatherIcon1;
  @ViewInject(id = R.id.weather_icon_2)
  private ImageView weatherIcon2;
  @ViewInject(id = R.id.tv_tpr)
  private TextView temperatureText;
  @ViewInject(id = R.id.tv_wth)
  private TextView weatherText;
  @ViewInject(id = R.id.tv_wind)
  private TextView windText;
  @ViewInject(id = R.id.tv_humidity)
  private TextView humidityText;
  @ViewInject(id = R.id.secondDayWeather)
  private FlightAirportWeatherView secondDayWeather;
  @ViewInject(id = R.id.thirdDayWeather)
  private FlightAirportWeatherView thirdDayWeather;
  @ViewInject(id = R.id.tv_more)
  private TextView moreText;
  @ViewInject(id = R.id.btn_retry)
  private Button retryButton;

  /**
   * Required; it supplies the title and the city sent with every weather request.
   */
  private FlightAirportListResult.FlightAirport airport;
  /**
   * Last weather reply; showWeather draws it, and a click on the more link reads it again.
   */
  private FlightAirportWeatherListResult weatherResult;
  private PageStateController statusController;

  @ViewInject(id = R.id.tx_filter_failed)
  private TextView filterFailedText;

  /**
   * Sets state 5, then requests weather for the airport's city, with the screen width in pixels as
   * mark; the reply arrives in onMsgSearchComplete.
   */
  private void requestWeather() {
    statusController.setState(5);
    FlightAirportWeatherParam param = new FlightAirportWeatherParam();
    param.city = airport.city;
    param.mark = getResources().getDisplayMetrics().widthPixels;
    Request.startRequest(param, ServiceMap.FLIGHT_AIRPORT_WEATHER, mHandler);
  }

  /**
   * Needs a non-null weatherResult; a zero status sets state 1, and any other status sets state 2
   * and puts the reply's des text into filterFailedText.
   */
  private void showWeather() {
    if (weatherResult.bstatus.code == 0) {
      statusController.setState(1);
      // With fewer than three days every weather view stays unchanged, even though state 1 is
      // already set; with three or more, the first fills the header, the next two go to the
      // smaller day views, and any further days are ignored.
      if (weatherResult.data.weatherInfo.size() >= 3) {
        FlightAirportWeatherListResult.Weather weather = weatherResult.data.weatherInfo.get(0);
        // Header is the city, the date formatted as year, month and day, and the weekday,
        // separated by two spaces; the date string is parsed once for each part.
        dateText.setText(weatherResult.data.city + "  "
            + DateTimeUtils.printCalendarByPattern(DateTimeUtils.getCalendar(weather.date), "yyyy年MM月dd日") + "  "
            + DateTimeUtils.getWeekDayFromCalendar(DateTimeUtils.getCalendar(weather.date)));
        // Each icon is shown only when its URL is non-empty and is filled from
        // PreferenceUtils.getBitmap; a null bitmap leaves the icon visible with whatever image it
        // had.
        if (!TextUtils.isEmpty(weather.iconURL1)) {
          weatherIcon1.setVisibility(View.VISIBLE);
          Bitmap bitmap = PreferenceUtils.getBitmap(weather.iconURL1);
          if (bitmap != null) {
            weatherIcon1.setImageBitmap(bitmap);
          }
        } else {
          weatherIcon1.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(weather.iconURL2)) {
          weatherIcon2.setVisibility(View.VISIBLE);
          Bitmap bitmap = PreferenceUtils.getBitmap(weather.iconURL2);
          if (bitmap != null) {
            weatherIcon2.setImageBitmap(bitmap);
          }
        } else {
          weatherIcon2.setVisibility(View.GONE);
        }
        temperatureText.setText(weather.dayTpr);
        weatherText.setText(weather.dayWth);
        windText.setText(weather.dayWind);
        humidityText.setText("湿度" + weather.curHumidity);

        secondDayWeather.setDate(weatherResult.data.weatherInfo.get(1));
        thirdDayWeather.setDate(weatherResult.data.weatherInfo.get(2));
      }
    } else {
      statusController.setState(2);
      filterFailedText.setText(weatherResult.bstatus.des);
    }
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    // The more link does nothing when the reply has no weather URL.
    if (v != null && v.equals(moreText)) {
      if (!TextUtils.isEmpty(weatherResult.data.weatherUrl)) {
        qOpenWebView(weatherResult.data.weatherUrl);
      }
    } else if (v != null && v.equals(retryButton)) {
      requestWeather();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.flight_airport_weather);
    weatherResult = (FlightAirportWeatherListResult) myBundle.getSerializable("FlightAirportWeatherListResult");
    airport = (FlightAirportListResult.FlightAirport) myBundle.getSerializable("FlightAirport");
    if (airport == null) {
      finish();
      return;
    }
    setTitleBar(airport.name + "   天气", true);
    // Receives filterFailedText, the same view that showWeather fills with the status message.
    statusController = new PageStateController(this, weatherScroll, loadingContainer, networkFailedLayout,
        filterFailedText, null, (byte) 0);
    if (weatherResult == null) {
      requestWeather();
    } else {
      showWeather();
    }
    moreText.setOnClickListener(new ActivityClickListener(this));
    retryButton.setOnClickListener(new ActivityClickListener(this));
  }

  @Override
  public void onMsgSearchComplete(NetworkParam param) {
    super.onMsgSearchComplete(param);
    // Only the weather service key is handled; other keys get nothing beyond the superclass call.
    switch ((ServiceMap) param.key) {
      case FLIGHT_AIRPORT_WEATHER:
        weatherResult = (FlightAirportWeatherListResult) param.result;
        showWeather();
        break;
    }
  }

  @Override
  public void onNetError(NetworkParam param, int errCode) {
    // Every network error, whatever the request, sets state 3.
    statusController.setState(3);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putSerializable("FlightAirportWeatherListResult", weatherResult);
    outState.putSerializable("FlightAirport", airport);
  }
}
