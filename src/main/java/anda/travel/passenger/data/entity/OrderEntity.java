/*
 * Holds one order as a mutable bean: the two route endpoints (name, detail, city, area code,
 * coordinates, navigation coordinates, area object), the linked passenger, driver and evaluation
 * objects, courier sender and consignee details, fares and discounts, status codes, timing values
 * and cancellation data. Each field is private and reached through its own getter and setter,
 * which read or write it directly with no validation, derivation or link to any other field. Boxed
 * fields start as null and primitive fields as zero, except the two rating fields, which start at
 * 0. Because the class implements Serializable, Java serialization of an order also writes every
 * non-null nested object it references.
 */
package anda.travel.passenger.data.entity;

import java.io.Serializable;

/**
 * 用途：订单
 */
@SuppressWarnings("all")
public class OrderEntity implements Serializable {
	/**
	 * No equals or hashCode is defined, so two instances carrying the same uuid still compare
	 * unequal; matching orders by key means comparing getUuid() values.
	 */
	private String uuid;// 主键
	/**
	 * Nested objects are null until set. Under Java serialization, a non-null one whose class is
	 * not Serializable makes writing the order throw NotSerializableException.
	 */
	private PassengerEntity passenger;// 乘客信息
	private DriverEntity driver;// 司机信息
	private String originAddress;// 出发地名称
	private String originAddressDetail;// 出发地详细地址
	private String originCity;// 出发地城市名称
	private String originAdcode;// 出发地城市区号
	/**
	 * Coordinates are primitive doubles, so an endpoint never set reads as 0.0, 0.0 rather than
	 * null, and a missing point cannot be told apart from a real zero coordinate.
	 */
	private double originLng;
	private double originLat;
	private String destAddress;// 目的地名称
	private String destAddressDetail;// 目的地详细地址
	private String destCity;// 目的地城市名称
	private String destAdcode;// 目的地城市区号
	private double destLng;
	private double destLat;
	private String journeyUuid;
	private String pickRemark;//上车时间及说明
	private String confirmCode;//确认码
	/**
	 * Area objects follow the same nesting rule as passenger and driver: null until set, and
	 * written along with the order when it is serialized.
	 */
	private InterCityAreaEntity originArea;//出发地地址
	private InterCityAreaEntity destArea;//目的地地址
	/**
	 * A second coordinate pair for each endpoint, kept apart from originLat/originLng and
	 * destLat/destLng; setting one pair never changes the other.
	 */
	private double originNaviLat;
	private double originNaviLng;
	private double destNaviLat;
	private double destNaviLng;

	/**
	 * Held as a String although the listed codes are numbers, so a check must compare text such as
	 * "1", not the int 1.
	 */
	private String refundInstruction;//订单编辑退款时退款类型 1：优惠券退款 2：平台收益退款

	/*快递*/
	private String sendName;
	private String sendMobile;
	private String consigneeName;
	private String consigneeMobile;
	private String cargoName;
	/**
	 * Primitive int, so it reads 0 when the server or caller never set it.
	 */
	private int cargoType;

	private String remark;// 出发地描述
	/**
	 * Boxed fares such as this one are null until set; unboxing one into a double without a null
	 * check throws NullPointerException.
	 */
	private Double totalFare;// 预估/订单总费用
	private Integer typeTime;// 用车时间  0表示实时，1表示预约
	private Integer typeTrip;// 服务类型 1 接机 2送机 3 接站 4 站送 5 机快 6 快机 7 站快 8 快站 9 长途
	private String baseVehUuid;//	"基本车型的UUID"
	private String vehLvUuid;//	"车辆等级"

	private Double serviceFare;// 预估服务费用
	private Double actualFare;// 实际总费用
	private Double couponFare;// 优惠券金额
	/**
	 * income and discountMoney are primitive doubles, so unlike the boxed fares above they read
	 * 0.0 when absent instead of null.
	 */
	private double income;
	private double discountMoney;//平台收益
	private String discountRemark;//平台收益备注
	private String rechargeRemark;//企业手动操作备注
	private String couponUuid;//优惠券
	private String couponRemark;//优惠券备注
	/**
	 * Separate from actualPassNum, an int declared further down; each has its own accessors, and
	 * writing one leaves the other unchanged.
	 */
	private Integer actualPasNum;// 实际乘车人数
	private Integer payType;// 支付方式 1,微信 2,余额 3，支付宝 4，现金支付
	private Integer payStatus;
	/**
	 * Both rating fields start at 0 instead of null, so a fresh order reports 0 until set; passing
	 * null to the setter still makes the getter return null.
	 */
	private Integer passengerCom = 0;// 评价
	private Integer driverCom = 0;// 评价
	/**
	 * Boxed Long, so a missing countdown is null and unboxing it to long throws
	 * NullPointerException.
	 */
	private Long countdown;
	/**
	 * The field name begins with a capital letter, which is why its setter can assign it without
	 * this.; its accessors are getPumpinFare and setPumpinFare.
	 */
	private Double PumpinFare;//泵车费用
	private Integer isPumping;//是否需要泵车 0=不需要，1=需要
	private Integer isDenominated;//是否指定泵车 0=否，1=是
	/**
	 * Both status values are boxed, so an order without them returns null, and a switch on an
	 * unboxed null throws NullPointerException.
	 */
	private Integer mainStatus;//主状态
	private Integer subStatus;//子订单状态

