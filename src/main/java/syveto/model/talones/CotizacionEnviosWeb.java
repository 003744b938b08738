/*
 * Mutable holder for one quotation header plus a list of DetallesCotizacionEnviosWeb rows, with a
 * setter and getter per field and no logic. The scalar fields carry totals and flags, while the
 * line items live only in shipmentsquote. Nothing keeps quotationTotal or totalWeight in step with
 * that list. String getters return an empty string for null, but the list getter does not.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;
import java.util.List;

public class CotizacionEnviosWeb  implements GenericModel {
    private int shipmentsId;
    private int shipmentNumber;
    private Date creatAt;
    private int currency;
    private double declaredValue;
    private int destinationId;
    private String destinationNameCity;
    /**
     * hasInsurance and isChemical are ints rather than booleans, so any int is stored, and the
     * class does not restrict them to 0 and 1.
     */
    private int hasInsurance;
    private int idClientWaybills;
    private int isChemical;
    private int originId;
    private String originNameCity;
    /**
     * percentage, declaredValue and quotationTotal are independent doubles, and nothing computes
     * quotationTotal from the others. A declaredValue of 1000.0 with a percentage of 2.0 leaves
     * quotationTotal at 0.0 until a caller sets it.
     */
    private double percentage;
    private double quotationTotal;
    private String serviceType;
    private double totalWeight;

    /**
     * Starts null and is not created by either constructor, so readers must handle null. The
     * setter stores the caller's list itself, so later changes to that list show up here.
     */
    private  List<DetallesCotizacionEnviosWeb>  shipmentsquote;

    public List<DetallesCotizacionEnviosWeb> getShipmentsquote() {
        // Returns the stored list itself, null included, so adding rows through the result changes
        // this object's line items.
        return shipmentsquote;
    }

    public void setShipmentsquote(List<DetallesCotizacionEnviosWeb> shipmentsquote) {
        this.shipmentsquote = shipmentsquote;
    }

    public CotizacionEnviosWeb() {
    }

    public CotizacionEnviosWeb(int shipmentsId) {
        // Sets shipmentsId only; shipmentNumber is a separate field left at 0.
        this();
        this.shipmentsId = shipmentsId;
    }

    public void setShipmentsId(int shipmentsId) {
        this.shipmentsId = shipmentsId;
    }

    public void setShipmentNumber(int shipmentNumber) {
        this.shipmentNumber = shipmentNumber;
    }

    public void setCreatAt(Date creatAt) {
        this.creatAt = creatAt;
    }

    public void setCurrency(int currency) {
        this.currency = currency;
    }

    public void setDeclaredValue(double declaredValue) {
        this.declaredValue = declaredValue;
    }

    public void setDestinationId(int destinationId) {
        this.destinationId = destinationId;
    }

    public void setDestinationNameCity(String destinationNameCity) {
        this.destinationNameCity = destinationNameCity;
    }

    public void setHasInsurance(int hasInsurance) {
        this.hasInsurance = hasInsurance;
    }

    public void setIdClientWaybills(int idClientWaybills) {
        this.idClientWaybills = idClientWaybills;
    }

    public void setIsChemical(int isChemical) {
        this.isChemical = isChemical;
    }

    public void setOriginId(int originId) {
        this.originId = originId;
    }

    public void setOriginNameCity(String originNameCity) {
        this.originNameCity = originNameCity;
    }

    public void setPercentage(double percentage) {
        this.percentage = percentage;
    }

    public void setQuotationTotal(double quotationTotal) {
        this.quotationTotal = quotationTotal;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setTotalWeight(double totalWeight) {
        this.totalWeight = totalWeight;
    }

    public int getShipmentsId() {
        return this.shipmentsId;
    }

    public int getShipmentNumber() {
        return this.shipmentNumber;
    }

    public Date getCreatAt() {
        return this.creatAt;
    }

    public int getCurrency() {
        return this.currency;
    }

    public double getDeclaredValue() {
        return this.declaredValue;
    }

    public int getDestinationId() {
        return this.destinationId;
    }

    public String getDestinationNameCity() {
        return null == destinationNameCity ? "" : destinationNameCity;
    }

    public int getHasInsurance() {
        return this.hasInsurance;
    }

    public int getIdClientWaybills() {
        return this.idClientWaybills;
    }

    public int getIsChemical() {
        return this.isChemical;
    }

    public int getOriginId() {
        return this.originId;
    }

    public String getOriginNameCity() {
        return null == originNameCity ? "" : originNameCity;
    }

    public double getPercentage() {
        return this.percentage;
    }

    public double getQuotationTotal() {
        return this.quotationTotal;
    }

    public String getServiceType() {
        return null == serviceType ? "" : serviceType;
    }

    public double getTotalWeight() {
        return this.totalWeight;
    }
}
