/*
 * Collects the fields of one goods listing and turns them into network request objects. Each
 * setter stores one value in a field that starts with a default, and a few setters also reset
 * related fields. createAddGoodsRequest rebuilds the whole parameter set from the current fields
 * on every call, so all setters must run before it. The pickup and drop-off keys always come from
 * processLocationData, which createAddGoodsRequest and createEqualShipperGoodsRequest both call.
 * That method sends either one flat destination or a JSON array of destinations, depending on the
 * handling text and the number of end addresses.
 */
package com.weltedor.freight_owner_android.sourceofgoods.helper;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.model.HttpParams;
import com.weltedor.freight_owner_android.location.bean.LocationDataBean;
import com.weltedor.freight_owner_android.sourceofgoods.bean.AddressEditDataBean;
import com.weltedor.freight_owner_android.sourceofgoods.bean.UploadEndLocationDataBean;
import com.weltedor.freight_owner_android.sourceofgoods.request.AddGoodsRequest;
import com.weltedor.freight_owner_android.sourceofgoods.request.EqualShipperGoodsRequest;
import com.weltedor.freight_owner_android.sourceofgoods.request.SetUsualAddressInfoRequest;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.FormatJsonUtils;
import com.weltedor.tools.util.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 货源信息的网络请求帮助类
 */
public class AddGoodsHelper
{
	/**
	 * Stays -1 and is sent as -1 unless setPlatformId is called first.
	 */
	private int platformId = -1;
	/**
	 * processLocationData compares this text exactly against "一装多卸". With this default, the
	 * single-destination branch is taken even when several end addresses have been set.
	 */
	private String shipperGoodsHandling = "一装一卸(长期)";//运输方式
	private String shipperGoodsDetailType = "";//详细类型
	private String shipperGoodsDetailTypeName = "";//货物类型
	private String shipperGoodsPic = "";//详情图,多个用逗号拼接
	private String shipperGoodsNeedCarLength = "";//需要货车长度
	private String shipperGoodsNeedCarModel = "";//货车型号
	private String shipperGoodsActualNum = "";//货的数量
	private String shipperGoodsExesUnit = "";
	/**
	 * A value of 1 passed through setShipperGoodsDiscuss also empties shipperGoodsPrice.
	 */
	private int shipperGoodsDiscuss = 0;//是否面议
	private String shipperGoodsPrice = "";//价格
	private String shipperGoodsUnloadDate = "";
	private String shipperGoodsDeposit="";
	
	private String shipperGoodsToPeople = "";//收货人
	private String shipperGoodsFormPeople = "";//发货人
	
	
	/**
	 * Starts at 1, and the pricing fields below start at the same values that setIsAuto(1) writes
	 * back.
	 */
	private int isAuto = 1;
	private int driverRule = 2;
	private int ticketRule = 2;
	private int smallChangeType = 0;
	private String loadExes = "";
	private String unLoadExes = "";
	private String deductExes = "";
	private String shipperGoodsRiseRangeTonType = "";
	private String shipperGoodsRangeTon = "";
	private String shipperGoodsRiseTon = "";
	private String shipperGoodsMoney = "";
	/**
	 * Kept as text, so the request carries the string "0" by default, not a number.
	 */
	private String maxAgree = "0";
	private int isHide = 0;//隐藏联系信息
	private String shipperGoodsRemark = "";//备注
	private int isManyTime = 0;
	private int isTicket = 1;
	
	private final Context CONTEXT;
	/**
	 * Decides whether shipperGoodsId is added to the parameters, and is also handed on to
	 * AddGoodsRequest.
	 */
	private final boolean IS_MODIFY;//是否是修改货源信息的操作
	/**
	 * Only read when IS_MODIFY is true; otherwise its value never reaches the request.
	 */
	private final String SHIPPER_GOODS_ID;//货源的id
	
	private AddressEditDataBean startShipmentsAddressData;//起始地址数据
	/**
	 * The constructor puts one entry in this list, so get(0) in processLocationData works until a
	 * caller replaces the list.
	 */
	private List<AddressEditDataBean> endShipmentsAddressList;//终点地址信息
	
