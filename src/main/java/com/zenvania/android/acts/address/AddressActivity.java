/*
 * Adds a new delivery address, or edits one passed in as the "DeliveryPlaceDto" extra, and posts
 * the form to the server. Province, city and district come from three linked wheels in a dialog:
 * choosing a province reloads the cities, choosing a city reloads the districts, and fixed
 * defaults fill any level left unset. The chosen ids travel through shared preferences:
 * saveSharePreference writes them when editing starts or the dialog is saved, postAddAddr reads
 * them back, and onDestroy removes them. toSubmit validates the fields in order and only then
 * posts; a reply with what 0 returns to the caller with result code 238.
 */
package com.zenvania.android.acts.address;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.adapter.CityAdapter;
import com.zenvania.android.adapter.CountryAdapter;
import com.zenvania.android.adapter.StreetAdapter;
import com.zenvania.android.base.BaseActivity;
import com.zenvania.android.biz.AddrBiz;
import com.zenvania.android.biz.DialogBiz;
import com.zenvania.android.entity.AddrListEntity;
import com.zenvania.android.entity.CityEntity;
import com.zenvania.android.entity.ProvinceEntity;
import com.zenvania.android.entity.StreetEntity;
import com.zenvania.android.utils.http.impl.BaseAsynImpl;
import com.zenvania.android.views.MyAlertDialog;
import com.zenvania.wheelcity.OnWheelSelectedListener;
import com.zenvania.wheelcity.WheelView;
import com.objsp.framework.http.util.RequestParams;
import com.objsp.framework.ioc.IOCView;
import com.objsp.framework.ioc.view.annotation.ContentView;
import com.objsp.framework.ioc.view.annotation.InjectView;
import com.objsp.framework.ioc.view.annotation.event.OnClick;
import com.objsp.framework.utils.AndroidCheckUtils;
import com.objsp.framework.utils.IntentUtils;
import com.objsp.framework.utils.MobileFormat;
import com.objsp.framework.utils.PreferencesUtils;

import java.util.List;

/**
 * --增加/编辑收货地址
 * 
 */
@ContentView(R.layout.juai_addr_add_edit)
public class AddressActivity extends BaseActivity {
	@InjectView(R.id.addr_linkman)
	private EditText linkmanEt;
	@InjectView(R.id.addr_phone)
	private EditText phoneEt;
	@InjectView(R.id.addr_street)
	private EditText streetEt;
	@InjectView(R.id.custom_view_et)
	private TextView custom;
	// 国家适配器
	private CountryAdapter adapter;
	// 城市适配器
	private CityAdapter cAdapter;
	// 详细区域适配器
	private StreetAdapter sAdapter;
	// 国家,城市,区域的选择器
	private WheelView country, city, street;
	private List<CityEntity> ccList;
	private List<StreetEntity> ssList;
	/**
	 * Ids and names hold the current wheel selection; linkman, phone, address and pcc are trimmed
	 * snapshots of the form taken by getViewDatas.
	 */
	private String provinceId, provinceName, cityId, cityName, cityAreaId, cityAreaName, linkman, phone, address, pcc;

