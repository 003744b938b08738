/*
 * Mutable record of thirty fields set through its constructors and setters and read through
 * getters, with no calculation inside. It carries every field of Bitacorahistorico_disp except
 * that class's id, fecha, hora and usuario, and adds fechamod, horamod, idoficina and
 * excedentediesel; the first three of those also appear in Bitacorahistorico. String getters map
 * null to "", while numeric and Date getters return the stored value unchanged.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Bitacorahistory implements GenericModel {
	private int idunidad;
	private int idtipounidad;
	private int idoperador;
	private int idremolque;
	private int estatusunidad;
	private long idviaje;
	private String idoficinaviaje;
	/**
	 * estatusviaje and estatusunidad are plain ints with no range check. Any value passed to their
	 * setters is kept, and 0 is also what an unset status reads as.
	 */
	private int estatusviaje;
	private int idliquidacion;
	private Date fechaliquidacion;
	private double gastosviaje;
	private double faltantedepositos;
	private double depositosincompletos;
	private int incidenciasbaja;
	private int incidenciasmedia;
	private int incidenciaalta;
	private String mensajeespecial;
	private int liquidando;
	/**
	 * fechamod and horamod are separate Date fields. The constructor sets both, but setFechamod
	 * and setHoramod each change only one, so the two can drift apart.
	 */
	private Date fechamod;
	private Date horamod;
	private String idoficina;
	/**
	 * Amounts are doubles with no rounding on set or get. A value such as 1234.565 is stored as
	 * its nearest binary fraction, so round when formatting or comparing.
	 */
	private double viaticos, excedente, casetas, creditod, creditoe, gastosextras, gdieselporofidest;
	/**
	 * excedentediesel has no counterpart in Bitacorahistorico_disp, so a field-by-field copy
	 * between the two classes leaves it unset on one side.
	 */
	private double casetasporofidest, excedentediesel;

	public Bitacorahistory() {
	}
	/**
	 * Sets only idunidad, idtipounidad, fechamod and horamod, keeping the Date references as
	 * passed. Amounts start at 0.0, idviaje at 0, and the String fields read back as "" until set.
	 */
	public Bitacorahistory(int idunidad, int idtipounidad, Date fechamod, Date horamod) {
		this();
		this.idunidad = idunidad;
		this.idtipounidad = idtipounidad;
		this.fechamod = fechamod;
		this.horamod = horamod;
	}

	public void setIdunidad(int idunidad) {
		this.idunidad = idunidad;
	}
	public void setIdtipounidad(int idtipounidad) {
		this.idtipounidad = idtipounidad;
	}
	public void setIdoperador(int idoperador) {
		this.idoperador = idoperador;
	}
	public void setIdremolque(int idremolque) {
		this.idremolque = idremolque;
	}
	public void setEstatusunidad(int estatusunidad) {
		this.estatusunidad = estatusunidad;
	}
	public void setIdviaje(long idviaje) {
		this.idviaje = idviaje;
	}
	public void setIdoficinaviaje(String idoficinaviaje) {
		this.idoficinaviaje = idoficinaviaje;
	}
	public void setEstatusviaje(int estatusviaje) {
		this.estatusviaje = estatusviaje;
	}
	public void setIdliquidacion(int idliquidacion) {
		this.idliquidacion = idliquidacion;
	}
	public void setFechaliquidacion(Date fechaliquidacion) {
		this.fechaliquidacion = fechaliquidacion;
	}
	public void setGastosviaje(double gastosviaje) {
		this.gastosviaje = gastosviaje;
	}
	public void setFaltantedepositos(double faltantedepositos) {
		this.faltantedepositos = faltantedepositos;
	}
	public void setDepositosincompletos(double depositosincompletos) {
		this.depositosincompletos = depositosincompletos;
	}
	public void setIncidenciasbaja(int incidenciasbaja) {
		this.incidenciasbaja = incidenciasbaja;
	}
	public void setIncidenciasmedia(int incidenciasmedia) {
		this.incidenciasmedia = incidenciasmedia;
	}
	public void setIncidenciaalta(int incidenciaalta) {
		this.incidenciaalta = incidenciaalta;
	}
	public void setMensajeespecial(String mensajeespecial) {
		this.mensajeespecial = mensajeespecial;
	}
	public void setLiquidando(int liquidando) {
		this.liquidando = liquidando;
	}
	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}
	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}
	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}
	public void setViaticos(double viaticos) {
		this.viaticos = viaticos;
	}
	public void setExcedente(double excedente) {
		this.excedente = excedente;
	}
	public void setCasetas(double casetas) {
		this.casetas = casetas;
	}
	public void setCreditod(double creditod) {
		this.creditod = creditod;
	}
	public void setCreditoe(double creditoe) {
		this.creditoe = creditoe;
	}
	public void setGastosextras(double gastosextras) {
		this.gastosextras = gastosextras;
	}
	public void setGdieselporofidest(double gdieselporofidest) {
		this.gdieselporofidest = gdieselporofidest;
	}
	public void setCasetasporofidest(double casetasporofidest) {
		this.casetasporofidest = casetasporofidest;
	}
	public void setExcedentediesel(double excedentediesel) {
		this.excedentediesel = excedentediesel;
	}

	public int getIdunidad() {
		return idunidad;
	}
	public int getIdtipounidad() {
		return idtipounidad;
	}
	public int getIdoperador() {
		return idoperador;
	}
	public int getIdremolque() {
		return idremolque;
	}
	public int getEstatusunidad() {
		return estatusunidad;
	}
	public long getIdviaje() {
		return idviaje;
	}
	/**
	 * Null becomes "", the same rule used by getMensajeespecial and getIdoficina, so an empty
	 * string passed to the setter looks the same on read.
	 */
	public String getIdoficinaviaje() {
		if (idoficinaviaje == null) {
			return "";
		}
		return idoficinaviaje;
	}
	public int getEstatusviaje() {
		return estatusviaje;
	}
	public int getIdliquidacion() {
		return idliquidacion;
	}
	public Date getFechaliquidacion() {
		return fechaliquidacion;
	}
	public double getGastosviaje() {
		return gastosviaje;
	}
	public double getFaltantedepositos() {
		return faltantedepositos;
	}
	public double getDepositosincompletos() {
		return depositosincompletos;
	}
	public int getIncidenciasbaja() {
		return incidenciasbaja;
	}
	public int getIncidenciasmedia() {
		return incidenciasmedia;
	}
	public int getIncidenciaalta() {
		return incidenciaalta;
	}
	public String getMensajeespecial() {
		if (mensajeespecial == null) {
			return "";
		}
		return mensajeespecial;
	}
	public int getLiquidando() {
		return liquidando;
	}
	/**
	 * Returns the stored Date itself, so changes made to it reach this record. It is null if the
	 * no-argument constructor was used and setFechamod never ran.
	 */
	public Date getFechamod() {
		return fechamod;
	}
	public Date getHoramod() {
		return horamod;
	}
	public String getIdoficina() {
		if (idoficina == null) {
			return "";
		}
		return idoficina;
	}
	public double getViaticos() {
		return viaticos;
	}
	public double getExcedente() {
		return excedente;
	}
	public double getCasetas() {
		return casetas;
	}
	public double getCreditod() {
		return creditod;
	}
	public double getCreditoe() {
		return creditoe;
	}
	public double getGastosextras() {
		return gastosextras;
	}
	public double getGdieselporofidest() {
		return gdieselporofidest;
	}
	public double getCasetasporofidest() {
		return casetasporofidest;
	}
	public double getExcedentediesel() {
		return excedentediesel;
	}
	
}
