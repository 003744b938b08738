/*
 * Holds one logbook snapshot for a unit, pairing its operator, trailer, current trip, liquidation
 * and money totals as plain mutable fields. Getters and setters are interleaved and do no checks
 * or arithmetic; each amount is kept only as set. Unlike the other models in this package, its
 * String getters, getIdoficinaviaje and getMensajeespecial, return the field as stored, so either
 * can return null. The two-argument constructor fills only idunidad and idtipounidad, leaving
 * every other number at 0 and every object at null.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Clase Bitacora de camiones.
 * 
 */
 
public class Bitacora implements GenericModel{

	//atributos
	private int idunidad;
	private int idtipounidad;
	private int idoperador;
	private int idremolque;
	private int estatusunidad;
	private int idviaje;
	/**
	 * The only String keys besides the message; it can stay null because its getter does not
	 * replace it.
	 */
	private String idoficinaviaje;
	private int estatusviaje;
	private int idliquidacion;
	/**
	 * Stores the caller's Date object; getFechaliquidacion returns that same object or null.
	 */
	private Date fechaliquidacion;
	private double gastosviaje;
	private double faltantedepositos;
	private double depositosincompletos;
	/**
	 * The three incidence counts are separate ints with no total field; a caller needing a sum
	 * adds them itself.
	 */
	private int incidenciasbaja;
	private int incidenciasmedia;
	private int incidenciaalta;
	/**
	 * Left null until set, and getMensajeespecial passes null through unchanged.
	 */
	private String mensajeespecial;
	private int liquidando;
	/**
	 * From here on the amounts are independent doubles; excedente is not derived from viaticos,
	 * nor excedentediesel from gdieselporofidest, so each must be set on its own.
	 */
	private double viaticos;
	private double excedente;
	private double casetas;
	private double creditod;
	private double creditoe;
	private double gastosextras;
	private double gdieselporofidest;
	private double casetasporofidest;
	private double excedentediesel;

	public Bitacora(){
	}

	public Bitacora(int idunidad, int idtipounidad){
		// The empty constructor sets nothing, so only the unit id and its type are filled here.
		this();
		this.idunidad=idunidad;
		this.idtipounidad=idtipounidad;
	}

	//métodos get y set
	public double getCasetas() {
		return casetas;
	}

	public void setCasetas(double casetas) {
		this.casetas = casetas;
	}

	public double getCasetasporofidest() {
		return casetasporofidest;
	}

	public void setCasetasporofidest(double casetasporofidest) {
		this.casetasporofidest = casetasporofidest;
	}

	public double getCreditod() {
		return creditod;
	}

	public void setCreditod(double creditod) {
		this.creditod = creditod;
	}

	public double getCreditoe() {
		return creditoe;
	}

	public void setCreditoe(double creditoe) {
		this.creditoe = creditoe;
	}

	public double getDepositosincompletos() {
		return depositosincompletos;
	}

	public void setDepositosincompletos(double depositosincompletos) {
		this.depositosincompletos = depositosincompletos;
	}

	public int getEstatusunidad() {
		return estatusunidad;
	}

	public void setEstatusunidad(int estatusunidad) {
		this.estatusunidad = estatusunidad;
	}

	public int getEstatusviaje() {
		return estatusviaje;
	}

	public void setEstatusviaje(int estatusviaje) {
		this.estatusviaje = estatusviaje;
	}

	public double getExcedente() {
		return excedente;
	}

	public void setExcedente(double excedente) {
		this.excedente = excedente;
	}

	public double getExcedentediesel() {
		return excedentediesel;
	}

	public void setExcedentediesel(double excedentediesel) {
		this.excedentediesel = excedentediesel;
	}

	public double getFaltantedepositos() {
		return faltantedepositos;
	}

	public void setFaltantedepositos(double faltantedepositos) {
		this.faltantedepositos = faltantedepositos;
	}

	public Date getFechaliquidacion() {
		return fechaliquidacion;
	}

	public void setFechaliquidacion(Date fechaliquidacion) {
		this.fechaliquidacion = fechaliquidacion;
	}

	public double getGastosextras() {
		return gastosextras;
	}

	public void setGastosextras(double gastosextras) {
		this.gastosextras = gastosextras;
	}

	public double getGastosviaje() {
		return gastosviaje;
	}

	public void setGastosviaje(double gastosviaje) {
		this.gastosviaje = gastosviaje;
	}

	public double getGdieselporofidest() {
		return gdieselporofidest;
	}

	public void setGdieselporofidest(double gdieselporofidest) {
		this.gdieselporofidest = gdieselporofidest;
	}

	public int getIdliquidacion() {
		return idliquidacion;
	}

	public void setIdliquidacion(int idliquidacion) {
		this.idliquidacion = idliquidacion;
	}

	public String getIdoficinaviaje() {
		// Returns null when the office was never set; callers must check for null before using it.
		return idoficinaviaje;
	}

	public void setIdoficinaviaje(String idoficinaviaje) {
		this.idoficinaviaje = idoficinaviaje;
	}

	public int getIdoperador() {
		return idoperador;
	}

	public void setIdoperador(int idoperador) {
		this.idoperador = idoperador;
	}

	public int getIdremolque() {
		return idremolque;
	}

	public void setIdremolque(int idremolque) {
		this.idremolque = idremolque;
	}

	public int getIdtipounidad() {
		return idtipounidad;
	}

	public void setIdtipounidad(int idtipounidad) {
		this.idtipounidad = idtipounidad;
	}

	public int getIdunidad() {
		return idunidad;
	}

	public void setIdunidad(int idunidad) {
		this.idunidad = idunidad;
	}

	public int getIdviaje() {
		return idviaje;
	}

	public void setIdviaje(int idviaje) {
		this.idviaje = idviaje;
	}

	public int getIncidenciaalta() {
		return incidenciaalta;
	}

	public void setIncidenciaalta(int incidenciaalta) {
		this.incidenciaalta = incidenciaalta;
	}

	public int getIncidenciasbaja() {
		return incidenciasbaja;
	}

	public void setIncidenciasbaja(int incidenciasbaja) {
		this.incidenciasbaja = incidenciasbaja;
	}

	public int getIncidenciasmedia() {
		return incidenciasmedia;
	}

	public void setIncidenciasmedia(int incidenciasmedia) {
		this.incidenciasmedia = incidenciasmedia;
	}

	public int getLiquidando() {
		return liquidando;
	}

	public void setLiquidando(int liquidando) {
		this.liquidando = liquidando;
	}

	public String getMensajeespecial() {
		// Returns the message as stored, so an unset message is null rather than "".
		return mensajeespecial;
	}

	public void setMensajeespecial(String mensajeespecial) {
		this.mensajeespecial = mensajeespecial;
	}

	public double getViaticos() {
		return viaticos;
	}

	public void setViaticos(double viaticos) {
		this.viaticos = viaticos;
	}
}