	private Integer orderCount;//超级指派的订单数
	private int isCity;//是否属于城际包车
	private Long createTime;//创建时间
	private String appid;//第三方标识

	/**
	 * Primitive longs, so an unset start window reads as 0 on both ends.
	 */
	private long earlyStart;
	private long lateStart;

	/**
	 * Separate from departTime, declared below with its own getter and setter; nothing here copies
	 * one into the other.
	 */
	private Long deparTime;//出发时间
	private Double tip;//小费
	private OrderEvaluationEntity orderRate;//订单评价

	private String baseVehName;//车型名称
	private String vehLvName;//等级名称
	private String actualDriverUuid;//完单司机UUID
	private int typeSelf;//无单模式

	private int overTime;//跑空里程
	private String report;
	private Integer waitDuration;//乘客等待司机时间(秒)

	private String entBusiUuid;
	private String busiUuid;
	private String label;

	/**
	 * Boxed counterpart to deparTime above and to the primitive preDepartureTime below; each of
	 * the three is read and written independently.
	 */
	private Long departTime;
	private long preDepartureTime;

	private Integer canPickUp;//是否可以立即出发 0=不可以 1=可以
	private Integer canHurryPay;//是否可以催支付
	private String cancelDescription;//取消描述
	private String carImgUrl;
	/**
	 * A float, unlike the double-based fares, so it keeps only about 7 significant digits;
	 * 1234567.89 stored here comes back as 1234567.9.
	 */
	private float cancelFare;
	private Integer cancelObject;

	private String actualPassMob;
	private int isVrPhoneNum;
	private int vrPhoneExprTime;
	private String closeReason;
	private double originalFare;
	
	private String cancelReason;

	/**
	 * Primitive long, so it reads 0 when never set.
	 */
	private long pickUpTime;

	private String actualPassNam;
	/**
	 * int counterpart of actualPasNum; it reads 0 when unset, while actualPasNum reads null.
	 */
	private int actualPassNum;

	public double getOriginNaviLat() {
		return originNaviLat;
	}

	public void setOriginNaviLat(double originNaviLat) {
		this.originNaviLat = originNaviLat;
	}

	public double getOriginNaviLng() {
		return originNaviLng;
	}

	public void setOriginNaviLng(double originNaviLng) {
		this.originNaviLng = originNaviLng;
	}

	public double getDestNaviLat() {
		return destNaviLat;
	}

	public void setDestNaviLat(double destNaviLat) {
		this.destNaviLat = destNaviLat;
	}

	public double getDestNaviLng() {
		return destNaviLng;
	}

	public void setDestNaviLng(double destNaviLng) {
		this.destNaviLng = destNaviLng;
	}

	public String getRefundInstruction() {
		return refundInstruction;
	}

	public void setRefundInstruction(String refundInstruction) {
		this.refundInstruction = refundInstruction;
	}

	public String getSendName() {
		return sendName;
	}

	public void setSendName(String sendName) {
		this.sendName = sendName;
	}

	public String getSendMobile() {
		return sendMobile;
	}

	public void setSendMobile(String sendMobile) {
		this.sendMobile = sendMobile;
	}

	public String getConsigneeName() {
		return consigneeName;
	}

	public void setConsigneeName(String consigneeName) {
		this.consigneeName = consigneeName;
	}

	public String getConsigneeMobile() {
		return consigneeMobile;
	}

	public void setConsigneeMobile(String consigneeMobile) {
		this.consigneeMobile = consigneeMobile;
	}

	public String getCargoName() {
		return cargoName;
	}

	public void setCargoName(String cargoName) {
		this.cargoName = cargoName;
	}

