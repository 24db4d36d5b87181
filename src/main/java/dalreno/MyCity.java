/*
 * Loads a bundled JSON asset into a CityBean once, at construction, and then answers region
 * lookups from its flat city list. getProvins picks level "1" entries. getCityList picks level "2"
 * entries whose pid matches a given id, and getCountryList does the same for level "3". getProvins
 * must be called first, because it is the only method that fills allCity, which the other two
 * index into. Each method clears and refills its own field list, so a list returned earlier
 * changes on the next call of that method.
 */
package dalreno;

import android.content.Context;
import android.util.Log;

import bean.CityBean;
import bean.CityBean.CityEntity;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import utils.JsonUtil;

/**
 *从assent中读取json文件，并解析成City的javaBean
 */
public class MyCity {
	private List<CityEntity> provins = new ArrayList<CityEntity>();
	private List<CityEntity> city = new ArrayList<CityEntity>();
	private List<CityEntity> contryList = new ArrayList<CityEntity>();
			
	private ArrayList<CityEntity> allCity = new ArrayList<CityEntity>();
	private Context context;
	private CityBean bean;
	public MyCity(Context context) {
		super();
		this.context = context;
		// readAssets returns null if the asset cannot be opened or read, and that null goes
		// straight to the JSON parser.
		String area = readAssets(context, "myjson.json");
		bean = JsonUtil.json2Bean(area, CityBean.class);
		
	}
	/**
	 * 获取所有的省
	 * @return
	 */
	public List getProvins() {
		
		// Clearing before addAll stops repeated calls from stacking duplicate copies of bean.city.
		allCity.clear();
		
		allCity.addAll(bean.city);
		provins.clear();

		for (int i = 0; i < bean.city.size(); i++) {

			if (allCity.get(i).getLevel().equals("1")) {
				provins.add(allCity.get(i));
			}
		}

		return provins;
	}
	/**
	 * 获取某一省下的所有市
	 * @return
	 */
	public List getCityList(String id,String level){
		city.clear();
		for(int i=0;i<bean.city.size();i++){
			// A match needs both the parent id and the level, so a level "3" child of the same id
			// is not returned here.
			if(allCity.get(i).getPid().equals(id)&&allCity.get(i).getLevel().equals("2")){
				city.add(allCity.get(i));
				Log.e("tag",allCity.get(i).getValue()+" "+allCity.get(i).getLevel());
			}
		}
			return city;
	}
	/**
	 * 获取某一市下的所有区
	 * @return
	 */
	public List getCountryList(String id,String levl){
		contryList.clear();
		for(int i=0;i<bean.city.size();i++){
			if(allCity.get(i).getPid().equals(id)&&allCity.get(i).getLevel().equals("3")){
				contryList.add(allCity.get(i));
				Log.e("tag","getCountryList: "+allCity.get(i));
			}
		}
		return contryList;
	}
	/**
	 * 获取assent目录中 json文件中字符串
	 * 
	 * @param context 上下文对象
	 * @param fileName　文件名
	 * @return　文件中的字符串，读取失败时为null
	 */
	public String readAssets(Context context, String fileName) {

		InputStream is = null;
		try {
			is = context.getAssets().open(fileName);
			if (is != null) {
				byte[] buffer = new byte[1024];
				ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
				int readLength;
				while ((readLength = is.read(buffer)) != -1) {
					arrayOutputStream.write(buffer, 0, readLength);
				}
				is.close();
				arrayOutputStream.close();
				// The bytes are decoded with the platform default charset, after being read in
				// 1024-byte chunks until read returns -1.
				return new String(arrayOutputStream.toByteArray());

			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
		return null;
	}

}