	public AddGoodsHelper(Context context, boolean IS_MODIFY, String SHIPPER_GOODS_ID)
	{
		CONTEXT = context;
		this.IS_MODIFY = IS_MODIFY;
		this.SHIPPER_GOODS_ID = SHIPPER_GOODS_ID;
		// A fresh empty start address, so processLocationData can call getAddressData on it before
		// any setter runs.
		startShipmentsAddressData = new AddressEditDataBean(0);
		endShipmentsAddressList = new ArrayList<>();
		// Seeds exactly one end address, the size that makes the single-destination branch the
		// default.
		endShipmentsAddressList.add(new AddressEditDataBean(1));
	}
	
	public void setShipperGoodsFormPeople(String shipperGoodsFormPeople)
	{
		this.shipperGoodsFormPeople = shipperGoodsFormPeople;
	}
	
	public void setShipperGoodsToPeople(String shipperGoodsToPeople)
	{
		this.shipperGoodsToPeople = shipperGoodsToPeople;
	}
	
	public void setPlatformId(int platformId)
	{
		this.platformId = platformId;
	}

	public void setShipperGoodsHandling(String shipperGoodsHandling)
	{
		this.shipperGoodsHandling = shipperGoodsHandling;
	}
	
	public String getShipperGoodsHandling()
	{
		return shipperGoodsHandling;
	}
	
	public void setStartShipmentsAddressData(AddressEditDataBean startShipmentsAddressData)
	{
		this.startShipmentsAddressData = startShipmentsAddressData;
	}
	
	public void setEndShipmentsAddressList(List<AddressEditDataBean> endShipmentsAddressList)
	{
		// The old list, when it is a different instance, is emptied and then replaced by the
		// caller's list itself, with no copy, so later changes the caller makes to that list show
		// up in the next request. An empty list would make processLocationData fail at get(0)
		// unless the multi-unload branch is taken.
		if (this.endShipmentsAddressList != endShipmentsAddressList)
		{
			this.endShipmentsAddressList.clear();
		}
		this.endShipmentsAddressList = endShipmentsAddressList;
	}
	
	public void setShipperGoodsDetailType(String shipperGoodsDetailType)
	{
		this.shipperGoodsDetailType = shipperGoodsDetailType;
	}
	
	public void setShipperGoodsDetailTypeName(String shipperGoodsDetailTypeName)
	{
		this.shipperGoodsDetailTypeName = shipperGoodsDetailTypeName;
	}
	
	public void setShipperGoodsPic(String shipperGoodsPic)
	{
		this.shipperGoodsPic = shipperGoodsPic;
	}
	
	public void setShipperGoodsNeedCarLength(String shipperGoodsNeedCarLength)
	{
		this.shipperGoodsNeedCarLength = shipperGoodsNeedCarLength;
	}
	
	public void setShipperGoodsNeedCarModel(String shipperGoodsNeedCarModel)
	{
		this.shipperGoodsNeedCarModel = shipperGoodsNeedCarModel;
	}
	
	public void setShipperGoodsActualNum(String shipperGoodsActualNum)
	{
		this.shipperGoodsActualNum = shipperGoodsActualNum;
	}
	
	public void setShipperGoodsExesUnit(String shipperGoodsExesUnit)
	{
		this.shipperGoodsExesUnit = shipperGoodsExesUnit;
	}
	
	/**
	 * Only the value 1 clears the price. Any other value leaves the price that was set before.
	 */
	public void setShipperGoodsDiscuss(int shipperGoodsDiscuss)
	{
		this.shipperGoodsDiscuss = shipperGoodsDiscuss;
		if (shipperGoodsDiscuss == 1)
		{
			setShipperGoodsPrice("");
		}
	}
	
	public void setShipperGoodsPrice(String shipperGoodsPrice)
	{
		this.shipperGoodsPrice = shipperGoodsPrice;
	}
	
	public void setShipperGoodsUnloadDate(String shipperGoodsUnloadDate)
	{
		this.shipperGoodsUnloadDate = shipperGoodsUnloadDate;
	}
	
	public void setShipperGoodsDeposit(String shipperGoodsDeposit)
	{
		this.shipperGoodsDeposit = shipperGoodsDeposit;
	}
	
