/*
 * Form for adding a delivery address, or editing the one passed as "DeliveryPlaceDto". Province,
 * city and district are picked in sequence: each tap fetches a list through HttpUtils tagged with
 * message code 11, 12 or 13, the handler places the list in a static field of AddrSortActivity and
 * opens it with request code 51, 52 or 53, and onActivityResult stores the chosen id and name.
 * Those ids live in preferences under provinceId, cityId and areaId, which later lookups and the
 * submit step read back. Submit checks the fields, posts to the save endpoint tagged 14 for a new
 * address or 24 for an edit, and the handler then returns result 65 or 68 and finishes.
 */
package com.zenvania.android.acts.addr;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.base.BaseActivity;
import com.zenvania.android.biz.CheckRegBiz;
import com.zenvania.android.biz.HttpUtils;
import com.zenvania.android.entity.DeliveryPlaceDto;
import com.zenvania.android.entity.ProListEntity;
import com.zenvania.android.utils.CheckMobileAndEmail;
import com.zenvania.android.view.CustomToast;

import com.objsp.framework.http.util.RequestParams;
import com.objsp.framework.utils.IntentUtils;
import com.objsp.framework.utils.PreferencesUtils;
import com.objsp.framework.utils.StringUtils;

/**
 * 新增、修改地址页面。
 */
