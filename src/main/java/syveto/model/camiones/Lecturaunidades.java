/*
 * Holds one record for a unit as a plain mutable bean. Every field starts at Java's default, which
 * is zero for numbers and null for the Date fields and noeconomico, and changes only through its
 * matching setter. Nothing in the class derives one value from another, checks a range or requires
 * an order of calls, so callers must set related totals and the GPS figures together themselves.
 * The only getter that alters what it returns is getNoeconomico, which hands back an empty string
 * instead of null.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Each setter assigns its argument as given, so negative, NaN or out-of-range numbers are stored
 * unchanged.
 */
public class Lecturaunidades implements GenericModel {
	/**
	 * Declared long, unlike the int ids below; it is the only field the one-argument constructor
	 * fills.
	 */
	private long idlectura;
	private int idunidad;
	private int idtipounidad;
	/**
	 * Null until setNoeconomico is called; getNoeconomico reports that null as an empty string.
	 */
	private String noeconomico;
	private int estatus;
	private int idoperador;
	private int idpreliquidacion;
	/**
	 * fecha_lectura and hora_lectura are two independent Date fields; nothing here combines them
	 * or keeps them consistent, so both must be set.
	 */
	private Date fecha_lectura;
	private Date hora_lectura;
	private double litros;
	private double kilometros;
	private double litros_en_tanque;
	/**
	 * Stored as supplied, not computed from litros and kilometros; changing either of those leaves
	 * this value as it was.
	 */
	private double rendimiento;
	private double baja_pto;
	private double baja_relenti;
	/**
	 * The acumulado totals are separate fields too; setting kilometros or litros does not add to
	 * them.
	 */
	private double acumulado_kilometros;
	private double acumulado_litros;
	private int idpersonal;
	private Date fecha_captura;
	private Date hora_captura;
	private int tipo;
	/**
	 * The _gps fields sit beside the non-GPS ones with no link between them, so the two sets can
	 * differ freely.
	 */
	private double kilometros_gps;
	private double litros_gps;
	private double rendimiento_gps;
	private double kilometros_acumulado_gps;
	private double litros_acumulado_gps;
	private double rendimiento_acumulado_gps;
	private double tiempo_ralenti;
	private double tiempo_pto;
	private double distancia_recorrida_top;
	private double distancia_recorrida_gear;
	private double distancia_recorrida_cruise;
	/**
	 * The speed and count fields are int, so a fractional source value must be converted by the
	 * caller before it can be stored.
	 */
	private int velocidad_maxima_registrada;
	private int desaceleraciones_repentinas;
	private double freno_kilometro;
	private int velocidad_maxima_maquina;
	/**
	 * Held as a Date, while tiempo_ralenti and tiempo_pto are doubles, so these time values cannot
	 * be compared without converting one form.
	 */
	private Date tiempo_manejo;
	private double distancia_viaje;
	
	/**
	 * Leaves every number at zero and every reference field at null.
	 */
	public Lecturaunidades() { }

	/**
	 * Chains to the no-arg constructor, then sets only idlectura; for example, new
	 * Lecturaunidades(42L) yields idlectura 42 with every other field still zero or null.
	 */
	public Lecturaunidades(long idlectura) {
		this();
		this.idlectura = idlectura;
	}

	public void setIdlectura(long idlectura){
		this.idlectura = idlectura;
	}

	public void setIdunidad(int idunidad){
		this.idunidad = idunidad;
	}

	public void setIdtipounidad(int idtipounidad){
		this.idtipounidad = idtipounidad;
	}

	public void setNoeconomico(String noeconomico){
		this.noeconomico = noeconomico;
	}

	public void setEstatus(int estatus){
		this.estatus = estatus;
	}

	public void setIdoperador(int idoperador){
		this.idoperador = idoperador;
	}

	public void setIdpreliquidacion(int idpreliquidacion){
		this.idpreliquidacion = idpreliquidacion;
	}

	/**
	 * Keeps the caller's Date object itself, so later changes to that object show through
	 * getFecha_lectura.
	 */
	public void setFecha_lectura(Date fecha_lectura){
		this.fecha_lectura = fecha_lectura;
	}

	public void setHora_lectura(Date hora_lectura){
		this.hora_lectura = hora_lectura;
	}

	/**
	 * Updates only litros; rendimiento and acumulado_litros keep their previous values.
	 */
	public void setLitros(double litros){
		this.litros = litros;
	}

	public void setKilometros(double kilometros){
		this.kilometros = kilometros;
	}

	public void setLitros_en_tanque(double litros_en_tanque){
		this.litros_en_tanque = litros_en_tanque;
	}

	public void setRendimiento(double rendimiento){
		this.rendimiento = rendimiento;
	}

	public void setBaja_pto(double baja_pto){
		this.baja_pto = baja_pto;
	}

	public void setBaja_relenti(double baja_relenti){
		this.baja_relenti = baja_relenti;
	}

	public void setAcumulado_kilometros(double acumulado_kilometros){
		this.acumulado_kilometros = acumulado_kilometros;
	}

