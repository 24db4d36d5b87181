/*
 * Checks that a JSON reply encrypted by Backend decrypts back to the same text and parses into a
 * LoginRequestBean, and that the city data answers province, city and county lookups. Both tests
 * take their Context from app() and share no state.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brivanor.banya.core.http.Security;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import bean.CityBean;
import bean.LoginRequestBean;
import dalreno.MyCity;
import utils.CitySelecter;
import utils.Cityinfo;
import utils.JsonUtil;

/** The rules every job rests on: signing, the reply cipher and parsing, and the city data. */
public class RulesTest extends JobTest {

	@Test
	public void aSignedRequestsReplyDecryptsIntoItsBean() {
		// every caller signs with the lower-case hex MD5 of the values and the salt
		assertEquals("900150983cd24fb0d6963f7d28e17f72", Security.MD5("abc").toLowerCase());
		String json = "{\"status\":1,\"info\":\"登录成功\",\"user_token\":\"t1\",\"data\":{\"user_id\":\"7\",\"type\":1,\"true_driver_number\":\"2\"}}";
		// Backend.encrypt plays the server; the assert below only checks that the plain key
		// "status" no longer shows in the ciphertext.
		String reply = Backend.encrypt(json);
		assertFalse(reply.contains("status"));
		// Decryption must return the exact JSON, so a change to the cipher on either side fails
		// here, before parsing.
		assertEquals(json, Security.decrypt(reply));
		LoginRequestBean bean = JsonUtil.json2Bean(Security.decrypt(reply), LoginRequestBean.class);
		assertEquals(1, bean.status);
		assertEquals("t1", bean.user_token);
		assertEquals("7", bean.data.user_id);
		assertEquals(1, bean.data.type);
	}

	@Test
	public void theCityDataGivesProvincesCitiesAndCounties() {
		MyCity myCity = new MyCity(app());
		List<String> provinces = values(myCity.getProvins());
		// Thirty-one provinces here must match the CitySelecter count checked below.
		assertEquals(31, provinces.size());
		assertTrue(values(myCity.getCityList("420000", "2")).contains("武汉"));
		assertTrue(provinces.contains("广东"));
		List<String> cities = values(myCity.getCityList("440000", "2"));
		assertTrue(cities.contains("东莞"));
		assertFalse(cities.contains("武汉"));
		assertTrue(values(myCity.getCountryList("420100", "3")).contains("江汉区"));
		// A code whose list has no counties gives an empty list rather than null, since values()
		// would throw on null.
		assertTrue(values(myCity.getCountryList("441900", "3")).isEmpty());

		CitySelecter selecter = new CitySelecter(app());
		List<String> names = new ArrayList<>();
		for (Cityinfo info : selecter.getProvince()) {
			names.add(info.getCity_name());
		}
		// getProvince must leave out the "全部" entry, or the count of 31 breaks.
		assertFalse(names.contains("全部"));
		assertEquals(31, names.size());
		// Passes without checking anything if getAreas returns an empty list.
		for (Cityinfo info : selecter.getAreas("130100")) {
			assertFalse("市辖区".equals(info.getCity_name()));
		}
	}

	/**
	 * Each element is cast to CityBean.CityEntity, so a list of another type fails with
	 * ClassCastException rather than an assertion.
	 */
	private static List<String> values(List<?> entities) {
		List<String> out = new ArrayList<>();
		for (Object entity : entities) {
			out.add(((CityBean.CityEntity) entity).getValue());
		}
		return out;
	}
}
