/*
 * Static caches of server reference data that LaunchActivity fills at startup: app config entries
 * by key, cities, features, event types, and picker options split into three lists by picker_type.
 * Each list stays empty until its response arrives.
 */
package net.priritro.priritro;

import java.util.ArrayList;
import java.util.List;

import net.priritro.priritro.model.Appconfig;
import net.priritro.priritro.model.City;
import net.priritro.priritro.model.EventType;
import net.priritro.priritro.model.Feature;
import net.priritro.priritro.model.PickerConfig;
import net.priritro.priritro.util.DefaultHashMap;

public class Common {

    //缓存接口中返回的appconfig
    public static DefaultHashMap<String, Appconfig> appconfigs = new DefaultHashMap<>(new Appconfig());

    /**
     * Each response reassigns this list, unlike the picker lists below, which are cleared and
     * refilled in place.
     */
    public static List<City> citys = new ArrayList<>();
    public static ArrayList<Feature> features = new ArrayList<>();
    public static ArrayList<PickerConfig> payTypes = new ArrayList<>(); //付款方式 picker_type=1
    public static ArrayList<PickerConfig> searchBudgetTypes = new ArrayList<>(); //搜索预算 picker_type=2
    public static ArrayList<PickerConfig> searchCapacityType = new ArrayList<>(); //搜索人数 picker_type=3
    public static List<EventType> eventTypes = new ArrayList<>(); //活动种类
}