	public int getCargoType() {
		return cargoType;
	}

	public void setCargoType(int cargoType) {
		this.cargoType = cargoType;
	}

	public String getPickRemark() {
		return pickRemark;
	}

	public void setPickRemark(String pickRemark) {
		this.pickRemark = pickRemark;
	}

	public String getConfirmCode() {
		return confirmCode;
	}

	public void setConfirmCode(String confirmCode) {
		this.confirmCode = confirmCode;
	}

	public double getDiscountMoney() {
		return discountMoney;
	}

	public void setDiscountMoney(double discountMoney) {
		this.discountMoney = discountMoney;
	}

	public String getDiscountRemark() {
		return discountRemark;
	}

	public void setDiscountRemark(String discountRemark) {
		this.discountRemark = discountRemark;
	}

	public String getRechargeRemark() {
		return rechargeRemark;
	}

	public void setRechargeRemark(String rechargeRemark) {
		this.rechargeRemark = rechargeRemark;
	}

	public String getBaseVehName() {
		return baseVehName;
	}

	public void setBaseVehName(String baseVehName) {
		this.baseVehName = baseVehName;
	}

	public String getVehLvName() {
		return vehLvName;
	}

	public void setVehLvName(String vehLvName) {
		this.vehLvName = vehLvName;
	}

	public String getActualDriverUuid() {
		return actualDriverUuid;
	}

	public void setActualDriverUuid(String actualDriverUuid) {
		this.actualDriverUuid = actualDriverUuid;
	}

	public int getTypeSelf() {
		return typeSelf;
	}

	public void setTypeSelf(int typeSelf) {
		this.typeSelf = typeSelf;
	}

	public String getActualPassMob() {
		return actualPassMob;
	}

	public void setActualPassMob(String actualPassMob) {
		this.actualPassMob = actualPassMob;
	}

	public String getActualPassNam() {
		return actualPassNam;
	}

	public void setActualPassNam(String actualPassNam) {
		this.actualPassNam = actualPassNam;
	}

	public String getJourneyUuid() {
		return journeyUuid;
	}

	public void setJourneyUuid(String journeyUuid) {
		this.journeyUuid = journeyUuid;
	}

	/**
	 * Returns tripType, a field separate from typeTrip: this one is an int that reads 0 when
	 * unset, whereas getTypeTrip returns an Integer that may be null.
	 */
	public int getTripType() {
		return tripType;
	}

	public void setTripType(int tripType) {
		this.tripType = tripType;
	}

	/**
	 * Declared after its accessors; field position in the class has no effect on how it is
	 * accessed or serialized.
	 */
	private int tripType;//出行类型

	public int getIsCity() {
		return isCity;
	}

	public void setIsCity(int isCity) {
		this.isCity = isCity;
	}

	public long getEarlyStart() {
		return earlyStart;
	}

	public void setEarlyStart(long earlyStart) {
		this.earlyStart = earlyStart;
	}

	public long getLateStart() {
		return lateStart;
	}

	public void setLateStart(long lateStart) {
		this.lateStart = lateStart;
	}

	public String getBaseVehUuid() {
		return baseVehUuid;
	}

	public void setBaseVehUuid(String baseVehUuid) {
		this.baseVehUuid = baseVehUuid;
	}

	public InterCityAreaEntity getOriginArea() {
		return originArea;
	}

	public void setOriginArea(InterCityAreaEntity originArea) {
		this.originArea = originArea;
	}

	public InterCityAreaEntity getDestArea() {
		return destArea;
	}

	public void setDestArea(InterCityAreaEntity destArea) {
		this.destArea = destArea;
	}

	public double getOriginalFare() {
		return originalFare;
	}

	public void setOriginalFare(double originalFare) {
		this.originalFare = originalFare;
	}

	public String getCloseReason() {
		return closeReason;
	}

	public void setCloseReason(String closeReason) {
		this.closeReason = closeReason;
	}

	public int getIsVrPhoneNum() {
		return isVrPhoneNum;
	}

	public void setIsVrPhoneNum(int isVrPhoneNum) {
		this.isVrPhoneNum = isVrPhoneNum;
	}

	public int getVrPhoneExprTime() {
		return vrPhoneExprTime;
	}

	public void setVrPhoneExprTime(int vrPhoneExprTime) {
		this.vrPhoneExprTime = vrPhoneExprTime;
	}

	public String getCouponRemark() {
		return couponRemark;
	}

	public void setCouponRemark(String couponRemark) {
		this.couponRemark = couponRemark;
	}

