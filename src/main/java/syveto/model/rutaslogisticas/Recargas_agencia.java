/*
 * Holds one record as a mutable bean: the no-argument constructor leaves every field at its Java
 * default (0, 0.0f or null), the int constructor sets only idrecarga_agencia, and each setter and
 * getter stores or reads one field with no validation. getObservaciones and getIdOficina turn a
 * null field into "", so callers of those two never see null. The Date getters do return null
 * until a date is set. Each setter keeps the Date reference it is given, so later changes to that
 * Date object show through this record.
 */
package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

public class Recargas_agencia implements GenericModel {
	
	private int idrecarga_agencia;
	private int idCircuito;
	private float flete_agencia;
	private int recargaDestino;
	private String observaciones;
	private int estatus;
	private java.util.Date fecha_recarga;
	private int id_motivo;
	private String idOficina;
	private int idPersonal;
	private java.util.Date fechaMod;
	private java.util.Date horaMod;
	
	
	/**
	 * Every field starts at its default here, and callers fill the record field by field through
	 * the setters.
	 */
	public Recargas_agencia() { }

   	public Recargas_agencia(int idrecarga_agencia ){
   		// Chaining to the no-argument constructor first means any setup placed there also runs
   		// before the key is assigned.
   		this();
   		this.idrecarga_agencia =  idrecarga_agencia;
   	}
   	
   	
	public void setIdrecarga_agencia(int idrecarga_agencia){ this.idrecarga_agencia = idrecarga_agencia; }
	public void setIdCircuito(int idCircuito){ this.idCircuito = idCircuito; }
	/**
	 * flete_agencia is a float, so values with more than about seven significant digits lose
	 * precision when stored.
	 */
	public void setFlete_agencia(float flete_agencia){ this.flete_agencia = flete_agencia; }
	public void setRecargaDestino(int recargaDestino){ this.recargaDestino = recargaDestino; }
	public void setObservaciones(String observaciones){ this.observaciones = observaciones; }
	public void setEstatus(int estatus){ this.estatus = estatus; }
	public void setFecha_recarga(java.util.Date fecha_recarga){ this.fecha_recarga = fecha_recarga; }
	public void setId_motivo(int id_motivo){ this.id_motivo = id_motivo; }
	public void setIdOficina(String idOficina){ this.idOficina = idOficina; }
	public void setIdPersonal(int idPersonal){ this.idPersonal = idPersonal; }
	public void setFechaMod(java.util.Date fechaMod){ this.fechaMod = fechaMod; }
	public void setHoraMod(java.util.Date horaMod){ this.horaMod = horaMod; }
	public int getIdrecarga_agencia(){ return this.idrecarga_agencia; }
	public int getIdCircuito(){ return this.idCircuito; }
	public float getFlete_agencia(){ return this.flete_agencia; }
	public int getRecargaDestino(){ return this.recargaDestino; }
	/**
	 * A field set to "" and a field never set read the same through this getter, so code that must
	 * tell them apart cannot use it.
	 */
	public String getObservaciones(){
		if(observaciones == null){
			return "";
		}
		else {
			return this.observaciones;
		}
	}
	public int getEstatus(){ return this.estatus; }
	public java.util.Date getFecha_recarga(){ return this.fecha_recarga; }
	public int getId_motivo(){ return this.id_motivo; }
	public String getIdOficina(){
		if(idOficina == null){
			return "";
		}
		else {
			return this.idOficina;
		}
	}
	public int getIdPersonal(){ return this.idPersonal; }
	public java.util.Date getFechaMod(){ return this.fechaMod; }
	public java.util.Date getHoraMod(){ return this.horaMod; }
	
}
