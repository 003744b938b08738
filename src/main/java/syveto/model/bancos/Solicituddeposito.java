/*
 * Holds one Solicituddeposito record as a mutable bean with 39 private fields, each reachable only
 * through its own setter and getter. Instances start from the no-argument constructor or the one
 * taking idsolicitud, and are then filled through setters. No method reads another field, so
 * setters can be called in any order and nothing checks one field against another. The getters
 * differ by type: String getters turn null into an empty string, Date getters can return null, and
 * numeric fields read as zero until set.
 */
package syveto.model.bancos;

import syveto.core.GenericModel;

import java.util.Date;

public class Solicituddeposito implements GenericModel { 
	/**
	 * idsolicitud is a long, while every other numeric id in this class is an int, so copying it
	 * into an int field would need a narrowing cast.
	 */
	private long idsolicitud; 
	private String idoficina; 
	private int idsocio; 
	private int idpersonal; 
	private int idbanco; 
	private String referencia; 
	/**
	 * importe is a binary double, so a value such as 0.1 is held only approximately, and adding
	 * many of them can pile up small rounding differences.
	 */
	private double importe; 
	private int divisa; 
	private Date fechadep; 
	private int status; 
	private int asignacion; 
	private int altapor; 
	/**
	 * Each fecha and hora pair is kept as two separate Date objects, and each has its own setter.
	 * Nothing keeps the two halves consistent, so setting one leaves the other as it was.
	 */
	private Date fechaalta; 
	private Date horaalta; 
	private String idcuenta; 
	private int idpoliza; 
	private int tipopol; 
	private String conceptomovpol; 
	private String refmovpol; 
	private Date fechaaut; 
	private Date horaaut; 
	private int tipo; 
	private String idoficinasolicitud; 
	private int idtipocomprobante; 
	private int idconceptoabono; 
	private String nosucursal; 
	private String observaciones; 
	private int idsolicitudsucursal; 
	private String idoficinaalta; 
	private int confirmacionmanual; 
	private String nocuenta; 
	private int idpersonalmodpoliza; 
	private Date fechamodpoliza; 
	private Date horamodpoliza; 
	private int idoperador; 
	private int id_identificadormovimiento; 
	private String centrocosto; 
	private String centrobeneficio; 
	private int tipoCuenta; 
	/**
	 * Leaves every String and Date field null and every numeric field at 0 or 0.0.
	 */
	public Solicituddeposito(){} 
	/**
	 * Calls this() first, which sets nothing here, and then assigns only idsolicitud. For example,
	 * new Solicituddeposito(7) has getIdsolicitud() equal to 7 and every other numeric getter
	 * returning 0.
	 */
	public Solicituddeposito(long idsolicitud){
		this();
		this.idsolicitud = idsolicitud; 
	} 
	/**
	 * Every setter stores its argument as given. Null, zero and negative values are all accepted
	 * without any check.
	 */
	public void setIdsolicitud(long idsolicitud){
		this.idsolicitud = idsolicitud; 
	} 
	public void setIdoficina(String idoficina){
		this.idoficina = idoficina; 
	} 
	public void setIdsocio(int idsocio){
		this.idsocio = idsocio; 
	} 
	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal; 
	} 
	public void setIdbanco(int idbanco){
		this.idbanco = idbanco; 
	} 
	public void setReferencia(String referencia){
		this.referencia = referencia; 
	} 
	public void setImporte(double importe){
		this.importe = importe; 
	} 
	public void setDivisa(int divisa){
		this.divisa = divisa; 
	} 
	/**
	 * Date setters keep the caller's object itself rather than a copy, so a later change to that
	 * Date by the caller also shows through this model.
	 */
	public void setFechadep(Date fechadep){
		this.fechadep = fechadep; 
	} 
	public void setStatus(int status){
		this.status = status; 
	}  
	public void setAsignacion(int asignacion){
		this.asignacion = asignacion; 
	} 
	public void setAltapor(int altapor){
		this.altapor = altapor; 
	} 
	public void setFechaalta(Date fechaalta){
		this.fechaalta = fechaalta; 
	} 
	public void setHoraalta(Date horaalta){
		this.horaalta = horaalta; 
	} 
	public void setIdcuenta(String idcuenta){
		this.idcuenta = idcuenta; 
	} 
	public void setIdpoliza(int idpoliza){
		this.idpoliza = idpoliza; 
	} 
	public void setTipopol(int tipopol){
		this.tipopol = tipopol; 
	} 
	public void setConceptomovpol(String conceptomovpol){
		this.conceptomovpol = conceptomovpol; 
	} 
	public void setRefmovpol(String refmovpol){
		this.refmovpol = refmovpol; 
	} 
	public void setFechaaut(Date fechaaut){
		this.fechaaut = fechaaut; 
	} 
	public void setHoraaut(Date horaaut){
		this.horaaut = horaaut; 
	} 
	public void setTipo(int tipo){
		this.tipo = tipo; 
	} 
	public void setIdoficinasolicitud(String idoficinasolicitud){
		this.idoficinasolicitud = idoficinasolicitud; 
	} 
	public void setIdtipocomprobante(int idtipocomprobante){
		this.idtipocomprobante = idtipocomprobante; 
	} 
	public void setIdconceptoabono(int idconceptoabono){
		this.idconceptoabono = idconceptoabono; 
	} 
	public void setNosucursal(String nosucursal){
		this.nosucursal = nosucursal; 
	} 
	public void setObservaciones(String observaciones){
		this.observaciones = observaciones; 
	} 
	public void setIdsolicitudsucursal(int idsolicitudsucursal){
		this.idsolicitudsucursal = idsolicitudsucursal; 
	} 
	public void setIdoficinaalta(String idoficinaalta){
		this.idoficinaalta = idoficinaalta; 
	} 
	public void setConfirmacionmanual(int confirmacionmanual){
		this.confirmacionmanual = confirmacionmanual; 
	} 
	public void setNocuenta(String nocuenta){
		this.nocuenta = nocuenta; 
	} 
	public void setIdpersonalmodpoliza(int idpersonalmodpoliza){
		this.idpersonalmodpoliza = idpersonalmodpoliza; 
	} 
	public void setFechamodpoliza(Date fechamodpoliza){
		this.fechamodpoliza = fechamodpoliza; 
	} 
	public void setHoramodpoliza(Date horamodpoliza){
		this.horamodpoliza = horamodpoliza; 
	} 
	public void setIdoperador(int idoperador){
		this.idoperador = idoperador; 
	} 
	public void setId_identificadormovimiento(int id_identificadormovimiento){
		this.id_identificadormovimiento = id_identificadormovimiento; 
	} 
	public void setCentrocosto(String centrocosto){
		this.centrocosto = centrocosto; 
	} 
	public void setCentrobeneficio(String centrobeneficio){
		this.centrobeneficio = centrobeneficio; 
	}
	public void setTipoCuenta(int tipoCuenta){
		this.tipoCuenta = tipoCuenta; 
	}
	public long getIdsolicitud(){
		return idsolicitud;
	} 
	public String getIdoficina(){
		// Returning an empty string for null means callers cannot tell an unset value from one
		// explicitly set to an empty string. Every String getter in this class follows the same
		// rule.
		if(idoficina==null) return "";
		return idoficina;
	} 
	public int getIdsocio(){
		return idsocio;
	} 
	public int getIdpersonal(){
		return idpersonal;
	} 
	public int getIdbanco(){
		return idbanco;
	} 
	public String getReferencia(){
		if(referencia==null) return "";
		return referencia;
	} 
	/**
	 * Returns 0.0 until setImporte is called, so an unset amount cannot be told apart from a zero
	 * amount.
	 */
	public double getImporte(){
		return importe;
	} 
	public int getDivisa(){
		return divisa;
	} 
	/**
	 * Unlike the String getters, Date getters return null when the field is unset, so callers must
	 * check for null before formatting. The object returned is the stored instance, and changing
	 * it changes this model.
	 */
	public Date getFechadep(){
		return fechadep;
	} 
	public int getStatus(){
		return status;
	} 
	public int getAsignacion(){
		return asignacion;
	} 
	public int getAltapor(){
		return altapor;
	} 
	public Date getFechaalta(){
		return fechaalta;
	} 
	public Date getHoraalta(){
		return horaalta;
	} 
	public String getIdcuenta(){
		if(idcuenta==null) return "";
		return idcuenta;
	} 
	public int getIdpoliza(){
		return idpoliza;
	} 
	public int getTipopol(){
		return tipopol;
	} 
	public String getConceptomovpol(){
		if(conceptomovpol==null) return "";
		return conceptomovpol;
	} 
	public String getRefmovpol(){
		if(refmovpol==null) return "";
		return refmovpol;
	} 
	public Date getFechaaut(){
		return fechaaut;
	} 
	public Date getHoraaut(){
		return horaaut;
	} 
	public int getTipo(){
		return tipo;
	} 
	public String getIdoficinasolicitud(){
		if(idoficinasolicitud==null) return "";
		return idoficinasolicitud;
	} 
	public int getIdtipocomprobante(){
		return idtipocomprobante;
	} 
	public int getIdconceptoabono(){
		return idconceptoabono;
	} 
	public String getNosucursal(){
		if(nosucursal==null) return "";
		return nosucursal;
	} 
	public String getObservaciones(){
		if(observaciones==null) return "";
		return observaciones;
	} 
	public int getIdsolicitudsucursal(){
		return idsolicitudsucursal;
	} 
	public String getIdoficinaalta(){
		if(idoficinaalta==null) return "";
		return idoficinaalta;
	} 
	public int getConfirmacionmanual(){
		return confirmacionmanual;
	} 
	public String getNocuenta(){
		if(nocuenta==null) return "";
		return nocuenta;
	} 
	public int getIdpersonalmodpoliza(){
		return idpersonalmodpoliza;
	} 
	public Date getFechamodpoliza(){
		return fechamodpoliza;
	} 
	public Date getHoramodpoliza(){
		return horamodpoliza;
	} 
	public int getIdoperador(){
		return idoperador;
	} 
	public int getId_identificadormovimiento(){
		return id_identificadormovimiento;
	} 
	public String getCentrocosto(){
		if(centrocosto==null) return "";
		return centrocosto;
	} 
	public String getCentrobeneficio(){
		if(centrobeneficio==null) return "";
		return centrobeneficio;
	} 
	public int getTipoCuenta(){
		return tipoCuenta;
	} 
}
