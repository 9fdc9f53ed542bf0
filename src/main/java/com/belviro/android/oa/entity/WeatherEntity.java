/*
 * Models a weather reply: status, count and info are all text, and lives is a list of
 * CityWeatherInfo entries. Every value in CityWeatherInfo is a String too, including temperature
 * and humidity, so a caller that wants numbers must parse them and handle text that does not
 * parse. The class does no parsing or checks, and its getters return what was stored.
 */
package com.belviro.android.oa.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the weather service: lives holds the live report of the city asked for.
 */
public class WeatherEntity implements Serializable {
    private String status;
    /**
     * A count kept as text; no code here ties it to lives.size().
     */
    private String count;
    private String info;
    /**
     * Null until set; a caller taking the first report must check the list for null and for zero
     * size before calling get(0).
     */
    private List<CityWeatherInfo> lives;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public List<CityWeatherInfo> getLives() {
        return lives;
    }

    public void setLives(List<CityWeatherInfo> lives) {
        this.lives = lives;
    }

    public static class CityWeatherInfo implements Serializable {
        private String province;
        private String city;
        /**
         * The area code is kept as text, so any leading zeros survive.
         */
        private String adcode;
        private String weather;
        /**
         * Text rather than a number; parse it before comparing or doing arithmetic, and expect
         * that parsing can fail.
         */
        private String temperature;
        private String winddirection;
        private String windpower;
        private String humidity;
        /**
         * The report time is stored as the text received, not as a millisecond value.
         */
        private String reporttime;

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getAdcode() {
            return adcode;
        }

        public void setAdcode(String adcode) {
            this.adcode = adcode;
        }

        public String getWeather() {
            return weather;
        }

        public void setWeather(String weather) {
            this.weather = weather;
        }

        public String getTemperature() {
            return temperature;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        public String getWinddirection() {
            return winddirection;
        }

        public void setWinddirection(String winddirection) {
            this.winddirection = winddirection;
        }

        public String getWindpower() {
            return windpower;
        }

        public void setWindpower(String windpower) {
            this.windpower = windpower;
        }

        public String getHumidity() {
            return humidity;
        }

        public void setHumidity(String humidity) {
            this.humidity = humidity;
        }

        public String getReporttime() {
            return reporttime;
        }

        public void setReporttime(String reporttime) {
            this.reporttime = reporttime;
        }

    }
}
