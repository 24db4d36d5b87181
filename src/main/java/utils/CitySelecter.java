/*
 * Parses a province, city and county hierarchy from the bundled area.json asset once, in the
 * constructor, and hands out lists from it. Provinces are held as a flat list, cities are grouped
 * by province id and counties by city id. getProvince, getCitys and getAreas remove placeholder
 * entries in place from the stored lists. Later calls, including getProvinces, therefore see the
 * already-trimmed data.
 */
package utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CitySelecter {
	/**
	 * 省列表
	 */
	private List<Cityinfo> province_list=new ArrayList<Cityinfo>();
	/**
	 * 市列表，根据id做的 hashmap 的key
	 */
	private HashMap<String, List<Cityinfo>> city_map = new HashMap<String, List<Cityinfo>>();
	/**
	 * 县区列表
	 */
	private HashMap<String, List<Cityinfo>> couny_map=new HashMap<String, List<Cityinfo>>();
	/**
	 * Parses the same JSON text three times, under keys area0, area1 and area2, and replaces the
	 * empty containers created by the field initializers.
	 */
	public CitySelecter(Context context) {
		CityPicker.JSONParser jsonParser=new CityPicker.JSONParser();
		String area_str=FileUtil.readAssets(context, "area.json");
		province_list=jsonParser.getJSONParserResult(area_str, "area0");
		city_map=jsonParser.getJSONParserResultArray(area_str, "area1");
		couny_map=jsonParser.getJSONParserResultArray(area_str, "area2");
	}
	public List<Cityinfo> getProvince(){
//		去掉名字为“全部”的项
		
		for(int index=province_list.size()-1;index>=0;index--){
			if(province_list.get(index).getCity_name().equals("全部")){
				province_list.remove(index);
			}
		}
		return province_list;
	}
	/**
	 * 全部省
	 * @return
	 */
	public List<Cityinfo>getProvinces(){
		return province_list;
	}
	public List<Cityinfo>getAllCity(){
		List<Cityinfo> citys=new ArrayList<Cityinfo>();
		// Merges every province's cities into a new list, so the filtering below leaves city_map
		// untouched.
		for (String key : city_map.keySet()) {
			citys.addAll(city_map.get(key));
		}
		for(int index=citys.size()-1;index>=0;index--){
			if(citys.get(index).getCity_name().equals("县")){
				citys.remove(index);
			}
		}
		return citys;
	}
	/**
	 * 根据省份id获取的市列表
	 * @param id
	 * @return
	 */
	public List<Cityinfo>getCitys(String id){
		// Returns the map's own list, so the removals persist. An id absent from the map yields
		// null, and the loop then throws NullPointerException.
		List<Cityinfo> citys=city_map.get(id);
//		去掉县和市这样的
		for(int index=citys.size()-1;index>=0;index--){
			if(citys.get(index).getCity_name().equals("县")){
				citys.remove(index);
			}else if(citys.get(index).getCity_name().equals("市")){
				citys.remove(index);
			}
		}
		return citys;
	}
	/**
	 * 根据市id获取县区列表，去掉市辖区
	 * @param cityid
	 * @return
	 */
	public List<Cityinfo>getAreas(String cityid){
		// Same in-place filtering as getCitys. An unknown city id yields null and a
		// NullPointerException.
		List<Cityinfo> areas=couny_map.get(cityid);
		for(int index=areas.size()-1;index>=0;index--){
			if(areas.get(index).getCity_name().equals("市辖区")){
				areas.remove(index);
			}
		}
		return areas;
	}
	
	
}
