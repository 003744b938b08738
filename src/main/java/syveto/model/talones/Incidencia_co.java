/*
 * Holds one incidencia record keyed by idincidencia_co, a long. Alongside a cla_talon and folio it
 * keeps tipo, indice and motivo ids, and bultos, estatus and etiqueta as ints. It also keeps
 * empaque, etiquetas_faltantes and observaciones as text, plus two date and time pairs, fecha/hora
 * and fechacierre/horacierre. The one-argument constructor sets only the key. Every other field is
 * filled by its own setter, with no cross-checks between fields.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Incidencia_co implements GenericModel {

	private long idincidencia_co;
	private String folio;
	private String cla_talon;
	private int idtipo_incidencia;
	private int idindice_co;
	/**
	 * Declared long, unlike the other int ids in this class, so its setter and getter use long as
	 * well.
	 */
	private long idmotivo_incidencia;
	private int bultos;
	private int estatus;
	private Date fecha;
	private Date hora;
	/**
	 * The cierre pair is separate from fecha and hora and stays null until its own setters run;
	 * nothing here sets it when estatus changes.
	 */
	private Date fechacierre;
	private Date horacierre;
	private int idpersonal;
	private int etiqueta;
	private String empaque;
	private String etiquetas_faltantes;
	private String observaciones;

	public Incidencia_co(){
	}

	public Incidencia_co(long idincidencia_co){
		this();
		this.idincidencia_co = idincidencia_co;
	}

	public void setIdincidencia_co(long idincidencia_co){
		this.idincidencia_co = idincidencia_co;
	}

	public void setFolio(String folio){
		this.folio = folio;
	}

	public void setCla_talon(String cla_talon){
		this.cla_talon = cla_talon;
	}

	public void setIdtipo_incidencia(int idtipo_incidencia){
		this.idtipo_incidencia = idtipo_incidencia;
	}

	public void setIdindice_co(int idindice_co){
		this.idindice_co = idindice_co;
	}

	public void setIdmotivo_incidencia(long idmotivo_incidencia){
		this.idmotivo_incidencia = idmotivo_incidencia;
	}

	public void setBultos(int bultos){
		this.bultos = bultos;
	}

	public void setEstatus(int estatus){
		this.estatus = estatus;
	}

	public void setFecha(Date fecha){
		this.fecha = fecha;
	}

	public void setHora(Date hora){
		this.hora = hora;
	}

	public void setFechacierre(Date fechacierre){
		this.fechacierre = fechacierre;
	}

	public void setHoracierre(Date horacierre){
		this.horacierre = horacierre;
	}

	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal;
	}

	public void setEtiqueta(int etiqueta){
		this.etiqueta = etiqueta;
	}

	public void setEmpaque(String empaque){
		this.empaque = empaque;
	}

	public void setEtiquetas_faltantes(String etiquetas_faltantes){
		this.etiquetas_faltantes = etiquetas_faltantes;
	}

	public void setObservaciones(String observaciones){
		this.observaciones = observaciones;
	}

	public long getIdincidencia_co(){
		return idincidencia_co;
	}

	public String getFolio(){
		if(folio==null)
			return "";
		return folio;
	}

	public String getCla_talon(){
		if(cla_talon==null)
			return "";
		return cla_talon;
	}

	public int getIdtipo_incidencia(){
		return idtipo_incidencia;
	}

	public int getIdindice_co(){
		return idindice_co;
	}

	public long getIdmotivo_incidencia(){
		return idmotivo_incidencia;
	}

	public int getBultos(){
		return bultos;
	}

	public int getEstatus(){
		return estatus;
	}

	public Date getFecha(){
		return fecha;
	}

	public Date getHora(){
		return hora;
	}

	public Date getFechacierre(){
		return fechacierre;
	}

	public Date getHoracierre(){
		return horacierre;
	}

	public int getIdpersonal(){
		return idpersonal;
	}

	public int getEtiqueta(){
		return etiqueta;
	}

	/**
	 * This getter and the two text getters after it each return "" for an unset field, while the
	 * four Date getters above return null.
	 */
	public String getEmpaque(){
		if(empaque==null)
			return "";
		return empaque;
	}

	public String getEtiquetas_faltantes(){
		if(etiquetas_faltantes==null)
			return "";
		return etiquetas_faltantes;
	}

	public String getObservaciones(){
		if(observaciones==null)
			return "";
		return observaciones;
	}

}
