/*
 * A mutable five-field record whose constructor takes idoficina, fecha and idmotivo. It leaves
 * importe at 0.0 and idpersonal at 0 until their setters run.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Clase Model para la tabla reembolsosoficinas
*/
public class Reembolsosoficinas implements GenericModel{
	private String idoficina;
	private Date fecha;
	private int idmotivo;
	private double importe;
	private int idpersonal;

	public Reembolsosoficinas(){}

	public Reembolsosoficinas(String idoficina, Date fecha, int idmotivo){
		this();
		this.idoficina=idoficina;
		this.fecha=fecha;
		this.idmotivo=idmotivo;
	}

	public void setIdoficina(String idoficina){
		this.idoficina=idoficina;
	}

	public void setFecha(Date fecha){
		this.fecha=fecha;
	}

	public void setIdmotivo(int idmotivo){
		this.idmotivo=idmotivo;
	}

	public void setImporte(double importe){
		this.importe=importe;
	}

	public void setIdpersonal(int idpersonal){
		this.idpersonal=idpersonal;
	}

	/**
	 * Returns "" for a null idoficina. For example, new Reembolsosoficinas() reports "" here, null
	 * from getFecha() and 0 from getIdmotivo().
	 */
	public String getIdoficina(){
		if (idoficina == null)
			return "";
		return idoficina;
	}

	public Date getFecha(){
		return fecha;
	}

	public int getIdmotivo(){
		return idmotivo;
	}

	public double getImporte(){
		return importe;
	}

	public int getIdpersonal(){
		return idpersonal;
	}
}
