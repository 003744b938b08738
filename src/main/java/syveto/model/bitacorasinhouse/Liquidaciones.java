/*
 * Holds one settlement row for a unit and client over a date range: counts of trips and days,
 * distance and per-km amount, four charge groups that each carry a talon key, a guide number and
 * amounts, plus notes, an auditor id, a status and who last changed it. It only stores values; no
 * amount, total or count is derived from another inside the class, so any caller that fills it
 * must compute totals itself and set them alongside their inputs.
 */
package syveto.model.bitacorasinhouse;

import syveto.core.GenericModel;

import java.util.Date;

public class Liquidaciones implements GenericModel {

	/**
	 * Identity and scope of the row; the ints read 0 until set, the Dates null.
	 */
	private int id_liquidacion;
	private int id_unidad;
	private int id_cliente_inhouse;
	private Date fecha_liquidacion;
	/**
	 * Stored as given, not counted from anything in this class.
	 */
	private int viajes_liquidados;
	private Date fecha_inicio;
	private Date fecha_fin;
	/**
	 * Not derived from fecha_inicio and fecha_fin: a range of the 1st to the 5th still leaves this
	 * at 0 until setDias_liquidados runs.
	 */
	private int dias_liquidados;
	/**
	 * Distance and per-km amount are independent doubles; their product is not stored anywhere in
	 * this class.
	 */
	private double kilometros_recorridos;
	private double monto_km;
	/**
	 * Charge group: talon key and guide number are Strings whose getters turn null into "", while
	 * the doubles default to 0.0.
	 */
	private String cla_talon_casetas;
	private String no_guia_casetas;
	/**
	 * The with-tax and without-tax amounts are not checked against monto_casetas: setting
	 * monto_casetas to 116 leaves both at 0.0 until they are set separately.
	 */
	private double monto_casetas;
	private double monto_casetas_iva;
	private double monto_casetas_siniva;
	/**
	 * Holds whatever total the caller passes; it is not summed from the amounts above.
	 */
	private double total_calculado_casetas;
	/**
	 * Same pattern as the casetas group, with one amount and one stored total.
	 */
	private String cla_talon_fletefijo;
	private String no_guia_fletefijo;
	private double monto_fletefijo;
	private double total_calculado_fletefijo;
	/**
	 * Another key, guide number, amount and stored total, handled exactly like the fixed-freight
	 * group.
	 */
	private String cla_talon_kmsadicionales;
	private String no_guia_kmsadicionales;
	private double monto_kmsadicionales;
	private double total_calculado_kmsadicionales;
	/**
	 * This group has no stored total, only key, guide number and amount.
	 */
	private String cla_talon_complementocasetas;
	private String no_guia_complementocasetas;
	private double monto_complementocasetas;
	/**
	 * Free text; the getter never returns null.
	 */
	private String observaciones;
	private int id_personal_auditor;
	/**
	 * Plain int code; the setter accepts any value.
	 */
	private int estatus_liquidacion;
	
	/**
	 * Last-change audit: date and time as two separate Dates and the int id of the person who made
	 * the change.
	 */
	private Date fecha_mod;
	private Date hora_mod;
	private int id_personal_mod;
	
	public Liquidaciones() {
		
	}
	
	/**
	 * Delegates to the no-argument constructor and sets only the id, leaving every other field at
	 * its default.
	 */
	public Liquidaciones(
			int id_liquidacion){
		
		this();
		this.id_liquidacion = id_liquidacion;
	}
	
