/*
 * Holds values for an idpresupuesto, iddepto and idproveedor combination, along with two double
 * amounts, a description, a date and a time. The three-argument constructor chains to the default
 * one and sets those three fields. Setters that do no checks fill the rest afterwards. getIddepto
 * and getDescripcion return an empty string for null, and the Date getters return null when unset.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

/**
* ESTRUCTURA LOS DATOS DE LA TABLA PRESUPUESTOPROV
*/
public class Presupuestoprov implements GenericModel {
	
	private long idpresupuesto;
	private String iddepto;
	private int idproveedor;
	private double importepesos;
	private double importedolar;
	private String descripcion;
	private Date fecha;
	private Date hora;
	
	/**
     * Constructor por default
     */
	public Presupuestoprov(){
		
	}
	
	/**
	 * @param idpresupuesto : Id del presupuesto
	 * @param iddepto : Departamento
	 * @param idproveedor
	 */	
	public Presupuestoprov(long idpresupuesto, String iddepto, int idproveedor){
		this();
		this.idpresupuesto = idpresupuesto;
		this.iddepto = iddepto;
		// All three arguments are stored as given, so a 0 idproveedor or a null iddepto is
		// accepted.
		this.idproveedor = idproveedor;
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
	public void setIdproveedor(int idproveedor){
		this.idproveedor = idproveedor;
	}
	public void setImportepesos(double importepesos){
		this.importepesos = importepesos;
	}
	public void setImportedolar(double importedolar){
		this.importedolar = importedolar;
	}
	public void setDescripcion(String descripcion){
		this.descripcion = descripcion;
	}
	public void setFecha(Date fecha){
		this.fecha = fecha;
	}
	public void setHora(Date hora){
		this.hora = hora;
	}
	
	/**
	 * Metodos Get
	 */
	public long getIdpresupuesto(){
		return this.idpresupuesto;
	}
	public String getIddepto(){
		if(iddepto==null)
			return "";
		else
			return iddepto;
	}
	public int getIdproveedor(){
		return this.idproveedor;
	}
	public double getImportepesos(){
		return this.importepesos;
	}
	public double getImportedolar(){
		return this.importedolar;
	}
	/**
	 * Like getIddepto, this returns an empty string when descripcion is null.
	 */
	public String getDescripcion(){
		if(descripcion==null)
			return "";
		else
			return descripcion;
	}
	public Date getFecha(){
		return this.fecha;
	}
	public Date getHora(){
		return this.hora;
	}
}
