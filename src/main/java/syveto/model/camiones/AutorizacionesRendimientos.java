/*
 * Holds one authorization of a performance percentage as plain fields set and read one by one.
 * Both ids are long, the authorizing person is kept as a String, and only getIdPersonalAutoriza
 * replaces null, returning "" instead.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Clase de las autorizaciones de rendimientos.
 * 
 */
 
public class AutorizacionesRendimientos implements GenericModel{

	//atributos
	private long idAutorizacion;
	private long idRevision;
	private String idPersonalAutoriza;
	/**
	 * Kept exactly as passed; nothing here bounds it, so values below 0 or above 100 are stored
	 * unchanged.
	 */
	private double porcentajeAutorizado;
	private Date fechaAut;
	private Date horaAut;

	public AutorizacionesRendimientos(){
	}

	public AutorizacionesRendimientos(long idAutorizacion){
		this();
		this.idAutorizacion=idAutorizacion;
	}

	//métodos set
	public void setIdAutorizacion(long idAutorizacion){
		this.idAutorizacion=idAutorizacion;
	}

	public void setIdRevision(long idRevision){
		this.idRevision=idRevision;
	}

	public void setIdPersonalAutoriza(String idPersonalAutoriza){
		this.idPersonalAutoriza=idPersonalAutoriza;
	}

	public void setPorcentajeAutorizado(double porcentajeAutorizado){
		this.porcentajeAutorizado=porcentajeAutorizado;
	}

	public void setFechaAut(Date fechaAut){
		this.fechaAut=fechaAut;
	}

	public void setHoraAut(Date horaAut){
		this.horaAut=horaAut;
	}

	//métodos get
	public long getIdAutorizacion(){
		return idAutorizacion;
	}

	public long getIdRevision(){
		return idRevision;
	}

	public String getIdPersonalAutoriza(){
		// A missing authorizer reads as "", while unset ids read as 0 and unset dates as null.
		if(idPersonalAutoriza==null)
			return "";
		return idPersonalAutoriza;
	}

	public double getPorcentajeAutorizado(){
		return porcentajeAutorizado;
	}

	public Date getFechaAut(){
		return fechaAut;
	}

	public Date getHoraAut(){
		return horaAut;
	}
}