	public void setAcumulado_litros(double acumulado_litros){
		this.acumulado_litros = acumulado_litros;
	}

	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal;
	}

	public void setFecha_captura(Date fecha_captura){
		this.fecha_captura = fecha_captura;
	}

	public void setHora_captura(Date hora_captura){
		this.hora_captura = hora_captura;
	}

	public void setTipo(int tipo){
		this.tipo = tipo;
	}

	public void setKilometros_gps(double kilometros_gps){
		this.kilometros_gps = kilometros_gps;
	}

	public void setLitros_gps(double litros_gps){
		this.litros_gps = litros_gps;
	}

	public void setRendimiento_gps(double rendimiento_gps){
		this.rendimiento_gps = rendimiento_gps;
	}

	public void setKilometros_acumulado_gps(double kilometros_acumulado_gps){
		this.kilometros_acumulado_gps = kilometros_acumulado_gps;
	}

	public void setLitros_acumulado_gps(double litros_acumulado_gps){
		this.litros_acumulado_gps = litros_acumulado_gps;
	}

	public void setRendimiento_acumulado_gps(double rendimiento_acumulado_gps){
		this.rendimiento_acumulado_gps = rendimiento_acumulado_gps;
	}

	public void setTiempo_ralenti(double tiempo_ralenti){
		this.tiempo_ralenti = tiempo_ralenti;
	}

	public void setTiempo_pto(double tiempo_pto){
		this.tiempo_pto = tiempo_pto;
	}

	public void setDistancia_recorrida_top(double distancia_recorrida_top){
		this.distancia_recorrida_top = distancia_recorrida_top;
	}

	public void setDistancia_recorrida_gear(double distancia_recorrida_gear){
		this.distancia_recorrida_gear = distancia_recorrida_gear;
	}

	public void setDistancia_recorrida_cruise(double distancia_recorrida_cruise){
		this.distancia_recorrida_cruise = distancia_recorrida_cruise;
	}

	/**
	 * Accepts an int, so a double reading needs an explicit cast, which drops its fraction: 97.8
	 * becomes 97.
	 */
	public void setVelocidad_maxima_registrada(int velocidad_maxima_registrada){
		this.velocidad_maxima_registrada = velocidad_maxima_registrada;
	}

	public void setDesaceleraciones_repentinas(int desaceleraciones_repentinas){
		this.desaceleraciones_repentinas = desaceleraciones_repentinas;
	}

	public void setFreno_kilometro(double freno_kilometro){
		this.freno_kilometro = freno_kilometro;
	}

	public void setVelocidad_maxima_maquina(int velocidad_maxima_maquina){
		this.velocidad_maxima_maquina = velocidad_maxima_maquina;
	}

	public void setTiempo_manejo(Date tiempo_manejo){
		this.tiempo_manejo = tiempo_manejo;
	}

	public void setDistancia_viaje(double distancia_viaje){
		this.distancia_viaje = distancia_viaje;
	}

	public long getIdlectura(){
		return idlectura;
	}

	public int getIdunidad(){
		return idunidad;
	}

	public int getIdtipounidad(){
		return idtipounidad;
	}

	/**
	 * With noeconomico unset this returns "", never null. An explicitly set empty string comes
	 * back the same way, so the two cases cannot be told apart here.
	 */
	public String getNoeconomico(){
		if(noeconomico == null) return "";
		return noeconomico;
	}

	public int getEstatus(){
		return estatus;
	}

	public int getIdoperador(){
		return idoperador;
	}

	public int getIdpreliquidacion(){
		return idpreliquidacion;
	}

	/**
	 * Returns the stored Date itself, possibly null; modifying the result changes this record.
	 */
	public Date getFecha_lectura(){
		return fecha_lectura;
	}

	public Date getHora_lectura(){
		return hora_lectura;
	}

	public double getLitros(){
		return litros;
	}

	public double getKilometros(){
		return kilometros;
	}

	public double getLitros_en_tanque(){
		return litros_en_tanque;
	}

	/**
	 * Returns whatever was last set, which may not match litros and kilometros on this object.
	 */
	public double getRendimiento(){
		return rendimiento;
	}

	public double getBaja_pto(){
		return baja_pto;
	}

	public double getBaja_relenti(){
		return baja_relenti;
	}

	public double getAcumulado_kilometros(){
		return acumulado_kilometros;
	}

	public double getAcumulado_litros(){
		return acumulado_litros;
	}

	public int getIdpersonal(){
		return idpersonal;
	}

	public Date getFecha_captura(){
		return fecha_captura;
	}

	public Date getHora_captura(){
		return hora_captura;
	}

	public int getTipo(){
		return tipo;
	}

	public double getKilometros_gps(){
		return kilometros_gps;
	}

	public double getLitros_gps(){
		return litros_gps;
	}

	public double getRendimiento_gps(){
		return rendimiento_gps;
	}

	public double getKilometros_acumulado_gps(){
		return kilometros_acumulado_gps;
	}

	public double getLitros_acumulado_gps(){
		return litros_acumulado_gps;
	}

	public double getRendimiento_acumulado_gps(){
		return rendimiento_acumulado_gps;
	}

	public double getTiempo_ralenti(){
		return tiempo_ralenti;
	}

	public double getTiempo_pto(){
		return tiempo_pto;
	}

	public double getDistancia_recorrida_top(){
		return distancia_recorrida_top;
	}

	public double getDistancia_recorrida_gear(){
		return distancia_recorrida_gear;
	}

	public double getDistancia_recorrida_cruise(){
		return distancia_recorrida_cruise;
	}

	public int getVelocidad_maxima_registrada(){
		return velocidad_maxima_registrada;
	}

	public int getDesaceleraciones_repentinas(){
		return desaceleraciones_repentinas;
	}

	public double getFreno_kilometro(){
		return freno_kilometro;
	}

	public int getVelocidad_maxima_maquina(){
		return velocidad_maxima_maquina;
	}

	/**
	 * Returns the stored Date or null; it is not converted to a number like the other time fields.
	 */
	public Date getTiempo_manejo(){
		return tiempo_manejo;
	}

	public double getDistancia_viaje(){
		return distancia_viaje;
	}

}