	public void setIsAuto(int isAuto)
	{
		this.isAuto = isAuto;
		//isAuto为1时恢复其余定价信息的默认值
		if (isAuto == 1)
		{
			// Every field reset here goes back to its initializer value.
			// shipperGoodsRiseRangeTonType and maxAgree are not among the fields reset.
			setDriverRule(2);
			setTicketRule(2);
			setSmallChangeType(0);
			setLoadExes("");
			setUnLoadExes("");
			setDeductExes("");
			setShipperGoodsRangeTon("");
			setShipperGoodsRiseTon("");
			setShipperGoodsMoney("");
		}
	}
	
	public void setDriverRule(int driverRule)
	{
		this.driverRule = driverRule;
	}
	
	public void setTicketRule(int ticketRule)
	{
		this.ticketRule = ticketRule;
	}
	
	public void setSmallChangeType(int smallChangeType)
	{
		this.smallChangeType = smallChangeType;
	}
	
	public void setLoadExes(String loadExes)
	{
		this.loadExes = loadExes;
	}
	
	public void setUnLoadExes(String unLoadExes)
	{
		this.unLoadExes = unLoadExes;
	}
	
	public void setDeductExes(String deductExes)
	{
		this.deductExes = deductExes;
	}
	
	public void setShipperGoodsRangeTon(String shipperGoodsRangeTon)
	{
		this.shipperGoodsRangeTon = shipperGoodsRangeTon;
	}
	
	public String getShipperGoodsRiseRangeTonType()
	{
		return shipperGoodsRiseRangeTonType;
	}
	
	public void setShipperGoodsRiseRangeTonType(String shipperGoodsRiseRangeTonType)
	{
		this.shipperGoodsRiseRangeTonType = shipperGoodsRiseRangeTonType;
	}
	
	public void setShipperGoodsRiseTon(String shipperGoodsRiseTon)
	{
		this.shipperGoodsRiseTon = shipperGoodsRiseTon;
	}
	
	public void setShipperGoodsMoney(String shipperGoodsMoney)
	{
		this.shipperGoodsMoney = shipperGoodsMoney;
	}
	
	public void setMaxAgree(String maxAgree)
	{
		this.maxAgree = maxAgree;
	}
	
	public void setIsHide(int isHide)
	{
		this.isHide = isHide;
	}
	
	public void setShipperGoodsRemark(String shipperGoodsRemark)
	{
		this.shipperGoodsRemark = shipperGoodsRemark;
	}
	
	public void setIsManyTime(int isManyTime)
	{
		this.isManyTime = isManyTime;
	}
	
	public void setIsTicket(int isTicket)
	{
		this.isTicket = isTicket;
	}
	