	//set
	public void setId_liquidacion(int id_liquidacion){
		this.id_liquidacion = id_liquidacion;
	}
	public void setId_unidad(int id_unidad){
		this.id_unidad = id_unidad;
	}
	public void setId_cliente_inhouse(int id_cliente_inhouse){
		this.id_cliente_inhouse = id_cliente_inhouse;
	}
	public void setFecha_liquidacion(Date fecha_liquidacion){
		this.fecha_liquidacion = fecha_liquidacion;
	}
	public void setViajes_liquidados(int viajes_liquidados){
		this.viajes_liquidados = viajes_liquidados;
	}
	public void setFecha_inicio(Date fecha_inicio){
		this.fecha_inicio = fecha_inicio;
	}
	public void setFecha_fin(Date fecha_fin){
		this.fecha_fin = fecha_fin;
	}
	public void setDias_liquidados(int dias_liquidados){
		this.dias_liquidados = dias_liquidados;
	}
	public void setKilometros_recorridos(double kilometros_recorridos){
		this.kilometros_recorridos = kilometros_recorridos;
	}
	public void setMonto_km(double monto_km){
		this.monto_km = monto_km;
	}
	public void setCla_talon_casetas(String cla_talon_casetas){
		this.cla_talon_casetas = cla_talon_casetas;
	}
	public void setNo_guia_casetas(String no_guia_casetas){
		this.no_guia_casetas = no_guia_casetas;
	}
	public void setMonto_casetas(double monto_casetas){
		this.monto_casetas = monto_casetas;
	}
	public void setMonto_casetas_iva(double monto_casetas_iva){
		this.monto_casetas_iva = monto_casetas_iva;
	}
	public void setMonto_casetas_siniva(double monto_casetas_siniva){
		this.monto_casetas_siniva = monto_casetas_siniva;
	}
	public void setTotal_calculado_casetas(double total_calculado_casetas){
		this.total_calculado_casetas = total_calculado_casetas;
	}
	public void setCla_talon_fletefijo(String cla_talon_fletefijo){
		this.cla_talon_fletefijo = cla_talon_fletefijo;
	}
	public void setNo_guia_fletefijo(String no_guia_fletefijo){
		this.no_guia_fletefijo = no_guia_fletefijo;
	}
	public void setMonto_fletefijo(double monto_fletefijo){
		this.monto_fletefijo = monto_fletefijo;
	}
	public void setTotal_calculado_fletefijo(double total_calculado_fletefijo){
		this.total_calculado_fletefijo = total_calculado_fletefijo;
	}
	public void setCla_talon_kmsadicionales(String cla_talon_kmsadicionales){
		this.cla_talon_kmsadicionales = cla_talon_kmsadicionales;
	}
	public void setNo_guia_kmsadicionales(String no_guia_kmsadicionales){
		this.no_guia_kmsadicionales = no_guia_kmsadicionales;
	}
	public void setMonto_kmsadicionales(double monto_kmsadicionales){
		this.monto_kmsadicionales = monto_kmsadicionales;
	}
	public void setTotal_calculado_kmsadicionales(double total_calculado_kmsadicionales){
		this.total_calculado_kmsadicionales = total_calculado_kmsadicionales;
	}
	public void setCla_talon_complementocasetas(String cla_talon_complementocasetas){
		this.cla_talon_complementocasetas = cla_talon_complementocasetas;
	}
	public void setNo_guia_complementocasetas(String no_guia_complementocasetas){
		this.no_guia_complementocasetas = no_guia_complementocasetas;
	}
	public void setMonto_complementocasetas(double monto_complementocasetas){
		this.monto_complementocasetas = monto_complementocasetas;
	}
	public void setObservaciones(String observaciones){
		this.observaciones = observaciones;
	}
	public void setId_personal_auditor(int id_personal_auditor){
		this.id_personal_auditor = id_personal_auditor;
	}
	public void setEstatus_liquidacion(int estatus_liquidacion){
		this.estatus_liquidacion = estatus_liquidacion;
	}
	
	public void setFecha_mod(Date fecha_mod){
		this.fecha_mod = fecha_mod;
	}

	public void setHora_mod(Date hora_mod){
		this.hora_mod = hora_mod;
	}

	public void setId_personal_mod(int id_personal_mod){
		this.id_personal_mod = id_personal_mod;
	}	
	
