/*
 * Keeps one row of values, filled by setters that store their input unchanged: two ids, two double
 * amounts, idadmin and idpersonal, a date and time, a description, two account strings and a
 * status. The two-argument constructor chains to the default one and then sets only idpresupuesto
 * and iddepto. getIddepto, getDescripcion, getCtaanticipo and getCtagastos return an empty string
 * for null, so they never return null.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * ESTRUCTURA LOS DATOS DE LA TABLA PRESUPUESTODEPTO
 */
public class Presupuestodepto implements GenericModel {
	
	private long idpresupuesto;
	private String iddepto;
	private double importepesos;
	private double importedolar;
	private int idadmin;
	private int idpersonal;
	private Date fecha;
	private Date hora;
	private String descripcion;
	/**
	 * ctaanticipo and ctagastos are stored as free text, and no format or length is checked here.
	 */
	private String ctaanticipo;
	private String ctagastos;
	private int status;
	
	/**
	 * Constructor por default
	 */
	public Presupuestodepto(){
		
	}
	
	/**
	 * Constructor para los registros existente
	 * @param idpresupuesto : Id del presupuesto
	 * @param iddepto :Codigo del departamento
	 */
	public Presupuestodepto(long idpresupuesto, String iddepto){
		// iddepto may be passed as null; it is stored as is, and getIddepto then returns an empty
		// string.
		this();
		this.idpresupuesto = idpresupuesto;
		this.iddepto = iddepto;
	}
	
	/** 
	 * Metodos Set
	 */
	public void setIdpresupuesto(long idpresupuesto){
		this.idpresupuesto = idpresupuesto;
	}
	public void setIddepto(String iddepto){
		this.iddepto = iddepto;
	}
	public void setImportepesos(double importepesos){
		this.importepesos = importepesos;
	}
	public void setImportedolar(double importedolar){
		this.importedolar = importedolar;
	}
	public void setIdadmin(int idadmin){
		this.idadmin = idadmin;
	}
	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal;
	}
	public void setFecha(Date fecha){
		this.fecha = fecha;
	}
	public void setHora(Date hora){
		this.hora = hora;
	}
	public void setDescripcion(String descripcion){
		this.descripcion = descripcion;
	}
	public void setCtaanticipo(String ctaanticipo){
		this.ctaanticipo = ctaanticipo;
	}
	public void setCtagastos(String ctagastos){
		this.ctagastos = ctagastos;
	}
	public void setStatus(int status){
		this.status = status;
	}
	
	/**
	 * Metodos Get
	 */
	public long getIdpresupuesto() {
		return this.idpresupuesto;
	}
	public String getIddepto() {
		if(iddepto==null)
			return "";
		else
			return iddepto;
	}
	public double getImportepesos() {
		return this.importepesos;
	}
	public double getImportedolar() {
		return this.importedolar;
	}
	public int getIdadmin(){
		return this.idadmin;
	}
	public int getIdpersonal() {
		return this.idpersonal;
	}
	public Date getFecha() {
		return this.fecha;
	}
	public Date getHora() {
		return this.hora;
	}
	public String getDescripcion() {
		if(descripcion==null)
			return "";
		else
			return descripcion;
	}
	public String getCtaanticipo() {
		if(ctaanticipo==null)
			return "";
		else
			return ctaanticipo;
	}
	public String getCtagastos() {
		if(ctagastos==null)
			return "";
		else
			return ctagastos;
	}
	/**
	 * status is a bare int with no range defined in this class, and it reads 0 until setStatus is
	 * called.
	 */
	public int getStatus(){
		return this.status;
	}
}
