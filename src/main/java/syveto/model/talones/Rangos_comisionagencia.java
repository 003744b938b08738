/*
 * Mutable record keyed by idrango, holding rango_inicial, rango_final and incentivo as doubles
 * plus idpersonal, fechamod and horamod. No getter here has a null guard: numbers start at 0 and
 * the two Dates start at null. Nothing checks that rango_inicial is at most rango_final.
 */
package syveto.model.talones;

public class Rangos_comisionagencia implements syveto.core.GenericModel {
	private int idrango;
	/**
	 * Stored as a double, so a bound such as 0.1 is kept as the nearest binary value rather than
	 * exactly.
	 */
	private double rango_inicial;
	private double rango_final;
	private double incentivo;
	private int idpersonal;
	private java.util.Date fechamod;
	private java.util.Date horamod;
	
	public Rangos_comisionagencia() {
	}
	
	public Rangos_comisionagencia(int idrango) {
		this();
		this.idrango = idrango;
	}
	
	public void setIdrango(int idrango) {
		this.idrango=idrango;
	}
	
	public void setRango_inicial(double rango_inicial) {
		this.rango_inicial=rango_inicial;
	}
	
	public void setRango_final(double rango_final) {
		this.rango_final=rango_final;
	}
	
	public void setIncentivo(double incentivo) {
		this.incentivo=incentivo;
	}
	
	public void setIdpersonal(int idpersonal) {
		this.idpersonal=idpersonal;
	}
	
	public void setFechamod(java.util.Date fechamod) {
		this.fechamod=fechamod;
	}
	
	public void setHoramod(java.util.Date horamod) {
		this.horamod=horamod;
	}
	
	public int getIdrango() {
		return this.idrango;
	}
	
	public double getRango_inicial() {
		return this.rango_inicial;
	}
	
	public double getRango_final() {
		return this.rango_final;
	}
	
	public double getIncentivo() {
		return this.incentivo;
	}
	
	public int getIdpersonal() {
		return this.idpersonal;
	}
	
	public java.util.Date getFechamod() {
		// Returns null when never set.
		return this.fechamod;
	}
	
	public java.util.Date getHoramod() {
		return this.horamod;
	}
	
}
