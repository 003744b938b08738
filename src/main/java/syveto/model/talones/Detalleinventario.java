/*
 * Holds one row of per-item counts and text as plain mutable fields, each with a setter that
 * stores its argument unchanged and a getter that reads it back. String getters return "" instead
 * of null. The Date getters and numeric getters return the raw field, so dates may be null and
 * counts and ids read 0 until set.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Detalleinventario implements GenericModel {
   private long iddetalleinventario;
   private long idinventario;
   private String cla_talon;
   private int bultos;
   private String empaque;
   private String que_contiene;
   /**
    * bultos, bultosauditados and bultoscapturados are independent ints. No method here compares
    * them or limits one by another, so any mix of values, including negatives, is kept.
    */
   private int bultosauditados;
   private int bultoscapturados;
   private int idpersonal;
   /**
    * fechamod and horamod are separate Date references kept exactly as passed. A caller that
    * mutates the Date afterwards changes what the getters return.
    */
   private Date fechamod;
   private Date horamod;
   private String observaciones;
   private int idcategoria_detinventario;



	public Detalleinventario() {
	}

	
	/**
	 * Sets only iddetalleinventario. idinventario and every other field stay at their defaults
	 * until set.
	 */
	public Detalleinventario(long piddetalleinventario) {
		iddetalleinventario = piddetalleinventario;
	}

	public void setIddetalleinventario(long piddetalleinventario) {
		iddetalleinventario = piddetalleinventario;
	}
	public void setIdinventario(long pidinventario) {
		idinventario = pidinventario;
	}
	public void setCla_talon(String pcla_talon) {
		cla_talon = pcla_talon;
	}
	public void setBultos(int pbultos) {
		bultos = pbultos;
	}
	public void setEmpaque(String pempaque) {
		empaque = pempaque;
	}
	public void setQue_contiene(String pque_contiene) {
		que_contiene = pque_contiene;
	}
	public void setBultosauditados(int pbultosauditados) {
		bultosauditados = pbultosauditados;
	}
	public void setBultoscapturados(int pbultoscapturados) {
		bultoscapturados = pbultoscapturados;
	}
	public void setIdpersonal(int pidpersonal) {
		idpersonal = pidpersonal;
	}
	public void setFechamod(Date pfechamod) {
		fechamod = pfechamod;
	}
	public void setHoramod(Date phoramod) {
		horamod = phoramod;
	}
	public void setObservaciones(String pobservaciones) {
		observaciones = pobservaciones;
	}
	public void setIdcategoria_detinventario(int pidcategoria_detinventario) {
		idcategoria_detinventario = pidcategoria_detinventario;
	}



	public long getIddetalleinventario() {
		return iddetalleinventario;
	}
	public long getIdinventario() {
		return idinventario;
	}
	public String getCla_talon() {
		if( cla_talon==null ) return "" ;
		return cla_talon ;
	}
	public int getBultos() {
		return bultos;
	}
	public String getEmpaque() {
		if( empaque==null ) return "" ;
		return empaque ;
	}
	public String getQue_contiene() {
		if( que_contiene==null ) return "" ;
		return que_contiene ;
	}
	public int getBultosauditados() {
		return bultosauditados;
	}
	public int getBultoscapturados() {
		return bultoscapturados;
	}
	public int getIdpersonal() {
		return idpersonal;
	}
	public Date getFechamod() {
		return fechamod;
	}
	public Date getHoramod() {
		return horamod;
	}
	public String getObservaciones() {
		if( observaciones==null ) return "" ;
		return observaciones ;
	}
	public int getIdcategoria_detinventario() {
		return idcategoria_detinventario;
	}

}
