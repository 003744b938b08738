/*
 * Holds one mutable record of identifiers, dates, money amounts, a distance, counts and status
 * codes, filled through setters and read back through getters with no logic beyond null handling
 * for text. Every String getter turns a null field into an empty string, while Date getters hand
 * back the stored reference or null as-is, and numeric fields read 0 until set. No method
 * validates, cross-checks or derives one field from another, so callers own the consistency of
 * what they store. Calls need no particular order: either constructor can be followed by any
 * setters.
 */
package syveto.model.bitacorasinhouse;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Implements GenericModel and adds nothing beyond field storage and access.
 */
public class Bitacora_viajes implements GenericModel {

	/**
	 * Key returned by getId_viaje; stays 0 when the no-argument constructor is used and
	 * setId_viaje is never called, so an unset key reads the same as an explicit 0.
	 */
	private int id_viaje;
	private String identificador;
	private int id_esquema;
	/**
	 * Date fields start as null and, unlike the String fields, keep reading as null through their
	 * getters until a value is set.
	 */
	private Date fecha_documentacion;
	private int id_cliente_inhouse;
	private int id_unidad;
	private String id_remolque;
	private int id_lugar_carga;
	private int id_ciudad_origen;
	private int id_cliente_destino;
	private int id_ciudad_destino;
	/**
	 * Load date and load time sit in two separate Date fields; nothing here merges or compares
	 * them, so any combination is left to the caller.
	 */
	private Date fecha_carga;
	private Date hora_carga;
	private Date fecha_descarga;
	private Date hora_descarga;
	private String cla_talon;
	private String no_guia;
	private double suma_flete;
	/**
	 * Stored apart from monto_casetas; no code here links the two, so changing one leaves the
	 * other as it was.
	 */
	private int id_negociacion_casetas;
	private double monto_casetas;
	private double distancia_kilometros;
	private String cla_talon_maniobras;
	private String id_vale_maniobras;
	private int id_estatus_viaje;
	private String observaciones;
	/**
	 * An int rather than a boolean, so any value is accepted; no range is enforced here.
	 */
	private int tiene_devoluciones;
	private String observaciones_devoluciones;
	private int ticket;
	/**
	 * Reported and received counts for boxes and pieces are stored independently; a difference
	 * such as 10 reported and 8 received yielding 2 exists only if a caller computes it.
	 */
	private int cajas_reportadas;
	private int cajas_recibidas;
	private int piezas_reportadas;
	private int piezas_recibidas;
	/**
	 * These status values are plain ints with no range check.
	 */
	private int id_estatus_libinterno;
	private int id_estatus_libexterno;
	private int estatus_liquidacion;
	/**
	 * fecha_mod, hora_mod and id_personal_mod are never stamped automatically; a caller changing
	 * other fields must set them itself for them to reflect that change.
	 */
	private Date fecha_mod;
	private Date hora_mod;
	private int id_personal_mod;
	
	/**
	 * Leaves every field at its Java default: 0 for int and double, null for String and Date.
	 */
	public Bitacora_viajes(){}
	
	/**
	 * Chains to the no-argument constructor, then sets only the key, so new Bitacora_viajes(5)
	 * reads 5 from getId_viaje and 0 from getId_unidad.
	 */
	public Bitacora_viajes(int id_viaje){
		this();
		this.id_viaje = id_viaje;	
	}
	