	/**
	 * Non-null means edit mode: the form is prefilled and the request also carries
	 * deliveryPlaceId.
	 */
	private AddrListEntity ale;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IOCView.injectView(this);
		super.setRight(getResources().getString(R.string.addr_add_edit_right));
		if (null != getIntent()) {
			ale = (AddrListEntity) getIntent().getSerializableExtra("DeliveryPlaceDto");
		}
		// Runs before initView and the wheel callbacks, all of which query AddrBiz for provinces,
		// cities and districts.
		AddrBiz.getJuaiDb(this);
		if (null != ale) {
			super.setTitle(R.string.addr_add_edit_title);
			initEditView();
		} else {
			super.setTitle(R.string.addr_add_title);
			initView();
		}
	}

	private void initEditView() {
		linkmanEt.setText(ale.getLinkman());
		phoneEt.setText(ale.getPhone());
		custom.setText(ale.getProvinceName() + " " + ale.getCityName() + " " + ale.getCityAreaName());
		streetEt.setText(ale.getDeliveryPlaceName());
		provinceId = ale.getProvinceId();
		cityId = ale.getCityId();
		cityAreaId = ale.getCityAreaId();
		// Edit mode stores the existing ids at once, so submitting without opening the picker
		// still posts the saved region.
		saveSharePreference();
	}

	private void initView() {
		// Null ids make updateStreets, updateAddress and defaultCommit fall back to defaults; the
		// city and district lists start with the same fixed ids that defaultAdrr and defaultCommit
		// use.
		provinceId = null;
		cityId = null;
		cityAreaId = null;
		adapter = new CountryAdapter(this);
		cAdapter = new CityAdapter(this);
		cAdapter.setList(AddrBiz.getCity(this, "09d830b61c2543e288c1d1d4f8f7a61e"));
		sAdapter = new StreetAdapter(this);
		sAdapter.setList(AddrBiz.getStreet(this, "be6cc7521bbc11e48ea7c81f66f8c473"));
	}

	@OnClick(R.id.title_back_slt)
	public void titleBack(View btn) {
		IntentUtils.jumpActivity_Result(this, 243);
	}

	@OnClick(R.id.custom_view_et)
	public void customView(View btn) {
		// initEditView builds no adapters, so edit mode creates them here before the dialog reads
		// them.
		if (null != ale) {
			initView();
		}
		showWheelCity();
	}

	private void postAddAddr() {
		RequestParams params = new RequestParams();
		// The region ids come from preferences, not the fields, so they reflect the last stored
		// selection.
		params.put("openId", AndroidCheckUtils.toToken(this, getUserName()));
		params.put("linkman", linkman);
		params.put("phone", phone);
		params.put("address", address);
		params.put("provinceId", PreferencesUtils.getString(this, "provinceId"));
		params.put("cityId", PreferencesUtils.getString(this, "cityId"));
		params.put("cityAreaId", PreferencesUtils.getString(this, "cityAreaId"));
		if (null != ale) {
			params.put("deliveryPlaceId", ale.getDeliveryPlaceId());
		}
		// Dismissed in handler for every reply, whatever its code.
		loading.show();
		new BaseAsynImpl(this, params, handler).postServer("https://www.shop.example/deliveryApi/save.do");
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loading.dismiss();
			switch (msg.what) {
			case 0:
				// Success returns result code 238; any other code only hides the loading
				// indicator.
				IntentUtils.jumpActivity_Result(AddressActivity.this, 238);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 弹出省市区选择对话框
	 */
	private void showWheelCity() {
		View view = dialogm();
		MyAlertDialog dialog = new MyAlertDialog(this).builder().setTitle("请选择收货地址").setView(view)
				.setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Cancel discards the picked values by resetting ids and adapters.
						initView();
					}
				});
		dialog.setPositiveButton("保存", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nulls are filled before saving so no level is stored empty; initView afterwards
				// nulls the ids, leaving the choice only in preferences and the label.
				defaultCommit();
				saveSharePreference();
				custom.setText(provinceName + " " + cityName + " " + cityAreaName);
				initView();
			}
		});
		dialog.show();
	}

	/**
	 * 选择地址
	 * 
	 * @return View
	 */
	private View dialogm() {
		View contentView = LayoutInflater.from(this).inflate(R.layout.wheelcity_cities_layout, null);
		country = (WheelView) contentView.findViewById(R.id.wheelcity_country);
		country.setVisibleItems(0);
		country.setViewAdapter(adapter);
		city = (WheelView) contentView.findViewById(R.id.wheelcity_city);
		city.setViewAdapter(cAdapter);
		city.setVisibleItems(0);
		street = (WheelView) contentView.findViewById(R.id.wheelcity_ccity);
		street.setViewAdapter(sAdapter);
		street.setVisibleItems(0);
		// Listeners chain the wheels: province refreshes cities, city refreshes districts,
		// district records the final pick.
		country.addSelectingListener(new OnWheelSelectedListener() {
			@Override
			public void onSelected(WheelView wheel, int newValue) {
				updateCities(city, newValue);
			}
		});
		city.addSelectingListener(new OnWheelSelectedListener() {

			@Override
			public void onSelected(WheelView wheel, int newValue) {
				updateStreets(street, newValue);
			}
		});

		street.addSelectingListener(new OnWheelSelectedListener() {

			@Override
			public void onSelected(WheelView wheel, int newValue) {
				updateAddress(newValue);
			}
		});
		country.setCurrentItem(0);
		city.setCurrentItem(0);
		street.setCurrentItem(0);
		return contentView;
	}

	/**
	 * 切换省份后刷新城市和区域列表
	 */
	private void updateCities(WheelView city, int index) {
		// The wheel position indexes getProviceList, so the province adapter must list provinces
		// in that same order.
		List<ProvinceEntity> provinceList = AddrBiz.getProviceList();
		provinceId = provinceList.get(index).getProvince_Id();
		provinceName = provinceList.get(index).getProvince_Name();
		ccList = AddrBiz.getCity(this, provinceId);
		cAdapter.setList(ccList);
		city.setViewAdapter(cAdapter);
		city.setCurrentItem(0);
		// A new province resets the city wheel to its first entry and reloads that city's
		// districts.
		updateStreets(street, 0);
	}

	private void updateStreets(WheelView street, int index) {
		// Null provinceId means no province was picked since initView; the city then comes from
		// the default province's list at the same index, e.g. position 3 takes its fourth city.
		if (null == provinceId) {
			defaultAdrr(index);
		} else {
			cityId = ccList.get(index).getCity_Id();
			cityName = ccList.get(index).getCity_Name();
		}
		ssList = AddrBiz.getStreet(this, cityId);
		// The district defaults to the first entry, so saving without turning the district wheel
		// keeps that one.
		cityAreaId = ssList.get(0).getCity_Area_Id();
		cityAreaName = ssList.get(0).getCity_Area_Name();
		sAdapter.setList(ssList);
		street.setViewAdapter(sAdapter);
		street.setCurrentItem(0);
	}

	private void updateAddress(int index) {
		// Null cityAreaId means the district wheel moved before any city set it; the first city of
		// the default province supplies the list indexed here.
		if (null == cityAreaId) {
			defaultAdrr(0);
			ssList = AddrBiz.getStreet(this, cityId);
			ssList = AddrBiz.getStreet(this, cityId);
			cityAreaId = ssList.get(index).getCity_Area_Id();
			cityAreaName = ssList.get(index).getCity_Area_Name();
		} else {
			cityAreaId = ssList.get(index).getCity_Area_Id();
			cityAreaName = ssList.get(index).getCity_Area_Name();
		}
	}

	private void defaultAdrr(int index) {
		provinceId = "09d830b61c2543e288c1d1d4f8f7a61e";
		provinceName = "上海市";
		ccList = AddrBiz.getCity(this, provinceId);
		cityId = ccList.get(index).getCity_Id();
		cityName = ccList.get(index).getCity_Name();
	}

	/**
	 * Only levels still null get the fixed default id and name; any level already chosen is kept.
	 */
	private void defaultCommit() {
		if (null == provinceId) {
			provinceId = "09d830b61c2543e288c1d1d4f8f7a61e";
			provinceName = "上海市";
		}
		if (null == cityId) {
			cityId = "be6cc7521bbc11e48ea7c81f66f8c473";
			cityName = "市辖区";
		}
		if (null == cityAreaId) {
			cityAreaId = "be79d0141bbc11e48ea7c81f66f8c473";
			cityAreaName = "黄浦区";
		}
	}

	private void saveSharePreference() {
		PreferencesUtils.putString(this, "provinceId", provinceId);
		PreferencesUtils.putString(this, "cityId", cityId);
		PreferencesUtils.putString(this, "cityAreaId", cityAreaId);
	}

	/**
	 * Runs on destroy so ids from this screen are not read by a later one.
	 */
	private void clearSharePreference() {
		PreferencesUtils.removeSomeThing(this, "provinceId");
		PreferencesUtils.removeSomeThing(this, "cityId");
		PreferencesUtils.removeSomeThing(this, "cityAreaId");
	}

	@OnClick(R.id.title_address)
	public void toSubmit(View btn) {
		getViewDatas();
		// Order: contact, phone present, phone format, detail address, region label; the first
		// failure shows a single dialog and nothing is posted.
		if (linkman == null || linkman.equals("")) {
			DialogBiz.customDialog(this, true, "收货人不能为空哦", null, 0);
		} else if (phone == null || phone.equals("")) {
			DialogBiz.customDialog(this, true, "手机号不能为空哦", null, 0);
		} else {
			MobileFormat mf = new MobileFormat(phone);
			if (!mf.isLawful()) {
				DialogBiz.customDialog(this, true, "手机号码格式不正确", null, 0);
				return;
			} else if (address == null || address.equals("")) {
				DialogBiz.customDialog(this, true, "详细地址不能为空哦", null, 0);
			} else {
				// pcc is the region label set by initEditView or the dialog's save; empty text
				// blocks the post.
				if (pcc.length() == 0 || pcc.equals("")) {
					DialogBiz.customDialog(this, true, "省市区没有填写完哦", null, 0);
				} else {
					postAddAddr();
				}
			}
		}
	}

	private void getViewDatas() {
		// Trimming makes whitespace-only input count as empty during validation.
		linkman = linkmanEt.getText().toString().trim();
		phone = phoneEt.getText().toString().trim();
		address = streetEt.getText().toString().trim();
		pcc = custom.getText().toString().trim();
	}

	@Override
	protected void onDestroy() {
		clearSharePreference();
		super.onDestroy();
	}
}