	/**
	 * A new HttpParams is built on each call from the current field values, so calling this twice
	 * after a setter gives two different requests.
	 */
	public AddGoodsRequest createAddGoodsRequest()
	{
		HttpParams params = new HttpParams();
		if (IS_MODIFY)
		{
			// The id is sent only in modify mode, so a new listing never carries shipperGoodsId.
			params.put("shipperGoodsId", SHIPPER_GOODS_ID);
		}
		params.put("platformId", platformId);
		params.put("shipperGoodsHandling", shipperGoodsHandling);
		params.put("shipperGoodsDetailType", shipperGoodsDetailType);
		params.put("shipperGoodsDetailTypeName", shipperGoodsDetailTypeName);
		params.put("shipperGoodsPic", shipperGoodsPic);
		params.put("shipperGoodsNeedCarLength", shipperGoodsNeedCarLength);
		params.put("shipperGoodsNeedCarModel", shipperGoodsNeedCarModel);
		params.put("shipperGoodsActualNum", shipperGoodsActualNum);
		params.put("shipperGoodsExesUnit", shipperGoodsExesUnit);
		params.put("shipperGoodsDiscuss", shipperGoodsDiscuss);
		params.put("shipperGoodsPrice", shipperGoodsPrice);
		params.put("shipperGoodsUnloadDate", shipperGoodsUnloadDate);
		params.put("shipperGoodsDeposit", shipperGoodsDeposit);
		params.put("isAuto", isAuto);
		params.put("driverRule", driverRule);
		params.put("ticketRule", ticketRule);
		params.put("smallChangeType", smallChangeType);
		params.put("loadExes", loadExes);
		params.put("unLoadExes", unLoadExes);
		params.put("deductExes", deductExes);
		params.put("shipperGoodsRiseRangeTonType", shipperGoodsRiseRangeTonType);
		params.put("shipperGoodsRangeTon", shipperGoodsRangeTon);
		params.put("shipperGoodsRiseTon", shipperGoodsRiseTon);
		params.put("shipperGoodsMoney", shipperGoodsMoney);
		params.put("maxAgree", maxAgree);
		params.put("isHide", isHide);
		params.put("shipperGoodsRemark", shipperGoodsRemark);
		params.put("isManyTime", isManyTime);
		params.put("isTicket", isTicket);
		
		// Merges in the address keys built by processLocationData. That call throws if the end
		// list is empty and the multi-unload branch is not taken.
		params.put(processLocationData().PARAMS);
		//增加发货人、收货人
		params.put("shipperGoodsToPeople", shipperGoodsToPeople);//收货人
		params.put("shipperGoodsFormPeople", shipperGoodsFormPeople);//发货人
		// AddGoodsRequest receives the same IS_MODIFY flag that decided whether shipperGoodsId was
		// added.
		return new AddGoodsRequest(CONTEXT, IS_MODIFY, params);
	}
	
	/**
	 * 如果是一装一卸，返回一个装货地址等信息相等的货源的请求，如果是一装多卸，返回null
	 */
	public EqualShipperGoodsRequest createEqualShipperGoodsRequest()
	{
		// The address parameters are rebuilt here instead of being shared with
		// createAddGoodsRequest, so they reflect the fields as they are at this call.
		ProcessLocationDataBean processLocationDataBean = processLocationData();
		if (processLocationDataBean.isOneLoadAndManyUnload)
		{
			return null;
		}
		// Besides the address keys, only the handling text, the detail type and isAuto are passed
		// on for the comparison.
		return new EqualShipperGoodsRequest(CONTEXT, processLocationDataBean.PARAMS)
				.setShipperGoodsHandling(shipperGoodsHandling)
				.setShipperGoodsDetailType(shipperGoodsDetailType).setIsAuto(isAuto);
	}
	
	/**
	 * The current start bean and end list objects are passed on as they are, not as copies.
	 */
	public SetUsualAddressInfoRequest createUsualAddressInfoRequest()
	{
		return new SetUsualAddressInfoRequest(CONTEXT, 0)
				.setStartAddressInfo(startShipmentsAddressData).setEndAddressInfo(endShipmentsAddressList);
	}
	