	//get	
	public int getId_liquidacion(){
		return this.id_liquidacion;
	}
	
	public int getId_unidad(){
		return this.id_unidad;
	}
	
	public int getId_cliente_inhouse(){
		return this.id_cliente_inhouse;
	}
	public Date getFecha_liquidacion(){
		return this.fecha_liquidacion;
	}
	public int getViajes_liquidados(){
		return this.viajes_liquidados;
	}
	public Date getFecha_inicio(){
		return this.fecha_inicio;
	}
	public Date getFecha_fin(){
		return this.fecha_fin;
	}
	public int getDias_liquidados(){
		return this.dias_liquidados;
	}
	public double getKilometros_recorridos(){
		return this.kilometros_recorridos;
	}
	public double getMonto_km(){
		return this.monto_km;		
	}
	/**
	 * Like every String getter here, maps null to "", so an unset key reads the same as one set to
	 * an empty string.
	 */
	public String getCla_talon_casetas(){
		if(this.cla_talon_casetas == null)
			return "";
		return this.cla_talon_casetas;
	}
	public String getNo_guia_casetas(){
		if(this.no_guia_casetas == null)
			return "";
		return this.no_guia_casetas;
	}
	/**
	 * Double getters return 0.0 for an amount never set, so a zero amount and a missing one look
	 * the same.
	 */
	public double getMonto_casetas(){
		return this.monto_casetas;
	}
	public double getMonto_casetas_iva(){
		return this.monto_casetas_iva;
	}
	public double getMonto_casetas_siniva(){
		return this.monto_casetas_siniva;
	}
	public double getTotal_calculado_casetas(){
		return this.total_calculado_casetas;
	}
	public String getCla_talon_fletefijo(){
		if(this.cla_talon_fletefijo == null)
			return "";
		return this.cla_talon_fletefijo;
	}
	public String getNo_guia_fletefijo(){
		if(this.no_guia_fletefijo == null)
			return "";
		return this.no_guia_fletefijo;
	}
	public double getMonto_fletefijo(){
		return this.monto_fletefijo;
	}
	public double getTotal_calculado_fletefijo(){
		return this.total_calculado_fletefijo;
	}
	public String getCla_talon_kmsadicionales(){
		if(this.cla_talon_kmsadicionales == null)
			return "";
		return this.cla_talon_kmsadicionales;
	}
	public String getNo_guia_kmsadicionales(){
		if(this.no_guia_kmsadicionales == null)
			return "";
		return this.no_guia_kmsadicionales;
	}
	public double getMonto_kmsadicionales(){
		return this.monto_kmsadicionales;
	}
	public double getTotal_calculado_kmsadicionales(){
		return this.total_calculado_kmsadicionales;
	}
	public String getCla_talon_complementocasetas(){
		if(this.cla_talon_complementocasetas == null)
			return "";
		return this.cla_talon_complementocasetas;
	}
	public String getNo_guia_complementocasetas(){
		if(this.no_guia_complementocasetas == null)
			return "";
		return this.no_guia_complementocasetas;
	}
	public double getMonto_complementocasetas(){
		return this.monto_complementocasetas;
	}
	/**
	 * Null-safe like the other String getters, so notes never set come back as "".
	 */
	public String getObservaciones(){
		if(this.observaciones == null)
			return "";
		return this.observaciones;
	}
	public int getId_personal_auditor(){
		return this.id_personal_auditor;
	}
	public int getEstatus_liquidacion(){
		return this.estatus_liquidacion;
	}
	
	/**
	 * Returns the stored Date itself, not a copy; changing it through this reference changes the
	 * record.
	 */
	public Date getFecha_mod(){
		return this.fecha_mod;
	}
	public Date getHora_mod(){		
		return this.hora_mod;
	}
	public int getId_personal_mod(){
		return this.id_personal_mod;
	}
	
}
