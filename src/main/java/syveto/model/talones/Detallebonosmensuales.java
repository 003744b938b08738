/*
 * Holds one row of per-person values as plain mutable fields, each with a setter that stores its
 * argument unchanged and a getter that reads it back. No method computes, validates or links one
 * field to another. Numeric fields read 0 until set. The two String fields start as null, but
 * their getters hand back "" instead, so callers can concatenate or compare them without a null
 * check.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Detallebonosmensuales implements GenericModel {
   private long idbonomensual;
   private int  idpersonal;
   private int  idpuesto;
   private int  unidadescarga;
   private int  atiempocarga;
   private int  tardecarga;
   /**
    * porcentajecarga and porcentajedescarga are stored exactly as given. Nothing here derives them
    * from the unit, on-time or late counts, so whoever fills the object must keep them consistent
    * with those counts.
    */
   private double porcentajecarga;
   private int  unidadesdescarga;
   private int  atiempodescarga;
   private int  tardedescarga;
   private double porcentajedescarga;
   private int incidencias;
   private int  faltas;
   private int  limpieza;
   private int  estatus_obs;
   /**
    * pagototal holds only what the last setPagototal call stored, or 0.0 if it was never set. It
    * is not computed from any other field.
    */
   private double  pagototal;
   private String  comentarios;
   private String  tarjeta;
   private int  idbanco;
   private int  idtipotarjeta;
   

	public Detallebonosmensuales() {
	}

	
	/**
	 * Sets just the two identifier fields. Every other field keeps its default (0, 0.0 or null)
	 * until its own setter runs, so a caller building a complete row must still call the remaining
	 * setters.
	 */
	public Detallebonosmensuales(long pidbonomensual, int pidpersonal) {
		idbonomensual = pidbonomensual;
		idpersonal = pidpersonal;
	}

	public void setIdbonomensual(long pidbonomensual) {
		idbonomensual = pidbonomensual;
	}
	public void setIdpersonal(int pidpersonal) {
		idpersonal = pidpersonal;
	}
	public void setIdpuesto(int pidpuesto) {
		idpuesto = pidpuesto;
	}
	public void setUnidadescarga(int punidadescarga) {
		unidadescarga = punidadescarga;
	}
	public void setAtiempocarga(int patiempocarga) {
		atiempocarga = patiempocarga;
	}
	public void setTardecarga(int ptardecarga) {
		tardecarga = ptardecarga;
	}
	public void setPorcentajecarga(double pporcentajecarga) {
		porcentajecarga = pporcentajecarga;
	}
	public void setUnidadesdescarga(int punidadesdescarga) {
		unidadesdescarga = punidadesdescarga;
	}
	public void setAtiempodescarga(int patiempodescarga) {
		atiempodescarga = patiempodescarga;
	}
	public void setTardedescarga(int ptardedescarga) {
		tardedescarga = ptardedescarga;
	}
	public void setPorcentajedescarga(double pporcentajedescarga) {
		porcentajedescarga = pporcentajedescarga;
	}
	public void setIncidencias(int pincidencias) {
		incidencias = pincidencias;
	}
	public void setFaltas(int pfaltas) {
		faltas = pfaltas;
	}
	public void setLimpieza(int plimpieza) {
		limpieza = plimpieza;
	}
	public void setEstatus_obs(int pestatus_obs) {
		estatus_obs = pestatus_obs;
	}
	public void setPagototal(double ppagototal) {
		pagototal = ppagototal;
	}
	public void setComentarios(String pcomentarios) {
		comentarios = pcomentarios;
	}
	public void setTarjeta(String ptarjeta) {
		tarjeta = ptarjeta;
	}
	public void setIdbanco(int pidbanco) {
		idbanco = pidbanco;
	}
	public void setIdtipotarjeta(int pidtipotarjeta) {
		idtipotarjeta = pidtipotarjeta;
	}


	public long getIdbonomensual() {
		return idbonomensual;
	}
	public int getIdpersonal() {
		return idpersonal;
	}
	public int getIdpuesto() {
		return idpuesto;
	}
	public int getUnidadescarga() {
		return unidadescarga;
	}
	public int getAtiempocarga() {
		return atiempocarga;
	}
	public int getTardecarga() {
		return tardecarga;
	}
	public double getPorcentajecarga() {
		return porcentajecarga;
	}
	public int getUnidadesdescarga() {
		return unidadesdescarga;
	}
	public int getAtiempodescarga() {
		return atiempodescarga;
	}
	public int getTardedescarga() {
		return tardedescarga;
	}
	public double getPorcentajedescarga() {
		return porcentajedescarga;
	}
	public int getIncidencias() {
		return incidencias;
	}
	public int getFaltas() {
		return faltas;
	}
	public int getLimpieza() {
		return limpieza;
	}
	public int getEstatus_obs() {
		return estatus_obs;
	}
	public double getPagototal() {
		return pagototal;
	}
	/**
	 * A null comentarios, whether never set or set to null, comes back as "". A caller therefore
	 * cannot tell either case apart from an explicitly stored empty string.
	 */
	public String getComentarios() {
		if( comentarios==null ) return "" ;
		return comentarios ;
	}
	/**
	 * The same null-to-"" rule as getComentarios applies to tarjeta.
	 */
	public String getTarjeta() {
		if( tarjeta==null ) return "" ;
		return tarjeta ;
	}
	public int getIdbanco() {
		return idbanco;
	}
	public int getIdtipotarjeta() {
		return idtipotarjeta;
	}

}
