/*
 * Holds one mutable record of three long ids, a String id, a double, an int status and two Dates.
 * Each field has a setter and a getter that pass the value through unchanged. Only
 * getIdPersonalSolicita changes its output, turning null into an empty string.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class SolicitudAutorizacion implements GenericModel
{
	/**
	 * The three ids are long, so values above Integer.MAX_VALUE fit here.
	 */
	private long idsolicitudAutorizacion; 
	private long idRevision; 
	private long idAutorizacion; 
	private String idPersonalSolicita; 
	/**
	 * Stored as given with nothing bounding it, so any double, NaN included, is kept.
	 */
	private double porcentajeSugerido; 
	private int estatus;  
	private Date fechaAlta; 
	private Date horaAlta; 
	
	public SolicitudAutorizacion() 
	{
		
	}
	
	public SolicitudAutorizacion(long idsolicitudAutorizacion)
	{
	    // Sets only the id. The other fields stay 0, 0.0 or null until their setters run.
	    this();		
		this.idsolicitudAutorizacion = idsolicitudAutorizacion;
	}

	public void setIdsolicitudAutorizacion(long idsolicitudAutorizacion) {
		this.idsolicitudAutorizacion = idsolicitudAutorizacion;
	}

	public void setIdRevision(long idRevision) {
		this.idRevision = idRevision;
	}

	public void setIdAutorizacion(long idAutorizacion) {
		this.idAutorizacion = idAutorizacion;
	}

	public void setIdPersonalSolicita(String idPersonalSolicita) {
		this.idPersonalSolicita = idPersonalSolicita;
	}

	public void setPorcentajeSugerido(double porcentajeSugerido) {
		this.porcentajeSugerido = porcentajeSugerido;
	}

	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}  

	public void setFechaAlta(Date fechaAlta) {
		this.fechaAlta = fechaAlta;
	}

	public void setHoraAlta(Date horaAlta) {
		this.horaAlta = horaAlta;
	} 
	
	public long getIdsolicitudAutorizacion() {
		return idsolicitudAutorizacion;
	}

	public long getIdRevision() {
		return idRevision;
	}

	public long getIdAutorizacion() {
		return idAutorizacion;
	}

	public String getIdPersonalSolicita() {
		if(idPersonalSolicita==null)
			return "";
		return idPersonalSolicita;
	}

	public double getPorcentajeSugerido() {
		return porcentajeSugerido;
	}

	public int getEstatus() {
		return estatus; 
	}   

	public Date getFechaAlta() {
		return fechaAlta;
	}

	public Date getHoraAlta() {
		return horaAlta;
	}  
	

}