	/**
	 * 处理地址数据
	 */
	private ProcessLocationDataBean processLocationData()
	{
		// Holds the address keys together with a flag telling the caller which branch produced
		// them.
		ProcessLocationDataBean processLocationDataBean = new ProcessLocationDataBean();
		LocationDataBean locationDataBean = startShipmentsAddressData.getAddressData();
		//装货地址
		processLocationDataBean.PARAMS.put("shipperGoodsFormProvince", locationDataBean.getProvince());
		String city = locationDataBean.getCity();
		String area = locationDataBean.getArea();
		// Falls back to area when DataUtils.isNullString reports city as empty. For example, city
		// "" with area "A" sends "A" as both FormCity and FormArea.
		processLocationDataBean.PARAMS.put("shipperGoodsFormCity", DataUtils.isNullString(city) ? area : city);
		processLocationDataBean.PARAMS.put("shipperGoodsFormArea", area);
		processLocationDataBean.PARAMS.put("shipperGoodsFormLongitude", locationDataBean.getLongitude());
		processLocationDataBean.PARAMS.put("shipperGoodsFormLatitude", locationDataBean.getLatitude());
		processLocationDataBean.PARAMS.put("shipperGoodsFormAddress", locationDataBean.getAddress());
		processLocationDataBean.PARAMS.put("shipperGoodsFormCode", locationDataBean.getCode());//城市的编号
		processLocationDataBean.PARAMS.put("shipperGoodsFormRemark", startShipmentsAddressData.getRemark());
		
		// Both tests must hold. With 3 end addresses but handling "一装一卸(长期)", the else branch runs
		// and only the first address is sent. With handling "一装多卸" but a single address, flat To*
		// keys are sent as well.
		if (endShipmentsAddressList.size() > 1 && "一装多卸".equals(shipperGoodsHandling))
		{//一装多卸
			processLocationDataBean.PARAMS.put("shipperGoodsWaybillAddress", processEndLocationData());
			processLocationDataBean.isOneLoadAndManyUnload = true;
		} else
		{//除下一装多卸以外的执行
			// Any end addresses after the first are ignored in this branch.
			AddressEditDataBean addressEditDataBean = endShipmentsAddressList.get(0);
			LocationDataBean data = addressEditDataBean.getAddressData();
			processLocationDataBean.PARAMS.put("shipperGoodsToProvince", data.getProvince());
			city = data.getCity();
			area = data.getArea();
			processLocationDataBean.PARAMS.put("shipperGoodsToCity", DataUtils.isNullString(city) ? area : city);
			processLocationDataBean.PARAMS.put("shipperGoodsToArea", area);
			processLocationDataBean.PARAMS.put("shipperGoodsToLongitude", data.getLongitude());
			processLocationDataBean.PARAMS.put("shipperGoodsToLatitude", data.getLatitude());
			processLocationDataBean.PARAMS.put("shipperGoodsToAddress", data.getAddress());
			processLocationDataBean.PARAMS.put("shipperGoodsToCode", data.getCode());
			processLocationDataBean.PARAMS.put("shipperGoodsToRemark", addressEditDataBean.getRemark());
			processLocationDataBean.isOneLoadAndManyUnload = false;
		}
		
		return processLocationDataBean;
	}
	
	/**
	 * Converts every end address, in list order, into an UploadEndLocationDataBean and serializes
	 * the list with fastjson into one JSON array string. The result is sent as the single
	 * shipperGoodsWaybillAddress parameter.
	 */
	private String processEndLocationData()
	{
		List<UploadEndLocationDataBean> endList = new ArrayList<>();
		for (int i = 0; i < endShipmentsAddressList.size(); i++)
		{
			AddressEditDataBean addressEditDataBean = endShipmentsAddressList.get(i);
			LocationDataBean data = addressEditDataBean.getAddressData();
			UploadEndLocationDataBean uploadEndLocationDataBean = new UploadEndLocationDataBean();
			uploadEndLocationDataBean.setToProvince(data.getProvince());
			String city = data.getCity();
			String area = data.getArea();
			// Here the fallback test is TextUtils.isEmpty, which is true for both null and a
			// zero-length string. When it is true, area is used as the city.
			uploadEndLocationDataBean.setToCity(TextUtils.isEmpty(city) ? area : city);
			uploadEndLocationDataBean.setToArea(area);
			uploadEndLocationDataBean.setToCode(data.getCode());
			uploadEndLocationDataBean.setToAddress(data.getAddress());
			// Coordinates are turned into text with String.valueOf, because the upload bean takes
			// string values.
			uploadEndLocationDataBean.setToLatitude(String.valueOf(data.getLatitude()));
			uploadEndLocationDataBean.setToLongitude(String.valueOf(data.getLongitude()));
			uploadEndLocationDataBean.setRemark(addressEditDataBean.getRemark());
			endList.add(uploadEndLocationDataBean);
		}
		String result = JSON.toJSONString(endList);
		// Logs the pretty-printed JSON at warning level, then returns the compact string
		// unchanged.
		LogUtils.getInstance().showWarnLog("★子运单卸货地址信息：\n" + FormatJsonUtils.formatJson(result));
		return result;
	}
	
	/**
	 * isOneLoadAndManyUnload是否是一装多卸
	 */
	private static class ProcessLocationDataBean
	{
		/**
		 * True only when processLocationData took the multi-unload branch. In that case
		 * createEqualShipperGoodsRequest returns null.
		 */
		boolean isOneLoadAndManyUnload;
		final HttpParams PARAMS = new HttpParams();
	}
}
