/*
 * Holds the same fields as Presupuestodepto, with the same accessors and the same null-to-empty
 * rule for iddepto, descripcion, ctaanticipo and ctagastos. It differs in its constructor, which
 * takes fecha and hora along with idpresupuesto and iddepto, so all four are set together at
 * creation. No method here copies data to or from a Presupuestodepto.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * ESTRUCTURA LOS DATOS DE LA TABLA PRESUPUESTODEPTOHISTORICO
 */
public class Presupuestodeptohistorico implements GenericModel {

	private long idpresupuesto;
	private String iddepto;
	private double importepesos;
	private double importedolar;
	private int idadmin;
	private int idpersonal;
	private Date fecha;
	private Date hora;
	private String descripcion;
	private String ctaanticipo;
	private String ctagastos;
	private int status;

	/**
	 * Constructor por default
	 */
	public Presupuestodeptohistorico(){
		
	}
	
	/**
	 * Constructor para los registros existente
	 * @param idpresupuesto : Id del presupuesto
	 * @param iddepto :Codigo del departamento
	 */
	public Presupuestodeptohistorico(long idpresupuesto, String iddepto, Date fecha, Date hora){
		// The default constructor runs first, then the four arguments are stored; the remaining
		// fields stay at 0, 0.0 or null.
		this();
		this.idpresupuesto = idpresupuesto;
		this.iddepto = iddepto;
		// fecha and hora keep the references passed in, and either may be null, since no check is
		// made.
		this.fecha = fecha;
		this.hora = hora;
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
	/**
	 * Returns the Date given to the constructor or to setFecha, or null if neither supplied one.
	 */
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
	public int getStatus(){
		return this.status;
	}
}
