/*
 * Holds one flight's departure and arrival data as plain fields: coordinates, place names and
 * codes, terminals, planned and actual times, a state in both text and numeric form, and gate and
 * counter strings. Each getter returns its field as stored and each setter overwrites it; no
 * method converts, checks or derives one field from another. It implements Serializable, and every
 * field is a String, a Long or an int, so an instance can be written with Java object
 * serialization as it stands.
 */
package com.brilelin.driver.model.entity.response;

import java.io.Serializable;

public class FlightDetails implements Serializable{
	/**
	 * Latitude and longitude are kept as strings, so a caller that needs numbers must parse them,
	 * for example with Double.parseDouble, and must handle null or malformed text itself.
	 */
	private String FromLatitude;
	private String FromLongitude;
	private String ToLatitude;
	private String ToLongitude;
	/**
	 * Departure data comes in several independent forms (TakeOff, TakeOffOrig, TakeOffSimple, city
	 * name and city code), and the Arrive fields mirror them; nothing keeps the forms consistent
	 * with each other.
	 */
	private String TakeOff;
	private String TakeOffOrig;
	private String TakeOffCity;
	private String TakeOffCityCode;
	private String TakeOffSimple;
	private String ArriveSimple;
	private String Arrive;
	private String ArriveOrig;
	private String ArriveCity;
	private String ArriveCityCode;
	private String FromTerminal;
	private String ToTerminal;
	/**
	 * The four time fields are boxed Long, so each stays null until it is set; the class never
	 * compares the planned times with the Reality ones.
	 */
	private Long TakeOffTime;
	private Long RealityTakeOffTime;
	private Long ArriveTime;
	private Long RealityArriveTime;
	private String State;
	/**
	 * StateId is a primitive int and reads 0 until set, while State reads null until set, so the
	 * text and numeric state can disagree.
	 */
	private int StateId;
	private String Gate;
	private String CheckInCounter;
	private String PackageGate;

	public String getFromLatitude() {
		return FromLatitude;
	}

	public void setFromLatitude(String fromLatitude) {
		FromLatitude = fromLatitude;
	}

	public String getFromLongitude() {
		return FromLongitude;
	}

	public void setFromLongitude(String fromLongitude) {
		FromLongitude = fromLongitude;
	}

	public String getToLatitude() {
		return ToLatitude;
	}

	public void setToLatitude(String toLatitude) {
		ToLatitude = toLatitude;
	}

	public String getToLongitude() {
		return ToLongitude;
	}

	public void setToLongitude(String toLongitude) {
		ToLongitude = toLongitude;
	}

	public String getTakeOff() {
		return TakeOff;
	}

	public void setTakeOff(String takeOff) {
		TakeOff = takeOff;
	}

	public String getTakeOffOrig() {
		return TakeOffOrig;
	}

	public void setTakeOffOrig(String takeOffOrig) {
		TakeOffOrig = takeOffOrig;
	}

	public String getTakeOffCity() {
		return TakeOffCity;
	}

	public void setTakeOffCity(String takeOffCity) {
		TakeOffCity = takeOffCity;
	}

	public String getTakeOffCityCode() {
		return TakeOffCityCode;
	}

	public void setTakeOffCityCode(String takeOffCityCode) {
		TakeOffCityCode = takeOffCityCode;
	}

	public String getTakeOffSimple() {
		return TakeOffSimple;
	}

	public void setTakeOffSimple(String takeOffSimple) {
		TakeOffSimple = takeOffSimple;
	}

	public String getArriveSimple() {
		return ArriveSimple;
	}

	public void setArriveSimple(String arriveSimple) {
		ArriveSimple = arriveSimple;
	}

	public String getArrive() {
		return Arrive;
	}

	public void setArrive(String arrive) {
		Arrive = arrive;
	}

	public String getArriveOrig() {
		return ArriveOrig;
	}

	public void setArriveOrig(String arriveOrig) {
		ArriveOrig = arriveOrig;
	}

	public String getArriveCity() {
		return ArriveCity;
	}

	public void setArriveCity(String arriveCity) {
		ArriveCity = arriveCity;
	}

	public String getArriveCityCode() {
		return ArriveCityCode;
	}

	public void setArriveCityCode(String arriveCityCode) {
		ArriveCityCode = arriveCityCode;
	}

	public String getFromTerminal() {
		return FromTerminal;
	}

	public void setFromTerminal(String fromTerminal) {
		FromTerminal = fromTerminal;
	}

	public String getToTerminal() {
		return ToTerminal;
	}

	public void setToTerminal(String toTerminal) {
		ToTerminal = toTerminal;
	}

	/**
	 * Unboxing the result into a long, as in long t = getTakeOffTime(), throws
	 * NullPointerException while the field is still null; the other three time getters behave the
	 * same way.
	 */
	public Long getTakeOffTime() {
		return TakeOffTime;
	}

	public void setTakeOffTime(Long takeOffTime) {
		TakeOffTime = takeOffTime;
	}

	public Long getRealityTakeOffTime() {
		return RealityTakeOffTime;
	}

	public void setRealityTakeOffTime(Long realityTakeOffTime) {
		RealityTakeOffTime = realityTakeOffTime;
	}

	public Long getArriveTime() {
		return ArriveTime;
	}

	public void setArriveTime(Long arriveTime) {
		ArriveTime = arriveTime;
	}

	public Long getRealityArriveTime() {
		return RealityArriveTime;
	}

	public void setRealityArriveTime(Long realityArriveTime) {
		RealityArriveTime = realityArriveTime;
	}

	public String getState() {
		return State;
	}

	public void setState(String state) {
		State = state;
	}

	public int getStateId() {
		return StateId;
	}

	public void setStateId(int stateId) {
		StateId = stateId;
	}

	public String getGate() {
		return Gate;
	}

	public void setGate(String gate) {
		Gate = gate;
	}

	public String getCheckInCounter() {
		return CheckInCounter;
	}

	public void setCheckInCounter(String checkInCounter) {
		CheckInCounter = checkInCounter;
	}

	public String getPackageGate() {
		return PackageGate;
	}

	public void setPackageGate(String packageGate) {
		PackageGate = packageGate;
	}
}