	/**
	 * Returns departTime, not deparTime; getDeparTime reads the other field.
	 */
	public Long getDepartTime() {
		return departTime;
	}

	public void setDepartTime(Long departTime) {
		this.departTime = departTime;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getEntBusiUuid() {
		return entBusiUuid;
	}

	public void setEntBusiUuid(String entBusiUuid) {
		this.entBusiUuid = entBusiUuid;
	}

	public String getBusiUuid() {
		return busiUuid;
	}

	public void setBusiUuid(String busiUuid) {
		this.busiUuid = busiUuid;
	}

	public String getCarImgUrl() {
		return carImgUrl;
	}

	public void setCarImgUrl(String carImgUrl) {
		this.carImgUrl = carImgUrl;
	}

	public String getCancelDescription() {
		return cancelDescription;
	}

	public void setCancelDescription(String cancelDescription) {
		this.cancelDescription = cancelDescription;
	}

	public Integer getCancelObject() {
		return cancelObject;
	}

	public void setCancelObject(Integer cancelObject) {
		this.cancelObject = cancelObject;
	}

	public float getCancelFare() {
		return cancelFare;
	}

	public void setCancelFare(float cancelFare) {
		this.cancelFare = cancelFare;
	}

	public Integer getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(Integer payStatus) {
		this.payStatus = payStatus;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public Integer getMainStatus() {
		return mainStatus;
	}

	public void setMainStatus(Integer mainStatus) {
		this.mainStatus = mainStatus;
	}

	public Integer getSubStatus() {
		return subStatus;
	}

	public void setSubStatus(Integer subStatus) {
		this.subStatus = subStatus;
	}

	/**
	 * Returns 0 for a new instance because of the field initializer, not null.
	 */
	public Integer getPassengerCom() {
		return passengerCom;
	}

	public void setPassengerCom(Integer passengerCom) {
		this.passengerCom = passengerCom;
	}

	public Integer getDriverCom() {
		return driverCom;
	}

	public void setDriverCom(Integer driverCom) {
		this.driverCom = driverCom;
	}

	public String getOriginAddress() {
		return originAddress;
	}

	public void setOriginAddress(String originAddress) {
		this.originAddress = originAddress;
	}

	public double getOriginLng() {
		return originLng;
	}

	public void setOriginLng(double originLng) {
		this.originLng = originLng;
	}

	public double getOriginLat() {
		return originLat;
	}

	public void setOriginLat(double originLat) {
		this.originLat = originLat;
	}

	public String getDestAddress() {
		return destAddress;
	}

	public void setDestAddress(String destAddress) {
		this.destAddress = destAddress;
	}

	public double getDestLng() {
		return destLng;
	}

	public void setDestLng(double destLng) {
		this.destLng = destLng;
	}

	public double getDestLat() {
		return destLat;
	}

	public void setDestLat(double destLat) {
		this.destLat = destLat;
	}

	public Integer getTypeTime() {
		return typeTime;
	}

	public void setTypeTime(Integer typeTime) {
		this.typeTime = typeTime;
	}

	public Integer getTypeTrip() {
		return typeTrip;
	}

	public void setTypeTrip(Integer typeTrip) {
		this.typeTrip = typeTrip;
	}

	public Double getTotalFare() {
		return totalFare;
	}

	public void setTotalFare(Double totalFare) {
		this.totalFare = totalFare;
	}

	/**
	 * Returns the boxed actualPasNum, which may be null; getActualPassNum returns the separate int
	 * field.
	 */
	public Integer getActualPasNum() {
		return actualPasNum;
	}

	public void setActualPasNum(Integer actualPasNum) {
		this.actualPasNum = actualPasNum;
	}

	public PassengerEntity getPassenger() {
		return passenger;
	}

	public void setPassenger(PassengerEntity passenger) {
		this.passenger = passenger;
	}

	public DriverEntity getDriver() {
		return driver;
	}

	public void setDriver(DriverEntity driver) {
		this.driver = driver;
	}

	public Double getServiceFare() {
		return serviceFare;
	}

	public void setServiceFare(Double serviceFare) {
		this.serviceFare = serviceFare;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getCancelReason() {
		return cancelReason;
	}

	public void setCancelReason(String cancelReason) {
		this.cancelReason = cancelReason;
	}

	public Double getActualFare() {
		return actualFare;
	}

	public void setActualFare(Double actualFare) {
		this.actualFare = actualFare;
	}

	public Double getCouponFare() {
		return couponFare;
	}

	public void setCouponFare(Double couponFare) {
		this.couponFare = couponFare;
	}

	public String getCouponUuid() {
		return couponUuid;
	}

	public void setCouponUuid(String couponUuid) {
		this.couponUuid = couponUuid;
	}

	public Integer getPayType() {
		return payType;
	}

	public void setPayType(Integer payType) {
		this.payType = payType;
	}

	public Long getCountdown() {
		return countdown;
	}

	public void setCountdown(Long countdown) {
		this.countdown = countdown;
	}

	public long getPreDepartureTime() {
		return preDepartureTime;
	}

	public void setPreDepartureTime(long preDepartureTime) {
		this.preDepartureTime = preDepartureTime;
	}

	public int getOverTime() {
		return overTime;
	}

	public void setOverTime(int overTime) {
		this.overTime = overTime;
	}

	public String getReport() {
		return report;
	}

	public void setReport(String report) {
		this.report = report;
	}

	public Integer getWaitDuration() {
		return waitDuration;
	}

	public void setWaitDuration(Integer waitDuration) {
		this.waitDuration = waitDuration;
	}

	public double getIncome() {
		return income;
	}

	public void setIncome(double income) {
		this.income = income;
	}

	public Integer getOrderCount() {
		return orderCount;
	}

	public void setOrderCount(Integer orderCount) {
		this.orderCount = orderCount;
	}

	public String getOriginAddressDetail() {
		return originAddressDetail;
	}

	public void setOriginAddressDetail(String originAddressDetail) {
		this.originAddressDetail = originAddressDetail;
	}

	public String getDestAddressDetail() {
		return destAddressDetail;
	}

	public void setDestAddressDetail(String destAddressDetail) {
		this.destAddressDetail = destAddressDetail;
	}

	public String getOriginCity() {
		return originCity;
	}

	public void setOriginCity(String originCity) {
		this.originCity = originCity;
	}

	public String getOriginAdcode() {
		return originAdcode;
	}

	public void setOriginAdcode(String originAdcode) {
		this.originAdcode = originAdcode;
	}

	public String getDestCity() {
		return destCity;
	}

	public void setDestCity(String destCity) {
		this.destCity = destCity;
	}

	public String getDestAdcode() {
		return destAdcode;
	}

	public void setDestAdcode(String destAdcode) {
		this.destAdcode = destAdcode;
	}

	/**
	 * Returns deparTime, which getDepartTime does not touch; the two getters can disagree.
	 */
	public Long getDeparTime() {
		return deparTime;
	}

	public void setDeparTime(Long deparTime) {
		this.deparTime = deparTime;
	}

	public Double getTip() {
		return tip;
	}

	public void setTip(Double tip) {
		this.tip = tip;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public OrderEvaluationEntity getOrderRate() {
		return orderRate;
	}

	public void setOrderRate(OrderEvaluationEntity orderRate) {
		this.orderRate = orderRate;
	}

	public Integer getCanPickUp() {
		return canPickUp;
	}

	public void setCanPickUp(Integer canPickUp) {
		this.canPickUp = canPickUp;
	}

	public Integer getCanHurryPay() {
		return canHurryPay;
	}

	public void setCanHurryPay(Integer canHurryPay) {
		this.canHurryPay = canHurryPay;
	}

	public Integer getIsPumping() {
		return isPumping;
	}

	public void setIsPumping(Integer isPumping) {
		this.isPumping = isPumping;
	}

	public String getVehLvUuid() {
		return vehLvUuid;
	}

	public void setVehLvUuid(String vehLvUuid) {
		this.vehLvUuid = vehLvUuid;
	}

	public Double getPumpinFare() {
		return PumpinFare;
	}

	/**
	 * Parameter and field differ only in the case of the first letter, so the plain assignment
	 * targets the field.
	 */
	public void setPumpinFare(Double pumpinFare) {
		PumpinFare = pumpinFare;
	}

	public Integer getIsDenominated() {
		return isDenominated;
	}

	public void setIsDenominated(Integer isDenominated) {
		this.isDenominated = isDenominated;
	}


	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	/**
	 * Returns the int field, 0 if never set, independent of getActualPasNum.
	 */
	public int getActualPassNum() {
		return actualPassNum;
	}

	public void setActualPassNum(int actualPassNum) {
		this.actualPassNum = actualPassNum;
	}

	public long getPickUpTime() {
		return pickUpTime;
	}

	public void setPickUpTime(long pickUpTime) {
		this.pickUpTime = pickUpTime;
	}
}
