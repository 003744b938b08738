/*
 * Carries the values of one revision record as a mutable GenericModel bean keyed by idRevision.
 * Its setters and getters store and return fields unchanged.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Revisiones implements GenericModel {
	/**
	 * idRevision and idFormulario are long while idAjuste is int, so only the first two can hold
	 * values above 2147483647.
	 */
	private long idRevision;
	private int idAjuste;
	private long idFormulario;
	private Date fechaAlta;
	private Date horaAlta;
	
	public Revisiones(){
	}
	
	public Revisiones(long idRevision){
		this();
		this.idRevision = idRevision;
	}
	
	public void setIdRevision(long idRevision){
		this.idRevision = idRevision;
	}
	
	public void setIdAjuste(int idAjuste){
		this.idAjuste = idAjuste;
	}
	
	public void setIdFormulario(long idFormulario){
		this.idFormulario = idFormulario;
	}
	
	public void setFechaAlta(Date fechaAlta){
		this.fechaAlta = fechaAlta;
	}
	
	public void setHoraAlta(Date horaAlta){
		this.horaAlta = horaAlta;
	}
	
	public long getIdRevision(){
		return idRevision;
	}
	
	public int getIdAjuste(){
		return idAjuste;
	}
	
	public long getIdFormulario(){
		return idFormulario;
	}
	
	public Date getFechaAlta(){
		return fechaAlta;
	}
	
	public Date getHoraAlta(){
		return horaAlta;
	}
}