	/**
	 * Setters assign without checks; null Strings and Dates are accepted and negative numbers are
	 * kept as given.
	 */
	public void setId_viaje(int id_viaje) {
		this.id_viaje = id_viaje;
	}
	public void setIdentificador(String identificador) {
		this.identificador = identificador;
	}
	public void setId_esquema(int id_esquema) {
		this.id_esquema = id_esquema;
	}	
	/**
	 * Stores the caller's Date reference, so later changes to that Date object show through
	 * getFecha_documentacion; every Date setter here behaves the same way.
	 */
	public void setFecha_documentacion(Date fecha_documentacion) {
		this.fecha_documentacion = fecha_documentacion;
	}
	public void setId_cliente_inhouse(int id_cliente_inhouse) {
		this.id_cliente_inhouse = id_cliente_inhouse;
	}
	public void setId_unidad(int id_unidad) {
		this.id_unidad = id_unidad;
	}
	public void setId_remolque(String id_remolque) {
		this.id_remolque = id_remolque;
	}
	public void setId_lugar_carga(int id_lugar_carga) {
		this.id_lugar_carga = id_lugar_carga;
	}
	public void setId_ciudad_origen(int id_ciudad_origen) {
		this.id_ciudad_origen = id_ciudad_origen;
	}
	public void setId_cliente_destino(int id_cliente_destino) {
		this.id_cliente_destino = id_cliente_destino;
	}
	public void setId_ciudad_destino(int id_ciudad_destino) {
		this.id_ciudad_destino = id_ciudad_destino;
	}
	public void setFecha_carga(Date fecha_carga) {
		this.fecha_carga = fecha_carga;
	}
	public void setHora_carga(Date hora_carga) {
		this.hora_carga = hora_carga;
	}
	public void setFecha_descarga(Date fecha_descarga) {
		this.fecha_descarga = fecha_descarga;
	}
	public void setHora_descarga(Date hora_descarga) {
		this.hora_descarga = hora_descarga;
	}
	public void setCla_talon(String cla_talon) {
		this.cla_talon = cla_talon;
	}
	public void setNo_guia(String no_guia) {
		this.no_guia = no_guia;
	}
	public void setSuma_flete(double suma_flete) {
		this.suma_flete = suma_flete;
	}
	public void setId_negociacion_casetas(int id_negociacion_casetas) {
		this.id_negociacion_casetas = id_negociacion_casetas;
	}
	public void setMonto_casetas(double monto_casetas) {
		this.monto_casetas = monto_casetas;
	}
	public void setDistancia_kilometros(double distancia_kilometros) {
		this.distancia_kilometros = distancia_kilometros;
	}
	public void setCla_talon_maniobras(String cla_talon_maniobras) {
		this.cla_talon_maniobras = cla_talon_maniobras;
	}
	public void setId_vale_maniobras(String id_vale_maniobras) {
		this.id_vale_maniobras = id_vale_maniobras;
	}
	public void setId_estatus_viaje(int id_estatus_viaje) {
		this.id_estatus_viaje = id_estatus_viaje;
	}
	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}
	public void setTiene_devoluciones(int tiene_devoluciones) {
		this.tiene_devoluciones = tiene_devoluciones;
	}
	public void setObservaciones_devoluciones(String observaciones_devoluciones) {
		this.observaciones_devoluciones = observaciones_devoluciones;
	}
	public void setTicket(int ticket) {
		this.ticket = ticket;
	}	
	public void setCajas_reportadas(int cajas_reportadas) {
		this.cajas_reportadas = cajas_reportadas;
	}
	public void setCajas_recibidas(int cajas_recibidas) {
		this.cajas_recibidas = cajas_recibidas;
	}
	public void setPiezas_reportadas(int piezas_reportadas) {
		this.piezas_reportadas = piezas_reportadas;
	}
	public void setPiezas_recibidas(int piezas_recibidas) {
		this.piezas_recibidas = piezas_recibidas;
	}	
	public void setId_estatus_libinterno(int id_estatus_libinterno) {
		this.id_estatus_libinterno = id_estatus_libinterno;
	}
	public void setId_estatus_libexterno(int id_estatus_libexterno) {
		this.id_estatus_libexterno = id_estatus_libexterno;
	}
	public void setEstatus_liquidacion(int estatus_liquidacion) {
		this.estatus_liquidacion = estatus_liquidacion;
	}
	public void setFecha_mod(Date fecha_mod) {
		this.fecha_mod = fecha_mod;
	}
	public void setHora_mod(Date hora_mod) {
		this.hora_mod = hora_mod;
	}
	public void setId_personal_mod(int id_personal_mod) {
		this.id_personal_mod = id_personal_mod;
	}
	
	public int getId_viaje(){
		return this.id_viaje;
	}
	/**
	 * Returns "" for a null field, so setting null and setting "" read back identically; all eight
	 * String getters in this class follow this rule.
	 */
	public String getIdentificador(){
		return (this.identificador == null)?"":this.identificador;
	}
	public int getId_esquema(){
		return this.id_esquema;
	}
	/**
	 * Returns null when no date was set, so callers formatting this value need their own null
	 * check.
	 */
	public Date getFecha_documentacion(){
		return this.fecha_documentacion;
	}
	public int getId_cliente_inhouse(){
		return this.id_cliente_inhouse;
	}
	public int getId_unidad(){
		return this.id_unidad;
	}
	public String getId_remolque(){
		return (this.id_remolque == null)?"":this.id_remolque;
	}
	public int getId_lugar_carga(){
		return this.id_lugar_carga;
	}
	public int getId_ciudad_origen(){
		return this.id_ciudad_origen;
	}
	public int getId_cliente_destino(){
		return this.id_cliente_destino;
	}
	public int getId_ciudad_destino(){
		return this.id_ciudad_destino;
	}
	public Date getFecha_carga(){
		return this.fecha_carga;
	}
	public Date getHora_carga(){
		return this.hora_carga;
	}
	public Date getFecha_descarga(){
		return this.fecha_descarga;
	}
	public Date getHora_descarga(){
		return this.hora_descarga;
	}
	public String getCla_talon(){
		return (this.cla_talon == null)?"":this.cla_talon;
	}
	public String getNo_guia(){
		return (this.no_guia == null)?"":this.no_guia;
	}
	/**
	 * Money and distance getters return the raw double with no rounding or unit conversion.
	 */
	public double getSuma_flete(){
		return this.suma_flete;
	}
	public int getId_negociacion_casetas(){
		return this.id_negociacion_casetas;
	}
	public double getMonto_casetas(){
		return this.monto_casetas;
	}
	public double getDistancia_kilometros(){
		return this.distancia_kilometros;
	}
	public String getCla_talon_maniobras(){
		return (this.cla_talon_maniobras == null)?"":this.cla_talon_maniobras;
	}
	public String getId_vale_maniobras(){
		return (this.id_vale_maniobras == null)?"":this.id_vale_maniobras;
	}
	public int getId_estatus_viaje(){
		return this.id_estatus_viaje;
	}
	public String getObservaciones(){
		return (this.observaciones == null)?"":this.observaciones;
	}
	/**
	 * Returns whatever int was set; callers treating it as a flag cannot assume only 0 or 1.
	 */
	public int getTiene_devoluciones(){
		return this.tiene_devoluciones;
	}
	public String getObservaciones_devoluciones(){
		return (this.observaciones_devoluciones == null)?"":this.observaciones_devoluciones;
	}
	public int getTicket(){
		return this.ticket;
	}
	public int getCajas_reportadas(){
		return this.cajas_reportadas;
	}
	public int getCajas_recibidas(){
		return this.cajas_recibidas;
	}
	public int getPiezas_reportadas(){
		return this.piezas_reportadas;
	}
	public int getPiezas_recibidas(){
		return this.piezas_recibidas;
	}	
	public int getId_estatus_libinterno(){
		return this.id_estatus_libinterno;
	}
	public int getId_estatus_libexterno(){
		return this.id_estatus_libexterno;
	}
	public int getEstatus_liquidacion(){
		return this.estatus_liquidacion;
	}
	public Date getFecha_mod(){
		return this.fecha_mod;
	}
	public Date getHora_mod(){
		return this.hora_mod;
	}
	/**
	 * The class overrides neither equals, hashCode nor toString, so two records with identical
	 * fields remain different objects for equality and hash-based collections.
	 */
	public int getId_personal_mod(){
		return this.id_personal_mod;
	}	

}
