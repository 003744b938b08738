/*
 * Holds one record identified by the pair idliquidacion and tabla, with two double amounts and a
 * modification date and time. Setters store values unchanged, and only getTabla maps null to an
 * empty string.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Totalestimbradoliquida implements GenericModel {

	private int idliquidacion;
	private String tabla;
	/**
	 * sueldoneto and importecheque are independent doubles; nothing here keeps them equal or
	 * derives one from the other.
	 */
	private double sueldoneto;
	private double importecheque;
	private Date fechamod;
	private Date horamod;

	/** Constructor por defecto **/
	public Totalestimbradoliquida() {
	}

	/**
	 * The only constructor besides the empty one takes both parts of the key. A null tabla is
	 * allowed, and getTabla then returns an empty string.
	 */
	public Totalestimbradoliquida(int idliquidacion, String tabla) {
		this();
		this.idliquidacion = idliquidacion;
		this.tabla = tabla;
	}

	/** Metodos set **/
	public void setIdliquidacion(int idliquidacion) {
		this.idliquidacion = idliquidacion;
	}

	public void setTabla(String tabla) {
		this.tabla = tabla;
	}

	public void setSueldoneto(double sueldoneto) {
		this.sueldoneto = sueldoneto;
	}

	public void setImportecheque(double importecheque) {
		this.importecheque = importecheque;
	}

	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}

	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}

	/** Metodos get **/
	public int getIdliquidacion() {
		return idliquidacion;
	}

	public String getTabla() {
		if (tabla == null)
			return "";
		return tabla;
	}

	public double getSueldoneto() {
		return sueldoneto;
	}

	public double getImportecheque() {
		return importecheque;
	}

	public Date getFechamod() {
		return fechamod;
	}

	public Date getHoramod() {
		return horamod;
	}

}
