/*
 * Holds one record's fields, set and read by plain accessors: ids, text, an int status, two double
 * amounts and four Date values. The long constructor chains to the default one and stores only
 * idpresupuesto, so every other field keeps its default. The getters for proyecto, idoficina and
 * observacion turn null into an empty string. The Date getters return whatever was set, null
 * included. No method compares or derives fields, so a fechainicio later than fechafin is stored
 * as given.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * ESTRUCTURA LOS DATOS DE LA TABLA PRESUPUESTOS
 */
public class Presupuesto implements GenericModel {
	
	private long idpresupuesto;
	private String proyecto;
	private String idoficina;
	private int status;
	private String observacion;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	/**
	 * idcancelo and idtermino are plain ints that default to 0, so an unset value reads the same
	 * as an explicit 0.
	 */
	private int idcancelo;
	private int idtermino;
	/**
	 * importepesos and importedolar are independent doubles; nothing here converts one into the
	 * other or keeps them consistent.
	 */
	private double importepesos;
	private double importedolar;
	private Date fechainicio;
	private Date fechafin;

	/**
	 * Constructor por default
	 */
	public Presupuesto(){
		
	}
	
	/**
	 * @param idpresupuesto : Id del presupuesto
	 */
	public Presupuesto(long idpresupuesto){
		this();
		this.idpresupuesto = idpresupuesto;
	}
	
	/**
	 * Metodos Set
	 */
	public void setIdpresupuesto(long idpresupuesto){
		this.idpresupuesto = idpresupuesto;
	}
	public void setProyecto(String proyecto){
		this.proyecto = proyecto;
	}
	public void setIdoficina(String idoficina){
		this.idoficina = idoficina;
	}
	public void setStatus(int status){
		this.status = status;
	}
	public void setObservacion(String observacion){
		this.observacion = observacion;
	}
	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal;
	}
	public void setFechamod(Date fechamod){
		this.fechamod = fechamod;
	}
	public void setHoramod(Date horamod){
		this.horamod = horamod;
	}
	public void setIdcancelo(int idcancelo){
		this.idcancelo = idcancelo;
	}
	public void setIdtermino(int idtermino){
		this.idtermino = idtermino;
	}
	public void setImportepesos(double importepesos){
		this.importepesos = importepesos;
	}
	public void setImportedolar(double importedolar){
		this.importedolar = importedolar;
	}
	public void setFechainicio(Date fechainicio){
		this.fechainicio = fechainicio;
	}
	public void setFechafin(Date fechafin){
		this.fechafin = fechafin;
	}
	
	/**
	 * Metodos Get
	 */
	public long getIdpresupuesto(){
		return this.idpresupuesto;
	}
	public String getProyecto(){
		// new Presupuesto(7).getProyecto() returns an empty string, since that constructor does
		// not set proyecto.
		if(proyecto==null)
			return "";
		else
			return proyecto;
	}
	public String getIdoficina(){
		if(idoficina==null)
			return "";
		else
			return idoficina;
	}
	public int getStatus(){
		return this.status;
	}
	public String getObservacion(){
		if(observacion==null)
			return "";
		else
			return observacion;
	}
	public int getIdpersonal(){
		return this.idpersonal;
	}
	public Date getFechamod(){
		return this.fechamod;
	}
	public Date getHoramod(){
		return this.horamod;
	}
	public int getIdcancelo(){
		return this.idcancelo;
	}
	public int getIdtermino(){
		return this.idtermino;
	}
	public double getImportepesos(){
		return this.importepesos;
	}
	public double getImportedolar(){
		return this.importedolar;
	}
	public Date getFechainicio(){
		return this.fechainicio;
	}
	public Date getFechafin(){
		return this.fechafin;
	}

}