public class AddrActivity extends BaseActivity implements View.OnClickListener {
	private Button submit;
	private EditText name;
	private EditText mobile;
	private TextView province;
	private TextView city;
	private TextView area;
	private EditText street;
	private Intent intent;
	private ProListEntity proEn;
	/**
	 * Address being edited; null means add mode, which changes the title, button text, submit
	 * branch and the result extra.
	 */
	private DeliveryPlaceDto dpd;
	/**
	 * Id of the region last returned by the picker.
	 */
	private String addrID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.juai_new_address);
		intent = getIntent();
		if (intent != null) {
			dpd = (DeliveryPlaceDto) intent.getSerializableExtra("DeliveryPlaceDto");
		}

		// initView uses the inherited title views, so baseView runs first.
		super.baseView();
		initView();
	}

	private void initView() {
		leftBtn.setBackgroundResource(R.drawable.title_left);
		rightBtn.setVisibility(View.GONE);
		titleName.setText(R.string.add_addr);
		leftBtn.setOnClickListener(this);

		name = (EditText) findViewById(R.id.name);
		mobile = (EditText) findViewById(R.id.mobile);
		province = (TextView) findViewById(R.id.province);
		city = (TextView) findViewById(R.id.city);
		area = (TextView) findViewById(R.id.district);
		street = (EditText) findViewById(R.id.street);
		submit = (Button) findViewById(R.id.addr_submit);

		province.setOnClickListener(this);
		city.setOnClickListener(this);
		area.setOnClickListener(this);
		submit.setOnClickListener(this);

		if (dpd != null) {
			// Seeds the stored region ids from the edited address, so city and district lookups
			// and the submit step use them until the user picks again.
			PreferencesUtils.putString(this, "provinceId", dpd.getProvinceId());
			PreferencesUtils.putString(this, "cityId", dpd.getCityId());
			PreferencesUtils.putString(this, "areaId", dpd.getCityAreaId());
			titleName.setText(R.string.update_addr);
			submit.setText(getString(R.string.upda));
			name.setText(dpd.getLinkman());
			mobile.setText(dpd.getPhone());
			province.setText(dpd.getProvinceName());
			city.setText(dpd.getCityName());
			area.setText(dpd.getCityAreaName());
			street.setText(dpd.getDeliveryPlaceName());
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		addrID = data.getStringExtra("id");
		String aName = data.getStringExtra("name");
		// Result 41 stores a selection for the level given by the request code; e.g. request 52
		// with result 41, id "7" and name "X" shows X in the city field and writes cityId "7" and
		// cityName "X".
		if (requestCode == 51 && resultCode == 41) {
			province.setText(aName);
			PreferencesUtils.putString(this, "provinceId", addrID);
			PreferencesUtils.putString(this, "provinceName", aName);
		} else if (requestCode == 52 && resultCode == 41) {
			city.setText(aName);
			PreferencesUtils.putString(this, "cityId", addrID);
			PreferencesUtils.putString(this, "cityName", aName);
		} else if (requestCode == 53 && resultCode == 41) {
			area.setText(aName);
			PreferencesUtils.putString(this, "areaId", addrID);
			PreferencesUtils.putString(this, "areaName", aName);
		} else if (requestCode == 51 && resultCode == 42) {
			province.setText("");
			city.setText("");
			area.setText("");
			CustomToast.show(this, "请重新选择省份", 3000L);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivTitleBtnLeft:
			// The title back button leaves with result code 45 instead of calling finish.
			IntentUtils.jumpActivity_Result(this, 45);
			break;
		case R.id.province:
			// Picking a province starts the sequence again, so the city and district text are
			// cleared as well; the reply arrives as message 11 and goes to handOne.
			customDialog.show();
			new HttpUtils(this, gson, handler, 11).getServerJson(asyncHttpClient,
					"http://www.shop.example/areaApi/provinceList.do", ProListEntity.class);
			province.setText("");
			city.setText("");
			area.setText("");
			break;
		case R.id.city:
			// With no province shown, the tap falls back to the province list; otherwise it asks
			// for the cities of the stored provinceId (message 12) and clears the lower levels.
			String pro_c = province.getText().toString().trim();
			String pid_c = PreferencesUtils.getString(this, "provinceId", "");
			if (pro_c.equals("")) {
				customDialog.show();
				new HttpUtils(this, gson, handler, 11).getServerJson(asyncHttpClient,
						"http://www.shop.example/areaApi/provinceList.do", ProListEntity.class);
				province.setText("");
				city.setText("");
				area.setText("");
			} else {
				customDialog.show();
				RequestParams params = new RequestParams();
				params.put("provinceId", pid_c);
				new HttpUtils(this, gson, handler, 12).getServerJson(asyncHttpClient,
						"http://www.shop.example/areaApi/cityList.do", params, ProListEntity.class);
				city.setText("");
				area.setText("");
			}
			break;
		case R.id.district:
			// Asks for the highest level still blank: no province gives the province list, no city
			// gives the city list for provinceId, and only with both shown are the districts of
			// cityId requested (message 13).
			String pro_d = province.getText().toString().trim();
			String city_d = city.getText().toString().trim();
			String pid_d = PreferencesUtils.getString(this, "provinceId", "");
			String cid_d = PreferencesUtils.getString(this, "cityId", "");
			if (pro_d.equals("")) {
				customDialog.show();
				new HttpUtils(this, gson, handler, 11).getServerJson(asyncHttpClient,
						"http://www.shop.example/areaApi/provinceList.do", ProListEntity.class);
				province.setText("");
				city.setText("");
				area.setText("");
			} else if (city_d.equals("")) {
				customDialog.show();
				RequestParams params = new RequestParams();
				params.put("provinceId", pid_d);
				new HttpUtils(this, gson, handler, 12).getServerJson(asyncHttpClient,
						"http://www.shop.example/areaApi/cityList.do", params, ProListEntity.class);
				city.setText("");
				area.setText("");
			} else {
				customDialog.show();
				RequestParams params = new RequestParams();
				params.put("cityId", cid_d);
				new HttpUtils(this, gson, handler, 13).getServerJson(asyncHttpClient,
						"http://www.shop.example/areaApi/cityAreaList.do", params, ProListEntity.class);
			}
			break;
		case R.id.addr_submit:
			String n = name.getText().toString().trim();
			String p = mobile.getText().toString().trim();
			String s = street.getText().toString().trim();
			String pro = province.getText().toString().trim();
			String ci = city.getText().toString().trim();
			String dis = area.getText().toString().trim();
			// Every field must be non-empty after trimming before the phone number is checked with
			// isMobileNO.
			if (n.equals("") || p.equals("") || s.equals("") || pro.equals("") || ci.equals("") || dis.equals("")) {
				CustomToast.show(this, "请您填写完整资料再提交", 2500L);
			} else if (!CheckMobileAndEmail.isMobileNO(p)) {
				CustomToast.show(this, "手机号码格式不正确", 2500L);
			} else {
				RequestParams params = new RequestParams();
				String pid_p = PreferencesUtils.getString(this, "provinceId", "");
				String cid_p = PreferencesUtils.getString(this, "cityId", "");
				String did_p = PreferencesUtils.getString(this, "areaId", "");
				// In edit mode each region id is sent only when a non-empty one is stored,
				// deliveryPlaceId names the record being saved, and the reply arrives as message
				// 24.
				if (dpd != null) {
					customDialog.show();
					String did = dpd.getDeliveryPlaceId();
					System.out.println(did);
					params.put("openId", CheckRegBiz.toToken(this, getUserName()));
					params.put("linkman", n);
					params.put("phone", p);
					params.put("address", s);
					if (StringUtils.isEmpty(pid_p) || pid_p.equals("")) {
						pid_p = dpd.getProvinceId();
					} else {
						params.put("provinceId", pid_p);
					}
					if (StringUtils.isEmpty(cid_p) || cid_p.equals("")) {
						cid_p = dpd.getCityId();
					} else {
						params.put("cityId", cid_p);
					}
					if (StringUtils.isEmpty(did_p) || did_p.equals("")) {
						did_p = dpd.getCityAreaId();
					} else {
						params.put("cityAreaId", did_p);
					}
					params.put("deliveryPlaceId", dpd.getDeliveryPlaceId());
					new HttpUtils(this, gson, handler, 24).postServerJsonList(asyncHttpClient,
							"http://www.shop.example/deliveryApi/save.do", params);
				} else {
					// In add mode all three stored region ids are sent as they are, with an empty
					// string for any not yet stored; the reply arrives as message 14.
					params.put("openId", CheckRegBiz.toToken(this, getUserName()));
					params.put("linkman", n);
					params.put("phone", p);
					params.put("address", s);
					params.put("provinceId", pid_p);
					params.put("cityId", cid_p);
					params.put("cityAreaId", did_p);
					new HttpUtils(this, gson, handler, 14).postServerJsonList(asyncHttpClient,
							"http://www.shop.example/deliveryApi/save.do", params);
				}
			}
			break;
		}
	}

	/**
	 * 添加地址后重定向。
	 */
	final void handUpdate() {
		// The result carries dpd, which is null in add mode, and the "chooseAdd" marker that
		// AddrListActivity checks when it launched this form with request code 31.
		customDialog.dismiss();
		Intent intent = new Intent();
		intent.putExtra("uaddr", dpd);
		intent.putExtra("chooseAdd", "chooseAdd");
		setResult(65, intent);
		finish();
	}

	/**
	 * 更新地址后重定向。
	 */
	final void handUpdate_T() {
		// Result 68 carries dpd as it was loaded, not the values typed into the form.
		customDialog.dismiss();
		Intent intent = new Intent();
		intent.putExtra("uaddr", dpd);
		setResult(68, intent);
		finish();
	}

	final void handOne(Message msg) {
		// The province list goes to the picker through the static AddrSortActivity.listPro field,
		// not the intent; "num" "1" picks the level, and the choice returns to onActivityResult
		// under request code 51.
		customDialog.dismiss();
		proEn = (ProListEntity) msg.obj;
		AddrSortActivity.listPro = proEn.getProvinceList();
		Intent intent = new Intent(this, AddrSortActivity.class);
		intent.putExtra("num", "1");
		startActivityForResult(intent, 51);
	}

	final void handTwo(Message msg) {
		// Same as handOne for the city level: list in listCity, "num" "2", request code 52.
		customDialog.dismiss();
		proEn = (ProListEntity) msg.obj;
		AddrSortActivity.listCity = proEn.getCityList();
		Intent intent = new Intent(this, AddrSortActivity.class);
		intent.putExtra("num", "2");
		startActivityForResult(intent, 52);
	}

	final void handThree(Message msg) {
		// Same for the district level: list in listCity's sibling listArea, "num" "3", request
		// code 53.
		customDialog.dismiss();
		proEn = (ProListEntity) msg.obj;
		AddrSortActivity.listArea = proEn.getCityAreaList();
		Intent intent = new Intent(this, AddrSortActivity.class);
		intent.putExtra("num", "3");
		startActivityForResult(intent, 53);
	}

	/**
	 * Each case matches the message code given to HttpUtils for one request above.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 11:
				handOne(msg);
				break;
			case 12:
				handTwo(msg);
				break;
			case 13:
				handThree(msg);
				break;
			case 14:
				handUpdate();
				break;
			case 24:
				handUpdate_T();
				break;
			}
		}
	};
}
